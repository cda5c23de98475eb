/*
 * View contract for showing a true-love nickname and toggling that section's visibility.
 */
package com.yy.entertainment.tabviewpager.anchortab

import com.yy.mobile.mvp.MvpView

interface ITrueLoveView : MvpView {

    fun showTrueLoveInfo(nickName: String)

    fun setTrueLoveVisibility(state: Int)

}
