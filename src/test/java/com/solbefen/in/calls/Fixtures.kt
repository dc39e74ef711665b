package com.solbefen.`in`.calls

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.firebase.messaging.RemoteMessage
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.services.FcmService
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.util.SharedPref
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs a new patient up at the backend and logs in through the app's OTP screen; returns the login id. */
internal fun loginPatient(): String {
    val app = RuntimeEnvironment.getApplication()
    val phone = "9" + Random.nextLong(100000000, 999999999)
    val signup = JSONObject(runBlocking {
        ApiRepo(app).signUp("Asha Rao", "99", "1", "", phone, "1990-01-01", "2", "1").string()
    })
    val otp = Robolectric.buildActivity(OtpEntryActivity::class.java,
        Intent(app, OtpEntryActivity::class.java).putExtra("otp", signup.getString("otp"))
            .putExtra("loginid", signup.getString("l_id"))).setup().get()
    otp.findViewById<EditText>(R.id.pinview)!!.setText(signup.getString("otp"))
    otp.findViewById<View>(R.id.verifyotp)!!.performClick()
    Host.until { SharedPref(app).loginid!!.isNotEmpty() }
    while (shadowOf(app).nextStartedActivity != null) Unit
    return SharedPref(app).loginid!!
}

/** Delivers a push message with this data to the app's messaging service. */
internal fun push(vararg data: Pair<String, String>) =
    Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))

/** The doctor calls: a "call" push for this room. */
internal fun pushCall(room: String) = push("type" to "call", "datetime" to "2024-05-01 10:00:00",
    "content" to JSONObject().put("room_name", room).put("caller_id", "D1").put("caller_name", "Dr. Meera Iyer")
        .put("caller_img_url", Host.url + "images/doctor.png").put("access_token", "token-$room").toString())

internal fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
