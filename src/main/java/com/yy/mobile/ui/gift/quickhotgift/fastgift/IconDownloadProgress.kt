/*
 * Serves as the progress listener for icon downloads; every progress update it receives is
 * ignored.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener

/**
 * icon的下载进度（空实现）
 */
object IconDownloadProgress : ProgressListener {
    override fun onProgress(info: ProgressInfo?) {

    }
}
