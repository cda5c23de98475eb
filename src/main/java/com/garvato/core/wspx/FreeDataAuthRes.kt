/*
 * Gson-mapped result of a free-data authorization, each field kept as a string under its JSON key;
 * the data class gives value equality.
 */
package com.garvato.core.wspx

import com.google.gson.annotations.SerializedName

data class FreeDataAuthRes(
    @SerializedName("timeStamp")
    val timeStamp: String,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("packageId")
    val packageId: String,
    @SerializedName("operType")
    val operType: String,
    @SerializedName("transactionID")
    val transactionID: String,
    @SerializedName("status")
    val status: String
)
