/*
 * Two required flags: choosing to save data, and using saved data.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class SavedData(
    val choseToSaveData: Boolean,
    val usedSavedData: Boolean
)
