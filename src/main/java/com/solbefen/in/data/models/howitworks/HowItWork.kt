/*
 * Immutable record of an id and an image string, which, unlike the home models, does not implement
 * Serializable.
 */
package com.solbefen.`in`.data.models.howitworks

data class HowItWork(
    val hw_id: String,
    val hw_image: String
)
