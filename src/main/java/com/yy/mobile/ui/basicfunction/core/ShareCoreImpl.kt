/*
 * Implements the share core by passing the share source to ShareGuideManager's init in onShare and
 * calling its release from requestShareInfo.
 */
package com.yy.mobile.ui.basicfunction.core

import com.yy.mobile.ui.basicfunction.ShareGuideManager
import com.garvato.core.AbstractBaseCore
import com.garvato.core.share.IShareCore
import com.garvato.core.share.ShareFrom

class ShareCoreImpl : AbstractBaseCore(), IShareCore {

    override fun onShare(from: ShareFrom) {
        ShareGuideManager.INSTANCE.init(from)
    }

   override  fun requestShareInfo() {
        ShareGuideManager.INSTANCE.release()
    }

    companion object {
        const val TAG = "ShareCoreImpl"
    }

}
