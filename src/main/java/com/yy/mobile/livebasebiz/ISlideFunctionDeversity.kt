/*
 * A flavor hook for the slide function panel. prepare and destroy do nothing by default.
 * getActions reads actions from a component root. filterActions narrows a new list against earlier
 * actions of any type and three display flags. applyAction carries out one action with optional
 * data.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot
import com.yy.mobile.ui.basicfunction.ActionInfo

@FlavorDiffApi
interface ISlideFunctionDeversity {
    fun prepare() {}
    fun getActions(root: IComponentRoot): List<ActionInfo>
    fun <T> filterActions(
        newActions: List<ActionInfo>,
        oldActions: T?,
        isUpdate: Boolean,
        isFullScreenOrLand: Boolean,
        isFavored: Boolean
    ): List<ActionInfo>
    fun <T> applyAction(action: ActionInfo, data: T?)
    fun destroy() {}
}
