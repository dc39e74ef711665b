/*
 * Keeps an Api and inherits SafeApiCall's apiRequest, adding no methods.
 */
package com.solbefen.`in`.data.repository

import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.obmelix.kotlinmvvm.data.network.Api

class HomeRepository(private val api:Api):SafeApiCall() {
}
