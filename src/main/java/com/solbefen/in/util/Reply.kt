/*
 * Each read consumes what it returns: the exception is cleared before it is thrown, and the body
 * is dropped after string() reads it.
 */
package com.solbefen.`in`.util

import okhttp3.ResponseBody

/**
 * A request's reply as a screen's LiveData holds it: the body, or the exception the request threw.
 * LiveData hands its last value again to the observer of a re-created view, and a body can be read
 * only once, so read() gives the reply to the first reader only.
 */
class Reply(private var body: ResponseBody?, private var error: Exception? = null) {

    /** The body's text, or throws the request's exception; null once read. */
    fun read(): String? {
        // For Reply(null, e), the first read throws e and the next returns null.
        error?.let { error = null; throw it }
        return body?.string().also { body = null }
    }
}
