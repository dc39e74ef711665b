/*
 * Shows one image per HowItWork entry, with no text and no click handling. Each bind asks Picasso
 * to load the entry's hw_image into the row's image view. The noimage drawable is shown while
 * loading and when loading fails.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.howitworks.HowItWork
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.item_how_it_works.view.*

class HowItWorksAdapter(var list:List<HowItWork>):
    RecyclerView.Adapter<HowItWorksAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_how_it_works,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Picasso is built from the application context, so it is not tied to the activity.
        // Loading into a recycled view drops that view's earlier request, so a row never shows an
        // image from a stale request.
        Picasso.with(holder.view.context.applicationContext).load(list[position].hw_image).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.view.howitworksimg)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(val view: View):RecyclerView.ViewHolder(view)
}
