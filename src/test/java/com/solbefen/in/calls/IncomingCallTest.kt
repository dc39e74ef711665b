package com.solbefen.`in`.calls

import android.content.Intent
import android.os.Looper
import android.view.View
import clinicserver.ClinicServer
import com.ncorti.slidetoact.SlideToActView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.ui.IncommingCallActivity
import com.solbefen.`in`.ui.videocall.VideoCallActivity
import com.twilio.video.Room
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J11: the doctor's call push rings; the patient answers into the room or rejects. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
    @Before
    fun setUp() = Host.start()

    private fun ring(room: String): IncommingCallActivity {
        pushCall(room)
        val started = Host.started()!!
        assertEquals(IncommingCallActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(IncommingCallActivity::class.java, started).setup().get()
    }

    /** What the clinic's backend recorded from call_reject_api. */
    private fun rejectedCalls() = synchronized(ClinicServer::class.java) {
        ClinicServer::class.java.getDeclaredField("rejectedCalls").apply { isAccessible = true }.get(null).toString()
    }

    @Test
    fun answeringJoinsTheDoctorsRoomAndARejectedPushEndsTheCall() {
        Host.login()
        Room.addRemoteParticipant("room-a")
        val ringing = ring("room-a")
        assertTrue(Host.texts(ringing).contains("Dr. Meera Iyer"))

        ringing.findViewById<SlideToActView>(R.id.answer)!!.completeSlider()
        Host.until { ringing.isFinishing }
        val answer = Host.started()!!
        assertEquals(VideoCallActivity::class.java.name, answer.component!!.className)
        assertTrue(answer.getBooleanExtra("incomingcall", false))
        assertEquals("token-room-a", answer.getStringExtra("access_token"))
        val call = Robolectric.buildActivity(VideoCallActivity::class.java, answer).setup().get()
        Host.until { call.isConnected }
        assertEquals(View.GONE, call.findViewById<View>(R.id.connectingView)!!.visibility)

        push("type" to "call_rejected")
        assertEquals(call.getString(R.string.callrejected), ShadowToast.getTextOfLatestToast())
        assertTrue(call.isFinishing)
    }

    @Test
    fun rejectingTellsTheClinicAndUnansweredRingingStopsAfter30s() {
        val patient = Host.login()
        val ringing = ring("room-b")
        ringing.onBackPressed()
        assertFalse(ringing.isFinishing)
        ringing.findViewById<SlideToActView>(R.id.reject)!!.completeSlider()
        Host.until { rejectedCalls().contains("{\"caller_id\":\"D1\",\"person_id\":\"$patient\"") }
        assertTrue(ringing.isFinishing)
        assertNull(Host.started())

        val unanswered = ring("room-c")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertFalse(unanswered.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(unanswered.isFinishing)
    }
}
