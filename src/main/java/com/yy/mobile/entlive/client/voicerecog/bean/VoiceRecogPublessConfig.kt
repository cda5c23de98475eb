/*
 * Holds pid, key and url strings that start empty; valid() returns true only when all three are
 * non-empty.
 */
package com.yy.mobile.entlive.client.voicerecog.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class VoiceRecogPublessConfig {
    var pid: String = ""
    var key: String = ""
    var url: String = ""

    fun valid(): Boolean {
        return pid.isNotEmpty() && key.isNotEmpty() && url.isNotEmpty()
    }

    override fun toString(): String {
        return "VoiceRecogPublessConfig(pid='$pid', key='$key', url='$url')"
    }
}
