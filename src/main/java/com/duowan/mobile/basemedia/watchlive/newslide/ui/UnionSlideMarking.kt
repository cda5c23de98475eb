/*
 * A FrameLayout that acts as the marking view and renders no background itself. On updateMarking
 * it picks a background source from the item model: empty for templates matched by
 * isSpecialTemplateId, otherwise the model's live source. It then hands itself and that source to
 * the ILiveBackgroundApi core. It also keeps a lazy per-id cache of child lookups, which only
 * clearViewCache resets.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.isSpecialTemplateId
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IMarkingView
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 在没有可播放视频的时候显示的背景信息以及动画
 */
class UnionSlideMarking : FrameLayout, IMarkingView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 业务相关的ViewId的view 本地缓存，不要频繁使用findviewById方法
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 根据id从关联的RootView里面查找View
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A miss is stored as null, and a null read falls into the branch below, so ids that are
        // not found are searched again on every call.
        var view = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清理关联的RootView ViewId缓存
     */
    fun clearViewCache(){
        // After this, each id goes back to findViewById; without it, a view that has left the tree
        // keeps being returned.
        viewCache?.clear()
    }

    /**
     * 没有可播放视频的时候进行相应的操作
     */
    override fun updateMarking(enable: Boolean, baseModelMode: IBaseItemModel.BaseModelMode?) {
        val isGame = isSpecialTemplateId(baseModelMode?.getTemplateId())
        // For a special template id src is "". Otherwise it is the live source, which is null when
        // baseModelMode is null.
        val src = if (isGame) {
            ""
        } else {
            baseModelMode?.getLiveSource()
        }
        MLog.info("UnionSlideMarking", "attach==showAnimTip isGameTpl=$isGame url=$src")
        // The view itself is passed as the target, so the background service draws into this
        // FrameLayout.
        CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundView(this, src)
    }

    override fun getView(): View {
        // Callers holding only IMarkingView get this FrameLayout to add to their layout.
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MLog.info("UnionSlideMarking", "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info("UnionSlideMarking", "onDetachedFromWindow")
    }
}
