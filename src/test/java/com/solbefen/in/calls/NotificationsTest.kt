package com.solbefen.`in`.calls

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.ui.home.HomeActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J13: the notifications list, opened from the home screen's bell. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Before
    fun setUp() = Host.start()

    @Test
    fun tappingANotificationOpensItsAppointmentOrItsPrescriptions() {
        val date = LocalDate.now().plusDays(3).toString()
        val appointment = ClinicServer.bookAppointment(loginPatient(), date, "11:30:00", "1")
        ClinicServer.addPrescription(appointment)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val screens = home.supportFragmentManager
        home.findViewById<View>(R.id.notification)!!.performClick()
        Host.until { screens.findFragmentByTag("notifications")?.view?.findViewById<RecyclerView>(R.id.notificationsRecview)?.adapter != null }
        val list = screens.findFragmentByTag("notifications")!!.requireView().findViewById<RecyclerView>(R.id.notificationsRecview)!!
        Host.settle(300)
        assertEquals(listOf("Prescription added", "Appointment booked"),
            (0 until list.childCount).map { Host.texts(list.getChildAt(it)).first() })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.until { Host.texts(screens.findFragmentByTag("appoinmentdetail")!!.requireView()).any { it.contains(date) } }
        home.onBackPressed()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Host.until {
            screens.findFragmentByTag("prescriptions")?.view?.findViewById<RecyclerView>(R.id.prescriptionsRecView)?.adapter?.itemCount == 1
        }
    }
}
