/*
 * Shows language names as checkable rows, and only the row whose lngId equals clickedLang is drawn
 * checked. Checking a row reports its id to the sign-up activity through LanguageInterator, saves
 * it in clickedLang and redraws all rows, which unchecks the previous choice. The adapter holds
 * the single selected id, and the items hold none.
 */
package com.solbefen.`in`.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.LanguageItem
import com.solbefen.`in`.interfaces.LanguageInterator
import com.solbefen.`in`.ui.signup.SignUpActivity

import kotlinx.android.synthetic.main.item_language.view.*

class LanguageListAdapter(var activity: SignUpActivity, var languages:List<LanguageItem>):
    RecyclerView.Adapter<LanguageListAdapter.MyViewHolder>() {

    // The cast runs at construction and throws if the activity does not implement
    // LanguageInterator.
    var languageInterator = activity as LanguageInterator
    // Holds the id of the most recently checked language; every bind compares each row against it.
    var clickedLang = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.view.language.text = languages[position].lngName

        // Drops the previous position's listener, so setting the checked state reports nothing.
        holder.view.language.setOnCheckedChangeListener(null)
        // A recycled view keeps its old checked state, so each bind sets it explicitly. For
        // example, after row 3 is checked, every other row binds unchecked.
        if (languages[position].lngId.equals(clickedLang))
            holder.view.language.isChecked = true
        else{
            Log.d("testr","else")
            holder.view.language.isChecked = false
        }

        // Only a change to checked acts. The old row is cleared by the redraw below rather than by
        // its own uncheck event.
        holder.view.language.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                languageInterator.languageClicked(languages[position].lngId)
                clickedLang = languages[position].lngId
                // Redraws every row because the previously checked language may be at any
                // position.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    class MyViewHolder(val view:View):RecyclerView.ViewHolder(view)
}
