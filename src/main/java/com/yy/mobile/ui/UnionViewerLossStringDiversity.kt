/*
 * Returns the same fixed Chinese message on every call and ignores the supplied Context.
 */
package com.yy.mobile.ui

import android.content.Context
import com.yy.android.sniper.api.darts.DartsTransfer

class UnionViewerLossStringDiversity : DartsTransfer(), IViewerLossStringDiversity {
    override fun getViewerLossString(context: Context): String {
        return "网络有点慢，换个清晰度试试"
    }
}
