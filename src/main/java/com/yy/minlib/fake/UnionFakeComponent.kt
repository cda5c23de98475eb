/*
 * Builds the union-template fake-room fragment on top of FakeBizComponent. It wires up the follow
 * area, the seat container and the public-chat panel, and adjusts their layout for the keyboard
 * state and the template style. Its services are looked up through DartsApi
 * (UnionFakeBizDispatcher, IFakeService, IMiniChannelProcessor), and each may be absent, in which
 * case that step is skipped without error. A follow click swaps the follow icon for a spinner and
 * hands off to the presenter, and setFollowed swaps it back. The view cache is filled by
 * findViewCached and emptied in onDestroyView, so it lasts for one view hierarchy only.
 */
package com.yy.minlib.fake

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.ui.activityentrance.DragRecyclerView
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.lang.ref.SoftReference

import kotlin.math.roundToInt

import tv.athena.util.toast.ToastUtil

class UnionFakeComponent : FakeBizComponent() {

    /**
     * Set in bindRootView and toggled against attentionLoading by applyLoadingVisibility, so only
     * one of the two shows at a time.
     */
    private var attentionIcon: TextView? = null
    private var attentionLoading: ProgressBar? = null

    override val presenter: FakeBizComponentPresenter = UnionFakeBizPresenter(this)

    companion object {
        const val TAG = "UnionFakeComponent"
        const val TEMPLATE_ID_KEY = "templateId"
        // The template id travels in the fragment arguments under TEMPLATE_ID_KEY, so it survives
        // fragment recreation.
        fun newInstance(templateId: String) = UnionFakeComponent().apply {
            arguments = Bundle().apply {
                putString(TEMPLATE_ID_KEY, templateId)
            }
        }
    }

    override fun getKeyboardListener(): OnKeyboardListener {
        // While the keyboard is up, the public screen is lifted by its height on top of the
        // default gap; when it closes, the margin drops back to the default alone.
        return OnKeyboardListener { isPopup, keyboardHeight ->
            MLog.info(TAG, "onKeyboardChange: isPopup = $isPopup, keyboardHeight = $keyboardHeight")
            if (isPopup)
                updateBottomMargin(keyboardHeight)
            else
                updateBottomMargin(0)
        }
    }


    override fun onHideBottomLeft() {
        bottomComponent?.hideBottomButtons()
    }

    override fun onHideBottomToolbar() {
        bottomComponent?.hideRootView()
    }

    // 按资源id缓存已找到的控件
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Must run before any follow click or template attach, since the follow views and the seat
     * container are first resolved here.
     */
    override fun bindRootView(rootView: View) {
        attentionIcon = rootView.findViewById(R.id.img_attention_icon)
        attentionLoading = rootView.findViewById(R.id.progress_attention_loading)
        followAreaView?.setOnClickListener(object : FastClickListener() {
            override fun onFastClick(view: View?) {
                // While presenter.isReady is true, a click only shows a toast and changes nothing.
                if (presenter.isReady) {
                    MLog.info(TAG, "requesting anchor info, can' click")
                    ToastUtil.showToast("功能加载中，请稍后")
                    return
                }
                val login = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                // If the login bridge is missing (null), this check is skipped and the click
                // carries on to the loading state.
                if (login != null && !login.isHostLogined()) {
                    val miniChannelProcessor =
                        DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)
                    miniChannelProcessor?.showLoginDialog(requireContext())
                    return
                }

                // The spinner stays up until setFollowed is called, which restores the icon.
                applyLoadingVisibility(true)
                presenter.onDetached()
            }
        })
        val dispatcher = DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)
        // Without a dispatcher, no template is attached and the seat container keeps its layout
        // state.
        dispatcher?.attachTemplate(rootView, presenter.getTemplateId())
        val entraceContainer = rootView.findViewById<FrameLayout>(R.id.seatViewContainer)
        setSeatViewMarginTop(entraceContainer)
        // A seat container that is not visible counts as already loaded, so readiness need not
        // wait for seats.
        setComponentLoaded(entraceContainer.visibility != View.VISIBLE)
        MLog.debug(TAG, "UnionFakeComponent onCreate")

    }

    /**
     * The bottom margin is margin plus 55dp. At density 3 with an 800px keyboard, this gives 800 +
     * 165 = 965px. Nothing is set if the container's params are not ConstraintLayout params, but a
     * layout is still requested.
     */
    private fun updateBottomMargin(margin: Int) {
        val onlineListLp = publicScreenContainer?.layoutParams
        if (onlineListLp is ConstraintLayout.LayoutParams) {
            val defaultBottomMarginDp = 55f

            val density = (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density
            val defaultBottomMarginPx = (defaultBottomMarginDp * density).roundToInt()

            onlineListLp.bottomMargin = margin + defaultBottomMarginPx
        }
        publicScreenContainer?.requestLayout()
    }

    /**
     * Puts a 63dp top margin on the seat container, clearing the other three sides. This only
     * applies under ConstraintLayout params.
     */
    private fun setSeatViewMarginTop(entraceContainer: View) {
        val marginTop = SizeUtils.dipToPx(entraceContainer.context, 63f)
        MLog.info("lhftest", "setSeatViewContainerMarginTop marginTop = $marginTop")
        val seatViewContainerLp = entraceContainer.layoutParams
        if (seatViewContainerLp is ConstraintLayout.LayoutParams) {
            seatViewContainerLp.setMargins(0, marginTop, 0, 0)
            entraceContainer.layoutParams = seatViewContainerLp
        }
    }

    /**
     * 应用模板的样式信息，业务可以根据模板进行不同的样式更改
     * @param spaceChange 是否使用游戏输入框的样式
     */
    override fun applyGameTemplate(spaceChange: Boolean) {
        // An 18dp radius becomes 36px at density 2. All eight values (an x/y pair for each corner)
        // are equal, so every corner is rounded the same.
        val cornerRadius = 18f * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density
        val corners =
            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        // Returns before touching any view if the fragment has no context, for example once it is
        // detached.
        val ctx = context ?: return

        var color: Int
        // The game-input style hides the more, online-icon and online-count views and uses the
        // game chat background colour. Otherwise the live-info colour is used and visibility is
        // left as it is.
        if (spaceChange) {
            moreIcon?.visibility = View.INVISIBLE
            onlineIcon?.visibility = View.INVISIBLE
            onlineCountView?.visibility = View.INVISIBLE
            color = ContextCompat.getColor(ctx, R.color.fake_bottom_game_input_chat_bg)
        } else {
            color = ContextCompat.getColor(ctx, R.color.fake_bottom_live_info_bg)
        }

        val shapeDrawable =
            ShapeDrawable(RoundRectShape(corners,
                    null, null))
        val paint = shapeDrawable.paint
        paint.color = color
        bgView?.background = shapeDrawable
        // A special template also changes the follow label, hides the same three views, and
        // reserves a 90dp end margin on the public screen. That margin only applies when the
        // container sits in a FrameLayout.
        if (presenter.isSpecialTemplate()) {
            val tv = followIconView
            tv?.text = "收藏"
            moreIcon?.visibility = View.INVISIBLE
            onlineIcon?.visibility = View.INVISIBLE
            onlineCountView?.visibility = View.INVISIBLE

            publicChatView?.setFromEnd(false)
            val layout = publicScreenContainer
            val layoutParams = layout?.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.setMarginEnd(dpToPx(90f).toInt())
                publicScreenContainer?.invalidate()
            }

        }
    }

    override fun getCacheAvatarDrawables(): MutableMap<Long, SoftReference<Drawable>> {
        // When IFakeService is absent, a new empty map is returned on each call, so entries put
        // into it are not kept.
        return DartsApi.getDartsNullable(IFakeService::class.java)?.getCacheAvatarDrawables()
            ?: HashMap()
    }

    override fun getSid(): Long {
        return AthChannel.getSid()
    }

    override fun getSsid(): Long {
        return AthChannel.getSsid()
    }

    override fun getTemplateId(): String {
        // Returns an empty string when IFakeService is absent.
        return DartsApi.getDartsNullable(IFakeService::class.java)?.getTemplateId() ?: ""
    }

    override fun hideFakeActEntrance() {
        // Hides the entrance list, removes its child views and stops the presenter's countdown.
        getEntranceView()?.let { it.visibility = View.GONE }
        getEntranceView()?.removeAllViews()
        presenter.removeCountDown()
    }

    override fun hideLiveInfo() {
        super.hideLiveInfo()
        followAreaView?.visibility = View.INVISIBLE
    }

    override fun hideLiveInfoWithNoAvatar() {
        super.hideLiveInfoWithNoAvatar()
        followAreaView?.visibility = View.INVISIBLE
    }

    private fun applyLoadingVisibility(isLoading: Boolean) {
        if (isLoading) {
            attentionIcon?.visibility = View.GONE
            attentionLoading?.visibility = View.VISIBLE
        } else {
            attentionIcon?.visibility = View.VISIBLE
            attentionLoading?.visibility = View.GONE
        }
    }

    override fun hideSeatView() {
        MLog.info("UnionFakeComponent", "hideSeatView ")
        val dispatcher: UnionFakeBizDispatcher? =
            DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)
        dispatcher?.hideSeatView()
        // After the seats are hidden, the component is marked loaded so that tryComponentReady can
        // go ahead without them.
        setComponentLoaded(true)
        tryComponentReady()
    }

    override fun getDragRecyclerView(): DragRecyclerView? {
       return getEntranceView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val dispatcher =
            DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)
        dispatcher?.onDestroy()
    }

    override fun refreshTemplate(tplNew: String, tplOld: String) {
        super.refreshTemplate(tplNew, tplOld)
        // Leaving a secondary template hides the seats and makes the root background transparent.
        // Entering one re-attaches the template, but only if the component has not loaded yet;
        // this throws if rootView is null.
        if (MinLibChannelConst.isSecondaryTemplate(tplOld)) {
            rootView?.findViewById<FrameLayout>(R.id.seatViewContainer)?.visibility = View.GONE
            rootView?.setBackgroundColor(0)
        } else if (MinLibChannelConst.isSecondaryTemplate(tplNew) && !isComponentLoaded) {
            val dispatcher =
                DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)
            dispatcher?.let {
                it.attachTemplate(rootView!!, presenter.getTemplateId())
            }
        }

        // The activity entrance is hidden whenever the live plugin has not loaded yet.
        if (!UnionPluginLoadHelper.isLiveLoaded) {
            hideFakeActEntrance()
        }
    }

    override fun setFollowed(follow: Boolean) {
        MLog.info(TAG, "updateFollowState# follow is $follow")
        applyLoadingVisibility(false)
        super.setFollowed(follow)
    }

    override fun onJoinChannelSuccess(sid: Long, ssid: Long, templateId: String) {
    }

    /**
     * Misses look the view up in the current fragment view and store it. A null result is neither
     * cached nor retried-safe: it simply returns null, so later calls search again.
     */
    override fun findViewCached(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![resId]
        if (view == null) {
            view = getView()?.findViewById<View?>(resId) ?: return null
            viewCache!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here stops views from the destroyed hierarchy being returned once the
        // view is recreated.
        clearViewCache()
    }
}
