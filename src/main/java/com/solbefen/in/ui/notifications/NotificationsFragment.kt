/*
 * Lists the user's notifications: a shimmer placeholder runs while NotificationsViewModel loads,
 * and each Reply it publishes is parsed as JSON, filling the list through Gson when status is "1"
 * and showing a snackbar otherwise or on error. Taps come back through notificationClicked, which
 * stacks an appointment or prescription screen over this one.
 */
package com.solbefen.`in`.ui.notifications

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.NotificationsAdapter
import com.solbefen.`in`.data.models.notification.NotificationModel
import com.solbefen.`in`.data.models.notification.clickaction
import com.solbefen.`in`.interfaces.NotificationInteracter
import com.solbefen.`in`.ui.appoinmentdetails.AppoinmentDetailsFragment
import com.solbefen.`in`.ui.prescriptionlist.PrescriptionListingFragment
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import org.json.JSONObject

class NotificationsFragment : Fragment(), NotificationInteracter {

    companion object {
        fun newInstance() = NotificationsFragment()
    }

    private lateinit var viewModel: NotificationsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.notifications_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the ViewModel and its last Reply survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(NotificationsViewModel::class.java)

        // A fresh request is made every time the activity is created, even when the ViewModel
        // already holds a result.
        viewModel.loadData(requireContext().applicationContext)

        // Observed with viewLifecycleOwner so the callback is dropped with the view; a re-created
        // view gets the last value again right after observing.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            // The placeholder is hidden before parsing, so it also goes away on error statuses and
            // exceptions, leaving an empty list.
            requireView().findViewById<ShimmerFrameLayout>(R.id.notificationShimmer).stopShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.notificationShimmer).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.notificationsRecview).visibility =
                View.VISIBLE
            try {

                // An OkHttp ResponseBody can be read only once (null to a re-created view), so the
                // text is kept here and parsed twice.
                val response = it.read() ?: return@Observer
                // A body without a "status" key throws JSONException, which ends in the general
                // catch below.
                val jsonObject = JSONObject(response)
                if (jsonObject.getString("status") == "1") {

                    val mappedData = GsonBuilder().create()
                        .fromJson(response, NotificationModel::class.java)

                    requireView().findViewById<RecyclerView>(R.id.notificationsRecview).adapter =
                        NotificationsAdapter(mappedData.notif, this)

                } else {
                    Dialogs.showSnackBar(jsonObject.getString("msg"), requireActivity())

                }
            } catch (ex: ApiException) {
                Dialogs.showSnackBar(ex.localizedMessage, requireActivity())
            } catch (ex: NoInternetException) {
                Dialogs.showSnackBar(ex.localizedMessage, requireActivity())
            } catch (ex: java.lang.Exception) {
                // Also catches JSON and Gson parse failures; the message is shown the same way as
                // the API errors above.
                Dialogs.showSnackBar(ex.localizedMessage, requireActivity())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onActivityCreated, so the shimmer is already running when the
        // observer is attached.
        requireView().findViewById<ShimmerFrameLayout>(R.id.notificationShimmer).startShimmer()
    }

    override fun notificationClicked(clickaction: clickaction) {
        // Any other type is ignored; both handled types pass ap_id to the new fragment.
        if (clickaction.type == "appointment_added") {
            Log.d("test53", "frag")
            val appoinmentDetails = AppoinmentDetailsFragment.newInstance(clickaction.ap_id)
            val transaction = parentFragmentManager.beginTransaction()
            transaction.addToBackStack("appoinmentdetail")
            // add keeps this fragment under the new one, and the back-stack entry makes Back
            // return to the list.
            transaction.add(R.id.contentContainer, appoinmentDetails, "appoinmentdetail")
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // commitAllowingStateLoss commits even after state is saved, accepting that the
            // transaction may be lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        } else if (clickaction.type == "prescription_added") {
            val prescriptions = PrescriptionListingFragment.newInstance(clickaction.ap_id)
            val transaction = parentFragmentManager.beginTransaction()
            transaction.addToBackStack("prescriptions")
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

            transaction.add(R.id.contentContainer, prescriptions, "prescriptions")
            transaction.commitAllowingStateLoss()

        }
    }

}
