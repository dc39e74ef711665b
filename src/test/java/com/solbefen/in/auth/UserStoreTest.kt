/*
 * Builds UserRepository from its real Api, connection interceptor and Room database, logs in, and
 * checks both the typed reply and what the HTTP client logged. It then saves the user twice and
 * reads it back through the repository's LiveData, which yields values only once observed.
 */
package com.solbefen.`in`.auth

import com.obmelix.kotlinmvvm.data.network.Api
import com.obmelix.kotlinmvvm.data.network.NetworkConnectionInterceptor
import com.obmelix.kotlinmvvm.data.repository.UserRepository
import com.solbefen.`in`.Host
import com.solbefen.`in`.data.db.AppDatabase
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** UserRepository logs in through the backend's login endpoint and keeps one user in Room. */
@RunWith(RobolectricTestRunner::class)
class UserStoreTest {
    @Before
    fun start() = Host.start()

    @Test
    fun loginGivesTypedUserAndTheStoreKeepsTheLatestSaved() {
        val app = RuntimeEnvironment.getApplication()
        val users = UserRepository(Api(NetworkConnectionInterceptor(app)), AppDatabase(app))
        // The client's messages are captured from the java.util.logging logger named after
        // OkHttpClient.
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        log.level = Level.INFO
        // Parent handlers are switched off so the captured records don't also reach the console.
        log.useParentHandlers = false
        log.addHandler(handler)
        val answer = runBlocking { users.userLogin("desk@clinic.example", "desk1234") }
        // The handler is removed and logging reset right after the call, before any assertion can
        // fail and leave it attached.
        log.removeHandler(handler)
        log.useParentHandlers = true
        log.level = Level.WARNING
        assertTrue(logged.any { it.contains("/login") })
        // The endpoint path must appear in the log, but the password sent with the request must
        // not.
        assertFalse(logged.any { it.contains("desk1234") })
        assertEquals(true, answer.isSuccessfull)
        val user = answer.user!!
        assertEquals("Clinic Front Desk", user.name)

        runBlocking {
            users.saveUser(user)
            // The second save keeps the email and changes the name; the store keeps one user, so
            // the read must show the later name.
            users.saveUser(user.copy(name = "Front Desk"))
        }
        val stored = users.getUser()
        // An empty observer makes the LiveData active, so it loads from Room.
        stored.observeForever {}
        Host.until { stored.value?.name == "Front Desk" }
        assertEquals("desk@clinic.example", stored.value!!.email)
    }
}
