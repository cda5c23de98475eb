/*
 * Gson-mapped payload carrying scene rate entries and popup candidates for one user; either list
 * may be null.
 */
package com.yy.mobile.ui.standarddialog.entity

import com.google.gson.annotations.SerializedName

data class SDialogDataEventArgs(
    @SerializedName(value = "sceneRateEntity") val sceneRateEntities: List<SDialogSceneRateEntity>?,
    @SerializedName(value = "popupEntity") val popupEntities: List<SDialogPopupEntity>?,
    @SerializedName(value = "userUid") val userUid: Long
)
