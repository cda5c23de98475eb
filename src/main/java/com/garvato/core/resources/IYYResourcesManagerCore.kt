/*
 * Core service contract that starts a resource download by URL and returns a Feature for it, and
 * that can cancel a download by URL.
 */
package com.garvato.core.resources

import com.garvato.core.IBaseCore

interface IYYResourcesManagerCore : IBaseCore {

    @Deprecated("此值现在恒为 true")
    val isOpenTestSource: Boolean

    fun request(
            url: String,
            listener: OnLoadResourcesListener? = null,
            continueDownload: Boolean = true,
            needUnzip: Boolean = false
    ): Feature

    /**
     * This overload adds a cache flag, a target directory and a file name. downloadDir and
     * downloadName have no defaults, so callers must pass them, though either may be null.
     */
    fun request(
            url: String,
            listener: OnLoadResourcesListener? = null,
            continueDownload: Boolean = true,
            needUnzip: Boolean = false,
            useCache: Boolean = true,
            downloadDir: String?,
            downloadName: String?
    ): Feature

    /**
     * Cancellation is keyed by the same URL string that was passed to request.
     */
    fun cancel(url: String)

    companion object {
        const val DEFAULT_NAME = "default"
    }
}
