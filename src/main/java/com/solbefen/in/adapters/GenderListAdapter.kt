/*
 * Shows gender names as checkable rows, and only the row whose gndrId equals clickedGen is drawn
 * checked. Checking a row reports its id to the sign-up activity through GenderInteractor, stores
 * that id in clickedGen and rebinds every row, so the row that was checked before is drawn
 * unchecked. clickedGen is the only selection state, and it lives in the adapter, not in the
 * items.
 */
package com.solbefen.`in`.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.GenderItem
import com.solbefen.`in`.interfaces.GenderInteractor
import com.solbefen.`in`.ui.signup.SignUpActivity

import kotlinx.android.synthetic.main.item_gender.view.*

class GenderListAdapter(var activity: SignUpActivity, var gender:List<GenderItem>):
    RecyclerView.Adapter<GenderListAdapter.MyViewHolder>() {

    // The cast runs at construction and throws ClassCastException if the activity does not
    // implement GenderInteractor.
    var genderInterator = activity as GenderInteractor
    // Holds the id of the last checked gender; every bind compares each row's gndrId against it.
    var clickedGen = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
       return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gender,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

         holder.view.gender.text = gender[position].gndrName

        // Drops the previous position's listener, so setting the checked state reports nothing.
        holder.view.gender.setOnCheckedChangeListener(null)
        // Both branches set the state because a recycled view keeps its old checked state. For
        // example, with clickedGen holding row 2's id, only row 2 binds as checked.
        if (gender[position].gndrId.equals(clickedGen))
            holder.view.gender.isChecked = true
        else{
            Log.d("testr","else")
            holder.view.gender.isChecked = false
        }

        // Only a change to checked does anything. Unchecking the previous row happens through the
        // rebind, not here.
        holder.view.gender.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                genderInterator.genderClicked(gender[position].gndrId)
                clickedGen = gender[position].gndrId
                // A full rebind is needed because the previously checked row could be at any
                // position.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return gender.size
    }

    class MyViewHolder(val view:View):RecyclerView.ViewHolder(view)
}
