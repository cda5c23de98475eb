/*
 * Implements the home-page cache contract without keeping any state: every method returns at once
 * and does nothing.
 */
package com.garvato.core.live.cache

import android.graphics.Bitmap

import com.yy.android.sniper.api.darts.DartsTransfer
import com.garvato.core.live.livedata.LineData

/**
 * 首页预请求时逻辑实现类
 *
 */
class HPCacheHelperCoreImpl : DartsTransfer(), IHPCacheHelperCore {

    override fun getBitmap(key: String): Bitmap? {
        // Callers must cope with null, because nothing is ever stored here.
        return null
    }

    override fun removeBitmap(key: String) {
    }

    override fun preloadLines(convertList: ArrayList<LineData>) {
    }


    override fun trimMemory() {

    }
}
