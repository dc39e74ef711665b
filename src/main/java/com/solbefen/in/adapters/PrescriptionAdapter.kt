/*
 * Displays prescription images in a RecyclerView, one row per string in the list, each loaded with
 * Picasso into the row's image view. A tap passes that row's string back to the fragment, which
 * must implement PrescriptionInteracter because the constructor casts it.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.interfaces.PrescriptionInteracter
import com.squareup.picasso.Picasso

class PrescriptionAdapter(
    fragment: Fragment,
    list: List<String>,
) : RecyclerView.Adapter<PrescriptionAdapter.MyViewHolder>() {

    var fragment: Fragment? = fragment

    var list: List<String>? = list

    /**
     * A fragment that does not implement PrescriptionInteracter makes this cast throw when the
     * adapter is built.
     */
    var prescriptionInteracter: PrescriptionInteracter? = fragment as PrescriptionInteracter

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return MyViewHolder(inflater.inflate(R.layout.item_prescription, parent, false))
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // requireContext throws if the fragment is not attached when a row is bound.
        val picasso = Picasso.with(fragment?.requireContext())
        // The noimage drawable shows while the image loads and stays if loading fails.
        picasso.load(
            list?.get(position)
        )
            .error(R.drawable.noimage)
            .placeholder(R.drawable.noimage)
            .into(holder.view.findViewById<ImageView>(R.id.img))

        holder.view.setOnClickListener {
            // The string at the bound position is passed on, and `!!` throws if the list was set
            // to null.
            prescriptionInteracter?.prescriptionClicked(list?.get(position)!!)
        }
    }

    override fun getItemCount(): Int {
        return list?.size!!
    }
}
