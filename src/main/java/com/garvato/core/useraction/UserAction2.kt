/*
 * Reported action with two string fields. toString prints both for the log lines that show a
 * userAction.
 */
package com.garvato.core.useraction

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserAction2(
    val key1: String, val key2: String
) : UserAction() {
    override fun toString(): String {
        return "UserAction2(key1='$key1', key2='$key2')"
    }
}
