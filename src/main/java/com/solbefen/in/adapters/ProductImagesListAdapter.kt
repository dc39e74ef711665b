/*
 * Supplies RecyclerView rows inflated from item_prd_img_list, one per Testi in the list. Each
 * holder looks up the row's image view and progress bar once when it is created.
 */
package com.solbefen.`in`.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.home.Testi
import com.solbefen.`in`.interfaces.ImageInteracter
import java.util.ArrayList

class ProductImagesListAdapter(
    var activity: Activity,
    list: List<Testi>,
    imageInteracter: ImageInteracter
) : RecyclerView.Adapter<ProductImagesListAdapter.MyViewHolder>() {

    /**
     * The empty ArrayList is replaced in init by the constructor's list, which is held by
     * reference rather than copied.
     */
    var list: List<Testi> = ArrayList()
    var imageInteracter: ImageInteracter = imageInteracter

    init {
        this.list = list
    }

     class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var imageView: ImageView = v.findViewById(R.id.img)
        var pbar: ProgressBar = v.findViewById(R.id.pbar)
        var view: View = v
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prd_img_list, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        // The count follows whichever list is currently assigned, so an empty list gives no rows.
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    }


}
