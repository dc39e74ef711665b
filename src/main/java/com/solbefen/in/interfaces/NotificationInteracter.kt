/*
 * Callback that hands the clickaction model of a tapped notification to the listener.
 */
package com.solbefen.`in`.interfaces

import com.solbefen.`in`.data.models.notification.clickaction

interface NotificationInteracter {
    fun notificationClicked(clickaction: clickaction)
}
