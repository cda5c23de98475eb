/*
 * Shows the multi-anchor pick bar in a live room: a ready view before the round and an
 * ActPkBarView while it runs. MultiMicPkPresenter forwards ActPickBroadcast and GiftPickUnicast
 * messages to it. Each broadcast is converted to a MultiMicPkStatusModel and passed through
 * updateStatus, which sets the room background, refreshes the gift panel and switches between the
 * two views by status. onPkData stores a model that hideAll replays when the view is created.
 * onPkState and onPkData show or hide the bottom toolbar, and logo clicks open
 * NewPkRankingComponent.
 */
package com.yy.mobile.ui.pk

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.pk.event.EndOfCountDownEvent
import com.yy.mobile.ui.pk.intf.IMultiMicPkView
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.model.toDebugString
import com.yy.mobile.ui.pk.utils.convertActPickToModel
import com.yy.mobile.ui.pk.utils.reportPkBarShow
import com.yy.mobile.ui.pk.utils.showPersonalInfoCard
import com.yy.mobile.ui.pk.utils.PkBarLayoutHelper
import com.yy.mobile.ui.pk.widget.ActPkBarView
import com.yy.mobile.ui.pk.widget.ActReadyView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

/**
 * 多麦连麦PK组件
 */
@DelegateBind(presenter = MultiMicPkPresenter::class)
class MultiMicPkComponent : Component<MultiMicPkPresenter, IMultiMicPkView>(), IMultiMicPkView {

    companion object {
        const val TAG = "MultiMicPkComponent"

        /**
         * These are the values of statusModel.status that updateStatus handles; any other value
         * only clears pkRunning.
         */
        const val STATUS_READY = 1
        const val STATUS_RUNNING = 2
        /**挑战玩法类型*/
        const val PK_TYPE_ACT = 5
    }

     /**
      * Created lazily in onEventBind and then reused, so binding again after an unbind keeps one
      * binder instance.
      */
     var mEventBinder: EventBinder<MultiMicPkComponent?>? = null

    private var layoutHelper = PkBarLayoutHelper()

    private var contentLayout: RelativeLayout? = null
    private var readyView: ActReadyView? = null
    private var actId: Long = 0L
    /**
     * Holds the last model passed to onPkData. hideAll replays it, and its retBackgroundUrl is
     * used as the summary for the current-ranking dialog.
     */
    private var statusModel: MultiMicPkStatusModel? = null

    /**
     * True only while the pk bar is shown for a running round; it gates gift animations and the
     * bar-show report.
     */
    var pkRunning = false

    /**
     * Holds the subtitle remembered in the ready state; a running update with the same subtitle is
     * ignored (see updateStatus).
     */
    private var currentPkId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        // 禁止屏幕旋转
        ScreenRotationUtils.disableRotation(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_multi_mic_pk_bar_layout, container, false)
        initView(view)
        layoutHelper.init(context, this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        pkBarView?.cancelCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutHelper.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replays the saved status model, so a view recreated after onPkData shows the same state
        // without waiting for a new broadcast.
        hideAll()
    }

    private fun initView(view: View) {
        contentLayout = view.findViewById(R.id.content)
        readyView = view.findViewById(R.id.act_ready)
        pkBarView = view.findViewById(R.id.act_pk)

        readyView?.visibility = View.INVISIBLE
        pkBarView?.visibility = View.GONE

        readyView?.setLogoClickListener {
            MLog.info(TAG, "#ReadyView logo click")
            // canHandleLogoClick returns true, so a ready-view logo click opens the ranking just
            // as a pk bar logo click does.
            if (canHandleLogoClick())
                showCurrentRanking()
        }
        pkBarView?.setLogoClickListener {
            MLog.info(TAG, "#PkView logo click")
            showCurrentRanking()
        }
        pkBarView?.setAvatarClickListener {
            MLog.info(TAG, "#PkView avatar click uid=$it")
            // Only a positive uid opens the personal info card; a null or zero uid is ignored.
            if (it != null && it > 0) showPersonalInfoCard(it, activity)
        }
    }

    /**
     * 按已保存的 pk 数据初始化 pk 栏状态
     */
    override fun hideAll() {
        MLog.info(TAG, "init pk bar status")
        statusModel?.let {
            actId = it.actId
            updateStatus(it)
        }
    }

    override fun getPkComponent(): Component<*, *>? {
        return this
    }

    override fun onPkEvent(pkEventEntity: Any) {

    }

    override fun onPkCountChanged(bottomHeight: Int) {
        // Anchors the content to the bottom and pads it by bottomHeight; for example, 120 lifts
        // the bar 120 px above the bottom edge.
        contentLayout?.gravity = Gravity.BOTTOM
        contentLayout?.setPadding(0, 0, 0, bottomHeight)
    }

    override fun onPkState(state: Any) {
        // Switches the live background to the pick type on every state message, whatever its kind.
        CoreFactory.getCore(ILiveBackgroundApi::class.java).switchBackgroundType(ILiveBackgroundApi.Type.TYPE_PICK)
        if (state is ActivityTemplateMutiAnchor.ActEndBroadcast ) {
            val msg = state
            // Only an unfinished end broadcast opens the ranking dialog, passing its anchors,
            // users and summary with needRefresh false. The logo-click path instead passes null
            // data and true.
            if (!msg.finished) {
                showRankingDialog(msg.anchors, msg.users, msg.summary, false)
            }
        }
        MLog.info(TAG, "onPkStop")
        // Shows the bottom toolbar again unless UnderCoverLiveInfoManager reports undercover mode;
        // onPkData is what hides it.
        if (!UnderCoverLiveInfoManager.isUnderCover()) {
            updateBottomToolBar(true)
        }
    }

    override fun onPkData(pkInfoEntity: Any) {
        if (pkInfoEntity is MultiMicPkStatusModel) {
            statusModel = pkInfoEntity
        }
        MLog.info(TAG, "onPkStart")
        updateBottomToolBar(false)
    }

    private fun updateBottomToolBar(show: Boolean) {
        CoreFactory.getCore(IBottomToolBarCore::class.java)?.setToolBarVisible(show)
    }

    private var pkBarView: ActPkBarView? = null

    /**
     * 更新pk状态
     *
     * @param statusModel [MultiMicPkStatusModel]
     */
    private fun updateStatus(statusModel: MultiMicPkStatusModel) {
        val configInfo = ILiveBackgroundApi.ConfigInfo()
        // The background config is set only while the fragment has a context; the status update
        // continues either way.
        context?.let {
            configInfo.backgroundDrawable = ContextCompat.getDrawable(it, R.drawable.ent_pk_act_bg)
            CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_PICK,configInfo)
        }
        actId = statusModel.actId
        MLog.info(TAG, "updateStatus: ${statusModel.toDebugString()}")
        val toast = statusModel.toast
        // An empty toast or background url leaves the previous tip text and images in place.
        if (!toast.isNullOrEmpty()) readyView?.setTipText(toast)
        val url = statusModel.backgroundUrl
        if (!url.isNullOrEmpty()) {
            readyView?.loadLogo(url)
            pkBarView?.loadHeaderImage(url)
        }

        // The gift panel is refreshed before the status switch, so the refresh also runs for
        // updates that return early below.
        presenter.updateGiftPanel(statusModel)

        when (statusModel.status) {
            // In the ready state the logo view is shown, the bar is hidden and its handler
            // released; an empty subtitle keeps the previous currentPkId.
            STATUS_READY -> {
                if (!TextUtils.isEmpty(statusModel.subtitle)) {
                    currentPkId = statusModel.subtitle
                }
                readyView?.visibility = View.VISIBLE
                pkBarView?.visibility = View.GONE
                pkRunning = false
                pkBarView?.releaseHandler()
            }
            STATUS_RUNNING -> {
                // Example: a ready update with subtitle r1 stores r1. A later running update with
                // subtitle r1 returns here without showing the bar or setting pkRunning. A running
                // update with r2 clears currentPkId and shows the bar.
                if (currentPkId == statusModel.subtitle) {
                    return
                } else {
                    currentPkId = ""
                }
                // Runs before pkRunning is set, so the show report fires only when the bar
                // switches from not running to running.
                reportPkAnchors(statusModel)
                readyView?.visibility = View.GONE
                pkBarView?.visibility = View.VISIBLE
                pkRunning = true
                pkBarView?.updateStatus(statusModel)
            }
            else -> {
                pkRunning = false
            }
        }
    }

    fun getActId(): Long {
        return actId
    }

    fun setActId(actId: Long) {
        this.actId = actId
    }

    private fun reportPkAnchors(statusModel: MultiMicPkStatusModel) {
        if (!pkRunning) {
            var currentTopSid = ChannelApi.Factory.get().currentChannelInfo.topSid
            var currentSubSid = ChannelApi.Factory.get().currentChannelInfo.subSid
            var aidList = StringBuffer()
            // Example: anchor uids 11, 22 and 33 give "11&22&33"; null or empty anchors give an
            // empty list string.
            statusModel.anchors?.let {
                it.forEachIndexed { index, anchor ->
                    if (index < it.size - 1) {
                        aidList.append(anchor.uid.toString() + "&")
                    } else {
                        aidList.append(anchor.uid.toString())
                    }
                }
            }
            // 打点参数：频道 top sid；子频道 sub sid；以 & 分隔的主播 uid 列表
            reportPkBarShow(currentTopSid.toString(), currentSubSid.toString(), aidList.toString())
        }
    }

    override fun onGiftPickUnicast(giftPickUnicast: ActivityTemplateMutiAnchor.GiftPickUnicast) {
        // Increment animations run only while the bar is visible for a running round.
        if (pkRunning) {
            pkBarView?.showPickIncAnim(giftPickUnicast.totalValue, giftPickUnicast.giftPrice)
        }
    }

    override fun onActPickBroadcast(pickBroadcast: ActivityTemplateMutiAnchor.ActPickBroadcast) {
        MLog.debug(TAG, "update pk bar status")
        actId = pickBroadcast.activityId
        updateStatus(pickBroadcast.convertActPickToModel())
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `MultiMicPkComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    /**
     * 展示排行榜弹框
     */
    private fun showRankingDialog(
        anchors: Array<ActivityTemplateMutiAnchor.PkAnchorInfo>?,
        users: Array<ActivityTemplateMutiAnchor.PickUserInfo>?,
        summary: String?,
        needRefresh: Boolean
    ) {
        // No dialog is shown when the fragment has no fragmentManager.
        fragmentManager?.let {
            NewPkRankingComponent().apply {
                // statusCache is shared with PkBarComponent, and the presenter writes into it on
                // gift unicasts.
                setCheckedMap(PkBarComponent.statusCache)
                setActIdValue(this@MultiMicPkComponent.actId)
                updateDataFromTemplate(anchors, users, summary)
                setMultiPkValue(true)
                setNeedRefresh(needRefresh)
                setShowUserRank(true)
            }.show(it, "NewPkRankingComponent")
        }
    }

    private fun showCurrentRanking() {
        // Passes no anchor or user data and sets needRefresh to true, with the stored model's
        // retBackgroundUrl in the summary slot.
        showRankingDialog(null, null, statusModel?.retBackgroundUrl, true)
    }

    private fun canHandleLogoClick() = true

    fun onEndOfCountDown(event: EndOfCountDownEvent) {
        // Reached through the event binder when a countdown ends; it returns to the ready view
        // without touching currentPkId.
        readyView?.visibility = View.VISIBLE
        pkBarView?.visibility = View.GONE
        pkRunning = false
    }

}
