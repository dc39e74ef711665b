/*
 * One question with its answer, both as strings.
 */
package com.solbefen.`in`.data.models.faqmodel

data class Faq(
    val fq_question: String,
    val fq_answer: String
)
