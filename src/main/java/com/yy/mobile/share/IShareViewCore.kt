/*
 * Lets callers query and set share view visibility; the annotation names ShareViewCoreImpl in the
 * main plugin.
 */
package com.yy.mobile.share

import com.yy.mobile.annotation.ImplementationInfo

@ImplementationInfo(implClassName = "ShareViewCoreImpl", pluginName = "main")
interface IShareViewCore {
    fun isShareViewShowing(): Boolean

    fun setShareViewVisible(visible: Boolean)
}
