@file:JvmName("UserKt")

package com.obmelix.kotlinmvvm.data.db.entities

const val CURRENT_USER_ID = 0
