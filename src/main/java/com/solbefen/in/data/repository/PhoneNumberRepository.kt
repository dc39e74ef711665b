/*
 * Stores an Api and inherits apiRequest from SafeApiCall, with no own members.
 */
package com.solbefen.`in`.data.repository

import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.obmelix.kotlinmvvm.data.network.Api

class PhoneNumberRepository(private val api: Api):SafeApiCall() {
}
