/*
 * Registry of view scenes. It fetches the default, live or plugin scene, or one by id, each typed
 * by a channel parameter type the caller chooses. It also adds, removes or tests for a scene.
 */
package com.duowan.mobile.basemedia.api.template

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "DREAMER")
interface IViewSceneProviderCore {

    fun <T: IChannelBaseParam> getDefaultScene(): IViewScene<T>?

    fun <T: IChannelBaseParam> getLiveScene(): IViewScene<T>?

    fun <T: IChannelBaseParam> getPluginScene(): IViewScene<T>?

    fun <T: IChannelBaseParam> getSceneById(sceneId: String): IViewScene<T>?

    fun <T> addScene(viewScene: IViewScene<T>): Boolean

    fun <T> removeScene(viewScene: IViewScene<T>): Boolean

    /**
     * Accepts a null scene, unlike addScene and removeScene.
     */
    fun <T> hasScene(viewScene: IViewScene<T>?): Boolean
}
