/*
 * Fetches one doctor's profile from the API, fills the profile views with it, and offers a button
 * that opens the new-appointment screen for logged-in users. onViewCreated creates the progress
 * dialog, wires the button and then calls getData. getData runs through Coroutines.main, shows the
 * dialog, and dismisses it from the job's completion handler. The dialog field is shared by the
 * first load and by every retry that comes back through retryClicked. Errors from the API, from a
 * missing connection or from parsing end in a snack bar or the no-internet dialog.
 */
package com.solbefen.`in`.ui.doctorprofile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders

import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.doctordetailmodel.DoctorDetailModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.ui.newappoinments.NewAppoinmentFragment
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.SharedPref
import com.solbefen.`in`.util.UbuntuTextView
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import okhttp3.ResponseBody

import org.json.JSONObject

class DoctorProfileFragment : Fragment(), RetryInteractor {

    companion object {
        fun newInstance() = DoctorProfileFragment()
    }

    private lateinit var viewModel: DoctorProfileViewModel
    /**
     * Created once in onViewCreated and reused by every getData call, so a retry shows and
     * dismisses the same dialog.
     */
    var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.doctor_profile_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DoctorProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before getData runs at the end of this method, because getData shows this
        // dialog.
        dialog = Dialogs.showProgressBar(requireContext())

        requireView().findViewById<LinearLayout>(R.id.makeanappoinment).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val loginid = SharedPref(requireContext()).loginid
                // The user counts as logged in only when the stored id has more than one
                // character; for example, "7" gets the login snack bar.
                if (loginid!!.length > 1) {
                    val taskFragment = NewAppoinmentFragment.newInstance()
                    val transaction = fragmentManager?.beginTransaction()
                    transaction!!.addToBackStack("newappoinment")
                    // add keeps this profile beneath the new screen, and the back-stack entry lets
                    // Back remove the appointment screen and show this profile again.
                    transaction.add(R.id.moreFragmentContainer, taskFragment, "newappoinment")
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // Allows the commit even after state has been saved, at the cost of the
                    // transaction possibly being lost if the activity is restored.
                    transaction.commitAllowingStateLoss()
                } else {
                    Dialogs.showSnackBar("Please Login", requireActivity())
                }

            }

        })
        getData()
    }


    /**
     * Runs once from onViewCreated and again on each retry; the completion handler dismisses the
     * dialog whether the request succeeds, fails or is cancelled.
     */
    fun getData() {
        Coroutines.main {
            dialog?.show()
            try {
                val response = ApiRepo(requireContext()).getDoctorDetail()
                var res = response?.string()
                // Status is read from raw JSON before the Gson mapping; a null or malformed body
                // throws into the last catch, which shows the error.
                val jsonobj = JSONObject(res)
                val status = jsonobj.getString("status")
                // Only the string "1" counts as success; any other status shows the server's msg,
                // and a missing msg throws into the last catch.
                if (status == "1") {


                    // The same raw string is parsed a second time, now into the typed model.
                    val doctorDetailModel = GsonBuilder().create()
                        .fromJson(res, DoctorDetailModel::class.java)

                    // Only the first doctor entry is shown; an empty list throws into the last
                    // catch.
                    requireView().findViewById<UbuntuTextView>(R.id.doctorPhone)
                        .setText(doctorDetailModel.getDoctor_deail().get(0).getD_phone())
                    requireView().findViewById<UbuntuTextView>(R.id.drnameindetail)
                        .setText(doctorDetailModel.getDoctor_deail().get(0).getD_name())
                    requireView().findViewById<UbuntuTextView>(R.id.constypeindetaildoc)
                        .setText(doctorDetailModel.getDoctor_deail().get(0).getD_profession())
                    requireView().findViewById<TextView>(R.id.aboutDoctor)
                        .setText(doctorDetailModel.getDoctor_deail().get(0).getD_about())

                    Picasso.with(requireContext())
                        .load(doctorDetailModel.getDoctor_deail().get(0).getD_image())
                        .placeholder(R.drawable.userimagecolor).error(R.drawable.userimagecolor)
                        .into(requireView().findViewById<CircleImageView>(R.id.docimg))
                    // The content is revealed only after every field is set, so the error paths
                    // never reach this line.
                    requireView().findViewById<ScrollView>(R.id.contentDocProfile)
                        .setVisibility(View.VISIBLE)
                } else {
                    val msg = jsonobj.getString("msg")
                    Dialogs.showSnackBar(msg, requireActivity())
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                // Passing this fragment as the retry target lets the no-internet dialog call
                // retryClicked, which repeats the whole request.
                Dialogs.showNoInternet(requireActivity(), this)

            } catch (e: Exception) {
                // Falls back to a generic message when the exception carries none.
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), requireActivity())
            }
        }.invokeOnCompletion { dialog?.dismiss() }
    }


    override fun retryClicked() {
        getData()
    }

}
