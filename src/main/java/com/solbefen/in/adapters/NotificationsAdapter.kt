/*
 * Shows notifications in a RecyclerView, filling each row with the item's time, title and content,
 * and passes a tapped row's click action to the hosting fragment. The fragment must implement
 * NotificationInteracter because the constructor casts it, and rows whose click action is null
 * ignore taps.
 */
package com.solbefen.`in`.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.notification.Notif
import com.solbefen.`in`.interfaces.NotificationInteracter
import com.solbefen.`in`.util.UbuntuTextView

class NotificationsAdapter(
    list: List<Notif>,
    fragment: Fragment
) : RecyclerView.Adapter<NotificationsAdapter.MyViewHolder>() {

    var fragment: Fragment? = fragment

    /**
     * The `as` cast throws ClassCastException at construction if the fragment does not implement
     * NotificationInteracter.
     */
    var notificationInteracter: NotificationInteracter? = fragment as NotificationInteracter

    var list: List<Notif>? = list

    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return MyViewHolder(inflater.inflate(R.layout.item_notification, parent, false))
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.view.findViewById<UbuntuTextView>(R.id.notificationtime).text = list?.get(position)?.time
        holder.view.findViewById<UbuntuTextView>(R.id.notificationtitle).text = list?.get(position)?.title
        holder.view.findViewById<UbuntuTextView>(R.id.notificationcontent).text = list?.get(position)?.content

        // The listener reads the item at the position given to this bind call, so a tap uses the
        // same entry whose text was shown.
        holder.view.setOnClickListener {
            Log.d("test53", "clicked")
            // A null click_action makes the tap only log, so the interacter is called only with a
            // non-null action.
            if (list?.get(position)?.click_action != null) {
                Log.d("test53", "clicked if")
                notificationInteracter?.notificationClicked(list?.get(position)?.click_action!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // The list starts non-null from the constructor, but `!!` throws if it is later set to
        // null.
        return list?.size!!
    }
}
