/*
 * Walks the New Appointment screen opened from the doctor profile. A test picks a day on the
 * calendar, then a slot, the consultation type and a Checkout result, and checks the server's
 * bookings and the confirmation screen. setUp logs in and opens the booking fragment. The getters
 * slots, items and fee re-read the live views on each use, because picking a day replaces the
 * adapter. Checkout.setPaid decides the payment outcome and is reset after every test.
 */
package com.solbefen.`in`.booking

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import checkout.Checkout
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.SlotTimeAdapter
import com.solbefen.`in`.click
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.drawer
import com.solbefen.`in`.fragment
import com.solbefen.`in`.row
import com.solbefen.`in`.screen
import com.solbefen.`in`.text
import com.solbefen.`in`.ui.appoinmentconfirmed.AppoinmentConfirmed
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.newappoinments.NewAppoinmentFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.DayOfWeek.SUNDAY
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class BookingTest {
    private lateinit var patient: String
    private lateinit var home: HomeActivity
    private lateinit var booking: NewAppoinmentFragment
    /**
     * Kept as a getter because each day picked gives the list a new adapter.
     */
    private val slots get() = booking.requireView().findViewById<RecyclerView>(R.id.slotTimeRecView)!!
    /**
     * The adapter's slot models, used to find the first free slot and its time.
     */
    private val items get() = (slots.adapter as SlotTimeAdapter).slots!!
    private val fee get() = home.getString(R.string.rupees) + "500"

    @Before
    fun setUp() {
        Host.start()
        patient = Host.login()
        home = Host.home()
        home.drawer(R.id.navDoctorProfile)
        home.screen("doctorprofile")!!.click(R.id.makeanappoinment)
        Host.settle(300)
        booking = home.fragment("newappoinment") as NewAppoinmentFragment
    }

    @After
    fun tearDown() = Checkout.setPaid(false)

    /** Taps the calendar's first day from tomorrow that [pick] takes and waits for its slots. */
    private fun day(pick: (LocalDate) -> Boolean): String {
        val calendar = booking.requireView().findViewById<ViewGroup>(R.id.calendarView)!!
        // Calendar children 1 to 6 carry their LocalDate as a tag; first throws if none of them
        // matches.
        val cell = (1 until 7).map { calendar.getChildAt(it) }.first { pick(it.tag as LocalDate) }
        // The current adapter is kept so the wait can tell when the new day's slots have arrived.
        val old = slots.adapter
        cell.performClick()
        Host.until { slots.adapter != old && slots.isShown }
        return cell.tag.toString()
    }

    private fun colour(row: View) = (row.background as ColorDrawable).color

    private fun colourOf(id: Int) = ContextCompat.getColor(home, id)

    /**
     * A slot is free when slotStatus is "1", as the green colour check confirms; indexOfFirst
     * gives -1 when none is.
     */
    private fun firstFree() = items.indexOfFirst { it.slotStatus == "1" }

    /** Books the first free slot of the next working day as a video consultation; gives its date and time. */
    private fun bookFreeSlot(paid: Boolean): String {
        // Any day but Sunday, because on a Sunday every slot is unavailable.
        val date = day { it.dayOfWeek != SUNDAY }
        val free = firstFree()
        slots.row(free).performClick()
        val v = booking.requireView()
        Host.until { v.findViewById<View>(R.id.detailLayout)!!.isShown }
        assertEquals(listOf(fee, "Dr. Asha Menon"), listOf(v.text(R.id.slotDetailAmount), v.text(R.id.slotDetailName)))
        v.click(R.id.consultingFor)
        // Row 0 of consultingDialog is Video Consultation.
        booking.consultingDialog.findViewById<RecyclerView>(R.id.consultingRecView)!!.row(0).performClick()
        assertEquals("Video Consultation", v.text(R.id.consultingFor))
        // Set just before confirming, so Checkout returns the chosen payment outcome.
        Checkout.setPaid(paid)
        v.click(R.id.confirm)
        // Date and time are joined by two spaces, the form that dateandtime and the server check
        // both use.
        return date + "  " + items[free].slot
    }

    private fun myAppointments() =
        JSONObject(runBlocking { ApiRepo(home).getAppoinments() }.string()).getJSONArray("appointment")

    @Test
    fun paidBookingShowsConfirmationWithServersBookingId() {
        val at = bookFreeSlot(paid = true)
        val started = Host.waitStarted()
        val booked = myAppointments().getJSONObject(0)
        assertEquals(at, booked.getString("a_appoinment_date") + "  " + booked.getString("a_appointment_time"))
        // The started intent is fed to AppoinmentConfirmed to check what that screen shows.
        val screen = Robolectric.buildActivity(AppoinmentConfirmed::class.java, started).setup().get().window.decorView
        assertEquals(listOf(at, booked.getString("a_bookingid"), "Video Consultation", fee),
            listOf(R.id.dateandtime, R.id.bookingid, R.id.constype, R.id.consfee).map { screen.text(it) })
    }

    @Test
    fun unpaidCheckoutShowsServersMessageAndBooksNothing() {
        bookFreeSlot(paid = false)
        Host.until { Host.alert() != null }
        // The server's message is shown, no screen starts and the patient has no appointment.
        assertEquals("Payment failed, the appointment was not booked", Host.alert())
        assertNull(Host.started())
        assertEquals(0, myAppointments().length())
    }

    @Test
    fun slotColoursFollowStatusAndOnlyAFreeSlotIsSelectable() {
        // The first day after today that isn't a Sunday: a Saturday tomorrow stays, while a Sunday
        // tomorrow becomes Monday.
        val date = LocalDate.now().plusDays(1).let { if (it.dayOfWeek == SUNDAY) it.plusDays(1) else it }
        // Booking 09:00 takes row 0, so that row shows red1 while the first free slot shows
        // green1.
        ClinicServer.bookAppointment(patient, date.toString(), "09:00:00", "1")
        day { it == date }
        val free = firstFree()
        assertEquals(listOf(colourOf(R.color.red1), colourOf(R.color.green1)), listOf(colour(slots.row(0)), colour(slots.row(free))))
        slots.row(0).performClick()
        assertEquals(home.getString(R.string.docnotavailable), Host.alert())
        // Tapping a taken slot only alerts and leaves clickedTimeSlot null.
        assertNull(booking.clickedTimeSlot)
        slots.row(free).performClick()
        Host.settle(300)
        // A selected free slot turns green2 and becomes clickedTimeSlot.
        assertEquals(colourOf(R.color.green2), colour(slots.row(free)))
        assertEquals(items[free], booking.clickedTimeSlot)
        day { it.dayOfWeek == SUNDAY }
        // On a Sunday every row is grey1, and tapping any of them gives slotNotAvilable.
        assertEquals(setOf(colourOf(R.color.grey1)), (0 until slots.childCount).map { colour(slots.getChildAt(it)) }.toSet())
        slots.row(1).performClick()
        assertEquals(home.getString(R.string.slotNotAvilable), Host.alert())
    }
}
