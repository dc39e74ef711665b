/*
 * Callback that reports a tapped image by its position in the list.
 */
package com.solbefen.`in`.interfaces

interface ImageInteracter {
    fun imageClicked( position:Int)
}
