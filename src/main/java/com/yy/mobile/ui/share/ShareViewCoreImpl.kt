/*
 * Keeps one in-memory flag telling whether the share view is showing. The flag starts false, and
 * the setter stores it for the getter to return.
 */
package com.yy.mobile.ui.share

import com.yy.mobile.share.IShareViewCore
import com.garvato.core.AbstractBaseCore

class ShareViewCoreImpl : AbstractBaseCore(), IShareViewCore {

    companion object {
        private const val TAG = "ShareViewCoreImpl"
    }

    private var shared = false

    override fun isShareViewShowing(): Boolean {
        return shared
    }

    override fun setShareViewVisible(shared: Boolean) {
        this.shared = shared
    }
}
