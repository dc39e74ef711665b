/*
 * Room table holding the current user, where every instance defaults to one fixed uid, so saving
 * any user replaces the previous row.
 */
package com.obmelix.kotlinmvvm.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The DAO's query uses this same key, so the entity default and the lookup must stay equal.
 */
const val CURRENT_USER_ID = 0

@Entity(tableName = "user")
data class User(
    var id:Int? = null,
    var name:String? = null,
    var email:String? = null,
    var password:String? = null,
    var email_verified_at:String? = null,
    var created_at:String? = null,
    var updated_at:String? = null
){
    // Single stored user row, always replaced under the same key
    @PrimaryKey(autoGenerate = false)
    var uid:Int = CURRENT_USER_ID
}
