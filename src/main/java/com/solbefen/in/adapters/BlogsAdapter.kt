/*
 * Shows blog summaries in a RecyclerView, where an entry whose b_added equals "-1" marks a
 * pagination row instead of a blog. getItemViewType types such entries as 1, onCreateViewHolder
 * inflates the pagination layout for them, and onBindViewHolder leaves them untouched. Every other
 * entry gets the blog layout with a thumbnail, a title and an HTML-rendered excerpt, and a tap on
 * it is reported to the owning fragment.
 */
package com.solbefen.`in`.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.bloglist.Blog
import com.solbefen.`in`.interfaces.BlogInteracter
import com.solbefen.`in`.util.CircleTransform
import com.solbefen.`in`.util.UbuntuTextView
import com.squareup.picasso.Picasso

class BlogsAdapter(
    fragment: Fragment,
    list: ArrayList<Blog>
) : RecyclerView.Adapter<BlogsAdapter.MyViewHolder>()
{
    var list: ArrayList<Blog>? = list
    var fragment: Fragment? = fragment

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        /**
         * The property is nullable, but the blog branch of onBindViewHolder dereferences it with
         * !!, so item_blog must contain imageView7.
         */
        var imageView7 : ImageView? =
            view.findViewById<ImageView>(R.id.imageView7)
    }

    override fun getItemCount(): Int {
        return  list?.size!!
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 1 for the pagination marker and 2 for a blog, and only the value 1 is tested in
        // onCreateViewHolder and onBindViewHolder.
        return if(list?.get(position)?.b_added == "-1")
        {
            1
        }else{
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        if(viewType == 1)
        {
            val view1 =
                LayoutInflater.from(parent.context).inflate(R.layout.pagination, parent, false)
            return MyViewHolder(view1)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_blog, parent, false)
            return MyViewHolder(view)

        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Pagination rows get no click listener and no content.
        if(holder.itemViewType != 1)
        {
            holder.view.setOnClickListener(object : View.OnClickListener {
                // The cast throws ClassCastException unless the fragment implements
                // BlogInteracter, and the blog's b_id must be non-null for !! to pass.
                override fun onClick(p0: View?) {
                    (fragment as BlogInteracter).blogClicked(
                        list?.get(position)?.b_id!!
                    )
                }

            })
            // Picasso shows noimage while loading and on failure, and applies CircleTransform
            // before it sets the bitmap.
            Picasso.with(holder.view.context).load(list?.get(position)?.b_img)
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .transform(CircleTransform())
                .into(holder.imageView7!!)

            holder.view.findViewById<UbuntuTextView>(R.id.blogTitle).setText(
                list?.get(position)?.b_title
            )
            val text = list?.get(position)?.b_content
            holder.view.findViewById<UbuntuTextView>(R.id.blogfewlines).setText(Html.fromHtml(text))
            // This is a second HTML pass over the text rendered by the first. Content whose tags
            // were entity-escaped, such as "&lt;b&gt;", renders as markup only after both passes.
            holder.view.findViewById<UbuntuTextView>(R.id.blogfewlines).setText(Html.fromHtml(holder.view.findViewById<UbuntuTextView>(
                    R.id.blogfewlines).text.toString())
            )

        }

    }


}
