/*
 * Holds an Api and gets apiRequest from SafeApiCall, declaring nothing else.
 */
package com.solbefen.`in`.data.repository

import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.obmelix.kotlinmvvm.data.network.Api

class OtpRepository(private val api:Api):SafeApiCall() {
}
