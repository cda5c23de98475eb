/*
 * Provides an SVGA cache core whose clearCache returns without clearing anything.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.entlive.client.svga.ISvgaCacheCore

class DefaultSvgaCacheCoreImpl : ISvgaCacheCore {
    override fun clearCache() {
    }
}
