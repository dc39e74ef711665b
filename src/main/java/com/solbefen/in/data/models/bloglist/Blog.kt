/*
 * Holds one blog entry's fields plus paging counters (next page, page count, per-page size,
 * total), repeated on each entry.
 */
package com.solbefen.`in`.data.models.bloglist

data class Blog(
        val b_added: String,
        val b_id: String,
        val b_img: String,
        val b_title: String,
        val b_content:String,
        val b_update: String,
        val next_page: Int,
        val number_of_page: Int,
        val per_page: Int,
        val total_blog: Int
)
