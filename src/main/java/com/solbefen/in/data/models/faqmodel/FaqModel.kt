/*
 * The list of Faq entries under the name faq_list.
 */
package com.solbefen.`in`.data.models.faqmodel

data class FaqModel(
    val faq_list: List<Faq>
)
