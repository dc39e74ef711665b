/*
 * Lists consultation types in a RecyclerView, one row per item, showing each item's tyTitle in the
 * row's country text view. The fragment passed in also handles clicks: it is cast to
 * ConsultingTypeInteractor when the adapter is built, and every bound row calls
 * consultingTypeClicked with that row's tyId and tyTitle.
 */
package com.solbefen.`in`.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.slots.TypeOfConsultationItem
import com.solbefen.`in`.interfaces.ConsultingTypeInteractor
import com.solbefen.`in`.util.UbuntuTextView

class ConsultingAdapter(
    var fragment: Fragment,
    var types: List<TypeOfConsultationItem>
) : RecyclerView.Adapter<ConsultingAdapter.MyViewHolder>() {


    /**
     * The cast runs at construction, so a fragment that does not implement
     * ConsultingTypeInteractor makes creating the adapter throw ClassCastException.
     */
    var consultingTypeInteractor: ConsultingTypeInteractor = fragment as ConsultingTypeInteractor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.view.setOnClickListener {
            consultingTypeInteractor.consultingTypeClicked(
                types[position].tyId,
                types[position].tyTitle
            )
        }
        val country: UbuntuTextView = holder.view.findViewById(R.id.country)
        country.setText(types[position].tyTitle)
    }

    override fun getItemCount(): Int {
        return types.size
    }

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
