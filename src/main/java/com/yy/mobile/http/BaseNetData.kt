/*
 * Generic response envelope that Gson fills from the code, message and data fields, where code 0
 * alone counts as success. fromThrowable builds a failure envelope with the cause attached, and
 * netMsg gives a log line that leaves data out.
 */
package com.yy.mobile.http

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
open class BaseNetData<T>() {

    companion object {
        const val CODE_EMPTY_STR = -13
        const val CODE_PARSE_ERROR = -14
        const val CODE_REQUEST_ERROR = -15

        /**
         * Every envelope built here gets code CODE_REQUEST_ERROR (-15), whatever kind of Throwable
         * is passed in.
         */
        fun <T> fromThrowable(throwable: Throwable): BaseNetData<T> {
            val netData: BaseNetData<T> = BaseNetData()
            netData.code = CODE_REQUEST_ERROR
            netData.exception = throwable
            return netData
        }
    }

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data: T? = null

    @SerializedName("exception")
    var exception: Throwable? = null

    fun isSuccess(): Boolean {
        return code == 0
    }


    fun netMsg(): String {
        return "BaseNetData(code=$code, message='$message', exception='$exception')"
    }


    override fun toString(): String {
        return "NetData(code=$code, message='$message', data='$data', exception='$exception')"
    }

}
