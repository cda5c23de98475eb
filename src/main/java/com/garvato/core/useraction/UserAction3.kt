/*
 * Reported action with three string fields. The report timer fills them with a timestamp, a
 * payload and the interval.
 */
package com.garvato.core.useraction

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserAction3(
    val key1: String, val key2: String, val key3: String
) : UserAction() {
    override fun toString(): String {
        return "UserAction3(key1='$key1', key2='$key2', key3='$key3')"
    }
}
