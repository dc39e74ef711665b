/*
 * Shows the how-it-works list: once the activity exists, it asks HowItWorksViewModel to load, then
 * observes that model's Reply for as long as the view lives. Each reply body is parsed as JSON. A
 * status of "1" maps it with Gson to HowItWorksModel, swaps the shimmer placeholder for the
 * RecyclerView and hands the list to HowItWorksAdapter. Any other status, or any exception while
 * parsing, is shown as a snackbar.
 */
package com.solbefen.`in`.ui.howitworks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.HowItWorksAdapter
import com.solbefen.`in`.data.models.howitworks.HowItWorksModel
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.json.JSONObject

class HowItWorksFragment : Fragment() {

    companion object {
        fun newInstance() =
            HowItWorksFragment()
    }

    private lateinit var viewModel: HowItWorksViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.how_it_works_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HowItWorksViewModel::class.java)
        // Runs on every activity creation, including re-creation, so a re-created screen requests
        // the data again; the application context is passed rather than the activity.
        viewModel.loadData(requireContext().applicationContext)
        // Observing with viewLifecycleOwner delivers updates only while the current view is alive,
        // which is what the view!! calls below rely on.
        viewModel.getData().observe(viewLifecycleOwner, Observer {
            try {
                // read() gives the body once (null to a re-created view), so the text is reused
                // for the JSON check and Gson.
                val response = it.read() ?: return@Observer
                val jsonObject = JSONObject(response)
                // getString throws JSONException when "status" is missing, and the last catch
                // turns that into a snackbar.
                if (jsonObject.getString("status") == "1") {
                    val gson: Gson = GsonBuilder().create()
                    val howItWorksModel: HowItWorksModel =
                        gson.fromJson(response, HowItWorksModel::class.java)
                    view!!.findViewById<RecyclerView>(R.id.howItWorksRecView).visibility = View.VISIBLE
                    view!!.findViewById<ShimmerFrameLayout>(R.id.howItWorksShimmer).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.howItWorksRecView).adapter = HowItWorksAdapter(howItWorksModel.how_it_works)
                } else {
                    // If "msg" is absent, getString throws and the generic catch shows that
                    // exception's message instead.
                    val msg: String = jsonObject.getString("msg")
                    Dialogs.showSnackBar(msg, requireActivity())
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
    }

}
