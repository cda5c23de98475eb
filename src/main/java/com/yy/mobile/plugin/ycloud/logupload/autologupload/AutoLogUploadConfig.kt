/*
 * Holds the auto log upload settings pulled from the config center, which AutoLogUploadMgr reads
 * after each successful pull.
 */
package com.yy.mobile.plugin.ycloud.logupload.autologupload

class AutoLogUploadConfig {
    var nick: String = ""
    var gapTime = 0
    var isUpload: Boolean = false
    var isCuid: Boolean = false
    var logCacheMaxSize: Long = 104857600L        //日志最大缓存大小

    override fun toString(): String {
        return "AutoLogUploadConfig(gapTime=$gapTime, isUpload=$isUpload, nick='$nick', isCuid=$isCuid, logCacheMaxSize=$logCacheMaxSize)"
    }


}
