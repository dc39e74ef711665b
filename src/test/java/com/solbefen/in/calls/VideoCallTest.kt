/*
 * Starts VideoCallActivity the way the appointment details screen does, with a booking id and
 * doctor image, for a booking dated yesterday on the backend. The booking id is read back from the
 * appointment detail API rather than built by the test. Tests cover connecting once the remote
 * side joins consult-<booking>, the camera and mute controls, end call, back, the no-join timeout
 * and a booking the server does not know.
 */
package com.solbefen.`in`.calls

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.ui.videocall.VideoCallActivity
import com.twilio.video.Room
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The video consultation of a paid booking, as the appointment details screen starts it. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    @Before
    fun setUp() = Host.start()

    /**
     * Returns a_bookingid of the first entry in the appointment array, the id the call screen
     * expects in its id extra.
     */
    private fun paidBooking(): String {
        val id = ClinicServer.bookAppointment(Host.login(), LocalDate.now().minusDays(1).toString(), "10:00:00", "1")
        // Called inside runBlocking; string() reads the whole response body as text.
        val detail = runBlocking { ApiRepo(RuntimeEnvironment.getApplication()).getAppoinmentDetail(id).string() }
        return JSONObject(detail).getJSONArray("appointment").getJSONObject(0).getString("a_bookingid")
    }

    private fun call(bookingId: String) = Robolectric.buildActivity(VideoCallActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java).putExtra("id", bookingId)
            .putExtra("img", Host.url + "images/doctor.png")).setup().get()

    /**
     * createdFromResId gives the resource a drawable came from, so the mute icon's swap can be
     * checked.
     */
    private fun VideoCallActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id)!!.drawable).createdFromResId

    @Test
    fun doctorJoiningConnectsAndMuteCameraAndEndCallWork() {
        val booking = paidBooking()
        val activity = call(booking)
        // Waits for the room to exist before checking the connecting view shows.
        Host.until { activity.room != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.connectingView)!!.visibility)
        // The room name is consult- plus the booking id, so a participant there is what
        // isConnected waits on.
        Room.addRemoteParticipant("consult-$booking")
        Host.until { activity.isConnected }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.connectingView)!!.visibility)
        val (camera, mute, preview) = listOf(R.id.togglecam, R.id.mute, R.id.broadcastVideoView).map { activity.findViewById<View>(it)!! }
        assertEquals(View.VISIBLE, camera.visibility)

        // Each tap flips the camera: the first gives scaleX 1 and the second returns to the
        // mirrored -1.
        camera.performClick()
        assertEquals(1f, preview.scaleX) // the back camera is not mirrored
        // Each tap flips the local audio track and swaps the icon between muted and mute.
        mute.performClick()
        assertFalse(activity.localAudioTrack!!.isEnabled)
        assertEquals(R.drawable.muted, activity.icon(R.id.mute))
        camera.performClick()
        assertEquals(-1f, preview.scaleX)
        mute.performClick()
        assertTrue(activity.localAudioTrack!!.isEnabled)
        assertEquals(R.drawable.mute, activity.icon(R.id.mute))

        activity.findViewById<View>(R.id.endcall)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backStaysInTheCallAndNobodyJoiningEndsItAfter35s() {
        val activity = call(paidBooking())
        Host.until { activity.room != null }
        // Back during a call only shows pleaseendthecall and keeps the screen open.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.pleaseendthecall), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // 34 s of main-looper time keeps it open; the next second ends it with the coudlntconnect
        // toast, so nobody joining ends the call at 35 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.coudlntconnect), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownBookingShowsTheServerMessageAndCloses() {
        // The server's message for the unknown id is shown as a toast before the screen finishes.
        val activity = call("BK99999")
        Host.until { activity.isFinishing }
        assertEquals("Invalid booking id", ShadowToast.getTextOfLatestToast())
    }
}
