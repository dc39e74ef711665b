/*
 * Loads the home data through HomeViewModel and puts FirstScreenFragment in frameLayout. Drawer
 * entries, the notification icon and a tapped notification add further screens on top in
 * homeContainer through open. It keeps the drawer header's name current through ProfileEdited and
 * shows notificationinfo when a local new_notification broadcast arrives. After a checkout it
 * reports the payment to the server and starts AppoinmentConfirmed with the booked appointment.
 */
package com.solbefen.`in`.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import checkout.Checkout
import com.solbefen.`in`.R
import com.solbefen.`in`.data.models.confirmappoinment2.AppointmentDetail
import com.solbefen.`in`.data.models.home.HomeModel
import com.solbefen.`in`.data.models.paymentModel.PaymentModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.databinding.ActivityHomeBinding
import com.solbefen.`in`.interfaces.PaymentInterater
import com.solbefen.`in`.interfaces.ProfileEditInterface
import com.solbefen.`in`.ui.appoinmentconfirmed.AppoinmentConfirmed
import com.solbefen.`in`.ui.appoinments.AppoinmentsFragment
import com.solbefen.`in`.ui.bloglist.BlogListFragment
import com.solbefen.`in`.ui.contactus.ContactUsFragment
import com.solbefen.`in`.ui.customersatisfaction.CustomerSatisfactionActivity
import com.solbefen.`in`.ui.doctorprofile.DoctorProfileFragment
import com.solbefen.`in`.ui.faq.FaqFragment
import com.solbefen.`in`.ui.firstscreen.FirstScreenFragment
import com.solbefen.`in`.ui.howitworks.HowItWorksFragment
import com.solbefen.`in`.ui.notifications.NotificationsFragment
import com.solbefen.`in`.ui.phoneNumberEntry.PhoneNumberActivity
import com.solbefen.`in`.ui.prescriptionlist.PrescriptionListingFragment
import com.solbefen.`in`.ui.profile.ProfileFragment
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.SharedPref
import com.solbefen.`in`.util.UbuntuTextView
import com.google.gson.GsonBuilder
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * ViewModelProviders.of is deprecated; the annotation silences that warning for the whole class.
 */
@Suppress("DEPRECATION")
class HomeActivity : AppCompatActivity(), KodeinAware, PaymentInterater, ProfileEditInterface {
    override val kodein by kodein()
    /**
     * Looked up lazily from the Kodein container on first use, which happens in onCreate.
     */
    private val factory: HomeViewModelFactory by instance()
    /**
     * Set in onCreate before the receiver is registered, so onReceive always finds it set.
     */
    lateinit var binding: ActivityHomeBinding

    // FcmService sends "new_notification" when a push arrives while the app runs.
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.notificationinfo.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        val viewModel = ViewModelProviders.of(this, factory).get(HomeViewModel::class.java)
        binding.viewmodel = viewModel
        // Called on every onCreate, so a re-created activity requests the data again.
        viewModel.loadData(applicationContext)
        viewModel.getData().observe(this, Observer {
            try {
                // read() gives null for a reply already read, such as the value LiveData hands
                // again after re-creation, so the fragment is not replaced twice. It rethrows a
                // failed request's exception, which the catch below shows.
                val response = it.read() ?: return@Observer
                if (JSONObject(response).getString("status") == "1") {
                    val homeModel = GsonBuilder().create().fromJson(response, HomeModel::class.java)
                    // commitAllowingStateLoss lets the swap happen even after the state was saved,
                    // at the cost of losing it on restore. The shimmer is hidden only on success.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.frameLayout, FirstScreenFragment.newInstance(homeModel))
                        .commitAllowingStateLoss()
                    binding.homeShimmer.visibility = View.GONE
                } else {
                    Dialogs.showSnackBar(JSONObject(response).getString("msg"), this)
                }
            } catch (e: Exception) {
                // Also catches JSONException when the body is not JSON or lacks status or msg.
                Dialogs.showSnackBar(e.localizedMessage, this)
            }
        })

        // Fills the drawer header's name once at start; callers of ProfileEditInterface call it
        // again after an edit.
        ProfileEdited()
        // The login entry is for a guest, who has no stored login id.
        binding.navView.menu.findItem(R.id.navLogin).isVisible = SharedPref(this).loginid!!.length <= 1
        binding.navIcon.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.notification.setOnClickListener { open(NotificationsFragment.newInstance(), "notifications") }
        // Returning true marks the tapped item selected. The drawer closes after every item, known
        // or not.
        binding.navView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navDoctorProfile -> open(DoctorProfileFragment.newInstance(), "doctorprofile")
                R.id.navAppointments -> open(AppoinmentsFragment.newInstance(), "appoinments")
                R.id.navProfile -> open(ProfileFragment.newInstance(), "profile")
                R.id.navBlogs -> open(BlogListFragment.newInstance(), "blogs")
                R.id.navHowItWorks -> open(HowItWorksFragment.newInstance(), "howitworks")
                R.id.navFaq -> open(FaqFragment.newInstance(), "faq")
                R.id.navContactUs -> open(ContactUsFragment.newInstance(), "contactus")
                R.id.navNotifications -> open(NotificationsFragment.newInstance(), "notifications")
                R.id.navSatisfaction -> startActivity(Intent(this, CustomerSatisfactionActivity::class.java))
                R.id.navLogin -> startActivity(Intent(this, PhoneNumberActivity::class.java).putExtra("fromhome", true))
            }
            binding.drawerLayout.closeDrawers()
            true
        }
        // Registered only after binding is set, and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(notificationReceiver, IntentFilter("new_notification"))

        // A tapped prescription notification (FcmService) opens that appointment's prescriptions.
        if (intent.getStringExtra("for") == "precription_list") {
            // The !! throws if the notification intent carries no id.
            open(PrescriptionListingFragment.newInstance(intent.getStringExtra("id")!!), "prescriptions")
        }
    }

    /**
     * Adds the screen over the home content; Back removes it again.
     */
    private fun open(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            addToBackStack(tag)
            add(R.id.homeContainer, fragment, tag)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commitAllowingStateLoss()
        }
    }

    /**
     * Reads the name from SharedPref anew on each call, so it shows whatever was stored last.
     */
    override fun ProfileEdited() {
        binding.navView.getHeaderView(0).findViewById<UbuntuTextView>(R.id.navUserName).text =
            SharedPref(this).name
    }

    /**
     * Pays the booking's order at the checkout, then reports the result to the server, which
     * answers the booked appointment when it is paid.
     */
    override fun confirmAppoinment(
        paymentModel: PaymentModel,
        selecteddate: String,
        clickedTimeSlot: String,
        selectedConsultingForId: String
    ) {
        // The callback gets whether payment succeeded plus three ids. A failed payment is still
        // reported: paid=false sends "0" with the same appointment id and amount.
        Checkout.open(paymentModel.razorpay.gp_generated_order_id) { paid, paymentId, orderId, signature ->
            Coroutines.main {
                try {
                    val response = ApiRepo(applicationContext).getPaymentStatus(
                        paymentId, orderId, signature, if (paid) "1" else "0",
                        paymentModel.appointment_id, paymentModel.razorpay.gp_amount
                    ).string()
                    val json = JSONObject(response)
                    if (json.getString("status") == "1") {
                        // Only the appointment_detail object is handed to Gson, whose keys match
                        // AppointmentDetail's fields. It travels on as a Parcelable extra named
                        // data.
                        val detail = GsonBuilder().create().fromJson(
                            json.getJSONObject("appointment_detail").toString(), AppointmentDetail::class.java
                        )
                        startActivity(Intent(this, AppoinmentConfirmed::class.java).putExtra("data", detail))
                    } else {
                        Dialogs.showSnackBar(json.getString("msg"), this)
                    }
                } catch (e: ApiException) {
                    Dialogs.showSnackBar(e.localizedMessage, this)
                } catch (e: NoInternetException) {
                    Dialogs.showSnackBar(e.localizedMessage, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Unregistering before super stops broadcasts from reaching an activity that is being
     * destroyed.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }
}
