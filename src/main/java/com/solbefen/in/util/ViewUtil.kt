package com.solbefen.`in`.util

import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

fun Context.toast(msg: String){
    Toast.makeText(this,msg,
        Toast.LENGTH_SHORT).show()
}

/**
 * Two-argument form of Context.toast; the JVM name keeps it apart from the extension's.
 */
@JvmName("toastIn")
fun toast(context: Context, msg: String) = context.toast(msg)

/**
 * Short snackbar whose Ok action dismisses it before the timeout.
 */
fun View.snackbar(message: String){
    Snackbar.make(this,message,Snackbar.LENGTH_SHORT).also {
        snackbar -> snackbar.setAction("Ok"){
            snackbar.dismiss()
        }
    }.show()
}
