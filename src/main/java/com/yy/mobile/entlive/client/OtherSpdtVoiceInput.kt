/*
 * IVoiceInputSpdt implementation that always reports voice input as disabled.
 */
package com.yy.mobile.entlive.client

import com.yy.mobile.entlive.client.mic.IVoiceInputSpdt

class OtherSpdtVoiceInput : IVoiceInputSpdt {
    override fun isVoiceInputEnabled(): Boolean {
        return false
    }
}
