/*
 * Declares a voice recognition service whose start call returns a Flowable of RecognizeData, with
 * separate calls to cancel, stop or release it.
 */
package com.yy.mobile.entlive.client.voicerecog

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import io.reactivex.Flowable

@FlavorDiffApi
interface IVoiceRecognizeCore {

    //开始录音并语音识别
    fun startRecognize(): Flowable<RecognizeData>

    //取消录音并语音识别
    fun cancelRecognize()

    //结束录音
    fun stopRecognize()

    //释放通道
    fun releaseRecognize()

    /**
     * recognizeType holds one of the TYPE_ constants; UnionVoiceRecognizeCoreImpl fills
     * recognizeText for partial items and volume for volume items.
     */
    data class RecognizeData(
        val recognizeType: Int,
        val recognizeText: String?,
        val volume: Int = 0,
        val error: Exception?
    ) {
        companion object {
            const val TYPE_START = 0
            const val TYPE_PARTIAL = 1
            const val TYPE_FINAL = 2
            const val TYPE_VOLUME = 3
        }
    }
}
