/*
 * Callback that reports a tapped blog entry to its listener by its id.
 */
package com.solbefen.`in`.interfaces

interface BlogInteracter {
    fun blogClicked( id:String)
}
