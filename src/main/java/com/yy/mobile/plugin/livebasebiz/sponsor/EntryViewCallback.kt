/*
 * Contract for a sponsor entry host: it swaps the single current Component in and out, exposes its
 * input and loading views, holds an enabled flag, and can present itself as a PopupComponent and
 * refresh its status.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import android.view.View
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.livebasebiz.sponsor.selectview.InputBottomNewView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

interface EntryViewCallback {
    fun attachComponent(component: Component<MvpPresenter<MvpView>, MvpView>?)
    fun removeCurComponent()
    fun getCurComponent(): Component<MvpPresenter<MvpView>, MvpView>?
    fun getInputView(): InputBottomNewView?
    fun getLoadingView(): View?
    fun setEnable(enable: Boolean)
    fun isEnable(): Boolean
    fun asPopupComponent(): PopupComponent?
    fun refreshStatus()
}
