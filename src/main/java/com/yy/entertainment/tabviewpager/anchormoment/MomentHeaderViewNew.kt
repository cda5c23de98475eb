/*
 * Builds the header of an anchor moment page: avatar, nickname, live announcement, and entry
 * points for the neighbor, guard, true-love and report actions. A MomentHeaderPresenter, created
 * on each attach, drives the content through the IMomentHeaderView callbacks such as showNickname,
 * showOnlineStatus and showAvatar. The host calls updateScrollProgress so the avatar and name
 * collapse as the page scrolls. One-time tip bubbles are added to the host fragment's view and
 * gated by CommonPref flags. Child views are looked up through findViewCached, and the neighbor
 * query's subscription lives in a CompositeDisposable cleared on detach.
 */
package com.yy.entertainment.tabviewpager.anchormoment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.MomentHeaderPortraitEventArgs
import com.example.configcenter.Publess
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.guard.GeneralBubbleView
import com.yy.live.module.guard.GuardianUrlConfig
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatV2ImageView
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.guard.IGuardCore
import com.garvato.core.luckybag.event.GuradOpenExitDialogEventArgs
import com.garvato.core.neighbor.INeighborCore
import com.garvato.core.neighbor.NeighborEvent
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.url.LiveUriProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlin.math.min

/**
 * Lifecycle order: onFinishInflate runs initView, which wires listeners and starts the neighbor
 * query. onAttachedToWindow then creates the presenter, and onDetachedFromWindow clears
 * subscriptions and unbinds it.
 */
class MomentHeaderViewNew(context: Context, attrs: AttributeSet?) : YYRelativeLayout(context, attrs), IMomentHeaderView {
    /**
     * Holds the last non-empty neighbor entrance string from queryNeighborEntrance. It is sent in
     * NeighborEvent when the neighbor entry is tapped, and stays empty until a non-empty result
     * arrives.
     */
    private var neighborInfo: String = ""

    constructor(context: Context) : this(context, null)

    /**
     * Replaced with a fresh presenter on every attach, so any state kept in a previous presenter
     * is dropped.
     */
    var presenter: MomentHeaderPresenter? = null
    private var hostFragment: Fragment? = null

    /**
     * Set only by setBackgroundVisible. While true, scroll updates also run applyNameAlpha.
     */
    private var lightMode:Boolean = false
    private var expanded:Boolean = false
    /**
     * Created in initView and cleared on detach. clear() cancels current subscriptions but leaves
     * the container usable.
     */
    private var disposables: CompositeDisposable? = null
    private var neighborLayout:RelativeLayout? = null
    private var guardLayout:RelativeLayout? = null
    /**
     * Read once per attach, after which the preference is reset to false. A set flag therefore
     * affects only the next attach.
     */
    private var homeTinyVideoSpanClicked = false
    /**
     * The one bubble this view may have added to the host fragment's view. removeTipBubble
     * detaches it and sets this to null.
     */
    private var tipBubble: View? = null

    private var avatarOffsetY: Int = 0
    private var avatarOffsetX: Int = 0
    private var nameOffsetY: Int = 0
    /**
     * Negative: the small size minus the full size. For example, at density 2 it is 52 - 92 = -40
     * px.
     */
    private var scaleRange = 0
    /**
     * Tracks the avatar's size in px as scroll deltas are applied. It starts at full size, so the
     * scale starts at 1.
     */
    private var currentAvatarSize = 0f
    /**
     * The previous progress passed to applyNameAlpha, used to tell whether progress is falling or
     * rising.
     */
    private var lastAlpha : Float = 0f;

    init {
        avatarOffsetY = DimensUtils.dpToPx(context, 18.toFloat())
        avatarOffsetX = DimensUtils.dpToPx(context, 10.toFloat())
        nameOffsetY =  DimensUtils.dpToPx(context, 5.toFloat())
        currentAvatarSize = avatarSize.toFloat();
        scaleRange = smallAvatarSize - avatarSize
        // Starting at 1 makes the first lower progress value count as falling.
        lastAlpha = 1f;
    }

    /**
     * Hides optional elements until presenter callbacks or the neighbor query reveal them, then
     * wires every click handler.
     */
    private fun initView() {
        disposables = CompositeDisposable()
        findViewCached<CircleImageView>(R.id.medal)?.setVisibility(View.GONE)
        findViewCached<ImageView>(R.id.expand)?.setVisibility(View.INVISIBLE)
        findViewCached<ImageView>(R.id.true_love)?.setVisibility(View.GONE)
        findViewCached<ImageView>(R.id.iv_truelove_icon)?.setVisibility(View.GONE)
        findViewCached<TextView>(R.id.tv_truelove)?.setVisibility(View.GONE)
        // These two layouts are kept in fields via findViewById rather than the cache, because the
        // neighbor query and setGuardVisibility use them directly.
        guardLayout = findViewById(R.id.rvGuard)
        neighborLayout = findViewById(R.id.rvNeighbor)
        guardLayout?.visibility = View.GONE
        neighborLayout?.visibility = View.GONE
        findViewCached<TextView>(R.id.description_detail)?.visibility = View.GONE
        findViewCached<CircleCompatV2ImageView>(R.id.avatar)?.pivotX = (avatarSize / 2).toFloat()
        findViewCached<CircleCompatV2ImageView>(R.id.avatar)?.pivotY = (avatarSize / 2).toFloat();
        findViewCached<CircleCompatV2ImageView>(R.id.avatar)?.setOnClickListener { this.handleAvatarClick() }
        findViewCached<TextView>(R.id.anchor_name)?.setOnClickListener { this.handleAvatarClick() };
        findViewCached<ImageView>(R.id.true_love)?.setOnClickListener { this.onTrueLoveClick() }
        findViewCached<TextView>(R.id.description_detail)?.movementMethod = ScrollingMovementMethod.getInstance()
        findViewCached<ImageView>(R.id.expand)?.setOnClickListener { this.toggleDescription() }
        findViewCached<TextView>(R.id.report)?.setOnClickListener { this.handleReportClick() }
        // The hide event is posted first. NeighborEvent and AnchorCardDialogEvent follow 100 ms
        // later, posted from the layout's message queue.
        neighborLayout?.setOnClickListener {
            RxBus.getDefault().post(HideMomentComponentEvent())
            neighborLayout?.postDelayed({
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),"51730","0008")
                //友邻打开
                RxBus.getDefault().post(NeighborEvent(true,neighborInfo))
                RxBus.getDefault().post(AnchorCardDialogEvent(true))
            },100)
        }
        guardLayout?.setOnClickListener { //守护打开
            RxBus.getDefault().post(GuradOpenExitDialogEventArgs(true))
            RxBus.getDefault().post(AnchorCardDialogEvent(true))
        }

        // For the "social" business id the medal group is hidden. The `!!` requires medal_group to
        // exist in the layout.
        if (ChannelApi.Factory.get().getBusinessId() == "social") {
            findViewCached<LinearLayout>(R.id.medal_group)!!.setVisibility(View.GONE)
        } else {
            findViewCached<LinearLayout>(R.id.medal_group)!!.setVisibility(View.VISIBLE)
        }

        // The result is delivered on the main thread. A non-empty string outside the "social"
        // business shows the neighbor entry and stores the string; an empty result or "social"
        // hides it. Errors go to RxUtils.errorConsumer.
        disposables?.add(
            CoreFactory.getCore(INeighborCore::class.java).queryNeighborEntrance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> {
                    if (it.isNotEmpty() && ChannelApi.Factory.get().getBusinessId() != "social") {
                        neighborInfo = it
                        neighborLayout?.visibility = View.VISIBLE
                    } else {
                        neighborLayout?.visibility = View.GONE
                    }
                },RxUtils.errorConsumer(TAG))
        )
    }

    /**
     * Uses the current channel's topSid, or the joining topSid when that is 0. For example, topSid
     * 0 with joining topSid 123 checks 123.
     */
    private fun isOfficialChannel():Boolean{
        val topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
        val joiningTopSid = ChannelApi.Factory.get().getJoiningTopSid()
        val channelSid = if(topSid == 0L) {
            joiningTopSid
        }else
            topSid

        val isOfficialChannel =  CoreFactory.getCore(IChannelOfficialInfoCore::class.java).isOfficialChannel(channelSid)
        MLog.info(TAG,"isOfficialChannel: isOfficial=%s",isOfficialChannel)
        return isOfficialChannel
    }

    /**
     * Shared by avatar and nickname taps. The presenter's checkAnchorUid runs 100 ms after the
     * hide event is posted.
     */
    private  fun handleAvatarClick(){
        RxBus.getDefault().post(HideMomentComponentEvent())
        findViewCached<CircleCompatV2ImageView>(R.id.avatar)?.postDelayed({
            presenter?.checkAnchorUid()
        },100)
    }

    /**
     * Expanded shows the full scrolling description and hides the one-line tip, with the arrow
     * turned 180 degrees. Collapsing reverses all three.
     */
    private  fun toggleDescription(){
        expanded = !expanded
        if (expanded) {
            findViewCached<ImageView>(R.id.expand)?.rotation =180f
            findViewCached<TextView>(R.id.description_detail)?.visibility = View.VISIBLE
            findViewCached<TextView>(R.id.description_tip)?.visibility = View.GONE
        } else {
            findViewCached<ImageView>(R.id.expand)?.rotation =0f
            findViewCached<TextView>(R.id.description_detail)?.visibility = View.GONE
            findViewCached<TextView>(R.id.description_tip)?.visibility = View.VISIBLE
        }
    }

    private  fun handleReportClick(){
        presenter?.subscribeOwnerUid()
    }

    /**
     * Posts the hide event, then opens the treasure and the anchor card dialog 100 ms later.
     */
    private fun onTrueLoveClick(){
        RxBus.getDefault().post(HideMomentComponentEvent())
        findViewCached<ImageView>(R.id.true_love)?.postDelayed({
            RxBus.getDefault().post(ITrueLoveClient_openTreasure_EventArgs())
            RxBus.getDefault().post(AnchorCardDialogEvent(true))
        },100)
    }

    /**
     * A logged-out user gets the login dialog, and nothing else happens, when the BaseFragmentApi
     * and host fragment exist. Otherwise, with a host fragment, it reports the guard type, builds
     * the guard page URL and shows it as a bottom popup.
     */
    private fun onGuardClick(){
        if (!LoginUtil.isLogined() && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null && hostFragment != null) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(hostFragment!!.requireActivity())
            return
        }
        getHostFragment()?.also { host ->
            val property = Property()
            val guardType = CoreFactory.getCore(IGuardCore::class.java)?.getCurrentGuardInfo()?.gdType
            // Maps the guard type to the reported key1 value: 1 gives "1", 2 gives "2", 3 gives
            // "4", and any other value or null gives "3".
            property.putString("key1", when (guardType) {
                2 -> "2"
                1 -> "1"
                3 -> "4"
                else -> "3"
            })
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51731", "0001", property)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51731", "0006")
            var guardUrl = String.format(LiveUriProvider.GUARD_PAGE_URL + "?inChannel=1&type=guard&piUid=" + ChannelApi.Factory.get().getCurrentTopMicId())
            // When the remote config's useOldLink is true, the URL is replaced by one carrying
            // anchor uid, user uid, top sid and sub sid as query parameters.
            if (Publess.of(GuardianUrlConfig::class.java)?.data?.useOldLink!!) {
                guardUrl = "${LiveUriProvider.GUARD_PAGE_URL}/?inChannel=1&anchorUid=${ChannelApi.Factory.get().getCurrentTopMicId()}" +
                        "&uid=${LoginUtil.getCurrentUid()}" +
                        "&topId=${ChannelApi.Factory.get().getCurrentChannelInfo()?.topSid}" +
                        "&subId=${ChannelApi.Factory.get().getCurrentChannelInfo()?.subSid}"
            }
            val component = PKWebPopComponent()
            MLog.info(TAG, "rvGuard click $guardUrl")
            // The popup is 374 dp tall in portrait and 459 dp in landscape, anchored at the bottom
            // with no dim. Without a fragment manager nothing is shown, but the bubble is still
            // removed and the hide event posted.
            host.fragmentManager?.let {
                component.setUrl(guardUrl).setDimAmount(0f)
                    .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(374), Gravity.BOTTOM)
                    .setLandscapeLayout(0, ScreenUtil.getInstance().dpToPx(459), Gravity.BOTTOM)
                    .show(it, "anchor_guard_fragment")
            }
            removeTipBubble()
            RxBus.getDefault().post(HideMomentComponentEvent())
        }
    }

    fun setHostFragment(fragment: Fragment) {
        this.hostFragment = fragment
    }

    override fun getHostFragment(): Fragment? {
        return hostFragment
    }

    /**
     * Removes an attached bubble when the guard-tip preference is no longer "0" and the video tip
     * is still eligible.
     */
    fun refreshTipBubble(){
        if(tipBubble != null && tipBubble?.parent != null && !isGuardTipShown() && shouldShowVideoTips()){
            removeTipBubble()
        }
    }

    fun isLightMode(): Boolean {
        return lightMode
    }


    /**
     * Last value of scaleRange * (1 - progress). applyAvatarTransform adds only the change since
     * the previous call to currentAvatarSize.
     */
    private var scrollOffset = 0f

    companion object {
        private const val TAG = "MomentHeaderView"
        /**
         * Computed once from the application context when the class loads, and shared by every
         * instance.
         */
        internal var avatarSize = DimensUtils.dpToPx(BasicConfig.getInstance().appContext, 46.toFloat())
        internal var smallAvatarSize = DimensUtils.dpToPx(BasicConfig.getInstance().appContext, 26.toFloat())
        internal var darkTextColor = Color.parseColor("#1d1d1d")
        internal var lightTextColor = Color.parseColor("#f8f8f8")
    }

    /**
     * Since the deltas add up, currentAvatarSize equals avatarSize + scaleRange * (1 - progress).
     * At density 2, progress 0 gives 92 - 40 = 52 px and a scale of about 0.565. Progress 1 gives
     * 92 px and a scale of 1, capped by min. At progress 0 the layout also moves up 18 dp and left
     * 10 dp.
     */
    private fun applyAvatarTransform(scrollProgress: Float) {
        val value = scaleRange * (1 - scrollProgress)
        val delta = value - scrollOffset
        scrollOffset = value
        currentAvatarSize += delta
        val scale = min(currentAvatarSize / avatarSize, 1f)

        findViewCached<FrameLayout>(R.id.avatar_layout)?.scaleX = scale;
        findViewCached<FrameLayout>(R.id.avatar_layout)?.scaleY = scale;
        val translationY: Float = -avatarOffsetY * (1 - scrollProgress)
        val translationX: Float = -avatarOffsetX * (1 - scrollProgress)
        findViewCached<FrameLayout>(R.id.avatar_layout)?.translationY = translationY;
        findViewCached<FrameLayout>(R.id.avatar_layout)?.translationX = translationX;
        findViewCached<TextView>(R.id.anchor_name)?.translationX = translationY;
    }

    /**
     * At progress 0 the name is raised by 5 dp, and at progress 1 it is not moved.
     */
    private fun applyNameTranslation(scrollProgress: Float) {
        val translationY: Float = -nameOffsetY * (1 - scrollProgress)
        findViewCached<TextView>(R.id.anchor_name)?.translationY = translationY;
        if(lightMode)applyNameAlpha(scrollProgress)
    }

    /**
     * Progress below lastAlpha counts as falling. Above 0.65 only the alpha is set to the
     * progress; at or below it the name turns dark, 13 sp, with alpha 1 - progress, so 0.5 gives
     * 0.5 and 0.3 gives 0.7. Equal or rising progress takes the other branch with f = 1 -
     * progress.
     */
    private fun applyNameAlpha(alpha:Float) {
        if(isBelowAlphaThreshold(alpha)){
            if (alpha > 0.65f) {
                findViewCached<TextView>(R.id.anchor_name)?.alpha = alpha
            } else {
                findViewCached<TextView>(R.id.anchor_name)?.setTextColor(darkTextColor)
                findViewCached<TextView>(R.id.anchor_name)?.textSize = 13.toFloat()
                findViewCached<TextView>(R.id.anchor_name)?.alpha = 1-alpha
            }
        }else{
            // Rising: progress below 0.35 gives f above 0.65, and alpha f keeps the current color,
            // so 0.2 gives 0.8. Otherwise the name turns light, 15 sp, with alpha 1 - f, which
            // equals the progress.
            var f = 1 - alpha
            if (f > 0.65f) {
                findViewCached<TextView>(R.id.anchor_name)?.alpha = f
            } else {
                findViewCached<TextView>(R.id.anchor_name)?.setTextColor(lightTextColor)
                findViewCached<TextView>(R.id.anchor_name)?.textSize = 15.toFloat()
                findViewCached<TextView>(R.id.anchor_name)?.alpha = 1-f
            }
        }
        MLog.debug(TAG, "anchor_name?.alpha: ${findViewCached<TextView>(R.id.anchor_name)?.alpha}")
        // Updated only through this method, so lastAlpha changes only while lightMode is true.
        lastAlpha = alpha

    }

    private fun isBelowAlphaThreshold(alpha:Float):Boolean{
        return alpha < lastAlpha
    }

    /**
     * Progress goes from 0 (collapsed) to 1 (expanded) and is used directly as the alpha of the
     * secondary elements. Report stays enabled only above 0.2.
     */
    fun updateScrollProgress(scrollProgress: Float) {
        findViewCached<RelativeLayout>(R.id.description_layout)?.alpha = scrollProgress
        findViewCached<ImageView>(R.id.true_love)?.alpha = scrollProgress
        findViewCached<CircleImageView>(R.id.medal)?.alpha = scrollProgress
        findViewCached<TextView>(R.id.report)?.alpha = scrollProgress
        findViewCached<TextView>(R.id.report)?.isEnabled = scrollProgress > 0.2f
        applyAvatarTransform(scrollProgress)
        applyNameTranslation(scrollProgress)
    }

    /**
     * Any alpha below 0.3 removes the bubble. Nothing here re-adds it.
     */
    fun hideTipBubbleIfFaded(alpha: Float) {
        if (alpha < 0.3) {
            removeTipBubble()
        }
    }

    override fun onAttachedToWindow() {
        MLog.debug(TAG, "onAttachedToWindow $this");
        super.onAttachedToWindow()
        // The presenter gets a reference back to this view before any callback can reach it.
        presenter = MomentHeaderPresenter().apply { this.setView(this@MomentHeaderViewNew) }
        homeTinyVideoSpanClicked = CommonPref.getInstance().getBoolean("home_tiny_video_span_click", false)
        if(homeTinyVideoSpanClicked){
            CommonPref.getInstance().putBoolean("home_tiny_video_span_click", false)
        }
    }


    /**
     * Clearing the disposables stops the neighbor query. unbindPresenter is called on the
     * presenter created at the last attach.
     */
    override fun onDetachedFromWindow() {
        MLog.debug(TAG, "onDetachedFromWindow $this");
        super.onDetachedFromWindow()
        disposables?.clear()
        presenter?.unbindPresenter()
    }

    override fun onFinishInflate() {
        super.onFinishInflate();
        initView()
    }

    /**
     * Any other announcement already shown is left in place.
     */
    override fun showLocation(location: String?) {
        val descriptionText: CharSequence? = findViewCached<TextView>(R.id.description_detail)?.text
        // The location is written only while description_detail is empty or shows "直播公告：暂无".
        if (descriptionText == null || descriptionText.isEmpty() || TextUtils.equals(findViewCached<TextView>(R.id.description_detail)?.text, "直播公告：暂无")) {
            // showAvatar formats the location and writes it as the announcement text.
            showAvatar(location);
        }
    }


    /**
     * The true-love group is shown only when requested and the business id is not "social";
     * otherwise all three views are hidden.
     */
    override fun setPortraitVisible(visible: Boolean) {
        if (visible &&  ChannelApi.Factory.get().getBusinessId() != "social") {
            findViewCached<ImageView>(R.id.true_love)?.visibility = View.VISIBLE;
            findViewCached<ImageView>(R.id.iv_truelove_icon)?.visibility = View.VISIBLE;
            findViewCached<TextView>(R.id.tv_truelove)?.visibility = View.VISIBLE;
        } else {
            findViewCached<ImageView>(R.id.true_love)?.visibility = View.GONE;
            findViewCached<ImageView>(R.id.iv_truelove_icon)?.visibility = View.GONE;
            findViewCached<TextView>(R.id.tv_truelove)?.visibility = View.GONE;
        }
    }

    /**
     * Reports the host fragment's resumed state, and false when no host fragment is set.
     */
    override fun isExpanded(): Boolean? {
        return hostFragment?.isResumed ?: false
    }

    /**
     * The "social" business always hides the guard entry, whatever visibility is passed.
     */
    override fun setGuardVisibility(visibility: Int) {
        if (ChannelApi.Factory.get().getBusinessId() == "social") {
            guardLayout?.visibility = View.GONE;
        } else {
            guardLayout?.visibility = visibility;
        }
    }

    /**
     * Only true changes the arrow icon and text colors. False records the mode but leaves the
     * colors as they are.
     */
    override fun setBackgroundVisible(light: Boolean) {
        lightMode = light
        if(light){
            findViewCached<ImageView>(R.id.expand)?.setImageResource(R.drawable.ico_down_arrow_white_new)
            findViewCached<TextView>(R.id.anchor_name)?.setTextColor(lightTextColor)
            findViewCached<TextView>(R.id.description_detail)?.setTextColor(lightTextColor)
            findViewCached<TextView>(R.id.description_tip)?.setTextColor(lightTextColor)
        }
    }

    override fun setTopTransparent(bShow: Boolean) {
        if (bShow) {
            findViewCached<CircleImageView>(R.id.medal)?.visibility = View.VISIBLE
        } else {
            findViewCached<CircleImageView>(R.id.medal)?.visibility = View.GONE
        }
    }

    /**
     * An empty URL loads the default portrait. A fixed placeholder name is set, and showAvatar("")
     * fills the announcement with its default text.
     */
    override fun hideLoading() {
        FaceHelperFactory.loadFace("", 0, FaceHelperFactory.FaceType.FriendFace, findViewCached<CircleCompatV2ImageView>(R.id.avatar), ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        findViewCached<TextView>(R.id.anchor_name)?.text = "主播暂时不在"
        showAvatar("")
    }

    /**
     * Stores the URL in NobleAlphaAnimBackground.url and posts it on RxBus before loading the
     * avatar.
     */
    override fun showOnlineStatus(url: String?,uid:Int) {
        MLog.info(TAG, "updateHead: $url")
        NobleAlphaAnimBackground.url = url
        RxBus.getDefault().post(MomentHeaderPortraitEventArgs(url))
        FaceHelperFactory.loadFace(url, uid,FaceHelperFactory.FaceType.FriendFace,findViewCached<CircleCompatV2ImageView>(R.id.avatar), ImageConfig.defaultImageConfig(),R.drawable.default_portrait);
    }

    override fun showNickname(nickName: String?) {
        findViewCached<TextView>(R.id.anchor_name)?.text = nickName;
    }

    override fun showSignature(signature: String?) {

    }
    override fun showBirthday(birthday: String?) {

    }

    /**
     * Detaches the bubble only when its parent is a ViewGroup, but always nulls the field.
     */
    private fun removeTipBubble(){
        if(tipBubble != null){
            if(tipBubble!!.parent != null && tipBubble!!.parent is ViewGroup){
                val parent = tipBubble!!.parent as ViewGroup
                parent.removeView(tipBubble)
            }
        }
        tipBubble = null
    }

    /**
     * True while GUARD_HEAD_TIPS_KEY still holds its default "0".
     */
    private fun isGuardTipShown() =  CommonPref.getInstance().getString("GUARD_HEAD_TIPS_KEY", "0") == "0";

    /**
     * Requires a non-official channel, the span-click flag read at attach, and the video-tip
     * preference, which defaults to true.
     */
    private fun  shouldShowVideoTips() =!isOfficialChannel()  && homeTinyVideoSpanClicked &&  CommonPref.getInstance().getBoolean("anchor_moment_video_tips_key",true)

    /**
     * The guard tip is chosen outside "social" while GUARD_HEAD_TIPS_KEY is not "1". Otherwise
     * showVideoTips runs and applies its own eligibility check.
     */
    override fun showHeaderTips() {
        val guardTipsPending = CommonPref.getInstance().getString("GUARD_HEAD_TIPS_KEY", "0") != "1"
        if (ChannelApi.Factory.get().getBusinessId() != "social" && guardTipsPending) {
            showGuardTips()
        } else {
            showVideoTips()
        }
    }

    /**
     * Tapping the guard bubble removes it and then tries the video tip. The bubble is placed 38 dp
     * from the left and 124 dp from the top of the host view.
     */
    private fun showGuardTips(){
        hostFragment?.also {
            val tipPadding = ScreenUtil.getInstance().dpToPx(10)
            tipBubble = GeneralBubbleView.Builder()
                .initViews(getContext())
                .setSolidBackground(
                    ScreenUtil.getInstance().dpToPx(16).toFloat(),
                    context!!.resources.getColor(R.color.bubble_bg_color)
                )
                .setText(SpannableString("查看主播守护信息"))
                .setTextColor(context!!.resources.getColor(R.color.bubble_text_color))
                .setTextSize(12f)
                .setTextPadding(tipPadding, tipPadding, tipPadding, tipPadding)
                .setTriangleGravity(1)
                .build()
            tipBubble?.setOnClickListener{
                removeTipBubble()
                showVideoTips()
            }

            // The bubble is added and the preference set to "1" only when the host has a ViewGroup
            // view. Otherwise tipBubble stays assigned but unattached, and the tip can be tried
            // again.
            if(hostFragment?.getView() != null && hostFragment?.getView() is ViewGroup) {
                val hostGroup = hostFragment?.getView() as ViewGroup
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = ScreenUtil.getInstance().dpToPx(38)
                params.topMargin = ScreenUtil.getInstance().dpToPx(124)
                tipBubble?.setLayoutParams(params)
                hostGroup.addView(tipBubble)
                CommonPref.getInstance().put("GUARD_HEAD_TIPS_KEY", "1")
            }
            return
        }
    }


    /**
     * Returns at once when shouldShowVideoTips is false. The bubble is placed 70 dp from the left
     * and 174 dp from the top, and tapping it only removes it.
     */
    private fun showVideoTips(){
        if(shouldShowVideoTips().not())return
        hostFragment?.also {
            val tipPadding = ScreenUtil.getInstance().dpToPx(10)
            tipBubble = GeneralBubbleView.Builder()
                .initViews(getContext())
                .setSolidBackground(
                    ScreenUtil.getInstance().dpToPx(8).toFloat(),
                    Color.parseColor("#FFE225")
                )
                .setText(SpannableString("来这里可以找到我的高光视频哦"))
                .setTextColor(context!!.resources.getColor(R.color.bubble_text_color))
                .setTextSize(13f)
                .setTextPadding(tipPadding, tipPadding, tipPadding, tipPadding)
                .setTriangleMargins(tipPadding * 2, 0, 0, 0)
                .setTriangleGravity(Gravity.START)
                .build()

            tipBubble?.setOnClickListener{
                removeTipBubble()
            }
            if(hostFragment?.getView() != null && hostFragment?.getView() is ViewGroup) {
                val hostGroup = hostFragment?.getView() as ViewGroup
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = ScreenUtil.getInstance().dpToPx(70)
                params.topMargin = ScreenUtil.getInstance().dpToPx(174)
                tipBubble?.setLayoutParams(params)
                hostGroup.addView(tipBubble)
                // Written only after the bubble is added, so once it has been shown
                // shouldShowVideoTips stays false.
                CommonPref.getInstance().putBoolean("anchor_moment_video_tips_key",false)
            }
            return
        }
    }

    /**
     * Writes the prefixed announcement to both the detail and tip views and shows the tip. After
     * 80 ms, once the tip has a layout, it checks for truncation.
     */
    override fun showAvatar(desc: String?) {
        val description: String? = formatDescription(desc)
        findViewCached<TextView>(R.id.description_detail)?.text = "直播公告：$description"
        if(findViewCached<TextView>(R.id.description_tip)!=null){
            findViewCached<TextView>(R.id.description_tip)?.text = findViewCached<TextView>(R.id.description_detail)?.text
        }
        findViewCached<TextView>(R.id.description_tip)?.visibility = View.VISIBLE
        MLog.info(TAG, "desc: ${findViewCached<TextView>(R.id.description_detail)?.text}")
        findViewCached<TextView>(R.id.description_tip)?.postDelayed({
            val layout : Layout? = findViewCached<TextView>(R.id.description_tip)?.layout
            if(layout != null){
                val lines = layout.lineCount
                if (lines > 0) {
                    // An ellipsized last line means the text was cut off, so the expand arrow is
                    // shown. Nothing here hides it again.
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        findViewCached<ImageView>(R.id.expand)?.visibility = View.VISIBLE
                    }
                }
            }
        },80)
    }

    /**
     * Trims the text, and null, empty or whitespace-only input becomes the default placeholder.
     * For example, "   " trims to "" and is replaced.
     */
    private fun formatDescription(desc: String?) : String?{
        var description: String? = desc?.trim()
        if (FP.isNullOrEmpty(description)) {
            description = "暂无"
        }
        return description
    }

    /**
     * Sets the medal image and makes the medal visible through setTopTransparent(true).
     */
    override fun setHeaderBitmap(bitmap: Bitmap) {
        findViewCached<CircleImageView>(R.id.medal)?.setImageBitmap(bitmap)
        setTopTransparent(true)
    }

    override fun setHeaderBackground(drawable: Drawable) {
        findViewCached<CircleImageView>(R.id.medal)?.setImageDrawable(drawable)
        setTopTransparent(true)
    }

    
    /**
     * Created on first lookup, mapping view ids to views.
     */
    private var viewCache:HashMap<Int,View?>?= null

    // Looks up a child view by id once and caches the result.
    fun<T : View> findViewCached(id:Int):T? {
        if(viewCache==null){
            viewCache = HashMap()
        }
        // The unchecked cast means asking for a different T for an id already cached fails only
        // where the result is used. A cached null is looked up again on the next call.
        var view = viewCache?.get(id) as T?
        if(view == null){
            view = findViewById<T>(id)
            viewCache?.put(id,view)
        }
        return view
    }

    /**
     * Forces the next lookups to run findViewById again, for example after the children change.
     */
    fun clearViewCache(){
        viewCache?.clear()
    }
}
