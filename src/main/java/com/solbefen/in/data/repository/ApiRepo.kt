/*
 * Wraps each remote operation of the app's backend in a suspend method that builds an HTTP Basic
 * credential with Credentials.basic, adds a fixed string and the caller's values, and hands the
 * resulting Api call to apiRequest inherited from SafeApiCall. Instances share one Api object held
 * in the companion, and the first instance built creates it from its own context. Methods that act
 * for the current user read the login id from SharedPref at call time, so an id must be stored
 * before they run. The methods keep no state between calls and may be called in any order once the
 * repo exists.
 */
package com.solbefen.`in`.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.net.toFile

import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.solbefen.`in`.util.SharedPref
import com.obmelix.kotlinmvvm.data.network.Api
import com.obmelix.kotlinmvvm.data.network.NetworkConnectionInterceptor

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

class ApiRepo(val context: Context) : SafeApiCall() {




    /**
     * The companion holds the Api as a public nullable var, so it lives as long as the class is
     * loaded and is shared by every ApiRepo; each method dereferences it with !!, relying on init
     * having set it.
     */
    companion object {
        var api: Api? = null
    }

    /**
     * The Api is created only when none exists yet, so a second ApiRepo built with a different
     * context reuses the first one's Api and interceptor.
     */
    init {
        if (api == null) {
            api = Api(NetworkConnectionInterceptor(context))
        }
    }


    /**
     * Fetches the data for the sign-up form and takes no user input: only the credential and the
     * fixed string are sent.
     */
    suspend fun signUpPrefill() = apiRequest {
        api!!.signUpPrefill(
            Credentials.basic("COUNTRY_API_USER", "COUNTRY_API_PASSWORD"),
            "get_select_api"
        )
    }

    /**
     * userdata and countryCode are forwarded unchanged after the fixed string, in that order.
     */
    suspend fun login(userdata: String,countryCode:String) = apiRequest {
        api!!.login(
            Credentials.basic("LOGIN_API_USER", "LOGIN_API_PASSWORD"), "login_check_api",
            userdata,countryCode
        )
    }

    /**
     * The eight fields are passed positionally in the order declared here, so any change to the
     * parameter order of Api.signUp must be mirrored in this call.
     */
    suspend fun signUp(
        name: String,
        country: String,
        language: String,
        email: String,
        phone: String,
        dob: String,
        gender: String,
        bloddgroup: String
    ) = apiRequest {
        api!!.signUp(
            Credentials.basic("SIGNUP_API_USER", "SIGNUP_API_PASSWORD"), "signup_api",
            name,
            country,
            language,
            email, phone, dob, gender, bloddgroup
        )
    }

    /**
     * The platform is always sent as "Android". otp is the code the user typed; the server checks
     * it.
     */
    suspend fun verifyOtp(otp: String, loginid: String, deviceid: String) = apiRequest {
        api!!.otpVerification(
            Credentials.basic("OTP_VERIFY_API_USER", "OTP_VERIFY_API_PASSWORD"),
            "otp_verification_api",
            otp, loginid, deviceid, "Android"

        )
    }

    /**
     * The login id comes from the caller rather than SharedPref, so this call does not need a
     * stored id.
     */
    suspend fun getProfile(loginid: String) = apiRequest {
        api!!.getProfile(
            Credentials.basic("PROFILE_API_USER", "PROFILE_API_PASSWORD"), "profile_api",
            loginid
        )
    }

    suspend fun editProfileWithImg(
        name: String,
        country: String,
        language: String,
        dob: String,
        weight: String,
        height: String,
        gender: String,
        image: Uri,
        address: String
    ): ResponseBody {
        Log.d("testr3", "editProfile")

        // toFile is called twice, once here for the body and once for the part's file name; both
        // calls resolve the same Uri.
        val requestBody = RequestBody.create(
            "image/*".toMediaTypeOrNull(),
            image.toFile()
        )
        val patientProImg =
            MultipartBody.Part.createFormData("p_img", image.toFile().name, requestBody)
        // The argument order differs from the parameter order. Address is sent before weight and
        // height, and the stored login id comes just before the image part. The !! throws
        // NullPointerException when no login id is stored.
        return apiRequest {
            api!!.editProfileWithImg(
                Credentials.basic(
                    "EDIT_PROFILE_API_USER",
                    "EDIT_PROFILE_API_PASSWORD"
                ),
                "edit_profile_api",
                name,
                country,
                language,
                dob,
                gender,
                address,
                weight,
                height,
                SharedPref(context).loginid!!,
                patientProImg
            )
        }
    }

    /**
     * Sends the same request as editProfileWithImg without the image part, with the same argument
     * order and the same stored-login-id requirement.
     */
    suspend fun editProfile(
        name: String,
        country: String,
        language: String,
        dob: String,
        weight: String,
        height: String,
        gender: String,
        address: String
    ): ResponseBody {
        Log.d("testr3", "editProfile")
        return apiRequest {
            api!!.editProfile(
                Credentials.basic(
                    "EDIT_PROFILE_API_USER",
                    "EDIT_PROFILE_API_PASSWORD"
                ),
                "edit_profile_api",
                name,
                country,
                language,
                dob,
                gender,
                address,
                weight,
                height,
                SharedPref(context).loginid!!
            )
        }
    }


    /**
     * The date string is forwarded as is, with no format check in this method.
     */
    suspend fun getSlots(date: String) = apiRequest {
        api!!.getSlots(
            Credentials.basic("TIME_SLOT_API_USER", "TIME_SLOT_API_PASSWORD"),
            "get_time_slot_api", date
        )
    }

    /**
     * Sends the doctor credential and its fixed string, then the date followed by the stored login
     * id, which must exist or the !! throws.
     */
    suspend fun getSlotDetail(date: String): ResponseBody {
        return apiRequest {
            api!!.getSlotDetail(
                Credentials.basic("DOCTOR_API_USER", "DOCTOR_API_PASSWORD"),
                "get_doctor_api",
                date,
                SharedPref(context).loginid!!
            )
        }
    }

    /**
     * Books the appointment for the stored user. Date, time and type pass through unchanged,
     * followed by the login id.
     */
    suspend fun confirmAppoinment(date: String, time: String, type: String): ResponseBody {
        return apiRequest {
            api!!.confirmAppoinment(
                Credentials.basic("APPOINTMENT_API_USER", "APPOINTMENT_API_PASSWORD"),
                "appoinment_api",
                date,
                time,
                type,
                SharedPref(context).loginid!!
            )
        }
    }

    /**
     * Takes no argument because the user is identified by the login id read from SharedPref.
     */
    suspend fun getAppoinments(): ResponseBody {
        return apiRequest {
            api!!.getAppoinments(
                Credentials.basic("APPOINTMENT_LIST_API_USER", "APPOINTMENT_LIST_API_PASSWORD"),
                "appoinment_list_api",
                SharedPref(context).loginid!!
            )
        }
    }

    /**
     * The id selects one appointment and is sent without the stored login id.
     */
    suspend fun getAppoinmentDetail(id: String): ResponseBody {
        return apiRequest {
            api!!.getAppoinmentDetail(
                Credentials.basic("APPOINTMENT_DETAIL_API_USER", "APPOINTMENT_DETAIL_API_PASSWORD"),
                "appoinment_detail_api",
                id
            )
        }
    }

    suspend fun getDoctorDetail(): ResponseBody {
        return apiRequest {
            api!!.getDoctorDetail(
                Credentials.basic("ABOUT_DOCTOR_API_USER", "ABOUT_DOCTOR_API_PASSWORD"),
                "about_doctor_api"
            )
        }
    }

    /**
     * Takes no input and sends only the credential and the fixed string.
     */
    suspend fun getFaq(): ResponseBody {
        return apiRequest {
            api!!.getFaq(
                Credentials.basic("FAQ_API_USER", "FAQ_API_PASSWORD"),
                "faq_api"
            )
        }
    }

    /**
     * page is an Int forwarded unchanged, so paging is driven entirely by the caller.
     */
    suspend fun getBlogs(page: Int): ResponseBody {
        return apiRequest {
            api!!.getBlogs(
                Credentials.basic("ALL_BLOG_API_USER", "ALL_BLOG_API_PASSWORD"),
                "all_blog_api",
                page
            )
        }
    }

    /**
     * No fixed string follows the credential in this call. The id is sent directly, with a
     * constant 1 as the last argument.
     */
    suspend fun getBlogDetail(id: String): ResponseBody {
        return apiRequest {
            api!!.getBlogDetail(
                Credentials.basic("BLOG_DETAIL_API_USER", "BLOG_DETAIL_API_PASSWORD"),
                id, 1
            )
        }
    }

    suspend fun howItWorks(): ResponseBody {
        return apiRequest {
            api!!.howitworks(
                Credentials.basic("HOW_IT_WORKS_API_USER", "HOW_IT_WORKS_API_PASSWORD"),
                "how_it_works_api"
            )
        }
    }

    /**
     * The four form values are forwarded after the fixed string in the order name, email, msg,
     * phone.
     */
    suspend fun submitForm(name: String, email: String, msg: String, phone: String): ResponseBody {
        return apiRequest {
            api!!.submitForm(
                Credentials.basic("CONTACT_SUBMIT_API_USER", "CONTACT_SUBMIT_API_PASSWORD"),
                "contact_submit_api",
                name,
                email,
                msg,
                phone
            )
        }
    }

    suspend fun contactPrefill(): ResponseBody {
        return apiRequest {
            api!!.contactPrefill(
                Credentials.basic("CONTACT_DETAILS_API_USER", "CONTACT_DETAILS_API_PASSWORD"),
                "set_contact_us_api"
            )
        }
    }

    /**
     * The request sends the stored login id through !!, so it throws when none is stored.
     */
    suspend fun getNotifications(): ResponseBody {
        val jsonObject = JSONObject()
        jsonObject.put("url", "push_notification_api")
        jsonObject.put("patient_id", SharedPref(context).loginid)
        Log.d("test332", jsonObject.toString())
        return apiRequest {
            api!!.getNotifications(
                Credentials.basic("PUSH_NOTIFICATION_API_USER", "PUSH_NOTIFICATION_API_PASSWORD"),
                "push_notification_api",
                SharedPref(context).loginid!!
            )
        }
    }

    suspend fun getPrescriptions(id: String): ResponseBody {
        return apiRequest {
            api!!.getPrescriptions(
                Credentials.basic("PRESCRIPTION_API_USER", "PRESCRIPTION_API_PASSWORD"),
                "get_prescription_api",
                id
            )
        }
    }

    suspend fun getHome(): ResponseBody {
        return apiRequest {
            api!!.getHome(
                Credentials.basic("SLIDER_API_USER", "SLIDER_API_PASSWORD"),
                "slider_api"
            )
        }
    }

    /**
     * The six payment values are forwarded after the fixed string in the order declared.
     */
    suspend fun getPaymentStatus(
        razorpayPaymentId: String,
        orderId: String,
        signature: String,
        payment_status: String,
        appointment_id: String,
        amount:String
    ): ResponseBody {
        return apiRequest {
            api!!.getPaymentStatus(
                Credentials.basic("PAYMENT_API_USER", "PAYMENT_API_PASSWORD"),
                "generate_razorpay_order_id",
                razorpayPaymentId, orderId, signature, payment_status, appointment_id,amount
            )
        }
    }

    /**
     * The role sent alongside bookingId is always the fixed string "patient".
     */
    suspend fun createRoom(bookingId: String): ResponseBody {
        return apiRequest {
            api!!.createRoom(
                Credentials.basic("VIDEO_ROOM_API_USER", "VIDEO_ROOM_API_PASSWORD"),
                "create_room_api",
                bookingId, "patient"
            )
        }
    }

    /**
     * The caller id is sent first, then the stored login id passed through toString instead of !!.
     */
    suspend fun rejectCall(caller_id:String): ResponseBody {
        return apiRequest {
            api!!.rejectCall(
                Credentials.basic("VIDEO_CALL_API_USER", "VIDEO_CALL_API_PASSWORD"),
                "call_reject_api",
                caller_id,
                SharedPref(context).loginid.toString()
            )
        }
    }
    /**
     * loginId comes from the caller, so resending does not depend on SharedPref.
     */
    suspend fun resendOtp(loginId: String): ResponseBody {
        return apiRequest {
            api!!.resendOtp(
                Credentials.basic("RESEND_OTP_API_USER", "RESEND_OTP_API_PASSWORD"),
                "resend_otp_api",
                loginId
            )
        }
    }

}
