/*
 * Checks how the messaging service handles each push type. A notification push posts a system
 * notification and sends a local new_notification broadcast, and click_action's type decides
 * whether the tap opens the prescriptions or plain home. Call pushes start a screen only for a
 * logged-in patient with no video call already running. Posted notifications are read from the
 * NotificationManager shadow.
 */
package com.solbefen.`in`.calls

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.fragment
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.prescriptionlist.PrescriptionListingFragment
import com.solbefen.`in`.ui.videocall.VideoCallActivity
import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push notification and the rules of the app's push messages (call, call_rejected, notification). */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Before
    fun setUp() = Host.start()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * All notifications posted so far in this test.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * click_action is a JSON object nested inside the content string; its type picks the tap
     * target and appoinment_id comes back as the tap's id extra.
     */
    private fun pushNotification(type: String, appointment: String) = push("type" to "notification",
        "title" to "Prescription added", "body" to "See your prescriptions",
        "content" to JSONObject().put("click_action", JSONObject().put("type", type).put("appoinment_id", appointment)).toString())

    @Test
    fun prescriptionPushNotifiesOnChannel54AndItsTapOpensThePrescriptions() {
        val appointment = ClinicServer.bookAppointment(Host.login(), LocalDate.now().toString(), "10:00:00", "1")
        ClinicServer.addPrescription(appointment)
        // The receiver is registered before the push, so the broadcast cannot be missed.
        var broadcasts = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts++
            }
        }, IntentFilter("new_notification"))

        pushNotification("prescription_added", appointment)
        // single() fails if the push posted none or more than one.
        val notification = notifications().single()
        assertEquals("54", notification.channelId)
        assertEquals("Prescription added", notification.extras.getString(Notification.EXTRA_TITLE))
        // Polled, since the broadcast need not arrive within the push call.
        Host.until { broadcasts == 1 }
        // savedIntent is the intent the tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("precription_list", tap.getStringExtra("for"))
        assertEquals(appointment, tap.getStringExtra("id"))
        // Building HomeActivity from that tap intent must show the prescriptions fragment.
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        Host.settle(500)
        assertTrue(home.fragment("prescriptions") is PrescriptionListingFragment)
    }

    @Test
    fun otherNotificationsOpenPlainHome() {
        Host.login()
        pushNotification("appointment_added", "1")
        val tap = shadowOf(notifications().single().contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, tap.component!!.className)
        // Any type other than prescription_added gives a HomeActivity intent with no for extra.
        assertNull(tap.getStringExtra("for"))
    }

    @Test
    fun pushesAreIgnoredWithoutALoggedInPatient() {
        // No login here, so neither push may start a screen or post a notification.
        pushCall("room-x")
        pushNotification("prescription_added", "1")
        assertNull(Host.started())
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aCallDuringAnotherCallIsDropped() {
        Host.login()
        // A running incoming call is set up directly with incomingcall true, so the next call push
        // is dropped and starts nothing.
        Robolectric.buildActivity(VideoCallActivity::class.java, Intent(app, VideoCallActivity::class.java)
            .putExtra("incomingcall", true).putExtra("room_name", "room-y").putExtra("access_token", "t")).setup()
        pushCall("room-z")
        assertNull(Host.started())
    }
}
