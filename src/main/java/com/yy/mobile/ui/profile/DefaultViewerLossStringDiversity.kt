/*
 * Supplies the viewer-loss text for IViewerLossStringDiversity by reading a string resource from
 * the given Android context.
 */
package com.yy.mobile.ui.profile

import android.content.Context

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.ui.IViewerLossStringDiversity
import com.yy.union.builtin.R

class DefaultViewerLossStringDiversity : DartsTransfer(), IViewerLossStringDiversity {
    override fun getViewerLossString(context: Context): String {
        return context.getString(R.string.str_video_viewer_loss)
    }
}
