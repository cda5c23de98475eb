/*
 * FrameLayout that hosts the live room background: a root layout with top and bottom ImageViews.
 * The layout is built in onFinishInflate, or, when the preload test is enabled, by
 * onCreateView(true). onCreateView attaches a LiveRoomBackgroundPresenter, which paints through
 * getTopIV, getBottomIV and getRootView; hide and onDestroyView tear it down again. Window attach
 * and detach bind and unbind the event binder, so joining a channel asks ActiveBgCore for config.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.template.ActiveBgCore
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.livetemplate.liveroombg.IMinLiveBgView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class LiveRoomBackground : FrameLayout, ILiveBgView, IMinLiveBgView {
    companion object {
        const val TAG = "LiveRoomBackground"
    }

    private var rootLayout: View? = null
    private var topImage: ImageView? = null
    private var bottomImage: ImageView? = null
    private val activeBgCore: ActiveBgCore = ActiveBgCore()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var eventBinder: EventBinder<LiveRoomBackground>? = null

    private val presenter: LiveRoomBackgroundPresenter = LiveRoomBackgroundPresenter()
    override fun onFinishInflate() {
        MLog.info(TAG, "onFinishInflate")
        super.onFinishInflate()
        // With preload enabled nothing is inflated here, so onCreateView(true) must run first;
        // until then the image and root getters return null and the presenter paints nothing.
        if (!Kinds.get(PreloadAbTest::class.java).isPreloadEnabled()) {
            initView()
        }
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        MLog.info(TAG, "setAlpha $alpha")
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        MLog.info(TAG, "setVisibility $visibility")
    }

    /**
     * 设置布局，如果是预加载的，则在打开房间的时候调用这个方法创建布局。
     */
    fun onCreateView(inPreload: Boolean = false) {
        MLog.info(TAG, "onCreateView $inPreload")
        // show() calls this with the default false, which only re-attaches the presenter and keeps
        // the existing views.
        if (inPreload) {
            initView()
        }
        presenter.attachView(this)
    }


    private fun initView() {
        MLog.info(TAG, "initView")
        //如果已经有view加过了，就先移除
        rootLayout?.apply {
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
        }

        // attachToRoot is false, so the single addView below is what puts the root in this layout.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.layout_bg_live_room, this, false)

        //部分模板使用纯色背景
        val templateId = ChannelApi.Factory.get().templateId ?: ""

        // When isInRangeOrKnown accepts the template id and joining top sid, the root gets a solid
        // colour in place of the layout's own background.
        if (MinLibChannelConst.isInRangeOrKnown(templateId, ChannelApi.Factory.get().joiningTopSid)) {
            rootLayout?.setBackgroundResource(R.color.bgd_color_B1)
        }

        addView(rootLayout)
        bindViews(rootLayout)
    }

    /** 目标View*/
    override fun getView(): View {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The binder is created once and reused across later window attachments.
        if (eventBinder == null) {
            eventBinder = `LiveRoomBackground$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unbinding here stops onJoinChannelSuccess from running while the view is off the window.
        eventBinder?.unBindEvent()
    }

    private fun bindViews(rootView: View?) {
        topImage = rootView?.findViewById(R.id.iv_top_bg)
        bottomImage = rootView?.findViewById(R.id.iv_bottom_bg)
    }

    override fun getBottomIV(): ImageView? {
        return bottomImage
    }

    override fun getBgView(): View {
        return this
    }

    override fun getRootView(): View? {
        return rootLayout
    }


    override fun getTopIV(): ImageView? {
        return topImage
    }

    /**
     * The inflated views are kept and only the presenter is torn down, so a later show() can
     * attach it again to the same layout.
     */
    override fun onDestroyView() {
        MLog.info(TAG, "onDestroyView")
        presenter.onDestroyView()
        CoreFactory.getCore(ILiveBackgroundApi::class.java)?.detachPresenter(presenter)
    }

    /**
     * hide and show do not change visibility; they destroy or create the presenter binding.
     */
    override fun hide() {
        onDestroyView()
    }

    override fun show() {
        onCreateView()
    }

    /**
     * Clears and hides both images and puts the loading drawable on the root. The presenter calls
     * this when its config cache becomes empty.
     */
    override fun resetToDefault() {
        MLog.info(TAG, "resetToDefault wo ri $rootLayout")
        topImage?.setImageBitmap(null)
        topImage?.background = null
        topImage?.setBackgroundResource(R.drawable.bg_transparent)
        topImage?.visibility = View.GONE

        bottomImage?.setImageDrawable(null)
        bottomImage?.background = null
        bottomImage?.setBackgroundResource(R.drawable.bg_transparent)
        bottomImage?.visibility = View.GONE

        rootLayout?.setBackgroundResource(R.drawable.live_room_loading_new_bg)
    }


    /**
     * Reached through the event binder once a channel join succeeds.
     */
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "#onJoinChannelSuccess")
        activeBgCore.requestConfig()
    }

}
