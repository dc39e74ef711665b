/*
 * Every constructor calls init, so the font applies whether the view is made in code or inflated
 * from XML, with or without a default style.
 */
package com.solbefen.`in`.util

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView drawn in the Ubuntu font from assets/fonts/Ubuntu-Regular.ttf.
 */
class UbuntuTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // Each view loads the asset anew; no Typeface is shared between views.
        typeface = Typeface.createFromAsset(context.assets, "fonts/Ubuntu-Regular.ttf")
    }
}
