/*
 * Base class for repositories: apiRequest runs a suspending Retrofit call and returns the body on
 * success. Otherwise it throws ApiException, built from the error body's "msg" field.
 */
package com.solbefen.`in`.data.network.responses

import com.solbefen.`in`.util.ApiException

import org.json.JSONObject

import retrofit2.Response

abstract class SafeApiCall {

    suspend fun<T:Any> apiRequest(call:suspend()->Response<T?>):T{
        val response = call.invoke()
        if (response.isSuccessful){
            return response.body()!!
        }else{
            // A missing error body becomes an empty string, so parsing still runs.
            val error = response.errorBody()?.string() ?: ""
            val message = StringBuilder()
            error?.let {
                try {
                    // An unparsable body or a missing "msg" key throws, so the catch appends a
                    // newline instead.
                    message.append(JSONObject(it).get("msg"))
                }catch (e:Exception){
                    message.append("\n")
                }
                message.append("Something Unexpected Occured!")
                throw ApiException(message.toString())
            }
        }
    }
}
