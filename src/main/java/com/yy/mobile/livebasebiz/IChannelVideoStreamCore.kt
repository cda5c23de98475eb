/*
 * Stream control contract with start, pause, resume and leave-channel calls, none with a default.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IChannelVideoStreamCore {

    fun startStream()

    fun leaveChannel()

    fun pauseStream()

    fun resumeStream()


}
