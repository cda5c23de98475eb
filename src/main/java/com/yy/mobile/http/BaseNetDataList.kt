/*
 * List counterpart of BaseNetData: a data class that Gson fills with code, message and a list of
 * items, where code 0 alone counts as success.
 */
package com.yy.mobile.http

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class BaseNetDataList<T>(
        @SerializedName("code")
        var code: Int = 0,

        @SerializedName("message")
        var message: String? = "",

        @SerializedName("data")
        var data: List<T>? = null,

        @SerializedName("exception")
        var exception: Throwable? = null
) {

    companion object {

        /**
         * Uses BaseNetData.CODE_REQUEST_ERROR, so list and single failures share code -15, and
         * message keeps its default empty string.
         */
        fun <T> fromThrowable(throwable: Throwable): BaseNetDataList<T> {
            val netData: BaseNetDataList<T> = BaseNetDataList()
            netData.code = BaseNetData.CODE_REQUEST_ERROR
            netData.exception = throwable
            return netData
        }
    }


    fun isSuccess(): Boolean {
        return code == 0
    }


    fun netMsg(): String {
        return "BaseNetDataList(code=$code, message='$message', exception='$exception')"
    }


    override fun toString(): String {
        return "BaseNetDataList(code=$code, message='$message', data='$data', exception='$exception')"
    }

}
