/*
 * Default-flavor voice recognition. Release, stop and cancel do nothing. startRecognize returns a
 * Flowable that signals NotImplementedError to each subscriber rather than throwing at the call.
 */
package com.yy.mobile.core

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.entlive.client.voicerecog.IVoiceRecognizeCore

import io.reactivex.Flowable

import kotlin.NotImplementedError

class VoiceRecognizeCoreImpl : DartsTransfer(), IVoiceRecognizeCore {
    override fun releaseRecognize() {
    }

    override fun stopRecognize() {
    }

    override fun cancelRecognize() {
    }

    override fun startRecognize(): Flowable<IVoiceRecognizeCore.RecognizeData> {
        return Flowable.error(NotImplementedError("defalut flavor not implemented"))
    }
}
