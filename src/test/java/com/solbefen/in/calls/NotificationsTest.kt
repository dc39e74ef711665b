/*
 * Books an appointment three days ahead and adds a prescription to it on the backend, opens the
 * notifications list from the home screen's bell, and checks that each row opens its own target:
 * the booking opens the appointment details and the prescription opens the prescriptions list.
 */
package com.solbefen.`in`.calls

import android.view.View
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.list
import com.solbefen.`in`.row
import com.solbefen.`in`.screen
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notifications list, opened from the home screen's bell. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Before
    fun setUp() = Host.start()

    @Test
    fun tappingANotificationOpensItsAppointmentOrItsPrescriptions() {
        // ISO form, the same string later searched for in the details screen.
        val date = LocalDate.now().plusDays(3).toString()
        val appointment = ClinicServer.bookAppointment(Host.login(), date, "11:30:00", "1")
        ClinicServer.addPrescription(appointment)
        val home = Host.home()
        home.findViewById<View>(R.id.notification)!!.performClick()
        Host.until { home.list("notifications", R.id.notificationsRecview)?.adapter != null }
        val list = home.list("notifications", R.id.notificationsRecview)!!
        // Lets the rows lay out before their children are read.
        Host.settle(300)
        // Row 0 is the prescription and row 1 the booking, the reverse of the order in which they
        // were created.
        assertEquals(listOf("Prescription added", "Appointment booked"),
            (0 until list.childCount).map { Host.texts(list.getChildAt(it)).first() })

        list.row(1).performClick()
        Host.until { Host.texts(home.screen("appoinmentdetail")!!).any { it.contains(date) } }
        // Back returns to the list so row 0 can be tapped next.
        home.onBackPressed()
        list.row(0).performClick()
        Host.until { home.list("prescriptions", R.id.prescriptionsRecView)?.adapter?.itemCount == 1 }
    }
}
