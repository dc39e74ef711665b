/*
 * Holds a login reply's success flag, message and user; each may be null.
 */
package com.obmelix.kotlinmvvm.data.network.responses

import com.obmelix.kotlinmvvm.data.db.entities.User

data class LoginResponse (

    val isSuccessfull:Boolean?,
    val message : String?,
    val user:User?

)
