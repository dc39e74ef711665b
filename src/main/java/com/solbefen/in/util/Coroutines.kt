/*
 * Runs a suspend block as a fire-and-forget coroutine on the main or IO dispatcher, each in a new
 * standalone scope, and returns its Job so the caller can cancel it.
 */
package com.solbefen.`in`.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coroutines {
    fun main(work: suspend (() -> Unit)) =
            CoroutineScope(Dispatchers.Main).launch {
                work()
            }

    fun io(work: suspend (() -> Unit)) =
            CoroutineScope(Dispatchers.IO).launch {
                work()
            }
}
