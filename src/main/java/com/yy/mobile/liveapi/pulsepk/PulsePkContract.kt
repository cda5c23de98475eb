/*
 * Process-wide holder for pulse PK state: the current pkIndex, whether PK is showing, the anchor
 * PK component and a default portrait width. The values live in a singleton and persist until
 * reassigned. defaultWidth is 133 scaled by screen density, for example 399 px at density 3. It
 * uses system resources when no app context exists.
 */
package com.yy.mobile.liveapi.pulsepk

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog

object PulsePkContract {

    const val TAG = "PulsePkContract"

    /**
     * 记住当前的pkIndex，用于更新内容
     */
    var pkIndex = -1


    /**
     * 记录pk是否显示
     *
     * @see IPulsePkLiveCore
     */
    var pkShowing: Boolean = false

    /**
     * The singleton keeps a strong reference; passing null to setAnchorPulsePkComponent releases
     * it.
     */
    private var anchorPulsePkComponent: IComponent? = null

    fun getAnchorPulsePkComponent(): IComponent? = anchorPulsePkComponent

    /**
     * 持有主播pk组件
     */
    fun setAnchorPulsePkComponent(component: IComponent?) {
        MLog.info(TAG, "set anchorPulsePkComponet: $component")
        anchorPulsePkComponent = component
    }

    /**
     * 记住竖屏状态下pk组件的宽度
     */
    var defaultWidth = (133F * (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density).toInt()
}
