/*
 * Variant that shows a full-screen web popup, loading the production page when the environment
 * setting is Product and the test page otherwise.
 */
package com.yy.mobile.entlive.stay.abtest

import androidx.fragment.app.FragmentManager

import com.yy.mobile.entlive.web.FullScreenWebPopComponent
import com.garvato.core.EnvUriSetting

class StayRecommendABTest2: StayRecommendABTest() {
    override fun getName(): String {
        return "手Y导流挽留"
    }

    override fun showPopup(fragmentManager: FragmentManager, popTag: String) {
        val webUrl = if (EnvUriSetting.Product == EnvUriSetting.getUriSetting()) {
            "https://web.liveapp.example/liveroom_share/save.html"
        } else {
            "https://webtest.liveapp.example/liveroom_share/save.html"
        }
        // Outside taps cannot dismiss the popup and it intercepts the back key; the show time is
        // recorded after show.
        FullScreenWebPopComponent()
            .setUrl(webUrl)
            .setEnableCloseOutside(false)
            .setInterceptBackKey(true)
            .show(fragmentManager, popTag)
        recordShowTime()
    }
}
