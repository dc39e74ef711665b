/*
 * Creates one AppDatabase lazily, in a companion field shared by every DbRepo instance.
 */
package com.solbefen.`in`.data.repository

import android.content.Context

import com.solbefen.`in`.data.db.AppDatabase

class DbRepo(val context: Context) {
    companion object {
        var db: AppDatabase? = null
    }

    init {
        if (db == null)
            db = AppDatabase(context)
    }


}
