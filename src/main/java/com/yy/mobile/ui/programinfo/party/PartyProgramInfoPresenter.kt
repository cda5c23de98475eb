/*
 * Presenter for PartyProgramInfoFragment that reaches the host Activity through the attached view
 * to adjust status-bar presentation. Every helper goes through getActivity(), so each does nothing
 * while no view or activity is attached. handleTabMarginTop moves the live-info layout below the
 * status bar by setting its top margin to the status-bar height. revertImmersionStatus clears the
 * decor view's system UI flags. The public handleImmersion only calls ImmersionBar.g() and logs.
 */
package com.yy.mobile.ui.programinfo.party

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yy.immersion.ImmersionBar
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

class PartyProgramInfoPresenter : MvpPresenter<PartyProgramInfoFragment>() {

    private val tag = "PartyProgramInfoPresenter"

    private fun setImmersionStatus() {
        MLog.info(tag, "setImmersionStatus")
        getActivity()?.let {
            ImmersionBar.j(it).e(false).m().h(false).d()
        }
    }

    private fun getActivity(): Activity? {
        return view?.activity
    }

    private fun handleTabMarginTop() {
        val isImmersive = ImmersionBar.g()
        MLog.info(tag, "handleTabMarginTop :$isImmersive")
        if (!isImmersive) {
            return
        }
        getActivity()?.let {
            view?.getLiveInfoLayout()?.let {
                // The cast throws if the layout's parent does not supply margin-capable layout
                // params.
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                val marginTop = ScreenUtil.getStatusBarHeight()
                MLog.info(tag, "marginTop:$marginTop")
                lp.topMargin = marginTop
            }
        }
    }

    private fun revertImmersionStatus() {
        MLog.info(tag, "revertImmersionStatus")
        getActivity()?.let {
            val window = it.window
            val decorView = window.decorView
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this replaces every previously set system UI flag
            // at once.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    fun handleImmersion(isNormalStatus: Boolean) {
        ImmersionBar.g()
        MLog.info(tag, "handleImmersion needHandleStatusBar: false isNormal:$isNormalStatus")
    }


}
