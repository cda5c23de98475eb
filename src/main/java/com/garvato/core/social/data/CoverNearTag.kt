/*
 * Gson-mapped tag with a nullable operationTag, an integer age, and sex as an Int rather than the
 * Sex enum.
 */
package com.garvato.core.social.data

import com.google.gson.annotations.SerializedName

data class CoverNearTag(@SerializedName("operationTag") val operationTag: String?,
                        @SerializedName("age") val age: Int,
                        @SerializedName("sex") val sex: Int)
