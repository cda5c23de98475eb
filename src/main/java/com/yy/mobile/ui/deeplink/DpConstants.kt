/*
 * Gathers constants for deep-link handling: browser URIs, app package names, channel tags, and
 * reporting event ids and codes. Three private lists group these values and are reachable only
 * through their getter functions. DeeplinkUtils reads the vivo browser URI, the OPPO and vivo
 * tags, and the event id with code 0002 from here.
 */
package com.yy.mobile.ui.deeplink

object DpConstants {
    const val VIVO_BROWSER_URL = "vivobrowser://browser.vivo.com"
    const val OPPO_BROWSER_RESUME_URL = "oppobrowser://resume?from=com.example.mobile"

    const val IQIYI_BACK_URL = "iqiyi://mobile/back?pkg=com.example.mobile"

    const val IQIYI_PACKAGE = "com.qiyi.video"
    const val BAIDU_SEARCHBOX_PACKAGE = "com.baidu.searchbox"
    const val BAIDU_TIEBA_PACKAGE = "com.baidu.tieba"
    const val BAIDU_HAOKAN_PACKAGE = "com.baidu.haokan"

    const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"


    const val IQIYI_CHANNEL = "iqiyi"
    const val OPPO_CHANNEL = "OPPO"
    const val VIVO_CHANNEL = "vivo"


    /**
     * Mixes package names with channel tags: iqiyi, OPPO and vivo enter as tags.
     */
    private val SUPPORTED_CHANNELS = arrayListOf(
        BAIDU_SEARCHBOX_PACKAGE,
        IQIYI_CHANNEL,
        OPPO_CHANNEL,
        VIVO_CHANNEL,
        BAIDU_HAOKAN_PACKAGE,
        BAIDU_TIEBA_PACKAGE
    )


    private val LAUNCHER_KEYWORDS = arrayListOf(
        "baiduboxlite",
        "baiduboxapp",
        "baiduhaokan",
        "baidu_lauch",

        "baidumap",
        "tencentYOUR_QQ_APP_ID",

        "baidutieba",
        "tieba"
    )

    private val INTERCEPT_PACKAGES = arrayListOf(
        BAIDU_SEARCHBOX_PACKAGE,
        IQIYI_CHANNEL,

        BAIDU_TIEBA_PACKAGE,
        BAIDU_HAOKAN_PACKAGE,
        BAIDU_MAP_PACKAGE
    )

    /**
     * Returns the backing list itself, so a change made by one caller is seen by every later
     * caller. The other two getters work the same way.
     */
    fun getSupportedChannels():ArrayList<String>{
        return SUPPORTED_CHANNELS
    }

    fun getLauncherKeywords():ArrayList<String>{
        return LAUNCHER_KEYWORDS
    }

    fun getInterceptPackages():ArrayList<String>{
        return INTERCEPT_PACKAGES
    }


    /**
     * Used by both report functions in DeeplinkUtils, together with CODE_0002.
     */
    const val HIIDO_EVENT_ID = "56602"
    const val CODE_0002 = "0002"
    const val CODE_0001 = "0001"

    const val VALUE_1 = "1"
    const val VALUE_2 = "2"

    const val REPORT_ID_50029 = "50029"
    const val REPORT_CODE_0002 = "0002"

}
