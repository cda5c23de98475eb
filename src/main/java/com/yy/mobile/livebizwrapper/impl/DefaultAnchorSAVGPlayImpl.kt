/*
 * Implements the anchor SVGA play interface with empty play and release methods, so calling either
 * one does nothing.
 */
package com.yy.mobile.livebizwrapper.impl

import android.content.Context
import android.view.ViewGroup

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.IAnchorSVGAPlayDiversity

class DefaultAnchorSAVGPlayImpl : DartsTransfer(), IAnchorSVGAPlayDiversity {
    override fun play(context: Context, parent: ViewGroup) {
        
    }

    override fun release() {
        
    }
}
