/*
 * Lets Spdt build the timer core on demand, and each create call returns a new
 * DefaultUnionWebViewTimer.
 */
package com.yy.mobile.main.webview

import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

@SpdtKeep
class IUnionWebViewTiemrsCore_SpdtFactory : SpdtExpectToActualFactory<IUnionWebViewTiemrsCore> {

    override fun create(): IUnionWebViewTiemrsCore = DefaultUnionWebViewTimer()

}
