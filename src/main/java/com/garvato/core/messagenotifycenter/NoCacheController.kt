package com.garvato.core.messagenotifycenter

import com.yy.mobile.http.Cache
import com.yy.mobile.http.CacheController
import com.yy.mobile.http.Request

/**
 * Cache controller that never supplies a cached result.
 */
object NoCacheController : CacheController {
    /**
     * Returns null for every request, so no cached entry is ever used.
     */
    override fun apply(request: Request<*>?, entry: Cache.Entry?): Cache.Entry? {
        return null
    }
}
