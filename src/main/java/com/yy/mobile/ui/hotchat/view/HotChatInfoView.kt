/*
 * Shows a full-width, bottom-anchored dialog for one hot-chat seat, with buttons that depend on
 * who is looking at which seat. show() puts the seat, the anchor uid and the anchor logo url into
 * the arguments. onCreateView reads them and reaches bindSeat, which picks one of four layouts and
 * records it in mode: anchor controls (0), follow prompt (1), gift and profile (2) or own-seat
 * controls (3). Button taps call IHotChatCore operations; their replies update seatInfo.status and
 * the button labels, or close the dialog. HotChatInfoViewEventBinder passes bus events to the
 * three public handlers, which rebind or dismiss; every Rx subscription is collected in
 * disposables.
 */
package com.yy.mobile.ui.hotchat.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.IUnionHotChatShieldDiversity
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.hotchat.HotChatSeatInfo
import com.garvato.core.hotchat.IHotChatCore
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PQryChnPlayingInfoRsp
import com.garvato.core.hotchat.event.HotChat_POperateNotify_EventArgs
import com.garvato.core.hotchat.event.HotChat_PQryChnPlayingInfoRsp_EventArgs
import com.garvato.core.luckybag.event.ILuckyBag_openTreasure_EventArgs
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.subscribe.ISubscribeCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import tv.athena.util.toast.ToastUtil

class HotChatInfoView : PopupComponent() {

    /**
     * Kept as one field so that onDestroy can remove the exact instance that showTreasure posts; a
     * new lambda there would not match it.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }
    lateinit var rootView: View
    lateinit var infoImg: ImageView
    lateinit var btn1: TextView
    lateinit var btn2: TextView
    lateinit var btn3: TextView
    var index: Int = 0
    /**
     * Holds the result of seatInfo.clone() from bindSeat; the reply handlers and onOperateNotify
     * write status into this object, and later taps read it.
     */
    var seatInfo: HotChatSeatInfo? = null
    private var eventBinder: HotChatInfoViewEventBinder? = null
    /**
     * Read from the arguments; it is the target of the follow request and of the lock, unlock and
     * kick calls in own-seat mode.
     */
    private var anchorUid = 0L
    /**
     * Used only as the logo in follow mode; other modes load seatInfo.logoUrl.
     */
    private var anchorUrl = ""
    var pendingId = -1L
    /**
     * Cleared, not disposed, in onDestroy; clear() leaves the composite usable for later adds.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Stays -1 until a setup method runs; onOperateNotify changes seat status only when this is 3.
     */
    private var mode = -1

    /**
     * Used for an empty seat (status 0) seen by a viewer who is not the anchor. A tap reports an
     * event and asks ISubscribeCore about anchorUid; the seat request itself is sent later by
     * onSubscribeResult when a successful subscribe-result event arrives.
     */
    private fun setupFollowState() {
        // Resets colours and shows all buttons first, so this mode can then hide btn2 and btn3.
        clear()
        mode = 1

        loadLogo(anchorUrl)
        btn1.text = "关注主播并开始热聊"
        btn1.setTextColor(Color.parseColor("#FFF026"))
        disposables.add(
            ViewUtils.throttledClicks(btn1, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    HiidoConstant.reportEvent("51074", "0007")
                    CoreFactory.getCore(ISubscribeCore::class.java).loadSubscribeList(anchorUid)
                }, { MLog.error(TAG, it.toString()) })
        )
        btn2.visibility = View.GONE
        btn3.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only if it is called before the dialog is created, so it
        // belongs in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
    }

    /**
     * Builds a transparent, undimmed window that sits at the bottom, spans the full width and
     * wraps its height; a touch outside closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Without zero padding the decor view's default insets would leave margins around the
        // full-width layout.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        return dialog
    }

    /**
     * The views must be bound before reportSeatExposure runs, because it reaches bindSeat and the
     * setup methods that write into btn1 to btn3 and infoImg. The arguments are read first, so
     * anchorUid and anchorUrl are ready for setupFollowState.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.layout_hot_chat_info, container, false)
        infoImg = rootView.findViewById(R.id.hot_chat_info_img)
        btn1 = rootView.findViewById(R.id.info_btn1)
        btn2 = rootView.findViewById(R.id.info_btn2)
        btn3 = rootView.findViewById(R.id.info_btn3)
        // A missing value or one of another type becomes null; then only an error is logged, no
        // layout is chosen and the buttons keep their inflated defaults.
        val hotChatSeatInfo = arguments?.getSerializable(HOTCHAT_SEAT_INFO) as? HotChatSeatInfo
        arguments?.also {
            // getLong gives 0 when the key is absent; a missing url becomes an empty string, which
            // loadLogo only logs.
            anchorUid = it.getLong(anchorUidKey)
            anchorUrl = it.getString(anchorUrlKey) ?: ""
        }
        hotChatSeatInfo?.also {
            MLog.info(TAG, it.toString())
            reportSeatExposure(it)
        } ?: MLog.error(TAG, "hotChatSeatInfo null ")

        // A tap on the root view outside the buttons closes the dialog.
        rootView.setOnClickListener({
            dismissAllowingStateLoss()
        })

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here stops pending core replies and click streams from touching the views after
        // destruction, and the delayed dismiss from showTreasure is removed.
        disposables.clear()
        btn1.removeCallbacks(dismissRunnable)
    }

    /**
     * Used for an occupied seat seen by a viewer who is not the anchor. btn1 opens the seat user's
     * profile card; btn2 opens the gift panel.
     */
    private fun setupGiftState() {

        clear()
        mode = 2
        loadLogo(seatInfo?.logoUrl)
        btn1.text = "查看资料"
        btn1.setOnClickListener({
            HiidoConstant.reportEvent("51074", "0009")
            seatInfo?.also { showPersonalInfoCard(it.uid) }
            dismissAllowingStateLoss()
        })
        // Read once at setup, so the tap uses the gift permission as it was when the layout was
        // built, until a later bindSeat runs again.
        val pQryChnPlayingInfoRsp: PQryChnPlayingInfoRsp? =
            CoreFactory.getCore(IHotChatCore::class.java)?.getChnPlayingInfo()
        btn2.visibility
        btn2.text = "送礼"
        btn2.setTextColor(Color.parseColor("#FFF026"))

        btn2.setOnClickListener({
            HiidoConstant.reportEvent("51074", "0010")
            // Only a value of 1 opens the gift panel, with senderId set to the seat uid; a null
            // response or any other value shows the toast. The dialog closes in both cases.
            if (pQryChnPlayingInfoRsp?.allowUserGift?.toInt() == 1) {
                val event = ShowGiftCompoentEventArgs(false)
                seatInfo?.also { event.senderId = it.uid }
                RxBus.getDefault().post(event)
            } else {
                ToastUtil.showToast("主播关闭了热聊嘉宾收礼功能哟")
            }
            dismissAllowingStateLoss()
        })
        btn3.visibility = View.GONE
    }

    /**
     * Runs after a successful seat request. It does not call clear() or change mode, so btn2 and
     * btn3 keep their state from the current layout.
     */
    private fun showTreasure() {

        btn1.text = "已关注，成为真爱粉"
        btn1.setTextColor(Color.parseColor("#FFF026"))
        disposables.add(ViewUtils.throttledClicks(btn1, 1000)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                seatInfo?.also {
                    RxBus.getDefault().post(ILuckyBag_openTreasure_EventArgs(it.uid))
                }
            }, {
                MLog.error(TAG, it.toString())
            })
        )
        // Closes the dialog 3000 ms later unless onDestroy removes the runnable first.
        btn1.postDelayed(dismissRunnable, 3000)
    }

    /**
     * Anchor layout for any seat. The btn2 label follows the status (3 shows the mute label; 1 or
     * 2 shows the unmute label in yellow; any other value keeps the layout text), and btn3 removes
     * the user from the seat.
     */
    private fun showUserInfo() {

        clear()
        mode = 0
        loadLogo(seatInfo?.logoUrl)
        btn1.text = "查看资料"

        seatInfo?.also {

            if (it.status == 3) {
                btn2.text = "静音"
            } else if (it.status == 1 || it.status == 2) {
                btn2.text = "解除静音"
                btn2.setTextColor(Color.parseColor("#FFF026"))
            }
        }

        btn3.text = "强制下麦"

        btn1.setOnClickListener {
            HiidoConstant.reportEvent("51339", "0010")

            seatInfo?.also { showPersonalInfoCard(it.uid) }
            dismissAllowingStateLoss()
        }

        // The status is read at tap time, not at setup. Every reply then closes the dialog, with
        // or without an error message; errors from the request go to RxUtils.errorConsumer and
        // leave it open.
        disposables.add(
            ViewUtils.throttledClicks(btn2, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    seatInfo?.also {
                        if (it.status == 3) {
                            HiidoConstant.reportEvent("51339", "0011")
                            // Inside subscribe, it is the reply; on success the local status
                            // becomes 1, so the btn2 label flips to unmute before the dialog
                            // closes.
                            disposables.add(
                                ICoreManagerBase.getCore(IHotChatCore::class.java)
                                    .sendCloseOperate(it.uid, it.seatIndex)
                                    .subscribe({
                                        if (!TextUtils.isEmpty(it.errorMsg)) {
                                            ToastUtil.showToast(it.errorMsg!!)
                                        } else {
                                            MLog.info(TAG, "主播设置用户静音 success")
                                            btn2.text = "解除静音"
                                            seatInfo?.status = 1
                                            btn2.setTextColor(Color.parseColor("#FFF026"))
                                        }
                                        dismissAllowingStateLoss()
                                    }, RxUtils.errorConsumer(TAG))
                            )
                        } else if (it.status == 1 || it.status == 2) {
                            HiidoConstant.reportEvent("51339", "0012")
                            // The opposite branch: status 1 or 2 sends sendCreateOperate, and
                            // success sets the status to 3.
                            disposables.add(
                                ICoreManagerBase.getCore(IHotChatCore::class.java)
                                    .sendCreateOperate(it.uid, it.seatIndex)
                                    .subscribe({
                                        if (!TextUtils.isEmpty(it.errorMsg)) {
                                            ToastUtil.showToast(it.errorMsg!!)
                                        } else {
                                            MLog.info(TAG, "主播设置解除静音 success")
                                            seatInfo?.status = 3
                                            btn2.text = "静音"
                                            btn2.setTextColor(requireContext().resources.getColor(android.R.color.white))
                                        }
                                        dismissAllowingStateLoss()
                                    }, RxUtils.errorConsumer(TAG))
                            )
                        } else {
                            MLog.error(TAG, "status $it.status")
                        }
                    }
                }, {
                    MLog.error(TAG, it.toString())
                })
        )

        // Sends sendMuteOperate with the seat user's uid and seat index; any reply closes the
        // dialog.
        disposables.add(
            ViewUtils.throttledClicks(btn3, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    HiidoConstant.reportEvent("51339", "0013")
                    seatInfo?.also {
                        disposables.add(
                            ICoreManagerBase.getCore(IHotChatCore::class.java)
                                .sendMuteOperate(it.uid, it.seatIndex)
                                .subscribe({
                                    if (!TextUtils.isEmpty(it.errorMsg)) {
                                        ToastUtil.showToast(it.errorMsg!!)
                                    } else {
                                        MLog.info(TAG, "主播设置用户下麦 success")
                                        dismissAllowingStateLoss()
                                    }
                                    dismissAllowingStateLoss()
                                }, RxUtils.errorConsumer(TAG))
                        )
                    }

                }, {
                    MLog.error(TAG, it.toString())
                })
        )
    }


    /**
     * The boolean returned by switchCamera(true) is passed to setIsAnchor; bindSeat uses the same
     * call to choose the anchor layout.
     */
    private fun showPersonalInfoCard(uid: Long) {
        val switchCamera = CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
        PersonalInfoCardBuilder(uid)
            .setIsAnchor(switchCamera)
            .withFragmentManager(this.fragmentManager)
            .showCard()
    }


    /**
     * The viewer's own seat; setMyStatus builds the buttons and is called again from
     * onOperateNotify without clear().
     */
    private fun setupOwnSeatState() {
        clear()
        mode = 3
        loadLogo(seatInfo?.logoUrl)
        setMyStatus()
    }

    // Seat status: 0 free seat, 1 muted by anchor, 2 muted by the user, 3 not muted
    private fun setMyStatus() {
        seatInfo?.also {
            if (it.status == 3) {
                btn1.text = "静音"
            } else if (it.status == 2 || it.status == 1) {
                btn1.text = "解除静音"
                btn1.setTextColor(Color.parseColor("#FFF026"))
            }
        }
        btn2.text = "下麦"
        btn3.visibility = View.GONE
        disposables.add(
            ViewUtils.throttledClicks(btn1, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    seatInfo?.also {
                        // Status 3 sends sendLockOperate; success sets the status to 2, so the
                        // next tap sends unlock.
                        if (it.status == 3) {
                            HiidoConstant.reportEvent("51074", "0012")
                            disposables.add(
                                ICoreManagerBase.getCore(IHotChatCore::class.java)
                                    .sendLockOperate(anchorUid, it.seatIndex)
                                    .subscribe({
                                        if (!TextUtils.isEmpty(it.errorMsg)) {
                                            ToastUtil.showToast(it.errorMsg!!)
                                        } else {
                                            MLog.info(TAG, "用户设置用户静音 success")
                                            btn1.setTextColor(Color.parseColor("#FFF026"))
                                            btn1.text = "解除静音"
                                            seatInfo?.also {
                                                it.status = 2
                                            }
                                        }
                                    }, RxUtils.errorConsumer(TAG))
                            )
                        } else if (it.status == 1 || it.status == 2) {
                            // Status 1 or 2 sends sendUnlockOperate; success sets the status to 3.
                            HiidoConstant.reportEvent("51074", "0013")
                            disposables.add(
                                ICoreManagerBase.getCore(IHotChatCore::class.java)
                                    .sendUnlockOperate(anchorUid, it.seatIndex)
                                    .subscribe({
                                        if (!TextUtils.isEmpty(it.errorMsg)) {
                                            ToastUtil.showToast(it.errorMsg!!)
                                        } else {
                                            MLog.info(TAG, "用户设置解除静音 success")
                                            btn1.text = "静音"
                                            seatInfo?.also {
                                                it.status = 3
                                            }
                                            btn1.setTextColor(requireContext().resources.getColor(android.R.color.white))
                                        }
                                    }, RxUtils.errorConsumer(TAG))
                            )
                        } else {
                            MLog.error(TAG, "status $it.status")
                        }
                    }
                }, {
                    MLog.error(TAG, it.toString())
                })
        )


        // The kick closes the dialog only when errorMsg is empty; an error message shows a toast
        // and the dialog stays open.
        disposables.add(
            ViewUtils.throttledClicks(btn2, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    HiidoConstant.reportEvent("51074", "0014")
                    seatInfo?.also {
                        disposables.add(
                            ICoreManagerBase.getCore(IHotChatCore::class.java)
                                .sendKickOperate(anchorUid, it.seatIndex)
                                .subscribe({
                                    if (!TextUtils.isEmpty(it.errorMsg)) {
                                        ToastUtil.showToast(it.errorMsg!!)
                                    } else {
                                        MLog.info(TAG, "用户设置用户下麦 success")
                                        dismissAllowingStateLoss()
                                    }
                                }, RxUtils.errorConsumer(TAG))
                        )
                    }

                }, {
                    MLog.error(TAG, it.toString())
                })
        )
    }

    /**
     * Gives each setup the same base: btn1 and btn2 white, btn2 and btn3 visible. Texts, listeners
     * and btn3's colour are not reset. requireContext() throws if the fragment is not attached.
     */
    fun clear() {
        btn1.setTextColor(requireContext().resources.getColor(android.R.color.white))
        btn2.visibility = View.VISIBLE
        btn3.visibility = View.VISIBLE
        btn2.setTextColor(requireContext().resources.getColor(android.R.color.white))
    }

    /**
     * The binder is created once and reused; its compareAndSet keeps a repeated bind from
     * registering twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = HotChatInfoViewEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Returns early when the diversity core exists and isHotChatShielded() is false; a null core
     * or a true result goes on. On success it requests the seat for the event's anchorUid.
     * seatInfo!! throws when no seat is bound, and the binder catches and reports that.
     */
    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        val hotChatShieldDiversity = CoreFactory.getCore(IUnionHotChatShieldDiversity::class.java)
        if (hotChatShieldDiversity != null && !hotChatShieldDiversity.isHotChatShielded()) {
            MLog.info(TAG, "current flavor not support")
            return
        }
        val toUid = busEventArgs.anchorUid
        if (busEventArgs.isSuccess) {
            disposables.add(
                ICoreManagerBase.getCore(IHotChatCore::class.java)
                    .sendSetTopOperate(toUid, seatInfo!!.seatIndex)
                    .subscribe({
                        if (!TextUtils.isEmpty(it.errorMsg)) {
                            ToastUtil.showToast(it.errorMsg!!)
                        } else {
                            MLog.info(TAG, "用户请求上麦 success")
                            showTreasure()
                        }
                    }, RxUtils.errorConsumer(TAG))
            )
        }
    }

    /**
     * An empty or null url is only logged, so infoImg keeps its previous image. Glide.with(view)
     * ties the load to that view.
     */
    private fun loadLogo(logoUrl: String?) {
        if (TextUtils.isEmpty(logoUrl)) {
            MLog.error(TAG, "logoUrl null")
        } else {
            Glide.with(infoImg)
                .load(logoUrl)
                .into(infoImg)
        }
    }

    /**
     * info.type is compared with OPERATE_TYPE ordinals, so reordering the enum changes which
     * notifications match. Example: type 4 with extendInfo targetUid "1001", current uid 1001 and
     * mode 3 sets the status to 1 and redraws btn1 with the unmute label. Type 5 sets 3. Type 6
     * closes the dialog whatever the target.
     */
    fun onOperateNotify(event: HotChat_POperateNotify_EventArgs) {
        val hotChatOperateInfo = event.info
        if (hotChatOperateInfo.type == OPERATE_TYPE.OPT_TYPE_4.ordinal) {
            if (hotChatOperateInfo.extendInfo?.get("targetUid") != null) {
                if (StringUtils.safeParseLong(hotChatOperateInfo.extendInfo?.get("targetUid")!!) == LoginUtil.getCurrentUid()
                    && mode == 3
                ) {
                    seatInfo?.status = 1
                    setMyStatus()
                }
            }
        } else if (hotChatOperateInfo.type == OPERATE_TYPE.OPT_TYPE_5.ordinal) {
            if (hotChatOperateInfo.extendInfo?.get("targetUid") != null) {
                if (StringUtils.safeParseLong(hotChatOperateInfo.extendInfo?.get("targetUid")!!) == LoginUtil.getCurrentUid()
                    && mode == 3
                ) {
                    seatInfo?.status = 3
                    setMyStatus()
                }
            }
        } else if (hotChatOperateInfo.type == OPERATE_TYPE.OPT_TYPE_6.ordinal) {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Binds first, then reports one event using the same four-way order as bindSeat, so an anchor
     * viewing their own seat counts as anchor.
     */
    private fun reportSeatExposure(seatInfo: HotChatSeatInfo) {
        bindSeat(seatInfo)
        val isAnchor = CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
        if (isAnchor) {
            HiidoConstant.reportEvent("51339", "0009")
        } else if (seatInfo.uid == LoginUtil.getCurrentUid()) {
            HiidoConstant.reportEvent("51074", "0011")
        } else if (seatInfo.status == 0) {
            HiidoConstant.reportEvent("51074", "0006")
        } else {
            HiidoConstant.reportEvent("51074", "0008")
        }
    }

    /**
     * Priority is anchor, then own seat, then empty seat (status 0), then occupied. Example: a
     * non-anchor viewer and seat uid 2002 different from their own uid gives the follow layout for
     * status 0 and the gift layout for status 1. The branches test the parameter; the clone is
     * stored for later taps.
     */
    fun bindSeat(seatInfo: HotChatSeatInfo) {
        this.seatInfo = seatInfo.clone()
        val isAnchor = CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
        if (isAnchor) {
            showUserInfo()
        } else if (seatInfo.uid == LoginUtil.getCurrentUid()) {
            setupOwnSeatState()
        } else if (seatInfo.status == 0) {
            setupFollowState()
        } else {
            setupGiftState()
        }
    }

    /**
     * Ignores the event's payload and re-reads the core's current seat list. It does nothing when
     * the list or seatInfo is null.
     */
    fun onChnPlayingInfo(event: HotChat_PQryChnPlayingInfoRsp_EventArgs) {
        val iHotChatCore = ICoreManagerBase.getCore(IHotChatCore::class.java)
        var seat: HotChatSeatInfo? = null
        val infos = iHotChatCore.getChnPlayingInfo()?.seatList

        if (infos != null && seatInfo != null) {
            val its = ArrayList<HotChatSeatInfo>()
            // The cast throws if an element is not a HotChatSeatInfo; the binder's catch reports
            // it. Seats are matched by uid, not index, so a user who moved seat is still found.
            infos.forEach { seat = it as HotChatSeatInfo
                if (seat?.uid == seatInfo!!.uid) {
                    its.add(it)
                }
             }
            // The user has left every seat, so the dialog closes; a first match with status 0 also
            // closes it, and any other match rebinds with fresh data.
            if (its.isEmpty()) {
                dismissAllowingStateLoss()
            } else {
                val hotChatSeatInfo = its[0]
                MLog.info(TAG, "chnPlaying: $hotChatSeatInfo")
                if (hotChatSeatInfo.status == 0) {
                    MLog.info(TAG, "chnPlaying $hotChatSeatInfo")
                    dismissAllowingStateLoss()
                } else {
                    bindSeat(hotChatSeatInfo)
                }
            }
        }
    }

    companion object {
        private const val KEY_ANCHOR_UID_NAME = "KEY_ANCHOR_UID"
        private const val KEY_ANCHOR_URL_NAME = "KEY_ANCHOR_URL"
        val anchorUidKey
            get() = KEY_ANCHOR_UID_NAME
        val anchorUrlKey
            get() = KEY_ANCHOR_URL_NAME

        const val TAG = "HotChatInfoView"
        private const val HOTCHAT_SEAT_INFO = "hot_chat_seat_info"

        /**
         * Entry point; fragment arguments are restored with the fragment, so onCreateView can read
         * them again after recreation.
         */
        fun show(
            fragmentManager: FragmentManager, seatInfo: HotChatSeatInfo,
            anchorUid: Long, anchorUrl: String
        ) {
            val view = HotChatInfoView()
            val bundleArgs = Bundle()
            bundleArgs.putSerializable(HOTCHAT_SEAT_INFO, seatInfo)
            bundleArgs.putLong(anchorUidKey, anchorUid)
            bundleArgs.putString(anchorUrlKey, anchorUrl)
            view.arguments = bundleArgs
            view.show(fragmentManager, TAG)

        }

    }
}
