/*
 * Keeps a list of background configs by type and paints the last one onto the attached
 * ILiveBgView. setBackgroundConfig and switchBackgroundType edit the list and repaint only when
 * their helper reports a change. updateBg loads the top, bottom and root drawables through
 * LiveBgDrawableLoader, or resets the view when the list is empty. attachView must run before
 * anything is painted, and onDestroyView clears the view, cache and loader and unbinds events.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.graphics.drawable.Drawable
import android.view.View

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

import java.util.LinkedList

class LiveRoomBackgroundPresenter : ILiveBackgroundPresenter, EventCompat {
    val tag = "LiveRoomBackgroundPresenter"
    private var bgView: ILiveBgView? = null
    private var configCache: LinkedList<ILiveBackgroundPresenter.Cache> =
        LinkedList<ILiveBackgroundPresenter.Cache>()

    private val drawableLoader = LiveBgDrawableLoader(BasicConfig.getInstance().appContext)
    private var eventBinder: EventBinder<LiveRoomBackgroundPresenter>? = null
    override fun onDestroyView() {
        MLog.info(tag, "onDestroy view")
        onEventUnBind()
        bgView = null
        // Cleared so that a later attachView starts with an empty config list.
        configCache.clear()
        drawableLoader.onDestroy()
        CoreFactory.getCore(ILiveBackgroundApi::class.java)?.detachPresenter(this)
        MLog.info(tag, "onDestroy clear config")
    }

    override fun attachView(view: ILiveBgView) {
        MLog.info(tag, "onCreate view:${view.hashCode()}")
        // attachView does not call updateBg, so configs cached while no view was attached are
        // painted only on the next change.
        onEventBind()
        bgView = view
        CoreFactory.getCore(ILiveBackgroundApi::class.java)?.attachPresenter(this)
    }

    override fun setBackgroundConfig(type: ILiveBackgroundApi.Type, info: ILiveBackgroundApi.ConfigInfo?) {
        MLog.info(tag, "===configBg=== {$type}, $info")
        // A null info is ignored: nothing is cached or repainted.
        info?.let {
            val needUpdate = cacheConfig(type, it)
            MLog.info(tag, "cacheConfig size=" + configCache.size + " needUpdate=" + needUpdate)
            if (needUpdate) {
                updateBg()
            }
        }
    }

    /**
     * 更新缓存，如果顶部配置发生改变，则返回true
     */
    private fun cacheConfig(type: ILiveBackgroundApi.Type, info: ILiveBackgroundApi.ConfigInfo): Boolean {
        val cache = ILiveBackgroundPresenter.Cache(type, info)
        // An empty cache always accepts the entry, because LinkedList.add returns true. For
        // example, the first setBackgroundConfig(A, info) repaints with info.
        return if (configCache.isEmpty()) {
            configCache.add(cache)
        } else if (configCache.containSpecialPriority(type)) {
            MLog.info(tag, "replaceConfigForPriority")
            configCache.replaceConfigForPriority(type, info)
        } else if (configCache.isLastConfigPriorityLessThan(type)) {
            MLog.info(tag, "add new config")
            configCache.add(cache)
        } else {
            MLog.info(tag, "ignore config, priority less than")
            false
        }
    }

    /**
     * 切换具体背景的时候触发
     */
    private fun updateBg() {
        MLog.info(tag, "updateBg... configSize=" + configCache.size)
        // Once every config is removed, the view falls back to its default loading background.
        if (!configCache.isEmpty()) {
            val last = configCache.last()
            // If the last entry has a null info, nothing is painted.
            last.info?.let {
                MLog.info(tag, "updateBg... view=" + bgView?.hashCode())
                // Without an attached view, the cache still changes but nothing is drawn.
                if (bgView != null) {
                    applyConfig(it)
                }
            }
        } else {
            MLog.info(tag, "set to default background")
            bgView?.resetToDefault()
        }
    }

    /**
     * 移除某个类型的配置，如果顶部配置发生改变，则更新背景
     */
    override fun switchBackgroundType(type: ILiveBackgroundApi.Type) {
        MLog.info(tag, "===removeBg=== $type")
        // The helper's result alone decides whether the view is repainted.
        val needUpdate = configCache.removeSpecialConfig(type)
        MLog.info(tag, "cacheConfig size=" + configCache.size + " needUpdate=" + needUpdate)
        if (needUpdate) {
            updateBg()
        }
    }

    override fun setBackgroundView(view: View?, oldUrl: String?) {
        MLog.info(tag, "preloadDrawable target=${view?.hashCode()} url=$oldUrl $drawableLoader")
        drawableLoader.preloadDrawable(view, oldUrl)
    }

    override fun setBackgroundDrawable(drawable: Drawable, newUrl: String?) {
        drawableLoader.setDrawable(drawable, newUrl)
    }

    /**
     * 应用配置，更换背景
     */
    private fun applyConfig(info: ILiveBackgroundApi.ConfigInfo?) {
        MLog.info(tag, "updateBg to $info")
        // The bottom and top images are loaded first, then the root drawable through a callback.
        bgView?.let { view ->
            view.getBottomIV()?.let { drawableLoader.loadAreaBackground(it, info?.bottomAreaUrl) }
            view.getTopIV()?.let { drawableLoader.loadAreaBackground(it, info?.topAreaUrl) }

            view.getRootView()?.let {
                drawableLoader.loadRootDrawable(it, info) { drawable, newUrl ->
                    val needUpdate = configCache.isLastConfigUrlEqual(newUrl)
                    MLog.info(tag, "result needUpdate=$needUpdate drawable=${drawable?.hashCode()}")
                    if (needUpdate ) {
                        it.background = drawable
                    }
                }

            }
        }
    }

    /**
     * Only clears the cache; the view keeps its current background until the next config arrives.
     */
    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(tag, "onPreJoinChannel, clear config")
        configCache.clear()
    }

    override fun onEventBind() {
        (eventBinder ?: `LiveRoomBackgroundPresenter$$EventBinder`().also { eventBinder = it }).bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

}
