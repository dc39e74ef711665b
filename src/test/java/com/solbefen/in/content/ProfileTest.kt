/*
 * Exercises the profile screen and the edit-profile form against the backend for a logged-in
 * patient. openEdit opens the profile from the drawer, waits for its data, then opens edit and
 * waits for countryLanGenModel, so the country, language and gender pickers have lists to show.
 * Saved edits are checked in three places: the form and profile on screen, SharedPref on the
 * device, and the server's patient_detail read back through ApiRepo.
 */
package com.solbefen.`in`.content

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fxn.pix.Pix
import com.google.android.material.navigation.NavigationView
import com.solbefen.`in`.Host
import com.solbefen.`in`.R
import com.solbefen.`in`.click
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.drawer
import com.solbefen.`in`.fragment
import com.solbefen.`in`.rowWith
import com.solbefen.`in`.screen
import com.solbefen.`in`.text
import com.solbefen.`in`.ui.changepassword.ChangePasswordActivity
import com.solbefen.`in`.ui.editprofile.EditProfileFragment
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.profile.ProfileFragment
import com.solbefen.`in`.util.SharedPref
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Profile and edit profile, for a patient signed up and logged in through the OTP screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each test sets it after logging in, because openEdit reads it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() = Host.start()

    private fun openEdit(): View {
        home.drawer(R.id.navProfile)
        // Waiting for dataFetched matters: the last test shows editprofile does not open when the
        // profile fetch failed.
        Host.until { (home.fragment("profile") as? ProfileFragment)?.dataFetched == true }
        home.screen("profile")!!.click(R.id.editprofile)
        Host.until { (home.fragment("editprofile") as? EditProfileFragment)?.countryLanGenModel != null }
        return home.screen("editprofile")!!
    }

    /** Picks [text] in the list of the dialog on screen. */
    private fun choose(v: View, field: Int, list: Int, text: String) {
        v.click(field)
        Host.settle(200)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(list)!!.rowWith(text).performClick()
    }

    /**
     * Reads the profile of the patient whose loginid is stored in SharedPref.
     */
    private fun serverProfile() = JSONObject(runBlocking { ApiRepo(app).getProfile(SharedPref(app).loginid!!) }.string())
        .getJSONObject("patient_detail")

    @Test
    fun profileShowsServerDetailsAndEditOpensPrefilled() {
        // The phone is passed to login so the test knows which number the screens must show.
        val phone = Host.phone()
        Host.login(phone)
        home = Host.home()
        val edit = openEdit()
        val profile = home.screen("profile")!!
        // The edit form shows dob as dd/MM/yyyy and gender, which the profile screen does not.
        assertEquals(listOf("Asha Menon", phone, "India", "English"),
            listOf(profile.text(R.id.textView13), profile.text(R.id.phone), profile.text(R.id.country), profile.text(R.id.language)))
        assertEquals(listOf("Asha Menon", phone, "01/01/1990", "Female", "India"),
            listOf(edit.text(R.id.name), edit.text(R.id.phone), edit.text(R.id.dob), edit.text(R.id.genderedit), edit.text(R.id.country)))
    }

    @Test
    fun editWithPickedPictureUploadsItUpdatesStoreDrawerAndProfileImage() {
        Host.login()
        // Written to the app's external pictures folder from the server's blog image, so the
        // picker can list it and the upload can be compared byte for byte.
        val picture = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "face.png")
        picture.writeBytes(URL(Host.url + "images/blog1.png").readBytes())
        home = Host.home()
        val v = openEdit()
        v.findViewById<EditText>(R.id.name)!!.setText("Asha R Menon")
        choose(v, R.id.country, R.id.countryRecView, "Canada")
        choose(v, R.id.language, R.id.langRecView, "Hindi")
        choose(v, R.id.genderedit, R.id.countryRecView, "Other")
        v.click(R.id.dob)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so 2 is the third month and the stored dob shows
            // 03.
            updateDate(2000, 2, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        v.click(R.id.edit)
        // The edit button starts the image picker for a result; the test builds that activity from
        // the request, taps its first list item and hands its result back to home as RESULT_OK.
        val request = shadowOf(home).nextStartedActivityForResult
        val pix = Robolectric.buildActivity(Pix::class.java, request.intent).setup().get()
        (pix.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView).performItemClick(null, 0, 0)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pix).resultIntent)
        v.click(R.id.done)
        // img ending in face.png marks the upload as stored.
        Host.until { SharedPref(app).img!!.endsWith("face.png") }

        // The bytes served at the stored img URL must equal the local file.
        assertTrue(picture.readBytes().contentEquals(URL(SharedPref(app).img).readBytes()))
        val sp = SharedPref(app)
        assertEquals(listOf("Asha R Menon", "Canada", "Hindi", "Other", "05/03/2000"),
            listOf(sp.name, sp.countryName, sp.languageName, sp.gender, sp.dob))
        val server = serverProfile()
        assertEquals(listOf("Asha R Menon", "Canada", "Hindi", "Other", "05/03/2000"),
            listOf("p_name", "cn_nicename", "p_lanuage", "p_gender", "p_dob").map { server.getString(it) })
        // The drawer header's name must follow the edit.
        assertEquals("Asha R Menon", home.findViewById<NavigationView>(R.id.navView)!!.getHeaderView(0)
            .findViewById<TextView>(R.id.navUserName)!!.text.toString())
        Host.settle(300)
        // After saving, the edit fragment is removed and a Profile updated alert shows.
        assertNull(home.fragment("editprofile"))
        assertEquals("Profile updated", Host.alert())

        home.drawer(R.id.navProfile)
        // The profile image is loaded once it no longer has the userimagecolor placeholder's
        // width.
        val placeholder = home.getDrawable(R.drawable.userimagecolor)!!.intrinsicWidth
        Host.until { home.screen("profile")!!.findViewById<ImageView>(R.id.imageView5)!!.drawable.intrinsicWidth != placeholder }
    }

    @Test
    fun editWithoutPictureSavesFieldsAndChangePasswordOpensItsScreen() {
        Host.login()
        home = Host.home()
        val v = openEdit()
        // ChangePasswordActivity starts, yet the form stays usable for the edits below.
        v.click(R.id.changepw)
        assertEquals(ChangePasswordActivity::class.java.name, Host.started()!!.component!!.className)
        v.findViewById<EditText>(R.id.address)!!.setText("4 Lake Road")
        v.findViewById<EditText>(R.id.weight)!!.setText("61")
        v.click(R.id.done)
        Host.until { home.fragment("editprofile") == null }
        // Fields left alone, such as country and name, keep their earlier values on the server.
        assertEquals(listOf("4 Lake Road", "61", "India", "Asha Menon"),
            listOf("p_address", "p_weight", "cn_nicename", "p_name").map { serverProfile().getString(it) })
    }

    @Test
    fun unknownPatientShowsServerMsgAndEditStaysClosed() {
        // A loginid the server does not know, set without logging in.
        SharedPref(app).saveLoginid("999999")
        home = Host.home()
        home.drawer(R.id.navProfile)
        Host.until { Host.alert() != null }
        assertEquals("User not found", Host.alert())
        // With the profile fetch failed, the edit button opens nothing.
        home.screen("profile")!!.click(R.id.editprofile)
        Host.settle(300)
        assertNull(home.fragment("editprofile"))
    }
}
