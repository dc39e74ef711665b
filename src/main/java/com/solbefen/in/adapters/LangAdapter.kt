/*
 * Lists language names in rows that reuse the country item layout. Tapping a row passes that
 * language's id and name to the hosting fragment through LanguageInteracter. The adapter keeps no
 * selection state, so the fragment decides what the choice means.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.signupprefill.LanguageItem
import com.solbefen.`in`.interfaces.LanguageInteracter

import kotlinx.android.synthetic.main.item_country.view.*

class LangAdapter(var fragment: Fragment, var langs: List<LanguageItem>):RecyclerView.Adapter<LangAdapter.MyViewHolder>() {

    // The cast runs at construction and throws ClassCastException if the fragment does not
    // implement LanguageInteracter.
    var languageInteracter = fragment as LanguageInteracter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
       return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rebinding replaces the listener, so a recycled view reports the language at its latest
        // bound position.
        holder.view.setOnClickListener {
            languageInteracter.languageClicked(langs[position].lngId,langs[position].lngName)
        }
        holder.view.country.text = langs[position].lngName
    }

    override fun getItemCount(): Int {
     return langs.size
    }

    class MyViewHolder(val view:View):RecyclerView.ViewHolder(view)
}
