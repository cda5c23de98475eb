/*
 * Applies an integer mic state to a given mic button view.
 */
package com.yy.mobile.entlive.client.mic

import android.view.View

interface ISpdtMic {
    fun setMicState(micDefaultBtn: View?, spdtMicState: Int)
}
