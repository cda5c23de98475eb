/*
 * Lets a presenter show the video component by preview URL, hide it, and track a shown flag.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

import com.yy.mobile.mvp.MvpView

interface IUnionAnchorVideoView : MvpView {
    fun isShow(): Boolean

    fun showComponent(previewUrl: String)

    fun hideComponent()

    fun setShow(isShow: Boolean)
}
