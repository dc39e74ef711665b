/*
 * Builds the app's modal alert and progress dialogs. The progress dialog is transparent,
 * non-cancelable and shows a Glide-loaded drawable. The message alert can be dismissed. The
 * no-connection alert is non-cancelable, and its Retry button forwards to a RetryInteractor.
 */
package com.solbefen.`in`.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.solbefen.`in`.R
import com.solbefen.`in`.interfaces.RetryInteractor

class Dialogs {


    companion object {


        /**
         * The dialog is built but not shown: the caller must call show(), and later dismiss() it,
         * because setCancelable(false) blocks back-button dismissal.
         */
        fun showProgressBar(context: Context): Dialog {
            val mDialog = Dialog(context)
            // A transparent window background leaves only the inflated layout visible, without the
            // default dialog frame.
            mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val root = View.inflate(context, R.layout.progress_bar, null)
            val imgview = root.findViewById<ImageView>(R.id.imgViewpb)
            Glide.with(context)
                    .load(R.drawable.progresscolor)
                    .into(imgview)
            mDialog.setContentView(root)
            mDialog.setCancelable(false)
            val windowParams = mDialog.window!!.attributes
            windowParams.gravity = Gravity.CENTER
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds reach the windows
            // behind it; the attributes are assigned back below so the new gravity and flags take
            // effect.
            windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            mDialog.window!!.attributes = windowParams
            return mDialog
        }


        /**
         * Shows a cancelable AlertDialog with the given message; OK, back, or a touch outside
         * closes it.
         */
        fun showSnackBar(msg: String, context : Context) {
            val dlgAlert = AlertDialog.Builder(context)
            dlgAlert.setMessage(msg)
            dlgAlert.setTitle("Alert !")
            dlgAlert.setCancelable(true)
            dlgAlert.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
            // create alert dialog
            val alertDialog = dlgAlert.create()
            // show it
            alertDialog.show()
        }

        /**
         * Precondition: frag when non-null, otherwise activity, must implement RetryInteractor, or
         * the cast throws ClassCastException before any dialog appears.
         */
        fun showNoInternet(activity: Activity,frag: Fragment?){
            val builder: AlertDialog.Builder
            val context = activity
            // the fragment, when given, receives the retry callback instead of the activity
            val ret : RetryInteractor = (frag ?: activity) as RetryInteractor

            builder = AlertDialog.Builder(context)
            builder.setMessage(context.resources.getString(R.string.nointernet))
            builder.setTitle("Alert !")
            builder.setCancelable(false)
            // AlertDialog closes itself after a button click, so this handler only forwards the
            // retry to ret.
            builder.setPositiveButton("Retry") { dialog, _ ->
                ret.retryClicked()

            }
            // create alert dialog
            val alertDialog = builder.create()
            // show it
            alertDialog.show()
        }
    }
}
