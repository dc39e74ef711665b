/*
 * One contact entry: address, email and phone, each a non-null string.
 */
package com.solbefen.`in`.data.models.contactprefill

data class GetContactDet(
    val cu_address: String,
    val cu_email: String,
    val cu_phone: String
)
