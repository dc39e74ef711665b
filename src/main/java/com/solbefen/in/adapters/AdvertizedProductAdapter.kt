/*
 * Shows a list of image URLs as RecyclerView rows of offer images, each loaded with Picasso into
 * one item layout picked once from the Orientation passed at construction. onCreateViewHolder
 * inflates that layout, MyViewHolder looks up the image and the optional progress bar, and
 * onBindViewHolder fills them. addSharedTransition is a separate helper that starts an activity
 * from the hosting Activity with a shared-element animation.
 */
package com.solbefen.`in`.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.squareup.picasso.Picasso

class AdvertizedProductAdapter(private val context: Activity,
                               private val offers: List<String>,
                               private val orientation: Orientation
        ) :
    RecyclerView.Adapter<AdvertizedProductAdapter.MyViewHolder>() {
    /**
     * Picks the item layout by orientation; the horizontal one has no progress bar.
     */
    private val inflatingViewId: Int = if (orientation == Orientation.Vertical) R.layout.offer_item_vertical else R.layout.offer_item_horizontal
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        @SuppressLint("InflateParams") val view =
            LayoutInflater.from(parent.context).inflate(inflatingViewId, parent, false)

        // Outline clipping is set only from API 21 up, where View.clipToOutline exists; on older
        // devices the image is not clipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view.clipToOutline = true
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // In the horizontal layout findViewById returned null for pbar, so this ?. call does
        // nothing there.
        holder.pbar?.visibility = View.GONE
        // The noimage drawable is shown both while the URL loads and if loading fails.
        Picasso.with(context)
                .load(offers[position])
                .error(R.drawable.noimage)
                .placeholder(R.drawable.noimage)
                .into(holder.offerImage)
    }

    override fun getItemCount(): Int {
        return offers.size
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) , View.OnClickListener {

        var offerImage : ImageView = view.findViewById(R.id.offerImage)
        var pbar : ProgressBar? = view.findViewById(R.id.pbar)
        override fun onClick(v: View) {
        }
    }

    /**
     * Both arguments must be non-null, since !! throws otherwise. The view is tagged with the
     * offerTransition string, and the started activity must give its matching view that same
     * transition name for the animation to link them.
     */
    fun addSharedTransition(view: View?, intent: Intent?) {
        val stringTransition = context.getString(R.string.offerTransition)
        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            context ,
            view!!,
            stringTransition
        )
        ActivityCompat.startActivity(context, intent!!, optionsCompat.toBundle())
    }

    enum class Orientation {
        Horizontal, Vertical
    }
}
