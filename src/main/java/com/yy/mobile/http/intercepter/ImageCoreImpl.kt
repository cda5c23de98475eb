/*
 * IImageCore implementation in which the callbacks and client configuration do nothing. Only
 * convertUrl does work, and isImageAllowed reports every URL as not allowed.
 */
package com.yy.mobile.http.intercepter

import com.bumptech.glide.load.DataSource
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.http.interceptor.IImageCore
import com.yy.mobile.webp.BS2CovertManager
import okhttp3.OkHttpClient

class ImageCoreImpl : DartsTransfer(), IImageCore {
    override fun onRequestStart(requestId: Long, source: DataSource?, url: String?, extra: String?) {

    }

    override fun onRequestFinish(requestId: Long, source: DataSource?, url: String?, extra: String?, result: String?) {

    }
    override fun configureClient(builder: OkHttpClient.Builder) {

    }

    override fun onFallback(url: String?) {

    }

    /**
     * Width and height are ignored: convertWebpUrl always receives 0 and 0, and its result is
     * returned.
     */
    override fun convertUrl(url: String?, width: Int, height: Int): String {
        return BS2CovertManager.getInstance().convertWebpUrl(url, 0, 0)
    }

    override fun isImageAllowed(url: String?): Boolean {
        return false
    }

    override fun onBlockedLoad() {

    }

    override fun onImageLoaded(url: String?, source: String?) {

    }
}
