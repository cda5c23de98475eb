/*
 * Forwards face-count queries to the VideoEffectCompatManager singleton. Whatever getFaceCount
 * returns is not passed back to the caller.
 */
package com.yy.mobile.core

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.VideoEffectCompatManager
import com.garvato.core.mobilelive.IVideoEffectCore

class VideoEffectCoreImpl : DartsTransfer(),IVideoEffectCore {
    override fun queryFaceCount() {
        VideoEffectCompatManager.getInstance().getFaceCount()
    }
}
