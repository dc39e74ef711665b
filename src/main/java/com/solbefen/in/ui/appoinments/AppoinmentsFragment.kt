/*
 * Shows the appointment list in a RecyclerView, with a shimmer placeholder until a reply arrives.
 * On activity creation the fragment asks AppoinmentsViewModel to load, then observes its data
 * LiveData. Each reply is parsed as JSON: a status of "1" fills the list through
 * AppoinmentsAdapter, and any other status shows the server's msg. Failures become snackbars,
 * except NoInternetException, which opens a dialog that calls back retryClicked. A retry runs the
 * fragment's own loadData, which calls ApiRepo directly and updates the views without going
 * through the ViewModel.
 */
package com.solbefen.`in`.ui.appoinments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.AppoinmentsAdapter
import com.solbefen.`in`.data.models.appoinmentsmodel.AppoinmentListModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.RetryInteractor
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.Reply
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import org.json.JSONObject

/**
 * Implements RetryInteractor so the no-internet dialog can hand control back to this fragment.
 */
class AppoinmentsFragment : Fragment(), RetryInteractor {

    companion object {
        fun newInstance() = AppoinmentsFragment()
    }

    private lateinit var viewModel: AppoinmentsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.appoinments_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it outlives a
        // re-created view; loadData still runs on every onActivityCreated, so each re-creation
        // starts a new request.
        viewModel = ViewModelProviders.of(this).get(AppoinmentsViewModel::class.java)
        viewModel.loadData(requireContext())
        requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer).startShimmer()


        // Observing after loadData has started loses nothing, since LiveData hands its latest
        // value to a new observer; viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.data.observe(viewLifecycleOwner, Observer<Reply> {

            try {

                // read() gives each reply once (null to a re-created view), or throws the load's
                // exception into the catches below.
                val response = it.read() ?: return@Observer

                // The reply is first read as a plain JSONObject to branch on status; a body with
                // no status key throws JSONException, which lands in the generic catch below.
                if (JSONObject(response).getString("status") == "1") {
                    val appoinmentListModel = GsonBuilder().create()
                        .fromJson(response, AppoinmentListModel::class.java)

                    val rec =
                        requireView().findViewById<RecyclerView>(R.id.appoinmentsRecView)

                    // The fragment is passed to the adapter together with the parsed appointment
                    // list, replacing any adapter set earlier.
                    rec.adapter=
                        AppoinmentsAdapter(this, appoinmentListModel.appointment)

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer)
                        .stopShimmer()

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer)
                        .hideShimmer()

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer).visibility =
                        (View.GONE)

                    // Hiding the LinearLayout that holds the shimmer as well as the shimmer itself
                    // removes the placeholder once data is shown.
                    requireView().findViewById<LinearLayout>(R.id.shimmerLinear).visibility =
                        (View.GONE)

                    // An empty list still installs the adapter and hides the shimmer; the snackbar
                    // only explains why the list is blank.
                    if (appoinmentListModel.appointment.size==0){
                        val msg=resources.getString(R.string.noappoinments)
                        Dialogs.showSnackBar(msg, requireActivity())
                    }


                } else {
                    val msg = JSONObject(response).getString("msg")
                    Dialogs.showSnackBar(msg, requireContext())
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {


                // Passing this as the RetryInteractor routes the dialog's retry button to
                // retryClicked.
                Dialogs.showNoInternet(requireActivity(), this)
            } catch (e: Exception) {
                // Catch order matters: the first matching catch wins, so ApiException and
                // NoInternetException are handled above before this generic one.
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Repeats the observer's parsing and view updates, but fetches in place, so the result is not
     * stored in the ViewModel; unlike the observer, it shows no snackbar for an empty list.
     */
    fun loadData() {
        Coroutines.main {

            // Restarts the shimmer animation while the retry request is in flight.
            requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer).startShimmer()
            try {


                val data = ApiRepo(requireContext()).getAppoinments()
                // The body is read once as text so JSONObject and Gson both parse the same string.
                val response = data.string()

                if (JSONObject(response).getString("status") == "1") {
                    val appoinmentListModel = GsonBuilder().create()
                        .fromJson(response, AppoinmentListModel::class.java)

                    val rec =
                        requireView().findViewById<RecyclerView>(R.id.appoinmentsRecView)

                    rec.adapter =
                        AppoinmentsAdapter(this, appoinmentListModel.appointment)

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer)
                        .stopShimmer()

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer)
                        .hideShimmer()

                    requireView().findViewById<ShimmerFrameLayout>(R.id.appoinmentsShimmer).visibility =
                        (View.GONE)

                    requireView().findViewById<LinearLayout>(R.id.shimmerLinear).visibility =
                        (View.GONE)

                } else {
                    val msg = JSONObject(response).getString("msg")
                    Dialogs.showSnackBar(msg, requireContext())
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {


                Dialogs.showNoInternet(requireActivity(), this)
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            }
        }.invokeOnCompletion {

        }
    }

    /**
     * Reached from the no-internet dialog; reloads through the fragment's loadData rather than
     * viewModel.loadData.
     */
    override fun retryClicked() {
        loadData()
    }


}
