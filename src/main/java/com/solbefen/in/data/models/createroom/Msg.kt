/*
 * Holds the fields of one created room as an immutable value, with equality, hashing and copy
 * generated by Kotlin's data class.
 */
package com.solbefen.`in`.data.models.createroom

/**
 * Every property is non-null, so Kotlin callers must pass all nineteen; the Any-typed ones accept
 * any object.
 */
data class Msg(
    val access_key: String,
    val account_sid: String,
    val date_created: String,
    val date_updated: String,
    val duration: Any,
    val enable_turn: Boolean,
    val end_time: Any,
    val links: Links,
    val max_participants: Int,
    val media_region: String,
    val record_participants_on_connect: Boolean,
    val sid: String,
    val status: String,
    val status_callback: Any,
    val status_callback_method: String,
    val type: String,
    val unique_name: String,
    val url: String,
    val video_codecs: List<String>
)
