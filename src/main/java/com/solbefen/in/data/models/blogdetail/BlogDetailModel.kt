/*
 * Pairs a list of BlogDet entries with a status string, neither nullable.
 */
package com.solbefen.`in`.data.models.blogdetail

data class BlogDetailModel(
    val blog_det: List<BlogDet>,
    val status: String
)
