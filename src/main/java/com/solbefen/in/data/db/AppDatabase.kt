/*
 * Defines a Room database with a single User table, reached through a lazily created shared
 * instance. Calling AppDatabase(context) returns the cached instance, or builds it once under LOCK
 * using the application context.
 */
package com.solbefen.`in`.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.obmelix.kotlinmvvm.data.db.UserDao
import com.obmelix.kotlinmvvm.data.db.entities.User

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserDao
    companion object {
        /**
         * Volatile makes a write from one thread visible to threads that read it outside the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()
        // Lazily builds the single shared database instance
        operator fun invoke(context: Context) = instance
                ?: synchronized(LOCK) {
            // Checked again inside the lock so two threads that both pass the first null check
            // build only one database.
            instance
                    ?: buildDatabase(context).also { instance = it }
        }
        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "appDatabase.db"
                )
                        .build()
    }
}
