@file:JvmName("MixLiveRoomContractorKt")

package com.duowan.mobile.basemedia.watchlive.liveview

/**
 * Log tag private to this file.
 */
private var TAG = "MixLiveRoomContractor"
