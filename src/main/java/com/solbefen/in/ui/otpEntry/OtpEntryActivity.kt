/*
 * Lets the user type a one-time code and checks it with the server, using the "loginid" string
 * passed in the launching intent together with a Firebase messaging token. When the check
 * succeeds, it saves the returned patient details through SharedPref, opens HomeActivity and
 * finishes. fetchFcmToken starts in onCreate and fills fcmToken asynchronously, so a verify call
 * made before Firebase answers sends the empty string. verifyOtp and resendOtp share one progress
 * dialog: each shows it when its coroutine starts and dismisses it when the coroutine completes.
 */
package com.solbefen.`in`.ui.otpEntry

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.otp.OtpModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.SharedPref
import com.solbefen.`in`.util.UbuntuTextView
import com.solbefen.`in`.util.toast
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.GsonBuilder
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

class OtpEntryActivity: AppCompatActivity(), KodeinAware,RetryInteractor {
    /**
     * Runs verification again with whatever the pin field holds at that moment.
     */
    override fun retryClicked() {
        verifyOtp()
    }
    override val kodein by kodein()
    var dialog: Dialog?=null
    /**
     * Stays empty until the Firebase success listener assigns it, and is never cleared afterwards.
     */
    var fcmToken:String ="";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_entry)
        // The dialog is built once here and reused by every request, so it must exist before any
        // click handler runs.
        dialog = Dialogs.showProgressBar(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        fetchFcmToken()

        findViewById<LinearLayout>(R.id.verifyotp).setOnClickListener {
            verifyOtp()
        }

        findViewById<UbuntuTextView>(R.id.resendotp).setOnClickListener {
            resendOtp()
        }
    }


    fun verifyOtp(){
        val otp = findViewById<EditText>(R.id.pinview).text.toString()
        // Every exit path ends the coroutine, so the completion handler dismisses the dialog after
        // success, after the early return and after a caught exception.
        Coroutines.main {
            dialog?.show()
            try {
                // If the intent has no "loginid", the !! throws; the last catch handles that and
                // shows the fallback string when the exception has no message.
                val response = ApiRepo(applicationContext).verifyOtp(otp,intent.getStringExtra("loginid")!!,fcmToken)
                val bodymsg = response?.string()
                // A null or malformed body makes JSONObject throw, and the generic catch reports
                // it.
                val json = JSONObject(bodymsg)
                var msg = json.getString("status")

                // Status is compared as text: {"status":"1"} continues here, while any other value
                // shows the server's "msg" field.
                if (msg == "1") {
                    val gson = GsonBuilder().create()
                    val otpModel = gson.fromJson(bodymsg, OtpModel::class.java)
                    // A success status without patientDetail counts as a wrong code: the pin field
                    // is cleared for another try.
                    if (otpModel.patientDetail != null) {
                        SharedPref(applicationContext).saveLoginid(otpModel.patientDetail!!.pLid)
                        SharedPref(applicationContext).saveName(otpModel.patientDetail!!.pName)
                        SharedPref(applicationContext).saveCountryName(otpModel.patientDetail!!.cnNicename)
                        SharedPref(applicationContext).saveLanguageName(otpModel.patientDetail!!.pLanuage)
                        SharedPref(applicationContext).saveEmail(otpModel.patientDetail!!.pEmail)
                        SharedPref(applicationContext).savePhone(otpModel.patientDetail!!.pPhone)
                        SharedPref(applicationContext).saveDob(otpModel.patientDetail!!.pDob)
                        SharedPref(applicationContext).saveGender(otpModel.patientDetail!!.pGender)
                        SharedPref(applicationContext).saveGenderId(otpModel.patientDetail!!.pGenderId)
                        SharedPref(applicationContext).saveCountryId(otpModel.patientDetail!!.pCountryId)
                        SharedPref(applicationContext).saveLangId(otpModel.patientDetail!!.pLanuageId)
                        SharedPref(applicationContext).saveImg(otpModel.patientDetail!!.p_img)

                        startActivity(Intent(applicationContext, HomeActivity::class.java))
                        finish()
                        // Leaves the coroutine right after finish() so nothing else touches the
                        // closing activity.
                        return@main
                    }else{
                        this@OtpEntryActivity.toast("Incorrect OTP")
                        findViewById<EditText>(R.id.pinview).setText("")
                    }
                } else {
                    msg = json.getString("msg")

                    Dialogs.showSnackBar(msg, this)
                }

            } catch (e: ApiException) {
                // The specific exceptions come before the general Exception catch; swapped, they
                // would be swallowed by it and never show the no-internet dialog.
                Dialogs.showSnackBar(e.localizedMessage, this)

            } catch (e: NoInternetException) {
                Dialogs.showNoInternet(this,null)
            }catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), this)
            }

        }.invokeOnCompletion {dialog?.dismiss()  }
    }



    fun resendOtp(){
        Coroutines.main {
            dialog?.show()
            try {
                val response = ApiRepo(applicationContext).resendOtp(intent.getStringExtra("loginid")!!)
                val bodymsg = response?.string()
                val json = JSONObject(bodymsg)
                var msg = json.getString("status")

                if (msg == "1") {
                    // On success the server's message is ignored and a local string is shown
                    // instead.
                    msg = resources.getString(R.string.otpsent)

                    Dialogs.showSnackBar(msg, this)
                } else {
                    msg = json.getString("msg")

                    Dialogs.showSnackBar(msg, this)
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, this)

            } catch (e: NoInternetException) {
                Dialogs.showNoInternet(this,null)
            }catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), this)
            }

        }.invokeOnCompletion {dialog?.dismiss()  }
    }


    fun fetchFcmToken(){

        // Binding the listener to this activity stops the callback from reaching it once the
        // activity has stopped.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(this, OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                val newToken = instanceIdResult.token
                Log.d("newToken", newToken)
                fcmToken =newToken

            })

    }

        override fun onPause() {
        // Re-applies the hidden-keyboard mode so the keyboard does not stay up while the screen is
        // paused.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        }
}
