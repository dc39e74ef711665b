/*
 * Gives one entry point for user data: login runs through the network Api wrapped in apiRequest,
 * while saving and reading the user go through the database's user DAO.
 */
package com.obmelix.kotlinmvvm.data.repository

import androidx.lifecycle.LiveData
import com.solbefen.`in`.data.db.AppDatabase
import com.solbefen.`in`.data.network.responses.SafeApiCall
import com.obmelix.kotlinmvvm.data.db.entities.User
import com.obmelix.kotlinmvvm.data.network.Api
import com.obmelix.kotlinmvvm.data.network.responses.LoginResponse

class UserRepository(
   private val api:Api,
   private val db: AppDatabase
) : SafeApiCall() {


   /**
    * The Api call is passed as a lambda so apiRequest decides how it runs.
    */
   suspend fun userLogin(email:String, password:String): LoginResponse = apiRequest {api.userLogin(email,password)}


   suspend fun  saveUser(user:User) { db.getUserDao().upsert(user) }


   /**
    * Not suspending; callers observe the returned LiveData.
    */
   fun getUser(): LiveData<User> = db.getUserDao().getuser()

}
