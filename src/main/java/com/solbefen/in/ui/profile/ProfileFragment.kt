/*
 * Shows the signed-in user's profile: name and phone come straight from SharedPref, while the
 * other fields arrive as a JSON reply through ProfileViewModel's LiveData. Each onResume calls
 * viewModel.loadData, and the observer registered in onActivityCreated parses the reply, fills the
 * text views and the image, and stops the shimmer placeholder. dataFetched gates the edit button,
 * so EditProfileFragment opens only after profileModel holds parsed details. A status other than
 * "1", or any thrown exception, is shown as a snackbar instead.
 */
package com.solbefen.`in`.ui.profile

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.profile.ProfileModel
import com.solbefen.`in`.ui.editprofile.EditProfileFragment
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.SharedPref
import com.solbefen.`in`.util.UbuntuTextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

class ProfileFragment : Fragment() {

    /**
     * newInstance takes no arguments, so the fragment carries no bundle.
     */
    companion object {
        fun newInstance() = ProfileFragment()
    }

    /**
     * Set in onActivityCreated, which runs before onResume reads it.
     */
    private lateinit var viewModel: ProfileViewModel
    /**
     * Filled by Gson from the last reply whose status was "1"; passed as-is to
     * EditProfileFragment.
     */
    var profileModel: ProfileModel? = null
    /**
     * True only between a successful parse with non-null patientDetail and the next onResume; the
     * edit button checks it.
     */
    var dataFetched = false
    private var factory: ProfileViewModelFactory? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory hands the context to ProfileViewModel, and ViewModelProviders returns the
        // same instance for this fragment across configuration changes.
        factory = ProfileViewModelFactory(requireContext())
        viewModel = ViewModelProviders.of(this, factory).get(ProfileViewModel::class.java)
        // Observing with viewLifecycleOwner delivers replies only while the view is active, so the
        // requireView calls inside have a view to work on.
        viewModel.getData().observe(viewLifecycleOwner, Observer {
            Log.d("test435", "observe")
            try {
                // The response body can only be read once (null to a re-created view)
                val response = it.read() ?: return@Observer
                val jsonObject = JSONObject(response)
                // getString throws if "status" is missing; that lands in the generic catch and
                // shows its message.
                val status = jsonObject.getString("status")
                // getString turns a numeric 1 into "1", so both a string and a number status
                // match.
                if (status == "1") {
                    val gson = GsonBuilder().create()
                    // The same JSON text is parsed a second time, now into ProfileModel; fields
                    // missing from the JSON stay null.
                    profileModel = gson.fromJson(response, ProfileModel::class.java)
                    val userDetails =  profileModel!!.patientDetail
                    // Without patientDetail nothing is filled, the shimmer keeps running and
                    // dataFetched stays false, so editing stays off.
                    if (userDetails!=null) {
                        dataFetched = true
                        requireView().findViewById<UbuntuTextView>(R.id.email)
                            .setText(userDetails.pEmail)
                        requireView().findViewById<UbuntuTextView>(R.id.address)
                            .setText(userDetails.pAddress)
                        requireView().findViewById<UbuntuTextView>(R.id.country)
                            .setText(userDetails.cnNicename)
                        requireView().findViewById<UbuntuTextView>(R.id.language)
                            .setText(userDetails.pLanuage)
                        requireView().findViewById<UbuntuTextView>(R.id.height)
                            .setText(userDetails.pHeight)
                        requireView().findViewById<UbuntuTextView>(R.id.weight)
                            .setText(userDetails.pWeight)

                        // Values of three characters or fewer, such as "abc", are skipped and the
                        // current image stays.
                        if (userDetails.p_image.length > 3) {
                            val sp = SharedPref(requireContext())
                            // The URL is stored in SharedPref before Picasso loads it, with the
                            // same drawable as placeholder and error image.
                            sp.saveImg(userDetails.p_image)
                            Picasso.with(requireContext())
                                .load(userDetails.p_image)
                                .placeholder(R.drawable.userimagecolor)
                                .error(R.drawable.userimagecolor)
                                .into(requireView().findViewById<CircleImageView>(R.id.imageView5))
                        }

                        // Stopping, hiding and clearing the background together reveal the filled
                        // content under the placeholder.
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).stopShimmer()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).hideShimmer()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).background =
                            null
                    }                }
                else {
                    // A failed reply is expected to carry "msg"; if it is absent, the
                    // JSONException goes to the generic catch.
                    Dialogs.showSnackBar(JSONObject(response).getString("msg"),requireActivity())
                }
            } catch (e: ApiException) {
                // All three catches show the exception's message the same way.
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage,requireActivity())

            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.editprofile).setOnClickListener {
                // Clicks before the first successful reply are ignored.
                if(dataFetched) {
                    val fragment = EditProfileFragment.newInstance(profileModel)
                    val transaction = fragmentManager!!.beginTransaction()
                    transaction.addToBackStack("editprofile")
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // add, rather than replace, keeps this fragment beneath the edit screen, and
                    // the back-stack entry lets Back return here.
                    transaction.add(R.id.nav_host_fragment, fragment, "editprofile")
                    // commitAllowingStateLoss lets the commit go through even after state is
                    // saved, at the cost of the transaction being dropped on restore.
                    transaction.commitAllowingStateLoss()
                }

        }
            // Name and phone come from local prefs, so they show at once while the shimmer covers
            // the fields still loading.
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).startShimmer()
            requireView().findViewById<UbuntuTextView>(R.id.textView13)
                .setText(SharedPref(requireContext()).name)
            requireView().findViewById<UbuntuTextView>(R.id.phone)
                .setText(SharedPref(requireContext()).phone)

    }

    override fun onResume() {
        Log.d("test523","onResume")
        super.onResume()
        // Read again on every resume, so any change to the stored name or phone shows on return.
        requireView().findViewById<UbuntuTextView>(R.id.textView13)
            .setText(SharedPref(requireContext()).name)
        requireView().findViewById<UbuntuTextView>(R.id.phone)
            .setText(SharedPref(requireContext()).phone)

        if(viewModel != null){
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).startShimmer()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer2).showShimmer(true)
            // Reset before loading, so the edit button stays off until the new reply is parsed.
            dataFetched = false
            // Each resume starts a fresh request; its result reaches the observer set in
            // onActivityCreated.
            viewModel.loadData(requireContext())
        }

    }


}
