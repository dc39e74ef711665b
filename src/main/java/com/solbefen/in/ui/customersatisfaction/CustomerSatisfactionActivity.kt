/*
 * Shows a rating screen that closes itself as soon as the rating bar's value changes.
 */
package com.solbefen.`in`.ui.customersatisfaction

import android.os.Bundle
import android.widget.RatingBar

import androidx.appcompat.app.AppCompatActivity

import com.solbefen.`in`.R

class CustomerSatisfactionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_satisfaction)

        val rating=findViewById<RatingBar>(R.id.rating)
        rating.onRatingBarChangeListener=object : RatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(ratingBar: RatingBar?, newRating: Float, fromUser: Boolean) {
                // The fromUser flag is not checked, so a change made from code also closes the
                // screen, and the new rating is not read or stored here.
                finish()
            }
        }

    }
}
