/*
 * Lists gender names in rows that reuse the country item layout. Tapping a row passes that
 * gender's id and name to the hosting fragment through its genderClicked callback. The adapter
 * keeps no selection state, so the fragment handles the choice.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.GenderItem
import com.solbefen.`in`.interfaces.CountryInteractor

import kotlinx.android.synthetic.main.item_country.view.*

class GenderListAdapter2(var fragment:Fragment, var genders:List<GenderItem>):
    RecyclerView.Adapter<GenderListAdapter2.MyViewHolder>() {
    // The cast runs at construction and throws if the fragment does not implement
    // CountryInteractor.
    var countryInteractor = fragment as CountryInteractor



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The listener is replaced on each bind, so a recycled view reports the gender for the
        // position it was last bound to.
        holder.view.setOnClickListener {
            countryInteractor.genderClicked(genders[position].gndrId,genders[position].gndrName)
        }
        holder.view.country.text = genders[position].gndrName
    }

    override fun getItemCount(): Int {
       return genders.size
    }

    class MyViewHolder(val view:View):RecyclerView.ViewHolder(view)
}
