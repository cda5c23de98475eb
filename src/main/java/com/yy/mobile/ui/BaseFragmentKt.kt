/*
 * Base fragment that hands back presses and key events to BackHandlerHelper and returns whether it
 * consumed them.
 */
package com.yy.mobile.ui

import android.view.KeyEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView

abstract class BaseFragmentKt : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>(), FragmentKeyEventHandler {

    override fun onBackPressed(): Boolean {
        return BackHandlerHelper.handleBackPress(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return BackHandlerHelper.handleKeyDown(this, keyCode, event)
    }

    /**
     * Only calls through to super and adds no behaviour of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
