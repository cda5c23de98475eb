/*
 * Mutable holder for one resource request's parameters, which fills in defaults when values are
 * missing.
 */
package com.garvato.core.resources

import com.yy.mobile.http.download.DownLoadParams

/**
 * @param needUnzip 是否需要解压
 * @param downloadDir 下载目录
 */
class ReqInfo(
        urlStr: String,
        listener: OnLoadResourcesListener?,
        needUnzip: Boolean,
        continueDownload: Boolean?,
        downloadDir: String?,
        downloadName: String?
) {
    var url: String = urlStr
    var needUnzip: Boolean = needUnzip
    var listener: OnLoadResourcesListener? = listener
    /**
     * A null continueDownload becomes true, so resuming a download is the default.
     */
    var continueDownload: Boolean = continueDownload ?: true
    /**
     * A null downloadDir falls back to DownLoadParams.PATH.DOWNLOAD_DIR, while downloadName stays
     * null when it is not given.
     */
    var downloadDir: String? = downloadDir ?: DownLoadParams.PATH.DOWNLOAD_DIR
    var downloadName: String? = downloadName
}
