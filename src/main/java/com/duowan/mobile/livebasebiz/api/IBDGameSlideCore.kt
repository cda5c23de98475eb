/*
 * Declares one read-only component property; the annotation names the implementing class and the
 * plugin that holds it.
 */
package com.duowan.mobile.livebasebiz.api

import com.yy.mobile.annotation.ImplementationInfo
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
@ImplementationInfo(implClassName = "BDGameSlideCoreImpl", pluginName = "bdgame")
interface IBDGameSlideCore {
    /**
     * 获取子组件实例
     */
    val slideComponent: IComponent
}
