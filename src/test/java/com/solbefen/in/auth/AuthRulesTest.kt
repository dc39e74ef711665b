/*
 * Checks the pieces the sign-in screens rest on, without the activities. It covers how SafeApiCall
 * turns an unsuccessful Retrofit response into an ApiException message, how ApiRepo refuses to
 * send while the connectivity service reports no network, and how DataBinderMapperImpl matches a
 * root view's tag to a layout. Each test builds its subject directly after Host.start.
 */
package com.solbefen.`in`.auth

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import com.solbefen.`in`.DataBinderMapperImpl
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.databinding.ActivityWelcomeBinding
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.NoInternetException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.Response

/** The rules the sign-in screens rest on: request errors, the offline check and the binding tag checks. */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = Host.start()

    @Test
    fun failedRequestCarriesServerMsgOrFixedText() {
        // SafeApiCall is abstract, so an empty anonymous subclass exposes apiRequest.
        val calls = object : SafeApiCall() {}
        fun failure(body: String) = assertThrows(ApiException::class.java) {
            // The request yields a 404 response carrying the given body, so apiRequest must throw.
            runBlocking { calls.apiRequest<ResponseBody> { Response.error(404, body.toResponseBody()) } }
        }.message
        // A JSON body gives its msg followed directly by the fixed text.
        assertEquals("No such patientSomething Unexpected Occured!", failure("""{"status":"0","msg":"No such patient"}"""))
        // A body that isn't JSON gives a line break before the fixed text instead.
        assertEquals("\nSomething Unexpected Occured!", failure("<html>Bad gateway</html>"))
    }

    @Test
    fun requestsFailWithNoInternetWhileTheNetworkIsDisconnected() {
        // The active network is set to a disconnected Wi-Fi connection, which ApiRepo must detect
        // before sending anything.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED
            )
        )
        val error = assertThrows(NoInternetException::class.java) {
            runBlocking { ApiRepo(app).login("9000000000", "IN") }
        }
        assertEquals("Make sure you have an active data connection", error.message)
    }

    @Test
    fun binderMapperAcceptsOnlyTheLayoutsOwnTag() {
        val mapper = DataBinderMapperImpl()
        val root = LayoutInflater.from(app).inflate(R.layout.activity_welcome, null)
        assertTrue(mapper.getDataBinder(null, root, R.layout.activity_welcome) is ActivityWelcomeBinding)

        // A tag naming another layout is refused with IllegalArgumentException.
        root.tag = "layout/activity_home_0"
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, root, R.layout.activity_welcome) }
        root.tag = null
        // With no tag a RuntimeException is thrown, and the next check makes sure it is exactly
        // that class, not a subclass.
        val untagged = assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, root, R.layout.activity_welcome) }
        assertEquals(RuntimeException::class.java, untagged.javaClass)
        // Asked for activity_sign_up with the untagged root, the mapper returns null rather than
        // throwing.
        assertNull(mapper.getDataBinder(null, root, R.layout.activity_sign_up))
    }
}
