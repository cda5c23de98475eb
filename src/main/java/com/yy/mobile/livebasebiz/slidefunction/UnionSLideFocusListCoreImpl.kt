/*
 * Supplies the slide focus-list settings. The name comes from an optional Spdt app tag, the title
 * is built from followUrl, the enabled flag comes from the cover-size diversity core, and the list
 * is never shown.
 */
package com.yy.mobile.livebasebiz.slidefunction

import android.text.TextUtils
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.UrlSettings
import com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversity

class UnionSLideFocusListCoreImpl: DartsTransfer(), ILiveSlideFocusListCore {

    override fun getName(): String {
        val spdtLiveTag = Spdt.getOrNull(ISpdtLiveTag::class.java)
        val appName = spdtLiveTag?.getAppName()
        // Example: app name "SampleApp" gives "SampleApp x ExampleLive"; a missing binding or
        // empty name gives "ExampleLive".
        return if (!TextUtils.isEmpty(appName)) {
            "$appName x ExampleLive"
        } else {
            "ExampleLive"
        }
    }

    override fun getFocusTitle(func: () -> Boolean): String {
        // Appends the literal path /slip/subscribe to followUrl.
        return UrlSettings.followUrl + ("/" + "slip" + "/" + "subscribe")
    }

    /**
     * Delegates to the cover-size diversity core, so focus follows that core's switch.
     */
    override fun isFocusEnabled(): Boolean {
        return ICoreManagerBase.getCore(IMobileLiveCoverSizeDiversity::class.java).isDiversityEnabled()
    }

    /**
     * Always false, whatever isFocusEnabled returns.
     */
    override fun isFocusListShown(): Boolean {
        return false
    }
}
