/*
 * Service contract with one call, queryFaceCount, whose implementation is named
 * VideoEffectCoreImpl in the entlive plugin.
 */
package com.garvato.core.mobilelive

import com.yy.mobile.annotation.ImplementationInfo

@ImplementationInfo(implClassName = "VideoEffectCoreImpl",
                    pluginName = "entlive")
interface IVideoEffectCore {
    fun queryFaceCount()
}
