/*
 * Declares the Retrofit service for the backend's POST endpoints and builds the client behind it.
 * Most calls send form-encoded fields and two send multipart parts; every one returns a Response,
 * so callers check the HTTP status themselves instead of catching exceptions for error codes.
 * Writing Api(interceptor) calls the companion invoke, which wires an OkHttp client with the
 * connectivity check first and header-only logging second. It then attaches scalar and Gson
 * converters and creates the proxy.
 */
package com.obmelix.kotlinmvvm.data.network

import com.obmelix.kotlinmvvm.data.network.responses.LoginResponse
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Apart from userLogin and getBlogDetail, each call passes an Authorization value and a url field
 * explicitly; the client adds neither header nor field on its own.
 */
interface Api {

    /**
     * The only call whose body is parsed into a typed object, by the Gson converter; the other
     * calls return the raw ResponseBody for callers to parse.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun userLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ):Response<LoginResponse?>

    @FormUrlEncoded
    @POST("get_select_api")
    suspend fun signUpPrefill(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("signup_api")
    suspend fun signUp(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("p_name") p_name:String,
        @Field("p_country") p_country:String,
        @Field("p_lanuage") p_lanuage:String,
        @Field("p_email") p_email:String,
        @Field("p_phone") p_phone:String,
        @Field("p_dob") p_dob:String,
        @Field("p_gender") p_gender:String,
        @Field("p_bg") p_bg:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("otp_verification_api")
    suspend fun otpVerification(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("otp") otp:String,
        @Field("user_log_id") user_log_id:String,
        @Field("device_id") device_id:String,
        @Field("device_name") device_name:String,
    ):Response<ResponseBody?>

    /**
     * The server receives the parameter person_id under the field name patient_id, because
     * Retrofit takes wire names from the annotation, not from the parameter.
     */
    @FormUrlEncoded
    @POST("resend_otp_api")
    suspend fun resendOtp(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("patient_id") person_id:String
    ):Response<ResponseBody?>


    /**
     * Likewise the email argument is sent as userdata and country as cn_iso.
     */
    @FormUrlEncoded
    @POST("login_check_api")
    suspend fun login(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("userdata") email:String,
        @Field("cn_iso") country:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("slider_api")
    suspend fun getHome(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("contact_submit_api")
    suspend fun submitForm(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("cname") cname:String,
        @Field("cemail") cemail:String,
        @Field("cmessage") cmessage:String,
        @Field("cphone") cphone:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("get_doctor_api")
    suspend fun getSlotDetail(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("appointment_date") appointment_date:String,
        @Field("patient_id") patient_id:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("about_doctor_api")
    suspend fun getDoctorDetail(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("get_time_slot_api")
    suspend fun getSlots(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("appointment_date") appointment_date:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("create_room_api")
    suspend fun createRoom(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("bookingID") bookingID:String,
        @Field("request_from") request_from:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("generate_razorpay_order_id")
    suspend fun getPaymentStatus(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("razorpay_payment_id") razorpayPaymentId: String,
        @Field("razorpay_order_id") orderId: String,
        @Field("razorpay_signature") razorpaySignature: String,
        @Field("payment_status") payment_status: String,
        @Field("appointment_id") appointment_id: String,
        @Field("amount") amount: String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("call_reject_api")
    suspend fun rejectCall(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("caller_id") caller_id:String,
        @Field("person_id") person_id:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("push_notification_api")
    suspend fun getNotifications(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("patient_id") patient_id:String
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("get_prescription_api")
    suspend fun getPrescriptions(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("appointment_id") appointment_id:String
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("appoinment_list_api")
    suspend fun getAppoinments(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("patient_id") patient_id:String
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("appoinment_detail_api")
    suspend fun getAppoinmentDetail(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("appointment_id") appointment_id:String
    ):Response<ResponseBody?>


    @Multipart
    @POST("edit_profile_api")
    suspend fun editProfileWithImg(
        @Header("Authorization") auth:String,
        @Part("url") url:String,
        @Part("p_name") p_name:String,
        @Part("p_country") p_country:String,
        @Part("p_lanuage") p_lanuage:String,
        @Part("p_dob") p_dob:String,
        @Part("p_gender") p_gender:String,
        @Part("p_address") p_address:String,
        @Part("p_weight") p_weight:String,
        @Part("p_height") p_height:String,
        @Part("p_lid") p_lid:String,
        @Part image: MultipartBody.Part,
    ):Response<ResponseBody?>

    /**
     * Without the image part the same endpoint gets only the text parts. Each String part passes
     * through the scalars converter, which sends it as plain text rather than as a quoted JSON
     * string.
     */
    @Multipart
    @POST("edit_profile_api")
    suspend fun editProfile(
        @Header("Authorization") auth:String,
        @Part("url") url:String,
        @Part("p_name") p_name:String,
        @Part("p_country") p_country:String,
        @Part("p_lanuage") p_lanuage:String,
        @Part("p_dob") p_dob:String,
        @Part("p_gender") p_gender:String,
        @Part("p_address") p_address:String,
        @Part("p_weight") p_weight:String,
        @Part("p_height") p_height:String,
        @Part("p_lid") p_lid:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("set_contact_us_api")
    suspend fun contactPrefill(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("faq_api")
    suspend fun getFaq(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
    ):Response<ResponseBody?>

    /**
     * Retrofit turns the Int page into its decimal string before form encoding.
     */
    @FormUrlEncoded
    @POST("all_blog_api")
    suspend fun getBlogs(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("page") page:Int
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("blog_detail_api")
    suspend fun getBlogDetail(
        @Header("Authorization") auth:String,
        @Field("b_id") b_id:String,
        @Field("page") page:Int
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("how_it_works_api")
    suspend fun howitworks(
        @Header("Authorization") auth:String,
        @Field("url") url:String
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("profile_api")
    suspend fun getProfile(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("user_id") user_id:String
    ):Response<ResponseBody?>

    @FormUrlEncoded
    @POST("appoinment_api")
    suspend fun confirmAppoinment(
        @Header("Authorization") auth:String,
        @Field("url") url:String,
        @Field("a_appoinment_date") a_appoinment_date:String,
        @Field("a_appointment_time") a_appointment_time:String,
        @Field("consultation_type") consultation_type:String,
        @Field("patient_id") patient_id:String
    ):Response<ResponseBody?>

    companion object{
        // Building a new OkHttp client on every call means each Api instance owns its own
        // connection pool, so callers normally create one and share it.
        operator fun invoke(
            networkConnectionInterceptor: NetworkConnectionInterceptor
        ):Api{
            // Application interceptors run in the order they are added, so an offline request
            // throws in the connectivity check before this logger sees it.
            val loggingInterceptor = HttpLoggingInterceptor()
            // HEADERS logs request and response lines and headers, not the bodies with their form
            // fields (passwords and personal data).
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // Log lines keep the header name but mask its value, so tokens passed into the auth
            // parameters never appear in logcat.
            loggingInterceptor.redactHeader("Authorization")
            // Connect and read wait up to 100 seconds each. The write timeout is left at OkHttp's
            // default, which also bounds uploading the multipart profile image.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .addInterceptor(loggingInterceptor)
                .readTimeout(100,TimeUnit.SECONDS)
                .connectTimeout(100,TimeUnit.SECONDS)
                .build()
            // Relative paths such as login resolve against the base URL, which Retrofit requires
            // to end in a slash. The URL comes from the clinic.api.url system property when it is
            // set, otherwise from the default. Converters are tried in the order added: scalars
            // handles String and primitive bodies, and Gson takes every other type such as
            // LoginResponse.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("clinic.api.url", "https://api.clinic-portal.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api::class.java)
        }
    }
}
