/*
 * Boots the launcher screen, then follows activity starts one by one. After each screen settles,
 * it prints the class and texts, waits for the next started intent and builds that activity with
 * the intent, so its extras arrive. The loop ends when a screen starts nothing further.
 */
package com.solbefen.`in`

import android.app.Activity
import com.solbefen.`in`.ui.welcome.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): boots AppClass and the launcher activity under Robolectric against the
 * backend stand-in and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class ClinicStart {
    @Test
    fun start() {
        // Reading Host.url first starts the server and sets clinic.api.url before any activity is
        // built.
        println("backend stand-in: ${Host.url}")
        var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        while (true) {
            Host.settle(500)
            println("== ${activity.javaClass.simpleName}")
            Host.texts(activity).forEach { println("   $it") }
            Host.settle(2000)
            val next = Host.started() ?: break
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
            ).setup().get()
        }
    }
}
