/*
 * Gson-mapped response envelope holding a numeric code, a message and a typed data payload, with a
 * readable toString for logging.
 */
package com.yy.mobile.http;

import com.google.gson.annotations.SerializedName;

public class HttpBaseBean<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;

    @Override
    public String toString() {
        // Prints data through its own toString, so nested beans show only if they override it.
        return "HttpBaseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
