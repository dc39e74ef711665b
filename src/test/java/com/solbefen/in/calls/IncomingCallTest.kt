/*
 * Drives the incoming-call flow under Robolectric: a call push goes to the messaging service, the
 * activity that push started is built from that same intent, and the test then slides answer or
 * reject and checks what follows. ringing asserts that the push started IncommingCallActivity
 * before building it, so every test begins from the screen the push opened. released reads the
 * keyguard and wake-lock shadows to check that a screen holds both while ringing or in a call and
 * gives them back once destroyed. The backend's reject record is read by reflection.
 */
package com.solbefen.`in`.calls

import android.app.KeyguardManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast

/** The doctor's call push rings; the patient answers into the room or rejects. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
    @Before
    fun setUp() = Host.start()

    /**
     * Returns the activity alone, for tests that never need the controller to send new intents or
     * destroy it.
     */
    private fun ring(room: String) = ringing(room).get()

    /**
     * Builds from the started intent rather than a fresh one, so the extras under test are the
     * ones the push put there; setup() takes the activity through create, start and resume.
     */
    private fun ringing(room: String): ActivityController<IncommingCallActivity> {
        pushCall(room)
        // The !! fails the test at once if the push started nothing.
        val started = Host.started()!!
        assertEquals(IncommingCallActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(IncommingCallActivity::class.java, started).setup()
    }

    /**
     * Looked up anew on each use from the running application.
     */
    private val keyguard get() = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)!!

    /** The screen gave back the lock screen and its wake lock. */
    private fun released() = shadowOf(keyguard.newKeyguardLock("any")).isEnabled && !ShadowPowerManager.getLatestWakeLock().isHeld

    /** What the clinic's backend recorded from call_reject_api. */
    private fun rejectedCalls() = synchronized(ClinicServer::class.java) {
        // rejectedCalls is a static field, so it is made accessible and read with a null receiver,
        // holding the ClinicServer class monitor; toString() turns it into text the test can
        // search for a JSON fragment.
        ClinicServer::class.java.getDeclaredField("rejectedCalls").apply { isAccessible = true }.get(null).toString()
    }

    @Test
    fun answeringJoinsTheDoctorsRoomAndARejectedPushEndsTheCall() {
        Host.login()
        // With the device seen as locked, released() must be false while ringing and in the call,
        // and true only after each controller is destroyed.
        shadowOf(keyguard).setinRestrictedInputMode(true) // the device is locked
        // The remote participant is added before answering so that the wait on isConnected can
        // end.
        Room.addRemoteParticipant("room-a")
        val screen = ringing("room-a")
        val ringing = screen.get()
        assertTrue(Host.texts(ringing).contains("Dr. Meera Iyer"))
        assertFalse(released())

        ringing.findViewById<SlideToActView>(R.id.answer)!!.completeSlider()
        Host.until { ringing.isFinishing }
        // Destroying the controller, not just finishing, is the step after which the lock and wake
        // lock must be given back.
        screen.destroy()
        assertTrue(released())
        val answer = Host.started()!!
        assertEquals(VideoCallActivity::class.java.name, answer.component!!.className)
        // The answer intent must carry incomingcall and the push's access_token through to the
        // call screen.
        assertTrue(answer.getBooleanExtra("incomingcall", false))
        assertEquals("token-room-a", answer.getStringExtra("access_token"))
        val callScreen = Robolectric.buildActivity(VideoCallActivity::class.java, answer).setup()
        val call = callScreen.get()
        Host.until { call.isConnected }
        assertEquals(View.GONE, call.findViewById<View>(R.id.connectingView)!!.visibility)
        assertFalse(released())

        // A call_rejected push during the call shows the callrejected toast and finishes the call
        // screen at once, with no wait.
        push("type" to "call_rejected")
        assertEquals(call.getString(R.string.callrejected), ShadowToast.getTextOfLatestToast())
        assertTrue(call.isFinishing)
        callScreen.destroy()
        assertTrue(released())
    }

    @Test
    fun rejectingTellsTheClinicAndUnansweredRingingStopsAfter30s() {
        // The patient id returned by login is matched in the reject record below.
        val patient = Host.login()
        val screen = ringing("room-b")
        val ringing = screen.get()
        // Back is ignored while ringing, so the patient must answer or reject.
        ringing.onBackPressed()
        assertFalse(ringing.isFinishing)
        // A second doctor calls while this screen is open.
        screen.newIntent(Intent(ringing.intent).putExtra("callerId", "D2").putExtra("callerName", "Dr. Ravi Rao"))
        assertTrue(Host.texts(ringing).contains("Dr. Ravi Rao"))
        ringing.findViewById<SlideToActView>(R.id.reject)!!.completeSlider()
        // Matching caller_id D2 shows the reject goes to the caller of the latest intent, not the
        // first caller D1.
        Host.until { rejectedCalls().contains("{\"caller_id\":\"D2\",\"person_id\":\"$patient\"") }
        assertTrue(ringing.isFinishing)
        // Rejecting starts no other activity.
        assertNull(Host.started())

        val unanswered = ring("room-c")
        // 29 s of main-looper time leaves it ringing and one more second finishes it, pinning the
        // ring timeout to 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertFalse(unanswered.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(unanswered.isFinishing)
    }
}
