/*
 * Supplies the retry path with a fresh container request: the tick value from Single.timer is
 * ignored, and each call issues a new GetPluginCenterMutexContainerAction subscribed on the main
 * thread.
 */
package com.garvato.liveapi.plugincenter

import com.yy.mobile.baseapi.model.store.YYStore
import com.garvato.liveapi.plugincenter.container.GetPluginCenterMutexContainerAction
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

internal object DelayRequestPluginContainerMapper : Function<Long, Single<PluginCenterMutexContainerInfo>> {
    override fun apply(it: Long): Single<PluginCenterMutexContainerInfo> {
        return YYStore.INSTANCE.request(GetPluginCenterMutexContainerAction())
            .subscribeOn(AndroidSchedulers.mainThread())
    }
}
