package com.solbefen.`in`.adapters

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.home.Testi
import com.squareup.picasso.Picasso

class ProductImageAdapter(
    private val context: Activity,
    private val offers: List<Testi>,
    private val orientation: Orientation
) : RecyclerView.Adapter<ProductImageAdapter.MyViewHolder>() {

    enum class Orientation {
        Horizontal,
        Vertical,
    }

    private val inflatingViewId: Int

    init {
        // Picks the inflating layout for the orientation; both currently use the same one.
        inflatingViewId = if (orientation == Orientation.Vertical) R.layout.item_prd_img
        else R.layout.item_prd_img
    }

    /*
    This function inflates the layout and creates a view holder from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prd_img, parent, false)

        // Enable clipping in case the devices supports (Lollipop or above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // clipToOutline exists only from API 21. Without the guard, older devices would fail
            // at runtime.
            rootView.clipToOutline = true

        return MyViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.testiName?.text = offers[position].ts_name
        holder.testiProfession?.text = offers[position].ts_designation
        holder.testiContent?.text = offers[position].ts_testimonial
        // Parsing twice handles text stored with escaped tags. The first pass turns "&lt;b&gt;"
        // into the literal "<b>", and the second renders it. toString() keeps only plain text, so
        // only the second pass's styling survives.
        holder.testiContent?.text = Html.fromHtml(holder.testiContent?.text.toString())
        holder.testiContent?.text = Html.fromHtml(holder.testiContent?.text.toString())
        // The placeholder and error drawables are the same, so a failed load looks like one still
        // in progress.
        Picasso.with(context)
            .load(offers[position].ts_img)
            .placeholder(R.drawable.noimage)
            .error(R.drawable.noimage)
            .into(holder.offerImage)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        /**
         * These lookups run once per holder. item_prd_img must contain pbar and offerImage, or
         * assigning null to these non-null properties throws.
         */
        var pbar: ProgressBar = view.findViewById(R.id.pbar)
        var offerImage: ImageView = view.findViewById(R.id.offerImage)
         var testiName=view.findViewById<TextView>(R.id.testiName)
        var testiContent=view.findViewById<TextView>(R.id.testiContent)
        var testiProfession=view.findViewById<TextView>(R.id.testProfession)


        override fun onClick(v: View) {
        }

    }

    override fun getItemCount(): Int = offers.size

    /**
     * Both arguments must be non-null. The target activity's shared view needs the same
     * offerTransition name for the animation to connect.
     */
    fun addSharedTransition(view: View?, intent: Intent?) {
        val transitionName = context.getString(R.string.offerTransition)
        val options = ActivityOptionsCompat
            .makeSceneTransitionAnimation(context, view!!, transitionName)
        ActivityCompat.startActivity(context, intent!!, options.toBundle())
    }

}
