/*
 * Hides the channel info view with INVISIBLE, so it keeps its layout space; a null view is
 * ignored.
 */
package com.yy.mobile.entlive.client

import android.view.View

/**
 * for union
 */
class UnionChannelInfoUIDiversity : IChannelInfoUIDiversity {
    override fun hideChannelInfo(channelInfoView: View?) {
        channelInfoView?.apply {
            visibility = View.INVISIBLE
        }
    }
}
