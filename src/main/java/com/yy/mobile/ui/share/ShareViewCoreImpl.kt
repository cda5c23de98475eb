package com.yy.mobile.ui.share

import com.yy.mobile.share.IShareViewCore
import com.garvato.core.AbstractBaseCore

class ShareViewCoreImpl : AbstractBaseCore(), IShareViewCore {

    companion object {
        private const val TAG = "ShareViewCoreImpl"
    }

    /**
     * Held only in memory. It starts false and changes only through setShared.
     */
    private var shared = false

    override fun isShared(): Boolean {
        return shared
    }

    override fun setShared(shared: Boolean) {
        this.shared = shared
    }
}
