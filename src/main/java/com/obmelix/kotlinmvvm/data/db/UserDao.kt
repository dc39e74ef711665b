/*
 * Room access to the single stored user: upsert overwrites the row with the same uid and returns
 * its row id, and getuser's LiveData re-emits whenever the user table changes.
 */
package com.obmelix.kotlinmvvm.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obmelix.kotlinmvvm.data.db.entities.CURRENT_USER_ID
import com.obmelix.kotlinmvvm.data.db.entities.User

@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(user: User) : Long

    @Query("SELECT * FROM user WHERE uid = $CURRENT_USER_ID")
    fun getuser() : LiveData<User>

}
