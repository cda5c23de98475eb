/*
 * Holds the H5 room URL template for AutoLivingView; init switches it from the test host to
 * production when EnvUriSetting is Product.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.garvato.core.EnvUriSetting

object Contants {
    /**
     * Placeholders fill in order: anchor uid, sid and ssid as %d, then cover as %s.
     */
    var url: String = "https://webtest.live.example/h5_video_muted/room.html?aid=%d&sid=%d&ssid=%d&cover=%s"
    init {
        if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            url = "https://www.live.example/web/h5_video_muted/room.html?aid=%d&sid=%d&ssid=%d&cover=%s"
        }
    }
}
