/*
 * Takes the centred square of the source and draws it through a clamped shader as an anti-aliased
 * disc on a new ARGB_8888 bitmap. Both input bitmaps are recycled.
 */
package com.solbefen.`in`.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that crops the image to a centred circle.
 */
class CircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        // For a 400 by 300 source, size is 300 and the square starts at x 50, y 0.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // createBitmap can return the source itself, which must then stay alive until it is drawn.
        if (squared != source) source.recycle()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = size / 2f
        Canvas(bitmap).drawCircle(r, r, r, paint)
        squared.recycle()
        return bitmap
    }

    override fun key() = "circle"
}
