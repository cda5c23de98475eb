/*
 * Abstract Kind for the streamline test groups; each subclass decides isEnabled.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline

import com.duowan.mobile.main.kinds.Kind

abstract class StreamLineAbTest : Kind {
    abstract fun isEnabled(): Boolean
}
