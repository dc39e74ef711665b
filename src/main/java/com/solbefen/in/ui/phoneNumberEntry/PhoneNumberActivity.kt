/*
 * Lets a user pick a country and enter a phone number or email, then logs them in and sends them
 * on to OTP entry or sign-up. On create, fetchData loads the country list from the prefill API
 * into countryLanGenModel and preselects India. Tapping the country field opens a dialog whose
 * adapter calls back countryClicked, which records selectedCountryId and switches the second field
 * between numeric phone input and text email input. The submit tap calls login, and its response
 * decides the next screen and its extras. Both network calls share one progress dialog, shown at
 * the start and dismissed when the coroutine finishes.
 */
package com.solbefen.`in`.ui.phoneNumberEntry

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.CountryListAdapter
import com.solbefen.`in`.data.models.signupprefill.CountryLanGenModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.CountryInteractor
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.ui.signup.SignUpActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.UbuntuTextView
import com.google.gson.GsonBuilder
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

/**
 * Implements CountryInteractor so the country list adapter can report a pick, and RetryInteractor
 * so a retry can reload the prefill data.
 */
class PhoneNumberActivity : AppCompatActivity(), PhoneNumberLitsner, KodeinAware,
    CountryInteractor, RetryInteractor {
    override val kodein by kodein()


    /**
     * Assigned only in showCountrySelectionDialog, so countryClicked depends on that dialog having
     * been built first.
     */
    lateinit var countryDialog: AlertDialog
    /**
     * Stays null until fetchData gets a status "1" response; until then the country dialog opens
     * with no adapter.
     */
    var countryLanGenModel: CountryLanGenModel? = null
    /**
     * Set by the India preselect in fetchData or by countryClicked, and passed to sign-up as the
     * "cid" extra.
     */
    var selectedCountryId: String = ""
    /**
     * Shared by fetchData and login. Each shows it at its start and hides it in
     * invokeOnCompletion, so it is dismissed on success, error or cancellation.
     */
    var dialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_number)

        dialog = Dialogs.showProgressBar(this)


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        findViewById<UbuntuTextView>(R.id.textView21).setOnClickListener {
            startActivity(Intent(applicationContext, HomeActivity::class.java))
            finish()
        }

        findViewById<EditText>(R.id.editText).setOnClickListener {
            showCountrySelectionDialog()
        }

        // Sends "IN" when the country text contains "india" in any case and "others" otherwise.
        // For example, "India" gives "IN" and "Brazil" gives "others".
        findViewById<UbuntuTextView>(R.id.textView20).setOnClickListener {
            val countryName = findViewById<EditText>(R.id.editText)
            if (countryName.text.toString().toLowerCase().contains("india")) {
                login(findViewById<EditText>(R.id.editText2).text.toString(), "IN")
            } else {
                login(findViewById<EditText>(R.id.editText2).text.toString(), "others")
            }
        }
        fetchData()

        // Request code 147 is the value onRequestPermissionsResult matches to handle this request.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            147
        )
    }

    override fun onSuccess() {

        startActivity(Intent(applicationContext, OtpEntryActivity::class.java))
        finish()
    }

    /**
     * An activity opened with the "fromhome" extra goes back normally. Otherwise finishAffinity
     * closes every activity in this task below it as well.
     */
    override fun onBackPressed() {
        if (intent.hasExtra("fromhome")) {
            super.onBackPressed()
        } else {
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun showCountrySelectionDialog() {
        countryDialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_country_selection, null)
        val countryRecyclerView: RecyclerView = view.findViewById(R.id.countryRecView)
        // The adapter gets this activity as its callback, so a tap on a row reaches
        // countryClicked.
        if (countryLanGenModel != null) {
            countryRecyclerView.adapter = CountryListAdapter(this, countryLanGenModel!!.country!!)
        }
        countryDialog.setView(view)
        countryDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        countryDialog.show()
    }


    /*To get prefill model data and use it in UI and functionalities*/
    fun fetchData() {
        Coroutines.main {
            dialog?.show()
            try {
                // The body is read once as a string because it is parsed twice: once as a
                // JSONObject for "status" and once by Gson into the model.
                val response = ApiRepo(applicationContext).signUpPrefill()
                val body = response.string()

                if (JSONObject(body).getString("status") == "1") {
                    val gson = GsonBuilder().create()
                    countryLanGenModel = gson.fromJson(body, CountryLanGenModel::class.java)

                    // Walks the whole list. Each entry whose nicename is "india" in any case fills
                    // the country field, stores its id and sets the second field to numeric phone
                    // input, so the last such entry wins.
                    for (data in countryLanGenModel?.country!!) {
                        if (data.cnNicename!!.toLowerCase() == "india") {
                            findViewById<EditText>(R.id.editText2).visibility = View.VISIBLE
                            selectedCountryId = data.cnId!!
                            findViewById<EditText>(R.id.editText).setText(data.cnNicename)
                            findViewById<EditText>(R.id.editText2).inputType = InputType.TYPE_CLASS_NUMBER
                            findViewById<EditText>(R.id.editText2).hint = "Phone Number"
                        }

                    }


                } else {
                    Dialogs.showSnackBar(JSONObject(body).getString("msg"), this@PhoneNumberActivity)
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, this@PhoneNumberActivity)
            } catch (n: NoInternetException) {
                // A missing connection shows the no-internet dialog instead of a snackbar;
                // retryClicked then runs fetchData again.
                Dialogs.showNoInternet(this@PhoneNumberActivity, null)
            } catch (e: Exception) {
                // Falls back to a string resource when the exception has no message.
                e.printStackTrace()
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), this@PhoneNumberActivity)
            }
        }.invokeOnCompletion {
            dialog?.dismiss()
        }
    }


    /**
     * userdata is the phone number or email typed in the second field, and countryCode is "IN" or
     * "others" as chosen by the submit handler.
     */
    fun login(userdata: String, countryCode: String) {
        Coroutines.main {
            dialog?.show()
            try {
                val response = ApiRepo(applicationContext).login(userdata, countryCode)
                val body = response.string()

                if (JSONObject(body).getString("status") == "1") {
                    // A reg_key of "1" goes to OTP entry with "l_id" passed as "loginid". Any
                    // other value goes to sign-up with what the user entered.
                    if (JSONObject(body).getString("reg_key") == "1") {
                        val intent =
                            Intent(applicationContext, OtpEntryActivity::class.java).apply {
                                putExtra("loginid", JSONObject(body).getString("l_id"))

                            }

                        startActivity(intent)
                        finish()
                    } else {

                        val intent = Intent(applicationContext, SignUpActivity::class.java).apply {
                            putExtra("cid", selectedCountryId)
                            putExtra("cname", findViewById<EditText>(R.id.editText).text.toString())
                            // Unlike the submit handler, this check needs the whole country text
                            // to equal "india" in any case. Only then is the second field sent as
                            // "phone"; otherwise it is sent as "email".
                            if (findViewById<EditText>(R.id.editText).text.toString()
                                    .toLowerCase() == "india"
                            ) {
                                putExtra(
                                    "phone",
                                    findViewById<EditText>(R.id.editText2).text.toString()
                                )
                            } else {
                                putExtra(
                                    "email",
                                    findViewById<EditText>(R.id.editText2).text.toString()
                                )
                            }
                        }

                        startActivity(intent)
                        finish()
                    }


                } else {
                    Dialogs.showSnackBar(JSONObject(body).getString("msg"), this@PhoneNumberActivity)
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, this@PhoneNumberActivity)
            } catch (n: NoInternetException) {
                Dialogs.showSnackBar(n.localizedMessage, this@PhoneNumberActivity)
            } catch (e: Exception) {
                // The same snackbar path handles API errors, a missing connection and any other
                // exception here, without the no-internet dialog used by fetchData.
                Dialogs.showSnackBar(e.localizedMessage, this@PhoneNumberActivity)
            }
        }.invokeOnCompletion {
            dialog?.dismiss()
        }
    }

    /**
     * The name shown in the field also drives later behaviour. The submit handler and login read
     * it back to choose the country code and the extra key.
     */
    override fun countryClicked(selectedCountryId: String, name: String) {
        countryDialog.dismiss()
        findViewById<EditText>(R.id.editText).setText(name)
        this.selectedCountryId = selectedCountryId

        // Shown on any pick, so the input field appears once a country is chosen.
        findViewById<EditText>(R.id.editText2).visibility = View.VISIBLE

        // Any name containing "india" gets numeric phone input. Every other country gets text
        // input with an "Email" hint.
        if (name.toLowerCase().contains("india")) {
            findViewById<EditText>(R.id.editText2).inputType = InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.editText2).hint = "Phone Number"
        } else {
            findViewById<EditText>(R.id.editText2).inputType = InputType.TYPE_CLASS_TEXT
            findViewById<EditText>(R.id.editText2).hint = "Email"
        }
    }

    override fun onStarted() {

    }

    override fun onFailure(msg: String) {

    }

    override fun genderClicked(id: String, name: String) {
        TODO("Not yet implemented")
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            147 -> {
                // The first branch, taken only when all four permissions are granted, does nothing
                // more.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                } else if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {

                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        ),
                        147
                    )
                }
                return
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * Reloads the prefill data, which also repeats the India preselection.
     */
    override fun retryClicked() {
        fetchData()
    }
}
