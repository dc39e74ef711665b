/*
 * Shows time slots as a list whose row colour depends on each slot's status, and whose clicks
 * either select the slot or show a snackbar. The fragment passed in also serves as the
 * SlotInteractor that receives selections. clickedtime holds the selected slot's text, and each
 * selection rebinds every row so only the matching rows keep the highlight.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.slots.TimeSlotItem
import com.solbefen.`in`.interfaces.SlotInteractor
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.UbuntuTextView

class SlotTimeAdapter(fragment: Fragment, slots : List<TimeSlotItem>) :
    RecyclerView.Adapter<SlotTimeAdapter.MyViewHolder>() {
    var fragment : Fragment? = fragment
    var slots : List<TimeSlotItem>? = slots
    var slotInteractor : SlotInteractor ?=null
    init {
        // The cast throws if the fragment does not implement SlotInteractor, so any fragment using
        // this adapter must implement it.
        slotInteractor=fragment as SlotInteractor
    }
    /**
     * Empty until a slot is clicked; rows are matched by slot text, so two slots with the same
     * text would both be highlighted.
     */
    var clickedtime=""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.item_slot_time,parent,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.view.findViewById<UbuntuTextView>(R.id.time).text=slots?.get(position)?.slot
        // Status "2" gives red, "3" gives grey and "1" gives green; any other status sets no
        // colour here.
        if(slots?.get(position)?.slotStatus=="2")
        {
            holder.view.findViewById<LinearLayout>(R.id.rootLayout).setBackgroundColor(fragment!!.resources!!.getColor(R.color.red1))
        }
        else if(slots?.get(position)?.slotStatus=="3")
        {
            holder.view.findViewById<LinearLayout>(R.id.rootLayout).setBackgroundColor(fragment!!.resources!!.getColor(R.color.grey1))
        }else if(slots?.get(position)?.slotStatus=="1")
        {
            holder.view.findViewById<LinearLayout>(R.id.rootLayout).setBackgroundColor(fragment!!.resources!!.getColor(R.color.green1))
        }
        holder.view.setOnClickListener {
            // Only status "1" slots can be selected, and the interactor receives the whole
            // TimeSlotItem.
            if(slots?.get(position)?.slotStatus=="1") {
                clickedtime=slots?.get(position)?.slot!!
                slotInteractor?.slotClicked(slots?.get(position)!!)
                // Rebinding all rows returns the previously selected row to its status colour and
                // gives the new one green2.
                notifyDataSetChanged()
            }
           else if(slots?.get(position)?.slotStatus=="2"){
               Dialogs.showSnackBar(fragment!!.getString(R.string.docnotavailable)!!,fragment!!.requireContext())
            }else if(slots?.get(position)?.slotStatus=="3"){
               Dialogs.showSnackBar(fragment!!.getString(R.string.slotNotAvilable)!!,fragment!!.requireContext())
            }
        }
        // The selected slot is highlighted over its status colour
        if(clickedtime==slots?.get(position)?.slot) {
            holder.view.findViewById<LinearLayout>(R.id.rootLayout)
                .setBackgroundColor(fragment!!.resources!!.getColor(R.color.green2))
        }

    }

    override fun getItemCount(): Int {
       // Throws if slots has been set to null.
       return slots!!.size
    }
    class MyViewHolder(val view : View) : RecyclerView.ViewHolder(view)

}
