/*
 * Shows the FAQ list that FaqViewModel fetches. A shimmer placeholder starts once the view exists;
 * the view model is then created, told to load, and observed. When a reply arrives, a JSON status
 * of "1" means Gson parses the whole body into FaqModel, its faq_list feeds the RecyclerView
 * adapter, and the shimmer is stopped and hidden. Any other status, or any exception while
 * handling the reply, is shown as a snackbar instead.
 */
package com.solbefen.`in`.ui.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.FaqAdapter
import com.solbefen.`in`.data.models.faqmodel.FaqModel
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.faq_fragment.view.*
import org.json.JSONObject

class FaqFragment : Fragment() {

    private lateinit var viewModel: FaqViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.faq_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FaqViewModel::class.java)
        // This runs each time the fragment's activity is created, so each new view starts its own
        // request.
        viewModel.loadData(requireContext().applicationContext)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the requireView calls inside only run while a view exists.
        viewModel.getData().observe(viewLifecycleOwner, Observer {
            try {
                // The body can only be read once (null to a re-created view), so keep the text for
                // both parses
                val response = it.read() ?: return@Observer
                // If the status key is missing, JSONObject throws a JSONException, which the
                // generic catch below shows as a snackbar.
                if (JSONObject(response).getString("status") == "1") {
                    val gson = GsonBuilder().create()
                    val dataModel = gson.fromJson<FaqModel>(response, FaqModel::class.java)
                    requireView().faqRecView.adapter = FaqAdapter(dataModel.faq_list)
                    requireView().faqRecView.visibility = View.VISIBLE
                    requireView().faqShimmer.stopShimmer()
                    requireView().faqShimmer.visibility = View.GONE
                } else {
                    // A status other than "1" leaves the shimmer running and the list hidden; only
                    // the server's "msg" text is shown.
                    Dialogs.showSnackBar(JSONObject(response).getString("msg"), requireActivity())
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())

            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())

            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())

            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onActivityCreated, so the placeholder is already animating
        // when the load is requested.
        requireView().faqShimmer.startShimmer()
        requireView().faqShimmer.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance() = FaqFragment()
    }
}
