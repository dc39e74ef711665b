/*
 * Shows a full-screen splash that binds the empty WelcomeViewModel, loads a background image with
 * Glide, and after 2000 ms routes the user by the login id stored in SharedPref. Handler() is
 * built in onCreate, so it uses the main looper and the delayed routing runs on the UI thread.
 */
package com.solbefen.`in`.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.solbefen.`in`.R
import com.solbefen.`in`.databinding.ActivityWelcomeBinding
import com.solbefen.`in`.ui.home.HomeActivity
import com.solbefen.`in`.ui.phoneNumberEntry.PhoneNumberActivity
import com.solbefen.`in`.util.SharedPref

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityWelcomeBinding: ActivityWelcomeBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        // ViewModelProviders keeps one instance per activity across configuration changes.
        val welcomeViewModel = ViewModelProviders.of(this).get(
            WelcomeViewModel::class.java
        )
        activityWelcomeBinding.viewmodel = welcomeViewModel

        // Passing FLAG_FULLSCREEN as both the flags and the mask hides the status bar for this
        // window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val imageView: ImageView = findViewById(R.id.imageView2)


        Glide.with(this).load(R.drawable.backgrounddoctor).into(imageView)
        // After the splash delay, go home if a login id is stored, otherwise to phone entry
        Handler().postDelayed({

            // A login id counts as stored only if it is longer than one character, so a single
            // character goes to phone entry.
            if (applicationContext?.let {
                    SharedPref(it).loginid?.length!! > 1
                } == true) {
                applicationContext?.let {
                    startActivity(
                        Intent(
                            it,
                            HomeActivity::class.java
                        )
                    )
                    // finish removes the splash from the back stack, so pressing Back on the next
                    // screen does not come back here.
                    finish()
                }
            } else {
                applicationContext?.let {
                    startActivity(
                        Intent(
                            it,
                            PhoneNumberActivity::class.java
                        )
                    )
                    finish()
                }
            }

        }, 2000)
    }
}
