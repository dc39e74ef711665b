package com.solbefen.`in`

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import clinicserver.ClinicServer
import com.solbefen.`in`.data.repository.ApiRepo
import java.time.Duration
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf

/**
 * What the host does for the start and the tests: runs the backend stand-in in-process, points
 * the app at it, and lets the main looper and the network threads run.
 */
object Host {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [millis] of real time, so that pending requests finish. */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        until(millis + 1000) { System.currentTimeMillis() >= end }
    }

    /** The texts a user sees on the screen, top to bottom. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf((view.text.takeIf { it.isNotEmpty() } ?: view.hint ?: "").toString())
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
