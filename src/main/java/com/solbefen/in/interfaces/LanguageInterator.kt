/*
 * Callback that reports a picked language by its id alone, with no name.
 */
package com.solbefen.`in`.interfaces

interface LanguageInterator {
    fun languageClicked( id:String)
}
