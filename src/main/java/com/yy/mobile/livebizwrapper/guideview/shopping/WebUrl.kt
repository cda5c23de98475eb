/*
 * Maps each shopping web page to a production URL and a test URL. getUrl picks the production URL
 * only when EnvUriSetting reports Product, and every other environment setting gets the test URL.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.garvato.core.EnvUriSetting

enum class WebUrl (
    private val productUrl: String,
    private val testUrl: String
) {
    Anchor("https://web.livesale.example/live_room_sale/anchor.html", "https://webtest.livesale.example/live_room_sale/anchor.html"),

    Audience("https://web.livesale.example/live_room_sale/index.html", "https://webtest.livesale.example/live_room_sale/index.html"),

    BDENT("https://static.liveshop.example/liveroomsale/", "https://static1.liveshop.example/liveroomsale/");

    fun getUrl(): String {
        return if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            productUrl
        } else {
            testUrl
        }
    }
}
