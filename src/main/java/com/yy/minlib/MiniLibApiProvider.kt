/*
 * Hands out endpoint hosts and URL templates, reading BasicConfig's isProductEnt flag on every
 * call to pick the production or test value. The URL templates hold %d placeholders that callers
 * fill with numeric ids, for example String.format(getLiveRoomUrl(), sid, ssid).
 */
package com.yy.minlib

import com.yy.mobile.config.BasicConfig

object MiniLibApiProvider {

    private const val AUTH_URL = "http://channel-api.example/channel-api/v1/channel/auth"
    /**
     * Takes two integer arguments, uid then hostId; a non-integer value for %d makes String.format
     * throw.
     */
    private const val UINFO_URL = "http://uinfo.example/v1/uinfo?uid=%d&hostId=%d"
    private const val UINFO_TEST_URL = "http://uinfo-test.example/v1/uinfo?uid=%d&hostId=%d"

    private const val LIVE_ROOM_URL = "http://liveroom.example/getClientLiveRoomInfo?sid=%d&ssid=%d"
    private const val LIVE_ROOM_TEST_URL = "http://liveroom-test.example/getClientLiveRoomInfo?sid=%d&ssid=%d"

    /**
     * Takes a single argument, the top sid.
     */
    private const val CHANNEL_INFO_URL = "https://channel-info.example/web/channel/public/getInfo?topSid=%d"
    private const val CHANNEL_INFO_TEST_URL = "https://channel-info-test.example/web/channel/public/getInfo?topSid=%d"

    private const val CHANNEL_HOST = "channel-api.example"
    private const val CHANNEL_TEST_HOST = "channel-api-test.example"

    private const val MINI_SDK_HOST = "mini-sdk.example"
    private const val MINI_SDK_TEST_HOST = "mini-sdk-test.example"

    /**
     * Outside the product environment, getCacheHost returns CACHE1_HOST rather than a separate
     * test host.
     */
    private const val CACHE_HOST = "cache.example"
    private const val CACHE1_HOST = "cache1.example"




    fun getChannelHost(): String {
        return if (BasicConfig.getInstance().isProductEnt) CHANNEL_HOST else CHANNEL_TEST_HOST
    }

    fun getMiniSdkHost(): String {
        return if (BasicConfig.getInstance().isProductEnt) MINI_SDK_HOST else MINI_SDK_TEST_HOST
    }

    fun getCacheHost(): String {
        return if (BasicConfig.getInstance().isProductEnt) CACHE_HOST else CACHE1_HOST
    }

    fun getLiveRoomUrl(): String {
        return if (BasicConfig.getInstance().isProductEnt) LIVE_ROOM_URL else LIVE_ROOM_TEST_URL
    }

    fun getUinfoUrl(): String {
        return if (BasicConfig.getInstance().isProductEnt) UINFO_URL  else UINFO_TEST_URL
    }

    fun getChannelInfoUrl(): String {
        return if (BasicConfig.getInstance().isProductEnt) CHANNEL_INFO_URL  else CHANNEL_INFO_TEST_URL
    }

    /**
     * The only endpoint here without a test variant; it returns AUTH_URL whatever isProductEnt is.
     */
    fun getAuthUrl(): String {
        return AUTH_URL
    }
}
