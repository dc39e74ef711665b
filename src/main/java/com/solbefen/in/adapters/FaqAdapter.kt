/*
 * Shows FAQ entries as question rows whose answers expand and collapse on tap. Each answer is run
 * through the HTML parser three times in a row, so markup that was escaped more than once still
 * ends up rendered.
 */
package com.solbefen.`in`.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.faqmodel.Faq

class FaqAdapter(var list: List<Faq>) : RecyclerView.Adapter<FaqAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Tapping the question flips the answer between VISIBLE and GONE. GONE also removes the
        // space the answer took up.
        holder.question?.setOnClickListener {
            if (holder.answer?.visibility == View.VISIBLE) holder.answer?.visibility = View.GONE
            else holder.answer?.visibility = View.VISIBLE
        }

        holder.question?.text = (list[position].fq_question)
        // The first pass turns the stored answer into styled text and decodes one level of
        // entities.
        holder.answer?.text = (Html.fromHtml(list[position].fq_answer))
        // Each extra pass decodes one more level of escaped markup. For example,
        // "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;", then "<b>", then bold. Only the last pass's
        // styling is kept, because toString drops spans.
        holder.answer?.text = (Html.fromHtml(holder.answer?.text.toString()))
        holder.answer?.text = (Html.fromHtml(holder.answer?.text.toString()))

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both lookups are nullable and every use goes through ?., so a layout that lacks either
         * id shows nothing for it instead of crashing.
         */
        var question: TextView? = view.findViewById(R.id.question)
        var answer: TextView? = view.findViewById(R.id.answer)

    }

}
