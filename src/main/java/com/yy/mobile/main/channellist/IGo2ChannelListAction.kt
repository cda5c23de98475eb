/*
 * Declares one builder for the channel-list Intent. It takes a nullable context and the current
 * channel id and may return null.
 */
package com.yy.mobile.main.channellist

import android.content.Context
import android.content.Intent

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGo2ChannelListAction {
    fun buildChannelListIntent(context: Context?, curChannel: Long): Intent?
}
