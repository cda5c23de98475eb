/*
 * Declares the log tag EmptyLiveRoom uses for its messages.
 */
@file:JvmName("EmptyLiveRoomKt")

package com.duowan.mobile.basemedia.watchlive.liveview

internal const val EMPTY_LIVE_ROOM_TAG = "EmptyLiveRoom"
