/*
 * Shows the prescriptions of one appointment, whose id arrives in the arguments set by
 * newInstance. Once the activity exists, it gets its fragment-scoped view model, starts the load
 * and observes the Reply LiveData. Each reply is read once and checked for status "1". On success
 * it is parsed by Gson into Prescriptionmodel and bound to the RecyclerView through
 * PrescriptionAdapter; otherwise it becomes a snackbar. Row taps come back through
 * prescriptionClicked, which opens the id as a URI.
 */
package com.solbefen.`in`.ui.prescriptionlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.PrescriptionAdapter
import com.solbefen.`in`.interfaces.PrescriptionInteracter
import com.solbefen.`in`.ui.prescriptionlist.model.Prescriptionmodel
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.google.gson.GsonBuilder

import com.solbefen.`in`.util.Reply

import org.json.JSONObject

class PrescriptionListingFragment : Fragment(),PrescriptionInteracter {

    companion object {
        /**
         * Stores id under the "id" key that appointmentId reads.
         */
        fun newInstance(id:String): PrescriptionListingFragment {
            val fragment = PrescriptionListingFragment()
            fragment.arguments = Bundle().apply { putString("id", id) }
            return fragment
        }
    }

    // The appointment id that newInstance put in the arguments
    private val appointmentId get() = arguments?.getString("id")

    private lateinit var viewModel: PrescriptionListingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.prescription_listing_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and outlives view re-creation, but loadData
        // still runs again each time this method runs.
        viewModel = ViewModelProviders.of(this).get(PrescriptionListingViewModel::class.java)

        // The list stays hidden behind the progress bar until a successful reply arrives.
        requireView().findViewById<RecyclerView>(R.id.prescriptionsRecView).visibility = View.GONE
        // Requires the fragment to come from newInstance; a null appointmentId throws here.
        viewModel.loadData(requireContext(), appointmentId!!)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // requireView below finds a view.
        viewModel.getData().observe(viewLifecycleOwner,Observer<Reply>{ t ->
            try {
                // read() gives each reply once (null to a re-created view), so the string is kept
                // and parsed twice from it.
                val jsonResponse: String = t.read() ?: return@Observer
                val jsonObject: JSONObject = JSONObject(jsonResponse)

                // getString throws JSONException if "status" is missing, and the generic catch
                // shows that as a snackbar. Any status other than "1" shows the reply's "msg".
                if (jsonObject.getString("status")=="1") {
                    val prescriptionmodel: Prescriptionmodel = GsonBuilder().create().fromJson(jsonResponse, Prescriptionmodel::class.java)
                    requireView().findViewById<RecyclerView>(R.id.prescriptionsRecView).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.prescriptionsRecViewShimmer).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.prescriptionsRecView).adapter = PrescriptionAdapter(this, prescriptionmodel.prescription)
                    // An empty list still shows the empty RecyclerView, plus a snackbar saying
                    // there are no prescriptions.
                    if (prescriptionmodel.prescription.size==0){
                        Dialogs.showSnackBar(resources.getString(R.string.noprescriptions),requireContext())
                    }
                } else {
                    Dialogs.showSnackBar(jsonObject.getString("msg"), requireActivity())
                }
            }catch (e: ApiException){
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())
            }catch (e: NoInternetException){
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())
            }catch (e:Exception){
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The id passed in is used as a URI and handed to whatever app handles ACTION_VIEW for it.
     */
    override fun prescriptionClicked(id: String) {
        var intent=Intent(Intent.ACTION_VIEW)
        intent.data= Uri.parse(id)
        startActivity(intent)
    }

}
