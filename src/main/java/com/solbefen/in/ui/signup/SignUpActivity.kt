/*
 * Runs the sign-up screen. Shortly after creation it loads the country, language, gender and
 * blood-group lists from the API, shows languages and genders inline, and offers countries and
 * blood groups in pop-up dialogs. Each list reports a pick back through one of the interactor
 * callbacks, which store the chosen id in the selected* fields. signUp later reads those fields
 * with the typed text. On a "1" status it opens OtpEntryActivity and closes this screen. The
 * dialogs only fill their lists after getPrefillData has stored countryLanGenModel.
 */
package com.solbefen.`in`.ui.signup

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.BloodGroupAdapter
import com.solbefen.`in`.adapters.CountryListAdapter
import com.solbefen.`in`.adapters.GenderListAdapter
import com.solbefen.`in`.adapters.LanguageListAdapter
import com.solbefen.`in`.data.models.signupprefill.BloodGroupItem
import com.solbefen.`in`.data.models.signupprefill.CountryLanGenModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.BloodGroupInteractor
import com.solbefen.`in`.interfaces.CountryInteractor
import com.solbefen.`in`.interfaces.GenderInteractor
import com.solbefen.`in`.interfaces.LanguageInterator
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.ui.otpEntry.OtpEntryActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.activity_sign_up.*
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignUpActivity : AppCompatActivity(), RetryInteractor, CountryInteractor, LanguageInterator,
    GenderInteractor, BloodGroupInteractor {
    /**
     * Progress dialog created in onCreate before any request runs, then shown and dismissed around
     * each API call.
     */
    var dialog: Dialog? = null
    /**
     * Null until getPrefillData gets a "1" status; while null, both selection dialogs open with no
     * adapter and so no rows.
     */
    var countryLanGenModel: CountryLanGenModel? = null
    /**
     * These ids are filled by the selection callbacks and sent unchanged by signUp, so a field the
     * user never picks is sent as an empty string.
     */
    var selectedCountryId = ""
    var selectedLanguageId = ""
    var selectedGenderId = ""
    var selectedBgid = ""
    /**
     * Assigned only when its dialog is opened; the callbacks that dismiss them assume the dialog
     * was shown first.
     */
    lateinit var countryDialog: AlertDialog
    lateinit var bGDialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        dialog = Dialogs.showProgressBar(this);
        create.setOnClickListener {
            signUp()
        }
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )

        // The prefill request is posted to run 100 ms later on the main looper instead of running
        // inside onCreate itself.
        Handler().postDelayed({
            getPrefillData()
        }, 100)

        dob.setOnClickListener {

            val myCalendar = Calendar.getInstance()

            // The picker's month is zero-based, so 5 March 2001 arrives as month 2 and is shown as
            // 05/03/2001 by the dd/MM/yyyy pattern.
            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, month)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)


                val myFormat = "dd/MM/yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                dob.setText(sdf.format(myCalendar.time).toString())


            }

            DatePickerDialog(
                this, R.style.DateDialogTheme, dateSetListener,

                // set DatePickerDialog to point to today's date when it loads up
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()

        }


        country.setOnClickListener {
            // With a "cid" extra the country is fixed by the caller, so tapping the field opens no
            // dialog.
            if (!intent.hasExtra("cid"))
                showCountrySelectionDialog()

        }
        bloodGroup.setOnClickListener {
            showbgSelectionDialog()
        }

        // Phone and email are copied and locked only when "cid" is also present; without "cid"
        // those extras are ignored.
        if (intent.hasExtra("cid")) {
            selectedCountryId = intent.getStringExtra("cid")!!
            country.setText(intent.getStringExtra("cname"))

            if (intent.hasExtra("phone"))
            {
                phone.setText(intent.getStringExtra("phone"))
                phone.isEnabled=false
            }

            if (intent.hasExtra("email"))
            {
                email.setText(intent.getStringExtra("email"))
                email.isEnabled=false
            }
        }

    }

    fun showCountrySelectionDialog()
    {
        countryDialog = AlertDialog.Builder(this).create()
        val factory = LayoutInflater.from(this)
        val dialogView = factory.inflate(R.layout.dialog_country_selection, null)
        val countryRecView=dialogView.findViewById<RecyclerView>(R.id.countryRecView)
       // The activity is passed as the CountryInteractor, so a row tap comes back through
       // countryClicked.
       countryLanGenModel?.let { countryRecView.adapter= CountryListAdapter(this, it.country!!) }
        countryDialog.setView(dialogView)
        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        countryDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        countryDialog.show()
    }
    fun showbgSelectionDialog()
    {
        bGDialog = AlertDialog.Builder(this).create()
        val factory = LayoutInflater.from(this)
        val dialogView = factory.inflate(R.layout.dialog_blood_group_selection, null)
        val bloodGroupRecView=dialogView.findViewById<RecyclerView>(R.id.bloodGroupRecView)
        countryLanGenModel?.let { bloodGroupRecView.adapter= BloodGroupAdapter(this, it.bloodgroup!!) }
        bGDialog.setView(dialogView)
        bGDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bGDialog.show()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Closes the country dialog, shows the name and keeps only the id for the request.
     */
    override fun countryClicked(selectedCountryId: String, name: String) {
        countryDialog.dismiss()
        country.setText(name)
        this.selectedCountryId = selectedCountryId
    }

    override fun genderClicked(id: String, name: String) {
        TODO("Not yet implemented")
    }

    /**
     * Only the id is kept; no text field shows the chosen language.
     */
    override fun languageClicked(selectedLanguageId: String) {
       this.selectedLanguageId = selectedLanguageId

    }

    override fun genderClicked(selectedGenderId: String) {
        this.selectedGenderId = selectedGenderId
    }

    fun signUp()
    {
        // invokeOnCompletion hides the progress dialog on every outcome, because all three catch
        // blocks end the coroutine normally.
        Coroutines.main {
            dialog?.show()
            try {
                val api = ApiRepo(applicationContext)
                val res = api.signUp(
                    name.text.toString(),
                    selectedCountryId,
                    selectedLanguageId,
                    email.text.toString(),
                    phone.text.toString(),
                    dob.text.toString(),
                    selectedGenderId,
                    selectedBgid

                ).string()
                val obj = JSONObject(res)
                // On success the returned "l_id" is passed on as "loginid", and finish takes this
                // screen off the back stack so Back does not return to the form.
                if (obj.getString("status") == "1") {
                    val i = Intent(applicationContext, OtpEntryActivity::class.java)
                    i.putExtra("loginid", JSONObject(res).getString("l_id"))
                    startActivity(i)
                    finish()
                } else {
                    // Any other status shows the server's "msg" text.
                    Dialogs.showSnackBar(JSONObject(res).getString("msg"), this)
                }


            } catch (ex: ApiException) {
                Dialogs.showSnackBar(ex.localizedMessage!!, this)

            } catch (ex: NoInternetException) {
                Dialogs.showSnackBar(ex.localizedMessage!!, this)
            } catch (ex: Exception) {
                // If the exception has no message, the generic string resource is shown instead.
                Dialogs.showSnackBar(ex.localizedMessage ?: getString(R.string.somethingwentwrong), this)

            }
        }.invokeOnCompletion {

           dialog?.dismiss()

        }
    }

    /**
     * Blood-group dialog callback: stores the id, shows the name and closes the dialog.
     */
    override fun bloodGroup(selectedBgid: String, name: String) {
        this.selectedBgid = selectedBgid
        bloodGroup.setText(name)
        bGDialog.dismiss()
    }

    /**
     * Fetches the prefill data and parses the whole response with Gson into countryLanGenModel.
     * Languages and genders are bound here, while countries and blood groups are bound later, when
     * their dialogs open.
     */
    fun getPrefillData()
    {
        Coroutines.main {
            dialog!!.show()
            try {
                val api = ApiRepo(applicationContext)
                val res = api.signUpPrefill(

                ).string()
                val obj = JSONObject(res)
                // Only a "1" status parses the model, so on failure the dialogs stay empty until a
                // retry succeeds.
                if(obj.getString("status")=="1") {
                   val gson= GsonBuilder().create()
                    countryLanGenModel=gson.fromJson(res,CountryLanGenModel::class.java)

                    lanRecView.adapter=LanguageListAdapter(this, countryLanGenModel!!.language!!)

                    genRecView.adapter=GenderListAdapter(this, countryLanGenModel!!.gender!!)

                    var list:List<BloodGroupItem>?=countryLanGenModel!!.bloodgroup

                    // Logs the blood-group count, or "null" when the response had no such list.
                    Log.d("test125",list?.size.toString())

                }else {
                    Dialogs.showSnackBar(JSONObject(res).getString("msg"), this)
                }


            } catch (ex: ApiException) {
                Dialogs.showSnackBar(ex.localizedMessage!!, this)
            } catch (ex: NoInternetException) {
                Dialogs.showSnackBar(ex.localizedMessage!!, this)
            } catch (ex: Exception) {
                Dialogs.showSnackBar(ex.localizedMessage ?: getString(R.string.somethingwentwrong), this)

            }
        }.invokeOnCompletion {

            dialog!!.dismiss()

        }
    }

    /**
     * Retry re-runs the whole prefill request and replaces the stored model and the inline lists.
     */
    override fun retryClicked() {
        getPrefillData()
    }
}
