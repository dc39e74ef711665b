/*
 * IOException subclass that carries only a message, so IOException handlers catch it too.
 */
package com.solbefen.`in`.util

import java.io.IOException

class ApiException(message:String): IOException(message)
