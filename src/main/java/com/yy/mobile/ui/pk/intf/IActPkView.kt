/*
 * View contract for PK screens: receives state, events and data, hides everything, and exposes its
 * component.
 */
package com.yy.mobile.ui.pk.intf

import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

interface IActPkView : MvpView {
    fun onPkState(data: Any)
    fun onPkEvent(event: Any)
    fun onPkData(data: Any)
    fun hideAll()
    fun getPkComponent(): Component<*, *>?
}
