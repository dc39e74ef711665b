/*
 * Test support built on Robolectric. until and settle advance the main looper in 20 ms steps while
 * sleeping in real time, so OkHttp threads can answer. signUp, otpEntry and login drive the app's
 * own ApiRepo and OTP screen to produce a logged-in patient. started and waitStarted read the
 * queue of started activities, and the extension functions at the end reach HomeActivity's drawer,
 * fragments and lists.
 */
package com.solbefen.`in`

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clinicserver.ClinicServer
import com.google.android.material.navigation.NavigationView
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.util.SharedPref
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * What the host does for the start and the tests: runs the backend stand-in in-process, points
 * the app at it, and lets the main looper and the network threads run.
 */
object Host {
    /**
     * Set once, when the object is first touched, so anything reading clinic.api.url afterwards
     * finds the server.
     */
    val url: String = ClinicServer.start().also { System.setProperty("clinic.api.url", it) }

    /** Keeps the app's request log (OkHttp's logging interceptor) out of the output. */
    private val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name).apply { level = Level.WARNING }

    /** For each test: the backend is up, and the next ApiRepo makes its Api with this test's app. */
    fun start() {
        url
        ApiRepo.api = null
    }

    /** Runs the main looper, its clock going with real time, until [done] holds or [millis] pass. */
    fun until(millis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            // Runs the tasks due within the next 20 ms of looper time, then checks done before the
            // deadline, so a condition met in the last round still passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeps in real time so network threads can post their replies to the looper.
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [millis] of real time, so that pending requests finish. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        // The extra second keeps the timeout from firing first: settle(500) is done after 500 ms
        // and would time out only at 1500.
        until(millis + 1000) { System.currentTimeMillis() >= end }
    }

    /** The texts a user sees on the screen, top to bottom. */
    fun texts(view: View): List<String> = when {
        // isShown is false if this view or any ancestor is hidden or the view is not attached, so
        // hidden subtrees drop out.
        !view.isShown -> emptyList()
        view is EditText -> listOf((view.text.takeIf { it.isNotEmpty() } ?: view.hint ?: "").toString())
        view is TextView -> listOf(view.text.toString())
        // Children are visited in index order, depth first; blank texts are filtered out below.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    private val app get() = RuntimeEnvironment.getApplication()

    /** A phone number that no patient has yet. */
    fun phone() = "9" + (100000000..999999999).random()

    /** Registers Asha Menon (India, English, Female) through the app's ApiRepo; the answer holds l_id. */
    fun signUp(phone: String) = JSONObject(runBlocking {
        ApiRepo(app).signUp("Asha Menon", "99", "1", "", phone, "01/01/1990", "2", "1")
    }.string())

    /** OtpEntryActivity as login and sign-up open it for the patient of a [signUp] answer. */
    fun otpEntry(patient: JSONObject): OtpEntryActivity = Robolectric.buildActivity(OtpEntryActivity::class.java,
        Intent(app, OtpEntryActivity::class.java).putExtra("loginid", patient.getString("l_id"))).setup().get()

    /** Signs a new patient up and logs in through the app's own OTP screen; gives the login id. */
    fun login(phone: String = phone()): String {
        val patient = signUp(phone)
        val id = patient.getString("l_id")
        val screen = otpEntry(patient)
        screen.findViewById<EditText>(R.id.pinview)!!.setText(ClinicServer.sentOtp(id))
        screen.window.decorView.click(R.id.verifyotp)
        // The login is done once SharedPref holds the id; the wait lasts at most 10 s.
        until { SharedPref(app).loginid == id }
        // Drops the activity starts the login caused, so started() later sees only the test's own.
        shadowOf(app).clearNextStartedActivities()
        return id
    }

    /** The next activity started; skips the permission requests (PhoneNumberActivity's), which name none. */
    fun started(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /** Waits for the next activity started. */
    fun waitStarted(): Intent {
        var next: Intent? = null
        until { started().also { next = it } != null }
        return next!!
    }

    /** The message of the alert (Dialogs.showSnackBar) shown last, if it is showing. */
    fun alert(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { shadowOf(it).message?.toString() }

    /** Takes the device's network away; gives back the call that restores it. */
    fun offline(): () -> Unit {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Kept before clearing so the returned call can put back the same network. Until that
        // call, the app sees no active network.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        return { shadowOf(connectivity).setActiveNetworkInfo(network) }
    }

    /** HomeActivity as the launcher or the login opens it. */
    fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/** Taps a drawer entry and lets the screen it opens load. */
fun HomeActivity.drawer(item: Int) {
    findViewById<NavigationView>(R.id.navView)!!.menu.performIdentifierAction(item, 0)
    Host.settle(300)
}

/** The screen (fragment) HomeActivity shows under this tag. */
fun HomeActivity.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

/** Destroys and re-creates the view of the screen under this tag, as rotation or the back stack does. */
fun HomeActivity.recreateView(tag: String) {
    // detach destroys the fragment's view but keeps the instance; attach builds a new view, so
    // onViewCreated runs again. commitNow applies each step before the next line runs.
    supportFragmentManager.beginTransaction().detach(fragment(tag)!!).commitNow()
    supportFragmentManager.beginTransaction().attach(fragment(tag)!!).commitNow()
}

/** The view of the screen under this tag. */
fun HomeActivity.screen(tag: String) = fragment(tag)?.view

/** The list [id] of the screen under this tag. */
fun HomeActivity.list(tag: String, id: Int) = screen(tag)?.findViewById<RecyclerView>(id)

/** The text of the view [id]. */
fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

/** Taps the view [id]. */
fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

/** Row [i] of the list, once laid out. */
fun RecyclerView.row(i: Int): View {
    // scrollToPosition only requests a layout, so the loop waits until the row is bound, for up to
    // 10 s.
    scrollToPosition(i)
    Host.until { findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/** The row on screen that shows [text]. */
fun RecyclerView.rowWith(text: String) =
    (0 until childCount).map { getChildAt(it) }.first { Host.texts(it).contains(text) }
