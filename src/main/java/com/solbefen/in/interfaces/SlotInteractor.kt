/*
 * Callback that hands the tapped TimeSlotItem to the listener.
 */
package com.solbefen.`in`.interfaces

import com.solbefen.`in`.data.models.slots.TimeSlotItem

interface SlotInteractor {
    fun slotClicked(timeSlotItem: TimeSlotItem)
}
