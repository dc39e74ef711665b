/*
 * Drives the sign-in activities under Robolectric by clicking their real views, then checks which
 * activity each journey starts and with which extras. Every test begins with Host.start. Patients,
 * OTPs and profiles are created or read through Host, ClinicServer and ApiRepo, so the assertions
 * compare what the screens did with what the server holds. Asynchronous work is awaited with
 * Host.until, or by idling the main looper when the screen routes on a delay.
 */
package com.solbefen.`in`.auth

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clinicserver.ClinicServer
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.rowWith
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.ui.phoneNumberEntry.PhoneNumberActivity
import com.solbefen.`in`.ui.signup.SignUpActivity
import com.solbefen.`in`.ui.welcome.WelcomeActivity
import com.solbefen.`in`.util.SharedPref
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Start, login, sign up and OTP, through the real activities against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthJourneysTest {
    /**
     * Read through a getter, so each use asks Robolectric for the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each journey starts from Host's fresh state.
     */
    @Before
    fun start() = Host.start()

    @Test
    fun splashOpensPhoneEntryWithoutLoginAndHomeWithOne() {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // The splash routes from the main looper after setup, so two seconds of virtual time are
        // run before Host.started is read. No login id is saved yet, so it goes to phone entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(PhoneNumberActivity::class.java.name, Host.started()?.component?.className)

        // With a login id saved in SharedPref, the same splash must take the logged-in path to
        // Home and finish itself.
        SharedPref(app).saveLoginid("12")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(HomeActivity::class.java.name, Host.started()?.component?.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun phoneLoginOfRegisteredPatientOpensOtpEntry() {
        val phone = Host.phone()
        // The number is registered first, so the login finds an existing patient, and that
        // patient's l_id is what OTP entry must receive.
        val patient = Host.signUp(phone)
        val screen = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()
        // The country list is fetched on start. The input's hint and the login depend on it, and a
        // finished load shows as India in the country field.
        Host.until { screen.requireViewById<EditText>(R.id.editText).text.toString() == "India" }
        val input = screen.requireViewById<EditText>(R.id.editText2)
        // With India chosen the input asks for a phone number; the email test shows another
        // country switching it to Email.
        assertEquals("Phone Number", input.hint)
        input.setText(phone)
        screen.requireViewById<View>(R.id.textView20).performClick()

        val next = Host.waitStarted()
        assertEquals(OtpEntryActivity::class.java.name, next.component?.className)
        assertEquals(patient.getString("l_id"), next.getStringExtra("loginid"))
        // The login reply's code is not handed to OTP entry as an extra.
        assertFalse(next.hasExtra("otp"))
    }

    @Test
    fun deniedPermissionsAreNotAskedForAgain() {
        val screen = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()
        // Setup asks for runtime permissions. Under Robolectric that request appears as a started
        // activity whose extra lists the requested permission names.
        val request = shadowOf(app).nextStartedActivity
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Every requested permission is reported as denied, after which the screen must start no
        // new request.
        screen.onRequestPermissionsResult(147, names, IntArray(names.size) { PackageManager.PERMISSION_DENIED })
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun emailLoginOfNewPatientOpensSignUpWithCountryAndEmail() {
        val screen = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()
        val country = screen.requireViewById<EditText>(R.id.editText)
        Host.until { country.text.toString() == "India" }
        // Clicking the country field opens countryDialog, whose list fills asynchronously.
        country.performClick()
        val list = screen.countryDialog.requireViewById<RecyclerView>(R.id.countryRecView)
        Host.until { list.childCount > 2 }
        // rowWith finds the row showing Canada; a country other than India makes the input ask for
        // an email.
        list.rowWith("Canada").performClick()
        val input = screen.requireViewById<EditText>(R.id.editText2)
        assertEquals("Email", input.hint)
        // A fresh number from Host.phone makes the address unique, so no patient has it and the
        // login leads to sign-up.
        input.setText("new.${Host.phone()}@mail.example")
        screen.requireViewById<View>(R.id.textView20).performClick()

        val next = Host.waitStarted()
        assertEquals(SignUpActivity::class.java.name, next.component?.className)
        // SignUpActivity receives the chosen country's id and name and the typed email as extras.
        assertEquals("38", next.getStringExtra("cid"))
        assertEquals("Canada", next.getStringExtra("cname"))
        assertEquals(input.text.toString(), next.getStringExtra("email"))
    }

    @Test
    fun skipOpensHomeAsGuest() {
        val screen = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()
        // Skip sends no request and starts Home at once, so Host.started is read without waiting.
        screen.requireViewById<View>(R.id.textView21).performClick()
        assertEquals(HomeActivity::class.java.name, Host.started()?.component?.className)
    }

    @Test
    fun offlineStartShowsNoInternetAndRetryRefetchesCountries() {
        // Host.offline cuts the network and returns the function that restores it.
        val online = Host.offline()
        val screen = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()
        Host.until { Host.alert() == screen.getString(R.string.nointernet) }
        // No countries could load, so the field stays empty while the no-internet alert is up.
        assertEquals("", screen.requireViewById<EditText>(R.id.editText).text.toString())

        online()
        // The alert's positive button retries the country fetch, which now succeeds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.until { screen.requireViewById<EditText>(R.id.editText).text.toString() == "India" }
    }

    @Test
    fun signUpFromItsListsAndDialogsRegistersAndOpensOtpEntry() {
        val phone = Host.phone()
        // The intent carries the extras phone entry passes for a phone sign-up.
        val intent = Intent(app, SignUpActivity::class.java)
            .putExtra("cid", "99").putExtra("cname", "India").putExtra("phone", phone)
        val screen = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        val languages = screen.requireViewById<RecyclerView>(R.id.lanRecView)
        val genders = screen.requireViewById<RecyclerView>(R.id.genRecView)
        // The language and gender lists fill from the server, and each needs more than one row
        // before a choice can be made.
        Host.until { languages.childCount > 1 && genders.childCount > 1 }
        languages.rowWith("Hindi").performClick()
        genders.rowWith("Female").performClick()
        // The first row rebound to the chosen item (index 1), as on scrolling, and back: the choice stays.
        for (list in listOf(languages, genders)) {
            // The cast lets bindViewHolder be called directly with the list's own holders.
            @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val row = list.getChildViewHolder(list.getChildAt(0))
            adapter.bindViewHolder(row, 1)
            adapter.bindViewHolder(row, 0)
        }
        screen.requireViewById<View>(R.id.bloodGroup).performClick()
        // Blood groups are chosen from bGDialog, which the bloodGroup field opens.
        val groups = screen.bGDialog.requireViewById<RecyclerView>(R.id.bloodGroupRecView)
        Host.until { groups.childCount > 2 }
        groups.rowWith("B+").performClick()
        screen.requireViewById<View>(R.id.dob).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so 1990, 4, 17 is 17 May 1990 and is saved as
        // 17/05/1990.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        screen.requireViewById<TextView>(R.id.name).text = "Meera Nair"
        // Create registers the patient and opens OTP entry with the new login id.
        screen.requireViewById<View>(R.id.create).performClick()

        val next = Host.waitStarted()
        assertEquals(OtpEntryActivity::class.java.name, next.component?.className)
        val id = next.getStringExtra("loginid")!!
        // The profile is read back from the server to show every choice was sent, not just shown
        // on screen.
        val saved = JSONObject(runBlocking { ApiRepo(app).getProfile(id).string() }).getJSONObject("patient_detail")
        assertEquals(
            listOf("Meera Nair", phone, "India", "Hindi", "Female", "B+", "17/05/1990"),
            listOf("p_name", "p_phone", "cn_nicename", "p_lanuage", "p_gender", "b_bg", "p_dob").map { saved.getString(it) }
        )
    }

    @Test
    fun wrongOtpIsRefusedAndResentOtpLogsIn() {
        val patient = Host.signUp(Host.phone())
        // The first code sent for this login id is kept to show that resend issues a different
        // one.
        val first = ClinicServer.sentOtp(patient.getString("l_id"))
        val screen = Host.otpEntry(patient)
        val pin = screen.requireViewById<EditText>(R.id.pinview)
        // A wrong code must be refused: the screen clears the pin, starts nothing and saves no
        // login id.
        pin.setText("0000")
        screen.requireViewById<View>(R.id.verifyotp).performClick()
        Host.until { ShadowToast.getTextOfLatestToast() == "Incorrect OTP" }
        assertEquals("", pin.text.toString())
        assertNull(Host.started())
        assertEquals("", SharedPref(app).loginid)

        screen.requireViewById<View>(R.id.resendotp).performClick()
        Host.until { Host.alert() == screen.getString(R.string.otpsent) }
        // Resend must replace the code on the server, so the old and new codes differ.
        assertNotEquals(first, ClinicServer.sentOtp(patient.getString("l_id")))
        pin.setText(ClinicServer.sentOtp(patient.getString("l_id")))
        screen.requireViewById<View>(R.id.verifyotp).performClick()

        // The right code opens Home and stores the patient's id and name; Asha Menon is the name
        // Host.signUp registers.
        assertEquals(HomeActivity::class.java.name, Host.waitStarted().component?.className)
        assertEquals(patient.getString("l_id"), SharedPref(app).loginid)
        assertEquals("Asha Menon", SharedPref(app).name)
    }
}
