/*
 * Shows countries by cnNicename and passes a tapped row's cnId and cnNicename back to the hosting
 * activity. The activity is cast to CountryInteractor once, at construction, and that one
 * reference receives the clicks of every row bound afterwards.
 */
package com.solbefen.`in`.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.CountryItem
import com.solbefen.`in`.interfaces.CountryInteractor
import com.solbefen.`in`.util.UbuntuTextView

class CountryListAdapter(var activity: Activity, var countries: List<CountryItem>) :

    RecyclerView.Adapter<CountryListAdapter.MyViewHolder>() {
    /**
     * Construction throws ClassCastException if the activity does not implement CountryInteractor.
     */
    var countryInteractor: CountryInteractor = activity as CountryInteractor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Each bind replaces the row's listener, so a recycled row reports the position it was
        // last bound to rather than an earlier one.
        holder.view.setOnClickListener {
            countryInteractor.countryClicked(
                countries[position].cnId,
                countries[position].cnNicename
            )
        }

        val country = holder.view.findViewById<UbuntuTextView>(R.id.country)
        country.text = countries[position].cnNicename
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

}
