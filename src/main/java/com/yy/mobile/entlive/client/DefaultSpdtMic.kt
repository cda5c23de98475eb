/*
 * ISpdtMic implementation whose setMicState leaves the mic view untouched.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.yy.mobile.entlive.client.mic.ISpdtMic

/**
 * 默认麦位属性配置的实现
 */
class DefaultSpdtMic : ISpdtMic {

    override fun setMicState(mic: View?, visibility: Int) {
        //empty
    }
}
