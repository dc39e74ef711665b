/*
 * Binds appointment records into cards that show the booking id, the consultation title and the
 * appointment date split into year, month and day. Tapping a card opens AppoinmentDetailsFragment
 * for that appointment's a_id through the host activity's fragment manager. Both properties are
 * nullable vars, but getItemCount and the click handler dereference them with !!, so they must
 * stay non-null while the list is shown.
 */
package com.solbefen.`in`.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.appoinmentsmodel.Appointment
import com.solbefen.`in`.ui.appoinmentdetails.AppoinmentDetailsFragment
import com.solbefen.`in`.util.UbuntuTextView

import java.text.SimpleDateFormat

class AppoinmentsAdapter(
    fragment: Fragment,
    list: List<Appointment>
) : RecyclerView.Adapter<AppoinmentsAdapter.MyViewHolder>()
{
    var fragment: Fragment? = fragment
    var list: List<Appointment>? = list

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_appoinment, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.d("testr43" , "clicked")
                val appoinmentDetailsFragment = AppoinmentDetailsFragment.newInstance(
                        list?.get(position)?.a_id!!
                )
                // The detail fragment is added on top of the container's current content and
                // pushed on the back stack, so Back pops it and reveals the list again.
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                fragment?.requireActivity()?.supportFragmentManager?.beginTransaction()!!.apply {
                    addToBackStack("appoinmentdetail")
                    add(R.id.fragment_container, appoinmentDetailsFragment, "appoinmentdetail")
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    commitAllowingStateLoss()
                }
            }
        })
        holder.view.findViewById<UbuntuTextView>(R.id.bookingid2).setText(
                list?.get(position)?.a_bookingid
        )
        holder.view.findViewById<UbuntuTextView>(R.id.consultingfor).setText(
                list?.get(position)?.ty_title
        )

        val formatted = list?.get(position)?.a_appoinment_date
        // The stored date must match yyyy-MM-dd, or parse throws. It is reformatted with MMM,
        // which gives an abbreviated month name in the device's default locale, and the result is
        // then split at the dashes.
        val sdfs = SimpleDateFormat("yyyy-MM-dd")
        val psdfs = SimpleDateFormat("yyyy-MMM-dd")
        val dt = sdfs.parse(formatted)
        val newform = psdfs.format(dt.time)
        Log.d("test434" , newform)
        // The year is the text before the first dash, the month is the text between the last two
        // dashes, and the day is the text after the last dash.
        val year = newform.substringBefore("-")
        val month = newform.substringBeforeLast("-").substringAfterLast("-")
        val day = newform.substringAfterLast("-")
        holder.view.findViewById<UbuntuTextView>(R.id.month).setText(month)
        holder.view.findViewById<UbuntuTextView>(R.id.year).setText(year)
        holder.view.findViewById<UbuntuTextView>(R.id.day).setText(day)

    }

    override fun getItemCount(): Int {
        return list?.size!!
    }



}
