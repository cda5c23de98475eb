/*
 * Decides whether to show a guard promotion banner in a live channel and drives its view.
 * refreshBanner checks two preference entries: a per-anchor monthly show count and a per-user
 * closed-this-month flag. It then hides the banner, fetches ad info from IGuardCore, or reshows
 * cached info. The fetch result shows or hides the banner and loads the background image for the
 * current orientation. attachView must run first to inflate the view and bind bus events. Kick-off
 * and channel-leave events reset state, and guard purchase events cap the count.
 */
package com.yy.mobile.ui.gift

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.guard.GuardianUrlConfig
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.guard.GuardAdInfo
import com.garvato.core.guard.GuardBugEvent
import com.garvato.core.guard.IGuardCore
import com.garvato.core.url.LiveUriProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Calendar

class GuardBannerController : BaseBannerController() {
    /**
     * Last ad info delivered by fetchGuardAd; refreshBanner reuses it while adLoaded is true, and
     * its image URLs feed onOrientationChanged.
     */
    private var adInfo: GuardAdInfo? = null
    private var container: ViewGroup? = null
    private var fragmentManager: FragmentManager? = null
    private lateinit var closeBtn: ImageView
    private lateinit var bgView: ImageView
    private var bannerView: View? = null

    /**
     * Shows counted for the current anchor this month, capped at 10 by checkShowRecord;
     * makeVisible stops counting once it reaches 10.
     */
    private var showCount = DEFAULT_VALUE
    /**
     * Set true right before a banner show and cleared by checkShowRecord once it has written the
     * record, so one show adds at most one to the count.
     */
    private var adShown = false
    /**
     * Calendar month 1 to 12 (Calendar.MONTH is 0-based, hence the +1); stays 0 until
     * refreshBanner or checkShowRecord sets it.
     */
    private var month = 0
    /**
     * True once the first query result arrives, whatever it held, so refreshBanner stops
     * re-querying until resetState.
     */
    private var adLoaded = false
    private var topMicId = -1L
    private var landscape = false
    private var rotationEnabled = false
    /**
     * Preference key GUARD_AD_<topMicId>_<uid> and its value <month>_<count>; kept as fields but
     * rebuilt before each use.
     */
    private var recordKey = ""
    private var recordValue = ""

    private var eventBinder: EventBinder<GuardBannerController>? = null
    private var guardAdDisposable: Disposable? = null

    companion object {
        const val TAG = "GuardBannerController"
        const val DEFAULT_VALUE = 0

        val tag: String
            get() = TAG
    }

    /**
     * Does nothing for a null or empty URL; needs attachView to have set container and bgView.
     */
    private fun loadBackground(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val context = container!!.context
            Glide.with(context).asBitmap().load(url).into(bgView)
        }
    }

    /**
     * Stores a boolean under GUARD_AD_<uid>_<month>, the same key refreshBanner reads as
     * monthStatus, so the banner stays hidden for this user for the rest of the month. It is
     * written only for a logged-in uid when getAppliedState() returns 1.
     */
    private fun markClosedThisMonth() {
        if (LoginUtil.getCurrentUid() > 0 && getAppliedState() == 1) {
            val key = "GUARD_AD_" + LoginUtil.getCurrentUid() + "_" + month
            MLog.info(TAG, "closeBannerCount key = $key")
            CommonPref.getInstance().putBoolean(key, true)
        }
    }

    /**
     * Queries ad info for the anchor on the top mic and handles it on the main thread. The banner
     * is shown only if result is 0 and anchorUid still equals topMicId as captured here; otherwise
     * it is hidden. adLoaded is set in both cases, and the disposable is kept so unbindView can
     * cancel a pending query.
     */
    private fun fetchGuardAd() {
        topMicId = ChannelApi.Factory.get().currentTopMicId
        guardAdDisposable = CoreFactory.getCore(IGuardCore::class.java).queryGuardAdInfo(topMicId)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer { adInfo ->
                    this@GuardBannerController.adInfo = adInfo
                    if (this@GuardBannerController.adInfo?.result == 0 && this@GuardBannerController.adInfo?.anchorUid == topMicId) {
                        adShown = true
                        showBanner()
                        // Loads the background for the current orientation now that adInfo is set.
                        onOrientationChanged(landscape)
                    } else {
                        hideBanner()
                    }
                    adLoaded = true
                }, RxUtils.errorConsumer(tag))
    }

    private fun reportShowEvent() {
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51731", "0002", Property())
    }

    /**
     * Bumps the per-anchor monthly count stored as <month>_<count>. Examples in month 3: no record
     * writes 3_1; 2_7 restarts at 3_1; 3_4 becomes 3_5; 3_10 keeps showCount at 10 and writes
     * nothing. A value without exactly two parts sets showCount to 0 and logs an error. Each write
     * also clears adShown and reports a show event.
     */
    private fun checkShowRecord() {
        month = Calendar.getInstance()[Calendar.MONTH] + 1
        if (LoginUtil.getCurrentUid() > 0 && getAppliedState() == 1) {
            recordKey = "GUARD_AD_$topMicId" + "_" + LoginUtil.getCurrentUid()
            // record format: "<month>_<showCount>"
            recordValue = CommonPref.getInstance().getString(recordKey, "")
            if (TextUtils.isEmpty(recordValue)) {
                showCount = 1
                recordValue = "$month" + "_" + showCount
                MLog.info(TAG, "key = $recordKey, record = $recordValue")
                CommonPref.getInstance().putString(recordKey, recordValue)
                adShown = false
                reportShowEvent()
            } else {
                val timeArr = recordValue.split("_")
                if (timeArr.size == 2) {
                    val recordMonth = timeArr[0]
                    val recordCount = timeArr[1]
                    if (recordMonth != month.toString()) {
                        showCount = 1
                        recordValue = "$month" + "_" + showCount
                        MLog.info(TAG, "key = $recordKey, record = $recordValue")
                        CommonPref.getInstance().putString(recordKey, recordValue)
                        adShown = false
                        reportShowEvent()
                    } else if (recordMonth == month.toString() && recordCount.toInt() < 10) {
                        showCount = recordCount.toInt() + 1
                        recordValue = "$month" + "_" + showCount
                        MLog.info(TAG, "key = $recordKey, record = $recordValue")
                        CommonPref.getInstance().putString(recordKey, recordValue)
                        adShown = false
                        reportShowEvent()
                    } else {
                        showCount = recordCount.toInt()
                    }
                } else {
                    showCount = 0
                    MLog.error(TAG, "record time error = $recordValue")
                }
            }
        }
    }

    /**
     * Reports the click, then opens the guard page in a pop-up web fragment: a right-side panel in
     * landscape and a 374dp bottom panel in portrait. When the GuardianUrlConfig flag useOldLink
     * is true, the URL instead carries anchorUid, uid, topId and subId. Without an attached
     * FragmentManager nothing opens, but the hide-gift-component event is still posted.
     */
    private fun openGuardPage() {
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51731", "0004", Property())
        var url = String.format(LiveUriProvider.cherishHomeUrl + "?inChannel=1&type=guard&piUid=" + ChannelApi.Factory.get().currentTopMicId)
        val config = Publess.of(GuardianUrlConfig::class.java)
        val data: GuardianUrlConfig? = config?.data
        if (data?.useOldLink == true) {
            url = LiveUriProvider.cherishHomeUrl + "/?inChannel=1&anchorUid=" + ChannelApi.Factory.get().currentTopMicId + "&uid=" + LoginUtil.getCurrentUid() + "&topId=" + ChannelApi.Factory.get().currentChannelInfo?.topSid + "&subId=" + ChannelApi.Factory.get().currentChannelInfo?.subSid
        }

        val fragment = PKWebPopComponent()

        MLog.info(TAG, "guard ad click $url")

        fragmentManager?.let {
            fragment.setUrl(url)
                    .setTitleBarVisibility(View.GONE)
                    .setDimAmount(0f)
                    .setLandscapeLayout(ScreenUtil.getInstance().shortSide, 0, Gravity.RIGHT)
                    .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(374), Gravity.BOTTOM)
                    .show(it, "guard_ad_fragment")
        }

        RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
    }

    fun hideBanner() {
        hide()
    }

    override fun makeGone() {
        bannerView?.visibility = View.GONE
    }

    /**
     * Casts the container's context to Activity, so it needs attachView with a container from an
     * Activity; acts only when both landscape and rotationEnabled are true.
     */
    fun restoreRotation() {
        if (landscape
                && rotationEnabled
        ) {
            ScreenRotationUtils.disableRotation(container?.context as Activity)
        }
    }

    fun showBanner() {
        show()
    }

    /**
     * Counts a show only while showCount is under 10 and adShown is set, so becoming visible again
     * without a fresh refresh does not count.
     */
    override fun makeVisible() {
        bannerView?.visibility = View.VISIBLE
        if (showCount < 10 && adShown) {
            checkShowRecord()
        }
    }

    /**
     * Remembers the orientation and, if ad info is present, loads the landscape or portrait image.
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        landscape = isLandscape
        adInfo?.let {
            if (isLandscape) {
                loadBackground(it.landscapeImageUrl)
            } else {
                loadBackground(it.imageUrl)
            }
        }

    }

    /**
     * Unregisters from BannerShowManager and clears ad info and counters; with adLoaded false, the
     * next refreshBanner queries again.
     */
    fun resetState() {
        BannerShowManager.unregister(BannerShowManager.BannerType.GUARD)
        adInfo = null
        month = 0
        showCount = 0
        adLoaded = false
    }

    override fun registerController() {
        BannerShowManager.register(BannerShowManager.BannerType.GUARD, this)
    }

    /**
     * Cancels any pending ad query and unbinds bus events before dropping the view.
     */
    fun unbindView() {
        guardAdDisposable?.dispose()
        onEventUnBind()
        bannerView = null
    }

    /**
     * Detaches the view from an earlier call, then inflates a new one into container. The close
     * button records the monthly close, hides the banner and reports the event; a tap elsewhere
     * opens the guard page. The banner starts hidden, and landscape is read from the current
     * configuration.
     */
    fun attachView(context: Context, container: ViewGroup, fragmentManager: FragmentManager) {
        if (bannerView != null) {
            (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        }
        this.fragmentManager = fragmentManager
        this.container = container
        bannerView = LayoutInflater.from(context).inflate(R.layout.layout_guard_gift_banner, container, false)
        container.addView(bannerView)
        bannerView?.apply {
            closeBtn = findViewById(R.id.guard_ad_close)
            closeBtn.setOnClickListener {
                markClosedThisMonth()
                hideBanner()
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51731", "0003", Property())
            }

            setOnClickListener {
                openGuardPage()
            }

            bgView = findViewById(R.id.guard_ad_bg)

        }

        val configuration = context.resources.configuration
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        hideBanner()
        onEventBind()
    }

    fun onKickOff(args: IAuthClient_onKickOff_EventArgs?) {
        resetState()
    }

    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        resetState()
    }

    /**
     * Gate for showing the banner. It is hidden when this anchor's record is malformed or already
     * at 10 or more for the current month (3_10 in month 3 hides, 2_10 in month 3 does not), or
     * when the user closed it this month. Otherwise it needs a logged-in user and a top-mic anchor
     * who is also channelOwUid: the first call fetches, and later calls reshow cached info whose
     * result is 0.
     */
    fun refreshBanner() {
        if (topMicId != ChannelApi.Factory.get().currentTopMicId) {
            topMicId = ChannelApi.Factory.get().currentTopMicId
        }
        month = Calendar.getInstance()[Calendar.MONTH] + 1
        var canShow: Boolean
        recordKey = "GUARD_AD_$topMicId" + "_" + LoginUtil.getCurrentUid()
        recordValue = CommonPref.getInstance().getString(recordKey, "")
        if (!TextUtils.isEmpty(recordValue)) {
            val timeArr = recordValue.split("_")
            if (timeArr.size != 2) {
                canShow = false
            } else {
                val recordMonth = timeArr[0]
                val recordCount = timeArr[1]
                canShow = !(recordMonth == month.toString() && recordCount.toInt() >= 10)
            }
        } else if (recordValue != "") {
            canShow = false
        } else {
            canShow = true
        }

        val key = "GUARD_AD_" + LoginUtil.getCurrentUid() + "_" + month
        val monthStatus = CommonPref.getInstance().getBoolean(key, false)
        MLog.info(TAG, "monthStatus key = $monthStatus")
        if (!canShow || monthStatus) {
            hideBanner()
            return
        }

        if (topMicId > 0 && topMicId == ChannelApi.Factory.get().channelOwUid && LoginUtil.isLogined()) {
            if (!adLoaded) {
                fetchGuardAd()
            } else {
                adInfo?.let {
                    if (it.result == 0) {
                        adShown = true
                        showBanner()
                    }
                }

            }
        } else {
            hideBanner()
        }

    }

    /**
     * Writes a count of 10 under the current anchor's key using the stored month, so refreshBanner
     * keeps the banner hidden for that anchor for the rest of that month.
     */
    fun onGuardBuy(busEventArgs: GuardBugEvent) {
        if (LoginUtil.isLogined() && ChannelApi.Factory.get().currentTopMicId > 0) {
            topMicId = ChannelApi.Factory.get().currentTopMicId
            recordKey = "GUARD_AD_$topMicId" + "_" + LoginUtil.getCurrentUid()
            recordValue = "${month}_10"
            MLog.info(TAG, "guardbuy key = $recordKey, record = $recordValue")
            CommonPref.getInstance().putString(recordKey, recordValue)
        }
    }


    /**
     * Creates the binder once and reuses it across bind and unbind cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (null == eventBinder) {
            eventBinder = GuardBannerControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (null != eventBinder) {
            eventBinder?.unBindEvent()
        }
    }
}
