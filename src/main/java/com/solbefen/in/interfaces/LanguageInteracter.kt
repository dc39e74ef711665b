/*
 * Callback that reports a picked language with both its id and its name.
 */
package com.solbefen.`in`.interfaces

interface LanguageInteracter {
    fun languageClicked( id:String,name:String)
}
