package com.solbefen.`in`.booking

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.util.SharedPref
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Signs a new patient up and logs in through the app's own OTP screen; gives the login id. */
internal fun loginPatient(): String {
    val app = RuntimeEnvironment.getApplication()
    val phone = "9" + (System.nanoTime() % 1000000000).toString().padStart(9, '0')
    val res = JSONObject(runBlocking { ApiRepo(app).signUp("Test Patient", "99", "1", "", phone, "1990-01-01", "1", "7") }.string())
    val (otp, id) = res.getString("otp") to res.getString("l_id")
    val screen = Robolectric.buildActivity(OtpEntryActivity::class.java,
        Intent(app, OtpEntryActivity::class.java).putExtra("otp", otp).putExtra("loginid", id)).setup().get()
    screen.findViewById<EditText>(R.id.pinview)!!.setText(otp)
    screen.window.decorView.click(R.id.verifyotp)
    Host.until { SharedPref(app).loginid == id }
    shadowOf(app).clearNextStartedActivities()
    return id
}

internal fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

/** Taps a drawer entry and lets the screen it opens load. */
internal fun HomeActivity.drawer(item: Int) {
    findViewById<NavigationView>(R.id.navView)!!.menu.performIdentifierAction(item, 0)
    Host.settle(300)
}

/** The message of the alert (Dialogs.showSnackBar) shown last, if it is showing. */
internal fun alert(): String? =
    ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { shadowOf(it).message?.toString() }

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

internal fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

internal fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

internal fun HomeActivity.screen(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.view

/** Row [i] of the list, once laid out. */
internal fun RecyclerView.row(i: Int): View {
    scrollToPosition(i)
    Host.until { findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}
