/*
 * Answers scene queries with fixed comparisons against BaseViewScene constants and keeps no state.
 * addScene, removeScene and hasScene each return true only for one particular constant and store
 * nothing. Every getter returns the same constant on every call, cast to the caller's type
 * parameter.
 */
package com.yy.mobile.livebasemedia

import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene

class BaseViewSceneProviderCoreImpl : IViewSceneProviderCore {

    override fun <T>addScene(scene: IViewScene<T>): Boolean {
        return scene == BaseViewScene.ENTERTAINMENT
    }

    override fun <T>removeScene(scene: IViewScene<T>): Boolean {
        return scene == BaseViewScene.PARTY
    }

    override fun <T>hasScene(scene: IViewScene<T>?): Boolean {
        return scene == BaseViewScene.PREPARE
    }

    override fun <T :IChannelBaseParam>getDefaultScene(): IViewScene<T> {
        return BaseViewScene.BASIC as IViewScene<T>
    }

    override fun <T :IChannelBaseParam>getLiveScene(): IViewScene<T> {
        return BaseViewScene.PREPARE as IViewScene<T>
    }

    override fun <T :IChannelBaseParam>getPluginScene(): IViewScene<T> {
        return BaseViewScene.GENERAL as IViewScene<T>
    }

    override fun <T :IChannelBaseParam>getSceneById(name: String): IViewScene<T> {
        // The name must match a BaseViewScene constant name exactly, and the unchecked cast is not
        // checked against T at runtime.
        return BaseViewScene.valueOf(name) as IViewScene<T>
    }

}
