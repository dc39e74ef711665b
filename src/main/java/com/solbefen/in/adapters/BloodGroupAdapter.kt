/*
 * Lists blood groups as tappable rows, reusing the country item layout and writing each group's
 * name into its country text view. A tap passes the group's bgId and bgName back to the activity
 * that created the adapter.
 */
package com.solbefen.`in`.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.BloodGroupItem
import com.solbefen.`in`.interfaces.BloodGroupInteractor
import com.solbefen.`in`.util.UbuntuTextView

class BloodGroupAdapter(
activity: Activity,
bloodGroups: List<BloodGroupItem>
) : RecyclerView.Adapter<BloodGroupAdapter.MyViewHolder>()
{
    lateinit var activity: Activity
    lateinit var bloodGroups: List<BloodGroupItem>
    lateinit var bloodGroupInteractor : BloodGroupInteractor

    /**
     * The cast runs at construction, so an activity that does not implement BloodGroupInteractor
     * makes the constructor throw ClassCastException.
     */
    init {
        this.activity = activity
        this.bloodGroups = bloodGroups
        bloodGroupInteractor = activity as BloodGroupInteractor
    }

    class MyViewHolder(val view : View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The listener indexes the list with the position captured when the row was bound.
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bloodGroupInteractor.bloodGroup(
                    bloodGroups[position].bgId,
                    bloodGroups[position].bgName
                )
            }
        })
        holder.view.findViewById<UbuntuTextView>(R.id.country).setText(bloodGroups[position].bgName)
    }

    override fun getItemCount(): Int {
        return bloodGroups.size
    }


}
