/*
 * A process-wide holder that decides which live-template view to create and tells registered
 * callbacks when an external factory is installed. Once setLiveTemplateFactory stores a factory,
 * createLiveTemplateComponent uses it. Until then it falls back to an empty component when the
 * Darts A/B service reports a hit, and to the built-in component otherwise. It also keeps the
 * mini-component flags, where turning loading off forces the notice off.
 */
package com.yy.minlib.livetemplate.factory

import android.os.Handler
import android.os.Looper
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.livetemplate.EmptyLiveTplComponent
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.MinLiveTemplateComponent
import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList

object LiveTemplateFactory {

    var isMiniEnabled = false

    private var liveTemplateFactory: ILiveTemplateFactory? = null

    /**
     * CopyOnWriteArrayList lets callbacks be added or removed while a notification loop runs,
     * because iteration walks a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<Callback>()

    /**
     * 控制 Mini 组件加载
     * 设为 false 时同时关闭 isMiniShowNotice
     */
    var isMiniComponentLoad: Boolean = false
        set(value) {
            MLog.info(TAG, "setMiniComponentLoad value: $value")
            field = value
            // Setting true leaves isMiniShowNotice unchanged; only false resets it.
            if (!value) {
                isMiniShowNotice = false
            }
        }

    /**
     * 是否显示 Mini 提示
     */
    var isMiniShowNotice: Boolean = false
        set(value) {
            MLog.info(TAG, "setMiniShowNotice value: $value")
            field = value
        }

    /**
     * 在主线程更新
     */
    private fun notifyFactoryCreated() {
        // Goes in list order, and new callbacks are inserted at the front, so the most recently
        // added one runs first.
        callbacks.forEach {
            MLog.info(TAG, "notifyFactoryCreated called: $it")
            it.onLiveTemplateFactoryCreated()
        }
    }

    fun isPluginLoaded(): Boolean {
        val result = liveTemplateFactory != null
        MLog.info(TAG, "isPluginLoaded called: $result")
        return result
    }

    /**
     * 创建对应皮肤模板的直播间局部挂载
     */
    fun createLiveTemplateComponent(templateId: String?, isMixRoom: Boolean): ILiveView {
        MLog.info(TAG, "createLiveTemplateComponent called, factory: $liveTemplateFactory")
        // Tries in order: the registered factory; an EmptyLiveTplComponent if the A/B service
        // exists and isHit is true; otherwise MinLiveTemplateComponent. Only this last branch uses
        // templateId and isMixRoom. Example: no factory, no A/B service and a null templateId give
        // a MinLiveTemplateComponent with "16777217".
        return liveTemplateFactory?.createLiveView()
            ?: DartsApi.getDartsNullable(IMinLibLaunchModeAbTest::class.java)?.let {
                if (it.isHit()) {
                    return@let EmptyLiveTplComponent()
                } else {
                    return@let null
                }
            } ?: MinLiveTemplateComponent(
            isMixRoom,
            templateId ?: "16777217"
        )
    }

    fun removeCreateFactoryCallback(callback: Callback) {
        MLog.info(TAG, "removeCreateFactoryCallback called with: callback = $callback")
        callbacks.remove(callback)
    }

    fun setLiveTemplateFactory(factory: ILiveTemplateFactory) {
        MLog.info(TAG, "setLiveTemplateFactory called with: factory = $factory")
        liveTemplateFactory = factory
        // Callbacks always run on the main thread: a call from the main thread notifies right
        // away, and a call from any other thread posts the notification. Callbacks added later are
        // not told, so they should check isPluginLoaded.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                notifyFactoryCreated()
            }
        } else {
            notifyFactoryCreated()
        }
    }

    fun setCreateFactoryCallback(callback: Callback) {
        MLog.info(TAG, "setCreateFactoryCallback called with: callback = $callback")
        // Duplicates are not checked, so a callback added twice is notified twice; remove drops
        // only the first match.
        callbacks.add(0, callback)
    }
}
