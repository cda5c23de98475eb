/*
 * Drives the viewer side of a timed pick round between two anchors in a live room. It takes pick
 * info, start and end notices and a broadcast stream of ActPickNotice, keeps the latest state, and
 * pushes it to a NewPkActivitiesMvpView. setView binds the event binder, so QueryPickInfoEventArgs
 * reach onQueryPickInfoEventArgs and then detachView; detachView and attachView open the notice
 * subscription, whose status 1 and 2 branches switch the view between a waiting message and the
 * active pick screen. requestPick sends a pick and patches both cached messages with the returned
 * counts. handleEvent ends the round and calls release, which also clears the companion state
 * shared by all instances.
 */
package com.yy.mobile.ui.pk

import android.text.TextUtils
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.pk.intf.IActPkPresent
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.pk.utils.PullRequestsUtils
import com.yy.mobile.ui.pk.utils.SvgaUtil
import com.yy.mobile.ui.pk.utils.resolveActPickNoticeNicks
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs
import com.garvato.core.statistic.NewPkActivitiesStatistic
import com.garvato.core.subscribe.ISubscribeCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 新版表演Presenter
 */
class NewPkActivitiesPresent : MvpPresenter<NewPkActivitiesMvpView>(), IActPkPresent {
    // 新版PK排行
    private var mNewPkRankingComponent: NewPkRankingComponent? = null
    //表演是否进行中
    private var isPicking = false

    /**
     * Created lazily in onEventBind and kept afterwards, so binding again after an unbind reuses
     * the same binder object.
     */
    private var eventBinder: EventBinder<NewPkActivitiesPresent>? = null
    /**
     * Stays null until init runs; every use is null-guarded, so before init no notice subscription
     * is opened and requestPick sends nothing.
     */
    private var mNewPkActivitiesCore: INewPkActivitiesCore? = null
    //主播pick通知
    private var mActPickNotice: Activity.ActPickNotice? = null
    //pick信息
    private var mPickInfoRsp: Activity.PickInfoRsp? = null
    //pick过的主播Id
    private var mPickedMap: LongSparseArray<Boolean>? = null

    // rx disposable
    private var mActPickNoticeDisposable: Disposable? = null
    private var mQuerySubscribeDisposable: Disposable? = null
    private var mShowFinalRankDisposable: Disposable? = null
    /**
     * Holds the in-flight pick request; requestPick disposes it before sending a new one, so only
     * the latest response updates counts and view.
     */
    private var mPickReqDisposable: Disposable? = null
    // 剩余时间倒计时
    private var mCountdownDisposable: Disposable? = null
    /**
     * Subscription check started from the auto-follow dialog's OK button; disposed before each new
     * check and in onDestroy.
     */
    private var mStartDisposable: Disposable? = null
    /**
     * Delayed switch back to waiting after a status 2 round ends; reset, release,
     * levelCurrentChannel and the first status 2 notice all cancel it.
     */
    private var mTaskDisposable: Disposable? = null

    //等待提示语
    private var mWaitingToast: String = "主播正在准备中，请稍候~"
    //自动关注本场pick主播吗提示
    private var mAutoFollowNotice = "自动关注本场pick的主播吧？"
    //左边按钮自动关注
    private var mLeftButtonInfo = "不了"
    //右边按钮自动关注
    private var mRightButtonInfo = "好的"
    //剩余时间
    private var mShowTime: Long = 0
    //pk中的背景
    private var mBackgroundUrl: String = ""
    //pick类型
    private var mType = 0
    //是否正在进行pick
    private var mPicking = false
    //最大可撩次数
    private var mMaxPickCount = 20
    //上一次状态
    private var lastStatus = -1
    //是否允许自动关注
    private var mAutoFollow = true
    //群Id
    private var groupId = ""

    /**
     * These fields live on the companion, so every presenter instance reads and writes the same
     * activity id and follow-dialog flags; they are cleared only by release or by an activity
     * change detected in detachView.
     */
    companion object {
        fun getActivityId(): Long {
            return mActivityId
        }
        fun setFollowDialogShown(isFollowDialogShown: Boolean) {
            mIsFollowDialogShown = isFollowDialogShown
        }
        fun setActivityId(activityId: Long) {
            mActivityId = activityId
        }
        /**
         * Set true by either dialog button; requestPick offers the auto-follow dialog only while
         * this is false.
         */
        private var mIsFollowDialogShown: Boolean = false
        /**
         * True only after the OK button; reportPickClick reads it to decide whether to load the
         * subscribe list for the picked anchor.
         */
        private var mIsAutoFollowFlag = false
        /**
         * Written by pick notices, pick info, release and levelCurrentChannel; detachView treats 0
         * as unknown when it checks whether the activity changed.
         */
        private var mActivityId = 0L
        fun setAutoFollowFlag(isAutoFollowFlag: Boolean) {
            mIsAutoFollowFlag = isAutoFollowFlag
        }
        val isFollowDialogShown:
                Boolean
            get() = mIsFollowDialogShown
        val isAutoFollowFlag:
                Boolean
            get() = mIsAutoFollowFlag
        const val TAG = "NewPkActivitiesPresent"
    }

    //订阅主播pick信息
    private fun initActPickNotice() {
        MLog.error(TAG, "#initActPickNotice mNewPkActivitiesCore = %s", mNewPkActivitiesCore)
        // Without a core no stream is opened, so the view gets no live pick updates.
        mNewPkActivitiesCore?.let {
            // 主播pick更新
            disposeNoticeDisposable()
            mActPickNoticeDisposable = it.observeBroadcast(Activity.ActPickNotice::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t ->
                            t.resolveActPickNoticeNicks()
                            MLog.error(TAG, "#ActPickNotice type = %d, status = %d, grouId = %s", t.type, t.status, t.groupId)
                            // Notices whose type is neither 1 nor 2 are dropped before any field
                            // or view changes, and lastStatus keeps its old value.
                            if (!isValidPickStatus(t.type)) {
                                return@subscribe
                            }

                            // 更新数据
                            mAutoFollow = t.autoAttention
                            mActPickNotice = t
                            // Writes the companion field, so every instance sees this activity id.
                            mActivityId = t.actId
                            mType = t.type

                            view?.setShowTime(t.showTime)
                            view?.updateTime(t.timeInfo)
                            view?.showTimeLeft(t.leftTimeInfo)

                            // Other status values still update fields and times above and reach
                            // lastStatus and showTip below, but change no pick state.
                            when (t.status) {
                                1 -> {
                                    if (!TextUtils.isEmpty(t.groupId)) {
                                        groupId = t.groupId
                                    }
                                    // Coming back to status 1 straight from status 2, the anchors'
                                    // result is shown first and the reset to waiting is delayed by
                                    // showTime seconds; for example showTime 5 keeps the result on
                                    // screen for 5 seconds.
                                    if (lastStatus == 2) {
                                        view?.showAnchorPick(t.leftAnchor, t.rightAnchor, t.type)
                                        //等待倒计时结束后显示选择
                                        mTaskDisposable = Flowable.timer(t.showTime.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                                            view?.showNoData()
                                            MLog.info(TAG, "t.status =" + t.status)
                                            if (t.status == 1) {
                                                reset()
                                                // pick选择
                                                mPicking = true
                                                view?.showMessage(mWaitingToast, true)
                                            }
                                        }, RxUtils.errorConsumer(TAG))
                                    } else {
                                        reset()
                                        // pick选择
                                        mPicking = true
                                        view?.showMessage(mWaitingToast, true)
                                    }
                                }
                                2 -> {
                                    // groupId is set by a status 1 notice with a non-empty group;
                                    // a status 2 notice from that same group is ignored and
                                    // returns before lastStatus is updated. For example, status 1
                                    // with "g1" then status 2 with "g1" is dropped, while status 2
                                    // with "g2" clears groupId and is processed.
                                    if (groupId == t.groupId) {
                                        return@subscribe
                                    } else {
                                        groupId = ""
                                    }
                                    view?.hideLoading()
                                    mPicking = false
                                    view?.showMessage(mWaitingToast, false)
                                    view?.dismissDialog()
                                    view?.showRank(t.type)
                                    view?.showPickInfo(mPickInfoRsp, t)
                                    // Restarted on every accepted status 2 notice, so the
                                    // remaining time follows the newest remainTime.
                                    startCountdown(t)
                                    view?.showPickCount(t.leftAnchor, t.rightAnchor, t.type)
                                    // Only the first status 2 notice after another status cancels
                                    // the delayed task, restores the pick limit to 20 and resets
                                    // the view; later status 2 notices keep the current count.
                                    if (lastStatus != 2) {
                                        RxUtils.dispose(mTaskDisposable)
                                        view?.showEnd()
                                        mMaxPickCount = 20
                                        view?.reset()
                                    }
                                    showFirstPkGuide()
                                }
                                else -> {
                                }
                            }
                            // Only notices that reach this point are remembered, so the dropped
                            // ones above do not affect the lastStatus == 2 check.
                            lastStatus = t.status
                            view?.showTip(getBackgroundUrl(), t.type)
                        }, RxUtils.errorConsumer(TAG))
        }
    }

    //首次进入房间展示遮罩引导
    private fun showFirstPkGuide(){
        MLog.info(TAG, "isFirstShowPK== " + NewPkActivitiesUtils.getFirstShowPk())
        // The guide appears only while getFirstShowPk returns true, and the flag is cleared right
        // after showing it.
        if (NewPkActivitiesUtils.getFirstShowPk()) {
            view?.showNoData()
            NewPkActivitiesUtils.setFirstShowPk(false)
        }
    }

    //结束pk事件
    private fun release() {
        // Same cleanup as levelCurrentChannel plus clearing the shared follow-dialog flags and
        // calling view.release.
        MLog.info(TAG, "#release")
        disposeNoticeDisposable()
        RxUtils.dispose(mTaskDisposable)
        view?.showEnd()
        reset()

        mIsFollowDialogShown = false
        mIsAutoFollowFlag = false
        mType = 0
        mActivityId = 0
        view?.release()
    }

    //通过取消订阅释放资源
    fun disposeNoticeDisposable() {
        // Disposes only the notice stream; timers and pending requests are left to reset and
        // onDestroy.
        RxUtils.dispose(mActPickNoticeDisposable)
    }

    //获取等待提示语
    val waitingToast: String
        get() = mWaitingToast

    //获取pick类型
    fun getPickType(): Int {
        return mType
    }

    //获取PK的背景Url
    fun getBackgroundUrl(): String {
        return mBackgroundUrl
    }

    //表演是否进行中
    val isPickPending:
            Boolean
        get() = isPicking

    //是否正在进行pick
    val isPickRunning:
            Boolean
        get() = mPicking

    override fun onDetach() {
        onEventUnBind()
        super.onDetach()
    }

    //离开当前频道时清理
    fun levelCurrentChannel() {
        // Unlike release, the follow-dialog flags stay set and view.release is not called.
        MLog.info(TAG, "#levelCurrentChannel")
        disposeNoticeDisposable()
        RxUtils.dispose(mTaskDisposable)
        view?.showEnd()
        reset()
        mType = 0
        mActivityId = 0
    }

    //展示阶段排行
    fun showStageRanking() {
        MLog.info(TAG, "showStageRanking() bg = " + mPickInfoRsp?.rankBackgroundUrl)
        // Shows the ranking with no anchor or user data and needRefresh true, unlike the
        // end-of-round path, which passes data and false.
        showRankingComponent(null, null, mPickInfoRsp?.rankBackgroundUrl, true)
        NewPkActivitiesStatistic.reportEvent0013("" + mActivityId)
    }

    // 初始化
    fun init() {
        MLog.info(TAG, "#init")
        // Must run before any notice subscription or pick request, because both depend on the core
        // and mPickedMap created here.
        mNewPkActivitiesCore = CoreFactory.getCore(INewPkActivitiesCore::class.java)
        mPickedMap = LongSparseArray()
        SvgaUtil.startLoading()
    }

    //destroy事件
    override fun onDestroy() {
        // Disposes every stored subscription; the reportPickClick query is tied to the fragment
        // lifecycle instead and is not held here.
        PullRequestsUtils.getInstance().clear()

        disposeNoticeDisposable()
        RxUtils.dispose(mQuerySubscribeDisposable)
        RxUtils.dispose(mShowFinalRankDisposable)
        RxUtils.dispose(mPickReqDisposable)
        RxUtils.dispose(mCountdownDisposable)
        RxUtils.dispose(mStartDisposable)
        RxUtils.dispose(mTaskDisposable)
        super.onDestroy()
    }

    //设置pick类型
    fun setPickType(mType: Int) {
        this.mType = mType
    }

    //重置
    fun reset() {
        // Leaves the presenter idle: countdown and delayed task cancelled, limit back to 20,
        // mPicking false and waiting message hidden. Callers that want the waiting state, as in
        // status 1, set mPicking and show the message after calling this.
        RxUtils.dispose(mCountdownDisposable)
        RxUtils.dispose(mTaskDisposable)
        mMaxPickCount = 20
        view?.showError()
        view?.hideAnimation()
        view?.reset()
        mPicking = false
        view?.showMessage(mWaitingToast, false)
    }

    fun setWaitingToast(mWaitingToast: String) {
        this.mWaitingToast = mWaitingToast
    }

    fun setBackgroundUrl(mBackgroundUrl: String) {
        this.mBackgroundUrl = mBackgroundUrl
    }

    fun setPickPending(isPicking: Boolean) {
        this.isPicking = isPicking
    }

    fun setPickRunning(running: Boolean) {
        mPicking = running
    }

    //检查pick类型是否有效
    private fun isValidPickStatus(type: Int): Boolean {
        // Checks the pick type, despite the parameter name; only 1 and 2 pass.
        return type == 1 || type == 2
    }

    /**
     * 处理表演结束事件
     */
    override fun handleEvent(busEvent: Any) {
        // The background switch, isPicking = false and release happen for any event; only an
        // ActEndNotice can show the final ranking.
        CoreFactory.getCore(ILiveBackgroundApi::class.java).switchBackgroundType(ILiveBackgroundApi.Type.TYPE_PICK)
        isPicking = false
        if (busEvent is Activity.ActEndNotice) {
            MLog.error(TAG, "#ActEndNotice type = %d, backgroundUrl = %s", busEvent.type, busEvent.backgroundUrl)
            // Ranking is skipped when the notice sets skipRanking or its type is 2.
            if (!busEvent.skipRanking && busEvent.type != 2) {
                showFinalRanking(busEvent.pkAnchors, busEvent.pickUsers, busEvent.backgroundUrl)
            }
        }
        release()
    }

    /**
     * 处理pick信息
     */
    override fun detachView(notice: Any) {
        // isPicking turns true for any argument, even one that is not a PickInfoRsp.
        isPicking = true
        if (notice is Activity.PickInfoRsp) {
            mAutoFollow = notice.autoAttention
            mPickInfoRsp = notice
            mType = notice.type
            view?.updateTime(notice.timeInfo)
            view?.showTimeLeft(notice.leftTimeInfo)
            // 活动变化时重置关注状态
            if (mActivityId != 0L && notice.actId != 0L && mActivityId != notice.actId) {
                mIsFollowDialogShown = false
                mIsAutoFollowFlag = false
            }
            mActivityId = notice.actId
            applyPickInfoTexts(notice)
            // An empty URL keeps the previous background.
            if (!TextUtils.isEmpty(notice.backgroundUrl)) {
                mBackgroundUrl = notice.backgroundUrl
            }
            when (notice.status) {
                1 -> {
                    initActPickNotice()
                    view?.showTip(mBackgroundUrl, notice.type)
                    mPicking = true
                    view?.showMessage(mWaitingToast, true)
                }
                2 -> {
                    // The server's remaining pick count replaces the local limit; when it is 0 the
                    // stage view is shown and requestPick blocks further picks.
                    mMaxPickCount = notice.leftPicks
                    initActPickNotice()
                    view?.showTip(mBackgroundUrl, notice.type)
                    mPicking = false
                    view?.showMessage(mWaitingToast, false)
                    view?.dismissDialog()
                    view?.showRank(notice.type)
                    view?.showPickInfo(notice, null)
                    if (notice.leftPicks == 0) {
                        view?.showStage(notice.type)
                    }
                    showFirstPkGuide()
                }
            }
        }
    }

    //处理表演开始事件，设置配置背景
    override fun attachView(busEvent: Any) {
        // The background config is set only when the view has an activity; isPicking is set
        // regardless.
        val configInfo = ILiveBackgroundApi.ConfigInfo()
        view?.getActivity5()?.let {
            configInfo.backgroundDrawable = ContextCompat.getDrawable(it, R.drawable.ent_pk_act_bg)
            CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_PICK, configInfo)
        }
        isPicking = true
        if (busEvent is Activity.ActStartNotice) {
            MLog.error(TAG, "#ActStartNotice type = %d, backgroundUrl = %s", busEvent.type, busEvent.backgroundUrl)

            mAutoFollow = busEvent.autoAttention
            mType = busEvent.type

            // Opens the notice stream before applying the start texts, so later notices find the
            // core subscription already in place.
            initActPickNotice()
            applyStartNoticeTexts(busEvent)

            mPicking = true

            view?.showMessage(mWaitingToast, true)
            if (!TextUtils.isEmpty(busEvent.backgroundUrl)) {
                mBackgroundUrl = busEvent.backgroundUrl
                view?.showTip(mBackgroundUrl, busEvent.type)
            }
        }
    }

    /**
     * 绑定MVP视图
     */
    override fun setView(view: NewPkActivitiesMvpView) {
        // Binding events here means bus delivery starts only once a view is attached; onDetach
        // undoes it.
        super.setView(view)
        MLog.info(TAG, "#attachView")
        onEventBind()
    }

    //显示自动关注弹窗
    private fun showAutoFollowDialog(aid: Long, type: Int, method: Int, activityId: Long) {
        NewPkActivitiesStatistic.reportEvent0001()
        // Either button marks the dialog as shown and reports the click; only OK turns on the
        // auto-follow flag and checks the anchor's subscription.
        showDialog(OkCancelDialog(mAutoFollowNotice, mRightButtonInfo,
                mLeftButtonInfo, true, false, object : OkCancelDialogListener {
            override fun onCancel() {
                mIsFollowDialogShown = true
                mIsAutoFollowFlag = false
                reportPickClick(aid, type, method, activityId)
                NewPkActivitiesStatistic.reportEvent0002()
            }

            override fun onOk() {
                mIsFollowDialogShown = true
                mIsAutoFollowFlag = true
                reportPickClick(aid, type, method, activityId)
                RxUtils.dispose(mStartDisposable)
                // onSubscribeResult receives the anchor id aid in its parameter named activityId.
                mStartDisposable = CoreFactory.getCore(ISubscribeCore::class.java)
                        .isSubscribedAsync(aid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ isSubscribed -> this@NewPkActivitiesPresent.onSubscribeResult(isSubscribed, aid) }, RxUtils.errorConsumer(TAG, "querySubscribeObservable error"))
                NewPkActivitiesStatistic.reportEvent0004()
            }
        }))
    }

    //展示本次pick的排名结果
    private fun showFinalRanking(pkArray: Array<Activity.PkAnchor>?, pickUserArray: Array<Activity.PickUser>?, backgroundUrl: String?) {
        MLog.info(TAG, "showFinalRanking()")
        NewPkActivitiesStatistic.reportPkResultPopupExposure()
        // If the ranking dialog is already on screen, its data is replaced in place with
        // needRefresh false instead of opening a second dialog.
        if (mNewPkRankingComponent != null && mNewPkRankingComponent!!.isShowing) {
            MLog.info(TAG, "mNewPkRankingComponent isShowing")
            (mNewPkRankingComponent as NewPkRankingComponent).setNeedRefresh(false)
            mNewPkRankingComponent!!.updateRankingData(pkArray, pickUserArray, backgroundUrl)
        } else {
            showRankingComponent(pkArray, pickUserArray, backgroundUrl)
        }
    }

    fun checkLogin(activity: android.app.Activity): Boolean {
        // When not logged in, the login dialog is requested and callers stop; requestPick returns
        // early on false.
        val isLogin = LoginUtil.isLogined()
        if (!isLogin) {
            val baseFragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
            baseFragmentApi?.showLoginDialog(activity)
        }
        return isLogin
    }

    private fun showRankingComponent(pkArray: Array<Activity.PkAnchor>?, pickUserArray: Array<Activity.PickUser>?, backgroundUrl: String?, needRefresh: Boolean = false) {
        // The component is created and configured before the fragment-manager check, so
        // mNewPkRankingComponent is replaced even when nothing can be shown.
        mNewPkRankingComponent = NewPkRankingComponent()
        mNewPkRankingComponent!!.setActIdValue(mActivityId)
        // Shares the same map that requestPick fills, so the component sees which anchors this
        // user picked.
        mNewPkRankingComponent!!.setCheckedMap(mPickedMap)
        val fragmentManager = view?.fragmentManager3
        if (fragmentManager == null) {
            return
        }
        mNewPkRankingComponent!!.setNeedRefresh(needRefresh)
        mNewPkRankingComponent!!.updateData(pkArray, pickUserArray, backgroundUrl)
        mNewPkRankingComponent!!.show(fragmentManager, "NewPkRankingComponent")
    }

    /**
     * 撩主播
     *
     * @param isAnchor1 是否为第一主播
     */
    fun requestPick(isAnchor1: Boolean, type: Int) {
        // The login check runs only when the view has an activity; with none, the pick continues
        // without it.
        val activity = view?.getActivity5()
        if (activity != null) {
            if (!checkLogin(activity)) {
                return
            }
        }

        // A pick needs a cached ActPickNotice in status 2 with picks left; otherwise the user gets
        // a message and nothing is sent.
        mActPickNotice?.let {
            if (it.status != 2) {
                view?.showAnchorName("本轮比赛已结束")
                return
            }

            // Reaches 0 from a server leftPicks of 0 or a result of 2 below; reset and the first
            // status 2 notice restore it to 20.
            if (mMaxPickCount == 0) {
                view?.showAnchorName("本轮表演pick次数已用完")
                return
            }

            var activityId = 0L
            var groupId = ""
            var aid = 0L
            var count = 0

            var anchor1Id = 0L
            var anchor2Id = 0L

            // Values come from pickRsp first and are then overwritten by the notice, so the notice
            // wins when both exist. For example, pickRsp anchors 11 and 22 and notice anchors 33
            // and 44 with isAnchor1 true give aid 33.
            mPickInfoRsp?.let { pickRsp ->
                activityId = pickRsp.actId
                groupId = pickRsp.groupId
                count = pickRsp.type
                pickRsp.leftAnchor?.let {
                    anchor1Id = it.uid
                }
                pickRsp.rightAnchor?.let {
                    anchor2Id = it.uid
                }
                aid = if (isAnchor1) anchor1Id else anchor2Id
            }

            mActPickNotice?.let { pickNotice ->
                activityId = pickNotice.actId
                groupId = pickNotice.groupId
                count = pickNotice.type
                pickNotice.leftAnchor?.let {
                    anchor1Id = it.uid
                }
                pickNotice.rightAnchor?.let {
                    anchor2Id = it.uid
                }
                aid = if (isAnchor1) anchor1Id else anchor2Id
            }

            MLog.error(TAG, "#pick actId = %d, groupId = %s, aid = %d, isAutoFollow = %s, isAutoAttention = %s",
                    activityId, groupId, aid, mIsAutoFollowFlag, mAutoFollow)
            // The pick request below is sent whether or not the dialog is shown; it does not wait
            // for the user's answer.
            if (!mIsFollowDialogShown && mAutoFollow) {
                showAutoFollowDialog(aid, count, type, activityId)
            } else {
                reportPickClick(aid, count, type, activityId)
            }
            mNewPkActivitiesCore?.let { core ->
                RxUtils.dispose(mPickReqDisposable)
                mPickReqDisposable = core.requestPick(activityId, groupId, aid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ pickRsp ->
                            MLog.error(TAG, "#result = %d, msg = %s", pickRsp.result, pickRsp.msg)
                            // On result 2 the limit drops to 0 and the stage view shows, so the
                            // next requestPick stops at the limit check; other non-zero results
                            // only show the server message, if any.
                            if (pickRsp.result != 0) {
                                if (pickRsp.result == 2) {
                                    mMaxPickCount = 0
                                    view?.showStage(count)
                                }
                                if (!TextUtils.isEmpty(pickRsp.msg)) {
                                    view?.showAnchorName(pickRsp.msg)
                                }
                            } else {
                                // Records the picked anchor for the ranking component's checked
                                // map.
                                mPickedMap?.put(aid, true)
                                mMaxPickCount = pickRsp.leftPicks
                                view?.increasePickAnim(isAnchor1, type)
                                view?.showPickResult(pickRsp, type, isAnchor1)
                                var pickNum = 0L
                                var anchor1Count = 0L
                                var anchor2Count = 0L
                                // pickCounts is keyed by anchor uid, and a missing key counts as
                                // 0. For example, {11: 5, 22: 3} with anchors 11 and 22 gives
                                // anchor1Count 5 and anchor2Count 3.
                                pickRsp.pickCounts?.let {
                                    pickNum = it[aid] ?: 0L
                                    anchor1Count = it[anchor1Id] ?: 0L
                                    anchor2Count = it[anchor2Id] ?: 0L
                                }
                                MLog.error(TAG, "#PickRsp result = %d, leftPicks = %d, leftPickCount = %d, rightPickCount = %d",
                                        pickRsp.result, pickRsp.leftPicks, anchor1Count, anchor2Count)
                                view?.onCountDownChanged(isAnchor1, type, pickNum)
                                // Only the picked side's count is patched in both cached messages,
                                // so the next showPickInfo shows the new value without another
                                // server query.
                                mPickInfoRsp?.let {
                                    if (isAnchor1) {
                                        it.leftAnchor?.let {
                                            it.pickCount = anchor1Count
                                        }
                                    } else {
                                        it.rightAnchor?.let {
                                            it.pickCount = anchor2Count
                                        }
                                    }
                                }

                                mActPickNotice?.let {
                                    if (isAnchor1) {
                                        it.leftAnchor?.let {
                                            it.pickCount = anchor1Count
                                        }
                                    } else {
                                        it.rightAnchor?.let {
                                            it.pickCount = anchor2Count
                                        }
                                    }
                                }

                                view?.showPickInfo(mPickInfoRsp, mActPickNotice)
                            }
                        }, RxUtils.errorConsumer(TAG, "pickReq error"))
            }
            return
        }
        // Reached only when no pick notice has arrived yet.
        view?.showAnchorName("本轮比赛已结束")
    }

    //pick行为统计
    private fun reportPickClick(aid: Long, type: Int, method: Int, activityId: Long) {
        // Without a fragment nothing is reported; bindUntilEvent ends the query when that fragment
        // detaches.
        val fragment = view?.getFragment() ?: return

        CoreFactory.getCore(ISubscribeCore::class.java)
                .isSubscribedAsync(aid)
                .compose(fragment.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isSubscribed ->
                    MLog.info(TAG, "#pick click report")
                    var isAttention = "0"
                    // The subscribe list is loaded only when the user accepted auto-follow, is not
                    // yet subscribed, and auto-attention is enabled; then the report says "1".
                    if (isAutoFollowFlag && !isSubscribed && mAutoFollow) {
                        CoreFactory.getCore(ISubscribeCore::class.java).loadSubscribeList(aid)
                        isAttention = "1"
                    }
                    var itemType = "1"
                    // The click is reported only for type 1; itemType is "1" when method equals
                    // NewPkActivitiesComponent.portraitMode and "2" otherwise.
                    if (type == 1) {
                        if (method != NewPkActivitiesComponent.portraitMode) {
                            itemType = "2"
                        }
                        NewPkActivitiesStatistic.reportPkButtonClick("" + aid, "" + activityId, isAttention, itemType)
                    }
                }, RxUtils.errorConsumer(TAG, "querySubscribeObservable error"))
    }

    //通过设置提示语方式更新desc文字
    private fun applyPickInfoTexts(rsp: Activity.PickInfoRsp?) {
        // Only non-empty server texts overwrite, so earlier texts or the built-in defaults remain
        // for empty fields.
        rsp?.let {
            MLog.error(TAG, "#toast = %s", it.toast)
            if (!TextUtils.isEmpty(it.toast)) {
                mWaitingToast = it.toast
            }
            if (!TextUtils.isEmpty(it.autoFollow)) {
                mAutoFollowNotice = it.autoFollow
            }
            if (!TextUtils.isEmpty(it.leftBtn)) {
                mLeftButtonInfo = it.leftBtn
            }
            if (!TextUtils.isEmpty(it.rightBtn)) {
                mRightButtonInfo = it.rightBtn
            }
        }
    }

    //通过设置提示语方式更新desc文字
    private fun applyStartNoticeTexts(noticeRsp: Activity.ActStartNotice?) {
        // Same rule as applyPickInfoTexts, taking the texts from a start notice instead.
        noticeRsp?.let {
            MLog.error(TAG, "#toast = %s", it.toast)
            if (!TextUtils.isEmpty(it.toast)) {
                mWaitingToast = it.toast
            }
            if (!TextUtils.isEmpty(it.autoFollow)) {
                mAutoFollowNotice = it.autoFollow.toString()
            }
            if (!TextUtils.isEmpty(it.leftBtn)) {
                mLeftButtonInfo = it.leftBtn.toString()
            }
            if (!TextUtils.isEmpty(it.rightBtn)) {
                mRightButtonInfo = it.rightBtn.toString()
            }
        }
    }

    //展示dialog
    private fun showDialog(dialog: IBaseDialog) {
        // Dialogs go through the dialog link manager; if that core or its manager is null, nothing
        // is shown.
        val dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore::class.java)
        dialogLinkManager?.dialogLinkManager?.showDialog(dialog)
    }

    //开始倒计时显示剩余时间
    private fun startCountdown(noticeRsp: Activity.ActPickNotice) {
        // The first tick fires at once, so remainTime 3 shows 3, then 2 immediately, 1 and 0 at
        // one-second steps, and the next tick disposes the timer.
        view?.onShowNoticeChanged(NewPkActivitiesUtils.formatDuration(noticeRsp.remainTime), noticeRsp.type)
        mShowTime = noticeRsp.remainTime
        RxUtils.dispose(mCountdownDisposable)
        mCountdownDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aLong ->
                    if (mShowTime > 0) {
                        --mShowTime
                        view?.onShowNoticeChanged(NewPkActivitiesUtils.formatDuration(mShowTime), noticeRsp.type)
                    } else {
                        RxUtils.dispose(mCountdownDisposable)
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    //处理订阅结果
    private fun onSubscribeResult(isSubscribed: Boolean, activityId: Long) {
        // Only when not yet subscribed and auto-attention is on does it load the subscribe list
        // and show the follow message.
        MLog.error(TAG, "#onSubscribeResult isSubscribed = %s", isSubscribed)
        // 未成功订阅且是自动关注行为
        if (!isSubscribed && mAutoFollow) {
            CoreFactory.getCore(ISubscribeCore::class.java).loadSubscribeList(activityId)
            view?.showAnchorName("关注成功！")
        }
    }

    /**
     * 接收pick信息查询结果
     */
    fun onQueryPickInfoEventArgs(busEventArgs: QueryPickInfoEventArgs) {
        val info = busEventArgs.pickInfoRsp
        MLog.debug(TAG, "#onQueryPickInfoEventArgs info = %s", info)
        // Same type filter as the notice stream, so detachView never sees an invalid pick type.
        if (!isValidPickStatus(info.type)) {
            return
        }
        detachView(info)
    }

    /**
     * 绑定观察者
     */
    override fun onEventBind() {
        super.onEventBind()
        // Reusing one binder keeps repeated setView calls from creating extra binders.
        if (eventBinder == null) {
            eventBinder = NewPkActivitiesPresentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    /**
     * 解除绑定
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
