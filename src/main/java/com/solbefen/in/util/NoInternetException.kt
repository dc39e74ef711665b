/*
 * IOException for missing connectivity; handlers catching IOException also receive it.
 */
package com.solbefen.`in`.util

import java.io.IOException

class NoInternetException(message: String): IOException(message)
