/*
 * Callbacks for the start and end of a popup's dismissal, each given the PopupComponent being
 * dismissed.
 */
package com.garvato.core.webview.popup

import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

interface IWebViewPopupDismissListener {
    fun onPopupDismissStart(pcWrapperInterface: PopupComponent)
    fun onPopupDismissEnd(pcWrapperInterface: PopupComponent)

}
