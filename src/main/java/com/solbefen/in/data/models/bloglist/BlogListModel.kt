/*
 * Pairs a list of Blog entries with a status string.
 */
package com.solbefen.`in`.data.models.bloglist

data class BlogListModel(
        val blog_list: List<Blog>,
        val status: String
)
