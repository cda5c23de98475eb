/*
 * Holds the log tag that MixLiveFactoryImpl uses when it creates its instance.
 */
package com.yy.mobile.livebasemedia.mixlive

const val TAG = "MixLiveFactoryImpl"
