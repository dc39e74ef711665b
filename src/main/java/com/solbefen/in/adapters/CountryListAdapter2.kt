/*
 * Works like the activity-hosted country list, but the host is a Fragment. Each row shows a
 * country's cnNicename, and a tap sends that country's cnId and cnNicename to the fragment through
 * CountryInteractor.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.CountryItem
import com.solbefen.`in`.interfaces.CountryInteractor
import com.solbefen.`in`.util.UbuntuTextView

class CountryListAdapter2(
    var fragment: Fragment,
    var countries: List<CountryItem>
) : RecyclerView.Adapter<CountryListAdapter2.MyViewHolder>() {

    /**
     * The fragment must implement CountryInteractor, or this cast throws ClassCastException as
     * soon as the adapter is created.
     */
    var countryInteractor: CountryInteractor = fragment as CountryInteractor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The handler reads countries[position] when tapped, not at bind time, so it uses whatever
        // list the countries property holds at that moment.
        holder.view.setOnClickListener {
            countryInteractor.countryClicked(
                countries[position].cnId,
                countries[position].cnNicename
            )
        }
        val country: UbuntuTextView = holder.view.findViewById(R.id.country)
        country.setText(countries[position].cnNicename)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
