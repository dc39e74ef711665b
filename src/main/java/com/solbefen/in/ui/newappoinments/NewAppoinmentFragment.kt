/*
 * Books an appointment in three steps: the user picks a day in a week-mode calendar, taps one of
 * that day's time slots, then confirms and passes the payment reply to the host activity. Picking
 * a day shows shimmer placeholders and calls loadSlots, whose reply comes back through
 * viewModel.data and fills the slot list. Tapping a slot reaches slotClicked, which calls
 * loadSlotDetail; its reply comes back through viewModel.slotDetail and fills the detail panel.
 * The methods share selectedDate, slotModel, clickedTimeSlot and selectedConsultingForId, so a day
 * and a slot must be chosen before confirm can succeed.
 */
package com.solbefen.`in`.ui.newappoinments

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.ConsultingAdapter
import com.solbefen.`in`.adapters.SlotTimeAdapter
import com.solbefen.`in`.data.models.consultingfeemodel.ConsultingFeeModel
import com.solbefen.`in`.data.models.paymentModel.PaymentModel
import com.solbefen.`in`.data.models.slots.SlotModel
import com.solbefen.`in`.data.models.slots.TimeSlotItem
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.ConsultingTypeInteractor
import com.solbefen.`in`.interfaces.PaymentInterater
import com.solbefen.`in`.interfaces.SlotInteractor
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.GsonBuilder
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.new_appoinment_fragment.view.*
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Silences warnings for the deprecated ViewModelProviders, Handler(), Resources.getColor and
 * onActivityCreated calls used in this class.
 */
@Suppress("DEPRECATION")
class NewAppoinmentFragment : Fragment(), SlotInteractor, ConsultingTypeInteractor {

    companion object {
        fun newInstance() = NewAppoinmentFragment()
    }

    /**
     * Holds the calendar's selected date as text, set on each date change. The detail panel shows
     * it and confirmAppoinment sends it; it stays "" until a day is picked.
     */
    var selectedDate: String = ""
    /**
     * Holds the last slot reply that had status "1". Its timeSlot list feeds the slot list and its
     * typeOfConsultation list feeds the selection dialog; it is null until the first such reply.
     */
    var slotModel: SlotModel? = null
    private lateinit var viewModel: NewAppoinmentViewModel
    /**
     * Set by slotClicked and cleared on every date change, so a confirm never pairs a new day with
     * an old slot.
     */
    var clickedTimeSlot: TimeSlotItem? = null
    /**
     * Stays "" until a consultation type is picked, and is not cleared when the date changes.
     */
    var selectedConsultingForId: String = ""
    /**
     * Progress dialog created once per activity creation and shown only while a confirm request
     * runs.
     */
    var dialog: Dialog? = null
    /**
     * Replaced by a new AlertDialog each time the selection dialog opens; consultingTypeClicked
     * dismisses the latest one.
     */
    lateinit var consultingDialog: AlertDialog
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.new_appoinment_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model and its LiveData outlive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(NewAppoinmentViewModel::class.java)
        dialog = Dialogs.showProgressBar(requireActivity())
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        viewModel.data.observe(viewLifecycleOwner, Observer { result ->
            try {
                // read() gives each reply once (null to a re-created view), so the text is kept
                // in resString and parsed twice from that copy.
                var resString = result.read() ?: return@Observer
                // Status "1" marks success; any other value is expected to carry a "msg" text. A
                // missing key throws JSONException, which falls to the last catch and is only
                // printed.
                if (JSONObject(resString).getString("status") == "1") {

                    var gson = GsonBuilder().create()
                    slotModel = gson.fromJson(resString, SlotModel::class.java)

                    // Stops the placeholders that onDateSelected started, then reveals the real
                    // slot widgets.
                    requireView().slotShimmer.hideShimmer()
                    requireView().slotShimmer.stopShimmer()
                    requireView().slotShimmer.visibility = View.GONE

                    requireView().consultingShimmer.hideShimmer()
                    requireView().consultingShimmer.stopShimmer()
                    requireView().consultingShimmer.visibility = View.GONE

                    requireView().consultingFor.visibility = View.VISIBLE

                    requireView().slotTimeRecView.visibility = View.VISIBLE
                    requireView().leftar.visibility = View.VISIBLE
                    requireView().rightar.visibility = View.VISIBLE
                    requireView().lineBottom.visibility = View.VISIBLE
                    requireView().lineTop.visibility = View.VISIBLE

                    // A null slotModel or timeSlot makes the !! throw; the last catch prints it
                    // and the list gets no adapter.
                    requireView().slotTimeRecView.adapter =
                            SlotTimeAdapter(this, slotModel!!.timeSlot!!)

                    scrollToBottom(requireView().scrollViewNewAppoinment)


                } else {
                    val msg = JSONObject(resString).getString("msg")
                    // The snackbar here gets the application context, unlike the catch branches,
                    // which pass the activity.
                    Dialogs.showSnackBar(msg, activity?.applicationContext!!)
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        // Receives the reply to loadSlotDetail, started from slotClicked, and fills the detail
        // panel.
        viewModel.slotDetail.observe(viewLifecycleOwner, Observer { result ->
            try {
                var resString = result.read() ?: return@Observer
                if (JSONObject(resString).getString("status") == "1") {
                    var gson = GsonBuilder().create()
                    val slotDetailModel = gson.fromJson(resString, ConsultingFeeModel::class.java)

                    requireView().detailShimmer.stopShimmer()
                    requireView().detailShimmer.hideShimmer()
                    requireView().detailLayout.visibility = View.VISIBLE
                    // Clears the grey that slotClicked set as the loading background.
                    requireView().detailShimmer.setBackgroundColor(resources.getColor(R.color.trans))
                    // Date and slot are read when the reply arrives, so they show the current
                    // selection even if it changed during the request.
                    requireView().slotDetailDate.text = selectedDate
                    requireView().slotDetailTime.text = clickedTimeSlot?.slot
                    // The rupees string prefixes the fee, giving the symbol followed by the fee
                    // value from the reply.
                    requireView().slotDetailAmount.text = (resources.getString(R.string.rupees)
                            + slotDetailModel.doctor_detail.current_consultayion_fee)
                    requireView().slotDetailSpec.text = slotDetailModel.doctor_detail.d_profession
                    requireView().slotDetailName.text = slotDetailModel.doctor_detail.d_name
                } else {
                    val msg = JSONObject(resString).getString("msg")
                    Dialogs.showSnackBar(
                            msg,
                            (activity?.applicationContext)!!
                    )
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

    }

    /**
     * Runs before onActivityCreated, so viewModel is not yet assigned here; the listeners below
     * only use it once the user acts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything for slots stays hidden until the first day's slots have loaded.
        requireView().leftar.visibility = View.GONE
        requireView().rightar.visibility = View.GONE
        requireView().lineBottom.visibility = View.GONE
        requireView().lineTop.visibility = View.GONE
        requireView().slotTimeRecView.visibility = View.GONE
        requireView().consultingFor.visibility = View.GONE
        requireView().slotShimmer.visibility = View.GONE
        requireView().consultingShimmer.visibility = View.GONE
        // Today's date is the earliest selectable day in the calendar
        var currentDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                        .toString()
        // Splits the yyyy-MM-dd text at its first and last dashes into year, month and day; toInt
        // then drops any leading zero, so "07" becomes 7.
        val year = currentDate.substringBefore("-")
        val month = currentDate.substringBeforeLast("-").substringAfterLast("-")
        val day = currentDate.substringAfterLast("-")
        // Shows one week at a time and blocks days before today.
        requireView().calendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .setMinimumDate(CalendarDay.from(year.toInt(), month.toInt(), day.toInt())).commit();
        // Each date change resets the slot area to its loading state and asks for that day's
        // slots.
        requireView().calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
            override fun onDateSelected(
                    widget: MaterialCalendarView,
                    date: CalendarDay,
                    selected: Boolean
            ) {
                requireView().slotShimmer.showShimmer(true)
                requireView().slotShimmer.startShimmer()
                requireView().slotShimmer.visibility = View.VISIBLE

                requireView().consultingShimmer.showShimmer(true)
                requireView().consultingShimmer.startShimmer()
                requireView().consultingShimmer.visibility = View.VISIBLE

                requireView().consultingFor.visibility = View.GONE

                requireView().slotTimeRecView.visibility = View.GONE
                requireView().leftar.visibility = View.GONE
                requireView().rightar.visibility = View.GONE
                requireView().detailLayout.visibility = View.GONE

                // The result is not returned here; it arrives later through viewModel.data.
                viewModel.loadSlots(
                        requireActivity().applicationContext,
                        requireView().calendarView.selectedDate?.date?.toString()!!
                )

                scrollToBottom(requireView().scrollViewNewAppoinment)


                // A null selected date makes the !! throw inside the listener.
                selectedDate = requireView().calendarView.selectedDate?.date?.toString()!!
                // A slot picked on the previous day is not one of this day's slots.
                clickedTimeSlot = null
            }
        })

        requireView().consultingFor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                showConsultingSelectionDialog()
            }
        })

        requireView().confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                confirmAppoinment()
            }
        })
    }

    /**
     * Stores the tapped slot, greys and shimmers the detail panel, then requests details. Only the
     * date is passed to loadSlotDetail, and the reply comes through viewModel.slotDetail.
     */
    override fun slotClicked(timeSlotItem: TimeSlotItem) {
        Log.d("teste3", timeSlotItem.slot)
        clickedTimeSlot = timeSlotItem
        requireView().detailShimmer.startShimmer()
        requireView().detailShimmer.showShimmer(true)
        requireView().detailLayout.visibility = View.INVISIBLE
        requireView().detailShimmer.setBackgroundColor(resources.getColor(R.color.grey2))
        scrollToBottom(requireView().scrollViewNewAppoinment)
        viewModel.loadSlotDetail(
                requireContext().applicationContext,
                requireView().calendarView.selectedDate?.date?.toString()!!
        )

    }

    /**
     * Builds a new dialog on each call. Its list comes from slotModel.typeOfConsultation, so
     * before any slot reply has loaded the list has no adapter and shows nothing.
     */
    fun showConsultingSelectionDialog() {
        consultingDialog = AlertDialog.Builder(requireActivity()).create()
        var inflater = LayoutInflater.from(requireActivity())
        var dialogView: View =
                inflater.inflate(R.layout.dialog_consulting_selection, null)

        var consultingRecView: RecyclerView = dialogView.findViewById(R.id.consultingRecView)
        if (slotModel != null) {
            consultingRecView.adapter =
                    ConsultingAdapter(this, slotModel?.typeOfConsultation!!)
        }

        consultingDialog.setView(dialogView)
        // A transparent window lets the inflated layout's own background be the only visible
        // frame.
        consultingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        consultingDialog?.show()
    }

    /**
     * Keeps the chosen id for confirmAppoinment and shows the name on the consultingFor field.
     */
    override fun consultingTypeClicked(id: String, name: String) {
        consultingDialog?.dismiss()
        selectedConsultingForId = id
        requireView().consultingFor.setText(name)
    }

    /**
     * The 150 ms delay lets views that were just made visible get laid out first, so bottom
     * reflects the new height. Scrolling past the end stops at the end.
     */
    fun scrollToBottom(scrollView: NestedScrollView) {
        Handler().postDelayed({
            scrollView.smoothScrollTo(0, scrollView.bottom)
        }, 150)

    }

    /**
     * Requires a clicked slot. With none, the !! throws, and the last catch shows an error.
     * selectedConsultingForId is sent as it stands, including "" when no type was chosen.
     */
    fun confirmAppoinment() {
        // The block runs inside Coroutines.main, which returns the job that invokeOnCompletion is
        // attached to below.
        Coroutines.main {
            dialog?.show()
            try {
                var apiRepo = ApiRepo(requireContext())
                // Sends the stored date, slot and consultation id; the reply body is read as text
                // once.
                var appoinmentJson = apiRepo.confirmAppoinment(
                        selectedDate,
                        clickedTimeSlot?.slot!!,
                        selectedConsultingForId
                )
                var resString = appoinmentJson.string()
                if (JSONObject(resString).getString("status") == "1") {
                    var gson = GsonBuilder().create()
                    // The host activity must implement PaymentInterater; otherwise the cast throws
                    // and the last catch shows its message.
                    val paymentModel = gson.fromJson(resString, PaymentModel::class.java)
                    (requireActivity() as PaymentInterater).confirmAppoinment(
                            paymentModel,
                            selectedDate,
                            clickedTimeSlot?.slot!!,
                            selectedConsultingForId
                    )
                } else {
                    val msg = JSONObject(resString).getString("msg")
                    Dialogs.showSnackBar(
                            msg,
                            requireActivity()
                    )
                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                // Uses a generic text when the exception carries no message.
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), requireActivity())
            }
        }.invokeOnCompletion {
            // Runs however the coroutine ends, so the progress dialog is dismissed after success
            // or an error message.
            dialog?.dismiss()
        }
    }
}
