/*
 * Shows one appointment, fetched from the API by the id in the fragment arguments, and lets the
 * user start its video call or open its prescriptions. onViewCreated creates the progress dialog,
 * wires the two click handlers and then calls getData. getData fetches and checks the JSON, fills
 * the views and starts a countdown to the appointment start, keeping the parsed response in
 * appoinmentDetailModel. The video-call handler reads that model later and works out the start
 * instant the same way getData does, so both depend on getData having succeeded.
 */
package com.solbefen.`in`.ui.appoinmentdetails

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import cn.iwgang.countdownview.CountdownView
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.appoimentdetail.AppoinmentDetailModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.ui.prescriptionlist.PrescriptionListingFragment
import com.solbefen.`in`.ui.videocall.VideoCallActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.UbuntuTextView
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class AppoinmentDetailsFragment : Fragment() {

    private lateinit var viewModel: AppoinmentDetailsViewModel
    /**
     * Progress dialog created in onViewCreated; getData shows it at the start of each load and
     * dismisses it when the load finishes.
     */
    var dialog: Dialog? = null
    /**
     * Parsed response. It is null until getData gets status "1", and both getData and the
     * video-call handler read only the first appointment and doctor entries.
     */
    var appoinmentDetailModel: AppoinmentDetailModel? = null

    /** The appointment this screen loads and whose prescriptions it opens, from the arguments. */
    private val appoimentId get() = arguments?.getString("id")

    companion object {
        // Stores the id under the key "id", which appoimentId reads back.
        fun newInstance(id : String) : AppoinmentDetailsFragment {
            val fragment = AppoinmentDetailsFragment()
            fragment.arguments = Bundle().apply { putString("id", id) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.appoinment_details_fragment,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AppoinmentDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = Dialogs.showProgressBar(requireActivity())
        // Joins the appointment time and date into one string in the form HH:mm:ss yyyy-MM-dd and
        // parses it with that pattern. It reads the result as UTC epoch millis and then shifts it
        // by the offset, the same way getData does.
        requireView().findViewById<LinearLayout>(R.id.videocall).setOnClickListener {
            val appointmentTime = appoinmentDetailModel?.appointment?.get(0)?.a_appointment_time
            val appointmentDate = appoinmentDetailModel?.appointment?.get(0)?.a_appoinment_date
            val dateTime = "${appointmentTime} ${appointmentDate}"

            val formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH)
            val formatDateTime = LocalDateTime.parse(dateTime, formatter)
            val millis = formatDateTime.atOffset(ZoneOffset.UTC).toInstant().toEpochMilli()
            // the appointment time is local time at UTC+5:30
            val future =  millis - 19800000
            val currentTime = System.currentTimeMillis()
            val calculateRemaining = future - currentTime
            // Zero or negative means the start instant has passed and the call opens. For example,
            // a start 60000 ms ahead gives 60000 and shows the wait snackbar instead.
            if (calculateRemaining <= 0) {
                // The booking id sent on is read from the text view that getData fills, not from
                // the model.
                startActivity(Intent(requireActivity().applicationContext,VideoCallActivity::class.java)
                    .putExtra("id",requireView().findViewById<UbuntuTextView>(R.id.bookingidindetail).text.toString())
                    .putExtra("img",appoinmentDetailModel?.doctor_deail?.get(0)?.d_image)
                )
            }else{
                Dialogs.showSnackBar(getString(R.string.pleasewaittill),requireActivity())
            }

        }
        requireView().findViewById<LinearLayout>(R.id.prescription).setOnClickListener {
            val frag = PrescriptionListingFragment.newInstance(appoimentId!!)

            // The list is added on top of this fragment in rootview instead of replacing it. The
            // back stack entry lets Back return here, and commitAllowingStateLoss lets the commit
            // run even after state has been saved.
            fragmentManager!!.beginTransaction().apply {
                addToBackStack("prescriptions")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                add(R.id.rootview,frag,"prescriptions")
                commitAllowingStateLoss()
            }
        }
        getData()
    }

    fun getData() {
        // invokeOnCompletion dismisses the dialog whether the block ends normally or through one
        // of the catch branches.
        Coroutines.main {
            dialog?.show()
            try {
                val repo = ApiRepo(requireContext())
                // The body is read once as a string so JSONObject can check the status and Gson
                // can parse the same text into the model.
                val message = repo.getAppoinmentDetail(appoimentId!!).string()
                val jsonObject = JSONObject(message)

                // Only status "1" reveals the content view and fills it. Any other status shows
                // the server's msg field in a snackbar.
                if (jsonObject.getString("status") == "1") {
                    requireView().findViewById<ScrollView>(R.id.appoinmentdetailrootview).visibility =
                        View.VISIBLE
                    val gson = GsonBuilder().create()
                    appoinmentDetailModel = gson.fromJson(message, AppoinmentDetailModel::class.java)

                    // Shown as date then time, which is the reverse of the order the parser below
                    // expects.
                    requireView().findViewById<UbuntuTextView>(R.id.timeanddateindetail).text =
                        "${appoinmentDetailModel?.appointment?.get(0)?.a_appoinment_date}, ${appoinmentDetailModel?.appointment?.get(
                            0
                        )?.a_appointment_time}"

                    // Prefixes the amount with the rupees string resource. If the field is
                    // missing, the text ends in "null".
                    requireView().findViewById<UbuntuTextView>(R.id.consfeeindetail).text =
                        resources.getString(
                            R.string.rupees
                        ) + appoinmentDetailModel?.appointment?.get(0)?.a_consultation_amount

                    requireView().findViewById<UbuntuTextView>(R.id.bookingidindetail).text =
                        appoinmentDetailModel?.appointment?.get(0)?.a_bookingid

                    requireView().findViewById<UbuntuTextView>(R.id.constypeindetail).text =
                        appoinmentDetailModel?.appointment?.get(
                            0
                        )?.ty_title

                    requireView().findViewById<UbuntuTextView>(R.id.drnameindetail).text =
                        appoinmentDetailModel?.doctor_deail?.get(0)?.d_name

                    requireView().findViewById<UbuntuTextView>(R.id.constypeindetaildoc).text =
                        appoinmentDetailModel?.doctor_deail?.get(
                            0
                        )?.d_profession
                    requireView().findViewById<UbuntuTextView>(R.id.docidindetail).text =
                        appoinmentDetailModel?.doctor_deail?.get(
                            0
                        )?.d_uniqueid

                    // The same drawable serves as the placeholder while loading and as the image
                    // when the load fails.
                    Picasso.with(requireContext()).load(appoinmentDetailModel?.doctor_deail?.get(0)?.d_image)
                        .placeholder(R.drawable.doctorimagecolor)
                        .error(R.drawable.doctorimagecolor)
                        .into(requireView().findViewById<CircleImageView>(R.id.imageView4))
                    Log.d("testr4",appoinmentDetailModel?.doctor_deail?.get(
                        0
                    )?.d_image)

                    val appointmentTime = appoinmentDetailModel?.appointment?.get(0)?.a_appointment_time
                    val appointmentDate = appoinmentDetailModel?.appointment?.get(0)?.a_appoinment_date
                    val dateTime = "${appointmentTime} ${appointmentDate}"

                    val formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH)
                    val formatDateTime = LocalDateTime.parse(dateTime, formatter)
                    val millis = formatDateTime.atOffset(ZoneOffset.UTC).toInstant().toEpochMilli()
                    // the appointment time is local time at UTC+5:30
                    val future =   (millis - 19800000)
                    val currentTime = System.currentTimeMillis()
                    // For an appointment whose start has already passed, this value is negative
                    // when it reaches the CountdownView.
                    var calculateRemaining = future - currentTime
                    requireView().findViewById<CountdownView>(R.id.counter).start(calculateRemaining)

                    val c = Calendar.getInstance()
                    println("Current time => " + c.timeInMillis)
                    Log.d("test5r4","currenttime- "+currentTime+"   futtime- "+future)

                } else {
                    val message = JSONObject(message).getString("msg")
                    Dialogs.showSnackBar(message, requireActivity())
                }
            } catch (e: ApiException) {
                // ApiException and NoInternetException show their own message to the user. Any
                // other exception, such as a JSON or date parse failure, is only printed, so the
                // content view stays as it was.
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.invokeOnCompletion {
            dialog?.dismiss()
        }
    }

}
