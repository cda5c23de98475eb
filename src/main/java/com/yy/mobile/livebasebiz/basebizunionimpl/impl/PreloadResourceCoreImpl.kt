/*
 * Handles preload requests by passing each URL to YYResourcesManagerImpl.remove; the object keeps
 * no state.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.impl

import com.yy.mobile.disk.IPreloadResourceCore
import com.garvato.core.resources.YYResourcesManagerImpl

class PreloadResourceCoreImpl : IPreloadResourceCore {
    override fun preloadResource(url: String) {
        if (url != null) {
            YYResourcesManagerImpl.remove(url)
        }
    }
}
