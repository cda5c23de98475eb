/*
 * Copies two URLs into global providers, each after logging it. parseOpenSuccessURL sets
 * LiveUriProvider.cherishOpenSuccessUrl, and parseOpenURL sets
 * LinkUriProvider.cherishInChannelUrl.
 */
package com.yy.config

import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.LinkUriProvider
import com.garvato.core.url.LiveUriProvider

class TrueLoveUrlConfig {
    val TAG = "TrueLoveUrlConfig"

    fun parseOpenSuccessURL(url: String) {
        MLog.info(TAG, "openSuccessURL -> $url")
        // An empty URL is logged but skipped, so the provider keeps its previous value.
        if (StringUtils.isEmpty(url)) {
            return
        }
        LiveUriProvider.cherishOpenSuccessUrl = url
    }

    fun parseOpenURL(url: String) {
        MLog.info(TAG, "openURL -> $url")
        // As above, an empty value leaves LinkUriProvider.cherishInChannelUrl unchanged.
        if (StringUtils.isEmpty(url)) {
            return
        }
        LinkUriProvider.cherishInChannelUrl = url
    }
}
