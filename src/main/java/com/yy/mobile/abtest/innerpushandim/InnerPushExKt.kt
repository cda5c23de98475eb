/*
 * Formats a BaseNetData's code, message and data into one log string.
 */
package com.yy.mobile.abtest.innerpushandim

import com.yy.mobile.http.BaseNetData

inline fun BaseNetData<*>.baseNetDataToString(): String =
    "BaseNetData[code = $code, message = $message, data = $data]"
