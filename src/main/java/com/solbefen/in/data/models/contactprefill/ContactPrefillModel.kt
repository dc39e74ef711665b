/*
 * Bundles one doctor detail, a list of contact entries and a status string.
 */
package com.solbefen.`in`.data.models.contactprefill

data class ContactPrefillModel(
    val doctor_detail: ContactDoctorDetail,
    val get_contact_det: List<GetContactDet>,
    val status: String
)
