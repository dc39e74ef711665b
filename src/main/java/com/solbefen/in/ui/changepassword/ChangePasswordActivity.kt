/*
 * An activity whose only work is to set activity_change_password as its content; no views are
 * looked up or wired.
 */
package com.solbefen.`in`.ui.changepassword

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solbefen.`in`.R

/**
 * The API has no password call, so this screen only shows its layout.
 */
class ChangePasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
    }
}
