/*
 * Loads the contact details and doctor profile from the server and lets the user send a contact
 * message. onCreateView inflates the layout, onViewCreated wires the send button, and
 * onActivityCreated creates the ContactUsViewModel, starts the prefill load and observes both of
 * its LiveData streams. Prefill replies fill the text views and replace the shimmer placeholders.
 * Send replies close the shared progress dialog and, when successful, pop the back stack. Each
 * reply is JSON read as text, with "status" "1" meaning success and "msg" carrying the message
 * shown otherwise.
 */
package com.solbefen.`in`.ui.contactus

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.contactprefill.ContactPrefillModel
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.UbuntuTextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import org.json.JSONObject

class ContactUsFragment : Fragment() {

    companion object {
        fun newInstance() = ContactUsFragment()
    }

    private lateinit var viewModel: ContactUsViewModel
    /**
     * Created in onActivityCreated, shown by the send button and dismissed only by the postData
     * observer; the safe calls cover a click before it exists.
     */
    var dialogs: Dialog?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.contact_us_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ContactUsViewModel::class.java)

        // The dialog is only created here; it is not shown until a message is sent.
        dialogs = Dialogs.showProgressBar(requireContext())

        viewModel.loadData(requireContext())
        // Bound to viewLifecycleOwner, so a re-created view registers a fresh observer and old
        // ones stop receiving replies.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            try {
                // An OkHttp ResponseBody can be read only once (null to a re-created view), so the
                // text is captured here and then parsed repeatedly.
                val json = it.read() ?: return@Observer;
                // A missing "status" key throws JSONException, which the generic catch below turns
                // into a snackbar. The value is compared as text, so only "1" counts as success.
                val status = JSONObject(json).getString("status");
                if (status == "1") {
                    val gson = GsonBuilder().create();
                    val dataFromServer =
                        gson.fromJson(json, ContactPrefillModel::class.java);

                    // Only the first contact entry is used. An empty get_contact_det list throws
                    // IndexOutOfBoundsException, which is reported by the generic catch.
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrphone).text = dataFromServer.get_contact_det[0].cu_phone
                    requireView().findViewById<UbuntuTextView>(R.id.contactdremail).text = dataFromServer.get_contact_det[0].cu_email
                    requireView().findViewById<UbuntuTextView>(R.id.contactdraddress).text = dataFromServer.get_contact_det[0].cu_address
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrproffession).text = dataFromServer.doctor_detail.d_profession
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrname).text = dataFromServer.doctor_detail.d_name

                    // These three placeholders are removed from the layout. The name and
                    // profession placeholders stay in place with their animation stopped and their
                    // background made transparent.
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdraddressshimmer).visibility = View.GONE
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrphoneshimmer).visibility = View.GONE
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdremailshimmer).visibility = View.GONE
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrproffessionshimmer).hideShimmer()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrproffessionshimmer).stopShimmer()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrnameshimmer).hideShimmer()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrnameshimmer).stopShimmer()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrproffessionshimmer).setBackgroundColor(resources.getColor(R.color.trans))
                    requireView().findViewById<ShimmerFrameLayout>(R.id.contactdrnameshimmer).setBackgroundColor(resources.getColor(R.color.trans))
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrphone).visibility = View.VISIBLE
                    requireView().findViewById<UbuntuTextView>(R.id.contactdremail).visibility = View.VISIBLE
                    requireView().findViewById<UbuntuTextView>(R.id.contactdraddress).visibility = View.VISIBLE
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrname).visibility = View.VISIBLE
                    requireView().findViewById<UbuntuTextView>(R.id.contactdrproffession).visibility = View.VISIBLE

                    // The square doctor drawable is shown while the image loads and stays if the
                    // load fails.
                    Picasso.with(requireContext())
                        .load(dataFromServer.doctor_detail.d_image)
                        .placeholder(R.drawable.doctorimgcolorsquare)
                        .error(R.drawable.doctorimgcolorsquare)
                        .into(requireView().findViewById<ImageView>(R.id.imageView8));
                } else {
                    val message = JSONObject(json).getString("msg");
                    Dialogs.showSnackBar(message, requireActivity());
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            }
        })

        viewModel.postData.observe(viewLifecycleOwner, Observer {
            // Dismissed before parsing, so the dialog closes on success, on failure and when
            // read() yields null.
            dialogs?.dismiss();
            try {
                val json = it.read() ?: return@Observer;
                val status = JSONObject(json).getString("status");
                if (status == "1") {
                    val message = JSONObject(json).getString("msg");
                    Dialogs.showSnackBar(message, requireActivity());
                    val fm: FragmentManager = requireActivity().supportFragmentManager;

                    // Pop every back stack entry except the first one
                    if (fm.backStackEntryCount > 0) {
                        // The count is read once because popBackStack is queued rather than run at
                        // once. With 4 entries, i runs from 1 to 3, queuing three pops.
                        val count = fm.backStackEntryCount;
                        var i = 1;
                        while (i < count) {
                            fm.popBackStack();
                            i++;
                        }
                    }
                } else {
                    val message = JSONObject(json).getString("msg");
                    Dialogs.showSnackBar(message, requireActivity());
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity());
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is only read inside the click, which comes after onActivityCreated has
        // assigned it.
        requireView().findViewById<UbuntuTextView>(R.id.sendMessage).setOnClickListener {
            dialogs?.show();
            // All four fields are sent as raw text, including empty strings, without any check
            // here.
            viewModel.postData(
                requireContext(),
                requireView().findViewById<EditText>(R.id.contactname).text.toString(),
                requireView().findViewById<EditText>(R.id.contactemail).text.toString(),
                requireView().findViewById<EditText>(R.id.contactmsg).text.toString(),
                requireView().findViewById<EditText>(R.id.contactphone2).text.toString()
            )
        }
    }

}
