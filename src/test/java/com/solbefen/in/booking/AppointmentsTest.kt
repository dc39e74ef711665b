/*
 * Exercises My Appointments, its detail screen, the video call gate and prescriptions inside
 * HomeActivity. Appointments are booked directly through ClinicServer at times relative to now.
 * setUp logs a patient in and opens Home, book and details are the shared steps, and screens are
 * found by the tags passed to home.screen and home.list.
 */
package com.solbefen.`in`.booking

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import cn.iwgang.countdownview.CountdownView
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.click
import com.solbefen.`in`.drawer
import com.solbefen.`in`.list
import com.solbefen.`in`.recreateView
import com.solbefen.`in`.row
import com.solbefen.`in`.screen
import com.solbefen.`in`.text
import com.solbefen.`in`.ui.appoinmentdetails.AppoinmentDetailsFragment
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.prescriptionlist.PrescriptionListingFragment
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppointmentsTest {
    private lateinit var patient: String
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        Host.start()
        patient = Host.login()
        home = Host.home()
    }

    /** Books at the desk [minutes] from now in the clinic's time (UTC+5:30); gives id, date and time. */
    private fun book(minutes: Long): List<String> {
        // A negative count books in the past; for example, -2 gives an appointment whose time was
        // two minutes ago.
        val at = LocalDateTime.now(ZoneOffset.ofHoursMinutes(5, 30)).plusMinutes(minutes)
        val date = at.toLocalDate().toString()
        val time = at.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        // ClinicServer returns the booking id, so the list reads id, date, time.
        return listOf(ClinicServer.bookAppointment(patient, date, time, "1"), date, time)
    }

    /** Taps row [row] of My Appointments and gives the detail screen once it has loaded. */
    private fun details(row: Int): View {
        // The drawer is used only when the list isn't already on screen, so a second call in the
        // same test doesn't open it again.
        if (home.screen("appoinments") == null) home.drawer(R.id.navAppointments)
        home.list("appoinments", R.id.appoinmentsRecView)!!.row(row).performClick()
        // Details load after the tap, and their root view is shown only once they have.
        Host.until { home.screen("appoinmentdetail")?.findViewById<View>(R.id.appoinmentdetailrootview)?.isShown == true }
        return home.screen("appoinmentdetail")!!
    }

    @Test
    fun appointmentRowOpensDetailsWithCountdown() {
        val (_, date, time) = book(30)
        home.drawer(R.id.navAppointments)
        val row = home.list("appoinments", R.id.appoinmentsRecView)!!.row(0)
        // The row splits the yyyy-MM-dd date: the year is its first four characters and the day
        // its last two.
        assertEquals(listOf(date.take(4), date.takeLast(2), "Video Consultation"),
            listOf(R.id.year, R.id.day, R.id.consultingfor).map { row.text(it) })
        val v = details(0)
        // The booking id on the detail screen must match the row's bookingid2 text.
        assertEquals(listOf("$date, $time", home.getString(R.string.rupees) + "500", row.text(R.id.bookingid2), "Dr. Asha Menon"),
            listOf(R.id.timeanddateindetail, R.id.consfeeindetail, R.id.bookingidindetail, R.id.drnameindetail).map { v.text(it) })
        val left = v.findViewById<CountdownView>(R.id.counter)!!.remainTime
        // Booked 30 minutes ahead, the countdown must have between 25 and 30 minutes left, in
        // milliseconds, which allows for the time spent loading.
        assertTrue("$left", left in 25 * 60000L..30 * 60000L)
    }

    /** A re-created view doesn't read the last reply again; offline, it offers Retry, which loads the list. */
    @Test
    fun recreatedListShowsNoErrorAndOfflineOffersRetry() {
        book(30)
        home.drawer(R.id.navAppointments)
        val list = { home.list("appoinments", R.id.appoinmentsRecView)!! }
        // Waiting for the list first means its reply has been delivered once before the view is
        // rebuilt.
        Host.until { list().adapter?.itemCount == 1 }
        home.recreateView("appoinments")
        Host.until { list().adapter?.itemCount == 1 }
        assertNull(Host.alert())
        val online = Host.offline()
        // Rebuilt while offline, the list's fetch fails and shows the no-internet alert.
        home.recreateView("appoinments")
        Host.until { Host.alert() == home.getString(R.string.nointernet) }
        online()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.until { list().adapter?.itemCount == 1 }
    }

    @Test
    fun videoCallOpensOnlyOnceTheBookedTimeIsReached() {
        // One appointment two minutes past and one five minutes ahead; the later one is row 0, so
        // its call must wait.
        book(-2)
        book(5)
        details(0).click(R.id.videocall)
        assertEquals(home.getString(R.string.pleasewaittill), Host.alert())
        // Before the booked time the call button only shows an alert and starts nothing.
        assertNull(Host.started())
        home.onBackPressed()
        // Host.settle lets the back navigation finish before the list is tapped again.
        Host.settle(300)
        val v = details(1)
        v.click(R.id.videocall)
        val call = Host.started()!!
        assertEquals("VideoCallActivity", call.component!!.className.substringAfterLast('.'))
        // The call receives the booking id and the doctor image URL built from Host.url.
        assertEquals(listOf(v.text(R.id.bookingidindetail), Host.url + "images/doctor.png"),
            listOf(call.getStringExtra("id"), call.getStringExtra("img")))
    }

    @Test
    fun prescriptionTapOpensItsImage() {
        // The appointment is an hour past, and addPrescription returns the URL that the
        // prescription row must open.
        val url = ClinicServer.addPrescription(book(-60)[0])
        details(0).click(R.id.prescription)
        Host.settle(300)
        home.list("prescriptions", R.id.prescriptionsRecView)!!.row(0).performClick()
        val view = Host.started()!!
        // Tapping the row opens the prescription with an ACTION_VIEW intent on that URL.
        assertEquals(listOf(Intent.ACTION_VIEW, url), listOf(view.action, view.dataString))
    }

    @Test
    fun eachScreenKeepsItsOwnAppointment() {
        // Two past appointments each get a prescription, so each screen has something distinct to
        // show.
        val (a, b) = listOf(book(-60), book(-30))
        val url = ClinicServer.addPrescription(a[0])
        ClinicServer.addPrescription(b[0])
        val first = AppoinmentDetailsFragment.newInstance(a[0])
        // A second details fragment created after the first must not change the appointment the
        // first shows.
        AppoinmentDetailsFragment.newInstance(b[0])
        home.supportFragmentManager.beginTransaction().add(R.id.homeContainer, first).commitNow()
        Host.until { first.view?.findViewById<View>(R.id.appoinmentdetailrootview)?.isShown == true }
        assertEquals("${a[1]}, ${a[2]}", first.requireView().text(R.id.timeanddateindetail))
        first.requireView().click(R.id.prescription)
        // Likewise, a prescription list made for the second appointment must not change the list
        // opened from the first one's details, whose row must still open the first URL.
        PrescriptionListingFragment.newInstance(b[0])
        Host.settle(300)
        home.list("prescriptions", R.id.prescriptionsRecView)!!.row(0).performClick()
        assertEquals(url, Host.started()!!.dataString)
    }
}
