/*
 * Fallback audience holder: setup only calls showLoadingToast, and isAvailable returns false
 * instead of the base class default of true.
 */
package com.yy.mobile.livebizwrapper.audience

import androidx.fragment.app.FragmentManager
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot

class DefaultOnlineAudienceBizHolder : IOnlineAudienceBizHolder() {

    override fun setup(root: IComponentRoot, manager: FragmentManager, index: Int) {
        showLoadingToast()
    }

    override fun isAvailable(): Boolean {
        return false
    }
}
