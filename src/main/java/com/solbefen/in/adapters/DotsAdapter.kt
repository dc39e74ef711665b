/*
 * Draws count dots, giving the one at currentPos the dotsolid drawable and every other one the
 * dothollow drawable. Neither value is read again until rows are rebound, so after changing
 * currentPos the caller must notify the adapter before the highlight moves.
 */
package com.solbefen.`in`.adapters

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R

class DotsAdapter(
    var activity: Activity,
    var count: Int,
    var currentPos: Int
) : RecyclerView.Adapter<DotsAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dot, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // With count 4 and currentPos 1, position 1 gets dotsolid and positions 0, 2 and 3 get
        // dothollow. A currentPos outside 0 to count-1 leaves every dot hollow.
        if (position == currentPos) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.dot.background = activity.getDrawable(R.drawable.dotsolid)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.dot.background = activity.getDrawable(R.drawable.dothollow)
            }
        }

        holder.view.setOnClickListener {

        }

    }

    override fun getItemCount(): Int {
        return count
    }

    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        /**
         * Looked up once per holder, so binding does not search the view tree each time.
         */
        var dot: View = v.findViewById(R.id.dot)
    }
}
