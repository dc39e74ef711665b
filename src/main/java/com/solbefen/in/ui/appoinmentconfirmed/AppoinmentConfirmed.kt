/*
 * Shows the confirmation for a booked appointment, taken from an AppointmentDetail parcelable in
 * the "data" extra: date and time, booking id, consultation type and fee, with done closing the
 * screen.
 */
package com.solbefen.`in`.ui.appoinmentconfirmed

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.confirmappoinment2.AppointmentDetail
import com.solbefen.`in`.util.UbuntuTextView

class AppoinmentConfirmed : AppCompatActivity() {
    var data: AppointmentDetail? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appoinment_confirmed)


        // If the extra is missing, data is null and the safe calls give null, so the date line
        // reads "null  null".
        data = intent.getParcelableExtra<AppointmentDetail>("data")

        findViewById<LinearLayout>(R.id.done).setOnClickListener {
            finish()
        }

        findViewById<UbuntuTextView>(R.id.dateandtime).setText(data?.getA_appoinment_date()+"  "+data?.getA_appointment_time())

        findViewById<UbuntuTextView>(R.id.bookingid).setText(data?.getA_bookingid())
        findViewById<UbuntuTextView>(R.id.constype).setText(data?.getTy_title())
        // The fee follows the rupees string resource directly, with no space added.
        findViewById<UbuntuTextView>(R.id.consfee).setText(getResources().getString(R.string.rupees)+data?.getA_consultation_amount())
    }

}
