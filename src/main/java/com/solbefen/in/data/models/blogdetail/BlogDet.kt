/*
 * Holds one blog entry, where every field, including both dates, is a non-null String.
 */
package com.solbefen.`in`.data.models.blogdetail

data class BlogDet(
    val b_added: String,
    val b_content: String,
    val b_id: String,
    val b_img: String,
    val b_title: String,
    val b_update: String
)
