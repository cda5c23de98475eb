/*
 * Lets the host configure, start and end a sponsor-grabbing round, and switch its auto-restart
 * option. On view creation it asks ISponsorCore for the current state and copies the response into
 * the shared sponsorIdentityModel through applyQueryResult. It then redraws every section from
 * that model. Click handlers change the model through the host's input view or through sponsor and
 * gift pickers that attach as child components. openSponsorPlay, requestCloseSponsor and
 * setAutoPlay send the model to the server. setEntryViewCallback has to run before onViewCreated,
 * because the loading view, the input callback and the child components all go through the host
 * callback.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.api.GiftApi
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.livebasebiz.sponsor.SponsorIdentityModel.GrabDuration
import com.yy.mobile.plugin.livebasebiz.sponsor.gift.GiftSelectModel
import com.yy.mobile.plugin.livebasebiz.sponsor.gift.GiftSelectedComponent
import com.yy.mobile.plugin.livebasebiz.sponsor.selectview.InputBottomNewView
import com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected.SponsorSelectedComponent
import com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected.SponsorSelectedModel
import com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionComponent
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.core.sponsor.bean.CancelSponsorRsp
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import com.garvato.core.sponsor.bean.SetSponsorAutoPlayRsp
import com.garvato.core.sponsor.bean.SetSponsorInfoReq
import com.garvato.core.sponsor.bean.SetSponsorInfoRsp
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import tv.athena.util.infix.click
import tv.athena.util.toast.ToastUtil

/**
 * A fragment-based component: it uses requireView, and bindUntilEvent with FragmentEvent.DESTROY,
 * so most server replies are dropped once the fragment is destroyed. All mutable state lives in
 * sponsorIdentityModel, entryViewCallback and dialogLinkManager.
 */
class MobileLiveSponsorIdentityComponent : BasicFunctionComponent(), EventCompat {

    companion object {
        const val TAG = "MobileLiveSponsorIdentityComponent"
        /**
         * Tag passed to the input view's show() and returned in onConfirmed, so the typed number
         * reaches giftNum. It is not the condition code: as a condition, 1 means contribution.
         */
        const val TYPE_GIFT_NUM = 1
        /**
         * Input-view tag that routes the confirmed number into contributionIntegral. As a
         * condition code, 2 means gift, so these tags and the condition values must not be mixed
         * up.
         */
        const val TYPE_CONTRIBUTION = 2
    }


    /** 抢冠配置数据Model  */
    private var sponsorIdentityModel = SponsorIdentityModel()

    /**
     * Host hooks for the loading view, the input view, child-component attachment and the popup.
     * It stays null until setEntryViewCallback, and every use is a safe call, so work done before
     * that is silently skipped.
     */
    private var entryViewCallback: EntryViewCallback? = null

    /**
     * Holds the most recent confirmation dialog. Each show method dismisses the old one and
     * creates a new manager on the current activity.
     */
    private var dialogLinkManager: DialogLinkManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Switches the whole activity window to resize mode when the soft keyboard opens. Nothing
        // here restores the previous mode.
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.mobile_live_sponsor_identity_entry, container, false)
    }

    /**
     * The query starts before listeners are bound, but its reply arrives later on the main thread.
     * Until then the listeners see the model's default values, for example an empty duration map.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shouldShowLeaveButton()
        bindViewListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logging happens on a configuration change. None of the orientation branches touches
        // the layout or the model.
        MLog.infoTagged(TAG, "#onConfigurationChanged orientation = %d", newConfig.orientation)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {

            }
            Configuration.ORIENTATION_LANDSCAPE -> {

            }
            Configuration.ORIENTATION_UNDEFINED -> {

            }
        }
    }

    /**
     * 关闭抢冠抢身份业务
     */
    private fun requestCloseSponsor() {
        // Shows the loading view before the cancel request. The success and error consumers both
        // hide it again.
        entryViewCallback?.getLoadingView()?.visibility = View.VISIBLE
        CoreFactory.getCore(ISponsorCore::class.java).cancelSponsorPlay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CancelSponsorRsp> {
                    entryViewCallback?.getLoadingView()?.visibility = View.GONE
                    // Success is result 0: it shows a toast, closes the host popup and records
                    // func_ste as "1". On failure, the server's extendInfo "msg" is shown and
                    // stored as func_ste. With no msg, nothing is shown and func_ste is left out.
                    if (it is CancelSponsorRsp) {
                        MLog.infoTagged(TAG, "#closeSponsorPlay result:%d, extendInfo:%s", it.result, it.extendInfo)
                        val property = Property()
                        if (it.result == 0) {
                            showToast("已提前结束本轮")
                            entryViewCallback?.asPopupComponent()?.dismissAllowingStateLoss()
                            property.putString("func_ste", "1")
                        } else {
                            val msg: String? = it.extendInfo["msg"]
                            if (msg != null) {
                                showToast(msg)
                                property.putString("func_ste", msg)
                            }
                        }
                        // The report carries the current top-mic id and top channel sid as
                        // strings, under the event id and label shown. It is sent whether the
                        // cancel succeeded or failed.
                        val channelApi: ChannelApi = ChannelApi.Factory.get()
                        property.putString("aid", "" + channelApi.currentTopMicId.toString())
                        property.putString("sid", "" + channelApi.currentChannelInfo.topSid.toString())
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51735", "0011", property)
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, it.message)
                    entryViewCallback?.getLoadingView()?.visibility = View.GONE
                })
    }

    /**
     * Returns the first gift in category 1 whose businessType is not 10, with its value formatted
     * as a "Y币" label. Example: beans [businessType 10, businessType 0 with id 5] returns the
     * model for id 5. It returns null when the list is empty or every bean has businessType 10.
     */
    private fun getFirstGiftModel(): GiftSelectModel? {
        val giftList = CoreFactory.getCore(GiftApi::class.java).getGiftsByCategory(1)
        if (giftList.isEmpty()) {
            return null
        }
        MLog.info(TAG, "#getFirstGiftData list size = " + giftList.size)
        for (bean: GiftApi.GiftBean in giftList) {
            if (bean.businessType != 10) {
                return GiftSelectModel(bean.id, bean.name, bean.icon, bean.value.toString() + "Y币")
            }
        }
        return null
    }

    /**
     * 开启抢身份玩法
     */
    private fun openSponsorPlay() {
        // Checks happen in this order. With no grab duration, it shows a toast and returns before
        // anything else. The sponsor must be non-null with a non-zero id. When the condition is 2,
        // a gift with a non-empty name is also required. Only then is the request sent.
        val model: SponsorIdentityModel = sponsorIdentityModel
        // The value 2 given here is the same value passed to querySponsorInfo and
        // setSponsorAutoPlay, and expected back as payType in shouldShowLeaveButton.
        val req = SetSponsorInfoReq(2)

        val grabDuration: GrabDuration? = model.grabDuration
        if (grabDuration != null) {
            req.fieldType = Uint32(grabDuration.duration)
        } else {
            showToast("请选择抢夺时长")
            return
        }

        val sponsorModel: SponsorSelectedModel? = model.sponsorModel
        // With no sponsor this becomes 0, and the check below then rejects the request.
        req.investorId = Uint32(sponsorModel?.sponsorId ?: 0)

        // 设置条件: 1=积分 2=礼物
        req.seatType = Uint32(model.condition)
        // num is filled only for condition 1 (contributionIntegral) or 2 (giftNum). Any other
        // condition leaves num at whatever SetSponsorInfoReq sets by default.
        if (req.seatType.toInt() == 1) {
            // 贡献值积分
            req.num = Uint32(model.contributionIntegral)
        } else if (req.seatType.toInt() == 2) {
            // 特定礼物
            req.num = Uint32(model.giftNum)
        }

        req.showNum = Uint32(1)
        req.status = Uint32(1)
        // Sends the locally held auto-open flag. Toggling it while no round runs only changes the
        // model, and the server learns the value here.
        req.autoOpen = Uint32(if (model.isNextAutoEnable) 1 else 0)
        val gift: GiftSelectModel? = model.selectedGift
        // With no selected gift, giftId is sent as 0. For condition 1 the gift is not checked.
        req.giftId = Uint32(gift?.giftId ?: 0)
        // In effect, this requires a selected sponsor whose sponsorId is not 0. Anything else
        // falls to the "还有选项未填写哦" toast at the end.
        if (model.sponsorModel != null && (model.sponsorModel == null || model.sponsorModel!!.sponsorId != 0)) {
            if (model.condition == 2) {
                if (model.selectedGift == null || TextUtils.isEmpty(model.selectedGift?.giftName)) {
                    showToast("还有选项未填写哦")
                    return
                }
            }
            // The success consumer never hides the loading view. The completion Action hides it on
            // success, and the error consumer hides it on failure.
            entryViewCallback?.getLoadingView()?.visibility = View.VISIBLE
            MLog.infoTagged(TAG, "#openSponsorPlay : %s", req)
            CoreFactory.getCore(ISponsorCore::class.java)
                    .setSponsorInfo(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent<SetSponsorInfoRsp>(FragmentEvent.DESTROY))
                    .subscribe(Consumer<Any> {
                        if (it is SetSponsorInfoRsp) {
                            MLog.infoTagged(TAG, "#openSponsorPlay result:%d, extendInfo:%s",
                                    it.result, it.extendInfo)
                            val property = Property()
                            if (it.result == 0) {
                                // Marks the round as running before the popup is dismissed. The
                                // open and re-open buttons are not redrawn here.
                                sponsorIdentityModel.isEnable = true
                                showToast("已开启")
                                entryViewCallback?.asPopupComponent()?.dismissAllowingStateLoss()
                                property.putString("func_ste", "1")
                            } else {
                                val msg: String? = it.extendInfo["msg"]
                                if (msg != null) {
                                    showToast(msg)
                                    property.putString("func_ste", msg)
                                }
                            }
                            val channelApi = ChannelApi.Factory.get()
                            property.putString("aid", "" + channelApi.currentTopMicId.toString())
                            property.putString("sid", "" + channelApi.currentChannelInfo.topSid.toString())
                            // Same report fields as in requestCloseSponsor, under a different
                            // label.
                            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51735", "0012", property)
                        }
                    }, Consumer<Throwable> {
                        MLog.error(TAG, it.message)
                        // Any transport error shows the timeout string resource, not the error
                        // message.
                        showToast(getString(R.string.mobile_live_forbid_user_send_message_time_out))
                        entryViewCallback?.getLoadingView()?.visibility = View.GONE
                    }, Action {
                        entryViewCallback?.getLoadingView()?.visibility = View.GONE
                    })
        } else {
            showToast("还有选项未填写哦")
        }
    }

    /**
     * The model's auto-open flag changes only when the server answers result 0, through
     * updateNextAutoOpenView. A failure or error leaves both the flag and the icon unchanged.
     */
    private fun setAutoPlay(isOpen: Boolean) {
        CoreFactory.getCore(ISponsorCore::class.java)
                .setSponsorAutoPlay(isOpen, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<SetSponsorAutoPlayRsp>(FragmentEvent.DESTROY))
                .subscribe(Consumer<Any> {
                    if (it is SetSponsorAutoPlayRsp) {
                        MLog.infoTagged(TAG, "#setAutoPlay result:%d, extendInfo:%s",
                                it.result, it.extendInfo)
                        if (it.result == 0) {
                            updateNextAutoOpenView(isOpen)
                            val content = if (isOpen) "已开启" else "已关闭"
                            // The toast reflects the requested state, not a value read back from
                            // the server.
                            showToast(content)
                        } else {
                            val msg = it.extendInfo["msg"]
                            if (msg != null) {
                                showToast(msg)
                            }
                        }
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, it.message)
                    showToast(getString(R.string.mobile_live_forbid_user_send_message_time_out))
                })
    }

    /**
     * A fresh manager is built on the current activity every time, after the previous dialog is
     * dismissed. Confirming ends the round through requestCloseSponsor; cancelling does nothing.
     */
    private fun showEndGameDialog() {
        MLog.info(TAG, "#showEndGameConfirm")
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity())

        if (!dialogLinkManager!!.isDialogShowing) {
            dialogLinkManager?.showDialog(OkCancelDialog("本轮抢夺还在进行，\n是否提前结束？",
                    "结束本轮", "不了",
                    false, object : OkCancelDialogListener {
                override fun onOk() {
                    requestCloseSponsor()
                }

                override fun onCancel() {
                }
            }))
        }
    }

    /**
     * Offered when a round is already running. Confirming calls openSponsorPlay directly, with no
     * cancel request first, so the new settings go out as a plain set request.
     */
    private fun showOpenSeatDialog() {
        MLog.info(TAG, "#showOpenSeatConformWindow")
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity())
        if (!dialogLinkManager!!.isDialogShowing) {
            dialogLinkManager?.showDialog(OkCancelDialog("本轮抢夺还在进行，是否提前结束，开启下一轮？",
                    "重新开始", "不了",
                    false, object : OkCancelDialogListener {
                override fun onOk() {
                    openSponsorPlay()
                }

                override fun onCancel() {
                }
            }))
        }
    }

    /**
     * 根据开启状态切换重新开启/开启按钮
     */
    private fun updateOpenSeatView() {
        // Exactly one of the two is visible: the re-open layout while a round runs, the open
        // button otherwise.
        requireView().findViewById<LinearLayout>(R.id.ll_re_open_layout)?.visibility =
                if (sponsorIdentityModel.isEnable) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_open_seat)?.visibility =
                if (sponsorIdentityModel.isEnable) View.GONE else View.VISIBLE
    }

    private fun showNextAutoOpenDialog() {
        MLog.info(TAG, "#showNextAutoOpenConfirm")
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.getCurrentActivity())
        // The message depends on the current flag, and confirming asks for the opposite. Example:
        // if isNextAutoEnable is true, the "turn off" text is shown and onOk calls
        // setAutoPlay(false).
        val dialogMsg = if (sponsorIdentityModel.isNextAutoEnable)
            "确定关闭自动连续抢身份功能吗？下次抢身份需要手动开启"
        else "确定开启自动连续抢身份功能吗？有空闲卡座将会自动开启抢身份"
        if (dialogLinkManager?.isDialogShowing == false) {
            dialogLinkManager?.showDialog(OkCancelDialog(dialogMsg, "是的",
                    "我再想想", false, object : OkCancelDialogListener {
                override fun onOk() {
                    setAutoPlay(!sponsorIdentityModel.isNextAutoEnable)
                }

                override fun onCancel() {
                }
            }))
        }
    }

    /**
     * Loads the server state. Only a response with payType 2 is applied: isEnable becomes true
     * when status is 1. applyQueryResult must run before the update methods, because they read
     * only the model. The host is then asked to refresh its own status.
     */
    fun shouldShowLeaveButton() {
        entryViewCallback?.getLoadingView()?.visibility = View.VISIBLE
        CoreFactory.getCore(ISponsorCore::class.java).querySponsorInfo(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<QuerySponsorInfoRsp>(FragmentEvent.DESTROY))
                .subscribe(Consumer<Any> {
                    entryViewCallback?.getLoadingView()?.visibility = View.GONE
                    if (it is QuerySponsorInfoRsp) {
                        MLog.infoTagged(TAG, "#queryModelData : %s", it.toDebugString())
                        if (it.payType == 2) {
                            sponsorIdentityModel.isEnable = (it.status == 1)
                            applyQueryResult(it)
                            updateUi()
                            updateGiftView()
                            updateSponsorView()
                            updateOpenSeatView()
                            entryViewCallback?.refreshStatus()
                        } else {
                            // For any other payType, the server's msg is shown, or the generic
                            // load-failure text when msg is null or empty.
                            var msg = it.extendInfo["msg"]
                            if (msg == null || msg.isEmpty()) {
                                msg = "加载数据失败，请稍后重试"
                            }
                            showToast(msg)
                        }
                    } else {
                        showToast("加载数据失败，请稍后重试")
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, it.message)
                    entryViewCallback?.getLoadingView()?.visibility = View.GONE
                    showToast("加载数据失败，请稍后重试")
                })
    }

    /**
     * Each handler except end-game returns early while the host has a child component attached, so
     * the form cannot change under an open picker. The input callback is installed only if
     * entryViewCallback is already set at this point.
     */
    private fun bindViewListeners() {
        val contributionIntegralContainer: RelativeLayout? = requireView().findViewById(R.id.contribution_gift_num_container)
        contributionIntegralContainer?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#contribution_gift_num_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // The contribution range is minScore to 99999999, and a minScore of 0 is raised to 1.
            // Example: minScore 0 gives the hint range 1-99999999; minScore 500 gives
            // 500-99999999. The input opens pre-filled with the current contributionIntegral.
            val maxLimit = 99999999
            var minLimit = sponsorIdentityModel.minScore
            minLimit = if (minLimit == 0) 1 else minLimit
            val outOfRangeHint = "请填写" + minLimit + "-" + maxLimit + "之间数值"
            //输入积分是要输入默认需要上榜的积分数
            val initValueTemp = sponsorIdentityModel.contributionIntegral
            entryViewCallback?.getInputView()?.show(TYPE_CONTRIBUTION, initValueTemp, maxLimit, outOfRangeHint, minLimit)
        }

        val giftNumContainer: RelativeLayout? = requireView().findViewById(R.id.specific_gift_num_container)
        giftNumContainer?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#specific_gift_num_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // The gift-count range is fixed at 1-9999999, one digit shorter than the contribution
            // maximum, and does not depend on server data.
            val maxLimit = 9999999
            val minLimit = 1
            val outOfRangeHint = "请填写$minLimit-${maxLimit}之间数值"
            val initValueTemp = sponsorIdentityModel.giftNum
            entryViewCallback?.getInputView()?.show(TYPE_GIFT_NUM, initValueTemp, maxLimit, outOfRangeHint, minLimit)
        }

        //输入框回调
        entryViewCallback?.getInputView()?.clickListener = (object : InputBottomNewView.OnClickListener {
            // Routes the confirmed value by the tag given to show(). It writes both the model
            // field and the matching label, so a later openSponsorPlay sends the new value.
            override fun onConfirmed(condition: Int, value: Int) {
                when (condition) {
                    TYPE_GIFT_NUM -> {

                        sponsorIdentityModel.giftNum = value
                        //显示输入数值
                        requireView().findViewById<TextView>(R.id.tv_number_text)?.text = value.toString()
                    }
                    TYPE_CONTRIBUTION -> {

                        sponsorIdentityModel.contributionIntegral = value
                        requireView().findViewById<TextView>(R.id.tv_num_text)?.text = value.toString()
                    }
                }
            }

            // Both tags show the same range message, using the max and min reported by the input
            // view.
            override fun onOutOfRange(condition: Int, max: Int, min: Int) {
                //超出范围时提示输入数值范围
                when (condition) {
                    TYPE_GIFT_NUM -> ToastUtil.showToast("需填写${min}-${max}之间数值", Toast.LENGTH_SHORT)
                    TYPE_CONTRIBUTION -> ToastUtil.showToast("需填写${min}-${max}之间数值", Toast.LENGTH_SHORT)
                }
            }

            // Empty input gets a separate message for each tag. The model is not changed.
            override fun onEmpty(condition: Int) {
                when (condition) {
                    TYPE_GIFT_NUM -> ToastUtil.showToast("礼物数量还没有填哦", Toast.LENGTH_SHORT)
                    TYPE_CONTRIBUTION -> ToastUtil.showToast("积分还没有填哦", Toast.LENGTH_SHORT)
                }
            }
        })

        val sponsorContainer: RelativeLayout? = requireView().findViewById(R.id.tv_sponsor_layout)
        // The picker gets the full list and the current selection. Confirming stores the returned
        // model, which may be null, and refreshes the label. Confirm and cancel both detach the
        // picker.
        sponsorContainer?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_sponsor_layout entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val sponsorSelectedComponent = SponsorSelectedComponent()
            // An empty list, as before the first query reply, shows a toast and attaches nothing.
            // The component created above is then discarded.
            if (sponsorIdentityModel.sponsorModelList.size == 0) {
                ToastUtil.showToast("暂时无数据")
                return@setOnClickListener
            }
            sponsorSelectedComponent.setData(sponsorIdentityModel.sponsorModelList)
            sponsorSelectedComponent.setSelectedModel(sponsorIdentityModel.sponsorModel)
            sponsorSelectedComponent.setListener(object : SponsorSelectedComponent.SponsorSelectedListener {
                override fun onCancel() {
                    entryViewCallback?.removeCurComponent()
                }

                override fun onConfirm(model: SponsorSelectedModel?) {
                    MLog.infoTagged(TAG, "#selectedModel  onConform : %s", model?.printLog())
                    sponsorIdentityModel.sponsorModel = model
                    updateSponsorView()
                    entryViewCallback?.removeCurComponent()
                }
            })
            entryViewCallback?.attachComponent(sponsorSelectedComponent)
        }

        val giftContainer: RelativeLayout? = requireView().findViewById(R.id.rl_gift_name)
        giftContainer?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#rl_gift_name entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val select: GiftSelectModel? = sponsorIdentityModel.selectedGift
            val currentId = select?.giftId
            // The current gift id is given so the picker can show it; it is null when no gift is
            // selected. Picking a gift stores it, redraws the icon and name, and detaches the
            // picker.
            val giftComponent: GiftSelectedComponent = GiftSelectedComponent.newInstance(currentId)
            giftComponent.setListener(object : GiftSelectedComponent.GiftSelectedListener {
                override fun onGiftSelected(gift: GiftSelectModel) {
                    sponsorIdentityModel.selectedGift = gift
                    updateGiftView()
                    entryViewCallback?.removeCurComponent()
                }

                override fun onCancel() {
                    entryViewCallback?.removeCurComponent()
                }
            })
            entryViewCallback?.attachComponent(giftComponent)
        }

        requireView().findViewById<TextView>(R.id.tv_grab_1)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_this_live entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // Durations are keyed 1 and 2 in the map built by applyQueryResult. A missing key, for
            // example before the query returns, leaves the selection unchanged.
            val grabDuration: GrabDuration? = sponsorIdentityModel.grabDurationList[1]
            if (grabDuration != null) {
                updateGrabDurationView(grabDuration)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_grab_2)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_today_live entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val grabDuration: GrabDuration? = sponsorIdentityModel.grabDurationList[2]
            if (grabDuration != null) {
                updateGrabDurationView(grabDuration)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_contribution_value entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // Closes any open number input before the condition switch hides the container it
            // belongs to.
            entryViewCallback?.getInputView()?.hideInput()
            setCondition(1) // 1=按贡献值
        }

        requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_specific_gift entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            entryViewCallback?.getInputView()?.hideInput()
            setCondition(2) // 2=按礼物
        }

        // Unlike the other buttons, this one does not check for an attached child component before
        // showing its dialog.
        requireView().findViewById<TextView>(R.id.tv_end_game)?.click {
            showEndGameDialog()
        }

        requireView().findViewById<TextView>(R.id.tv_re_open_seat)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_re_open_seat entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // While a round runs, a confirmation comes first. Otherwise the round opens straight
            // away.
            if (sponsorIdentityModel.isEnable) {
                showOpenSeatDialog()
            } else {
                openSponsorPlay()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_open_seat)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_open_seat entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            openSponsorPlay()
        }

        requireView().findViewById<LinearLayout>(R.id.next_anto_open_container)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#next_anto_open_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            // With no round running, the flag is toggled only locally, and openSponsorPlay sends
            // it later as autoOpen. While a round runs, the change goes through a confirmation and
            // setAutoPlay, and the model changes only after the server accepts it.
            val isNextAutoOpen = sponsorIdentityModel.isNextAutoEnable
            if (sponsorIdentityModel.isEnable) {
                showNextAutoOpenDialog()
            } else {
                updateNextAutoOpenView(!isNextAutoOpen)
            }
        }

        // 点击空白处收起输入框
        requireView().findViewById<LinearLayout>(R.id.root_sponsor_entry)?.setOnClickListener {
            // Taps on the blank root area close the input, unless a child component is attached.
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#root_sponsor_entry entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            entryViewCallback?.getInputView()?.hideInput()
        }
    }

    /**
     * 设置条件: 1=积分 2=礼物
     */
    private fun setCondition(type: Int) {
        // The type is stored before any view changes. Types 1 and 2 highlight one tab and show its
        // container. Any other value, such as an unset condition from the server, clears both tabs
        // and hides all three containers. The manual-select container is hidden in every branch.
        sponsorIdentityModel.condition = type
        when (type) {
            1 -> {
                // 按贡献
                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)

                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#DEB777"))
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#E6FFFFFF"))

                requireView().findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
            2 -> {
                // 按礼物
                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)

                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#DEB777"))

                requireView().findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
            else -> {
                // 手动选择
                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)

                requireView().findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                requireView().findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#E6FFFFFF"))

                requireView().findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置宿主回调
     */
    fun setEntryViewCallback(callback: EntryViewCallback) {
        // Call this before the view is created. bindViewListeners reads the callback once to
        // install the input listener, and the first query uses it for the loading view.
        this.entryViewCallback = callback
    }

    /**
     * 如果有冠名用户的话，更新冠名显示文字
     */
    private fun updateSponsorView() {
        // The label is overwritten only for a non-null sponsor with a non-empty name. Otherwise
        // the previous text stays, including after a picker returns null.
        val model = sponsorIdentityModel.sponsorModel
        if (model != null && !TextUtils.isEmpty(model.sponsorName)) {
            requireView().findViewById<TextView>(R.id.tv_sponsor)?.text = model.sponsorName
        }
    }

    /**
     * 使用服务器返回的数据填充配置Model
     */
    private fun applyQueryResult(it: QuerySponsorInfoRsp) {
        // 礼物设置为第一个礼物
        getFirstGiftModel()?.let { first ->
            sponsorIdentityModel.selectedGift = first
        }
        // 条件: 1=积分 2=礼物
        sponsorIdentityModel.condition = it.seatType

        // The bannerUrl field is stored as rewardText, which updateUi puts into the subtitle
        // TextView as plain text.
        sponsorIdentityModel.rewardText = it.bannerUrl
        // 规则文字
        sponsorIdentityModel.autoOpenText = it.ruleText
        // The server count is applied only to the field matching seatType, and only when positive.
        // Otherwise the locally held value stays.
        if (it.seatType == 1) { // 按贡献
            if (it.num > 0) {
                sponsorIdentityModel.contributionIntegral = it.num
            }
        } else if (it.seatType == 2) { // 按礼物
            if (it.num > 0) {
                sponsorIdentityModel.giftNum = it.num
            }
        }

        // 赞助商
        if (it.investorId != 0 && !TextUtils.isEmpty(it.investorName)) {
            // The server's sponsor is used only when it has a non-zero id and a non-empty name.
            // Otherwise any earlier selection is kept, and the list loop below may supply a
            // default.
            val sponsorModel = SponsorSelectedModel().apply {
                sponsorName = it.investorName
                sponsorId = it.investorId
            }
            sponsorIdentityModel.sponsorModel = sponsorModel
        }

        // 自动开启
        val nextAutoEnable = (it.autoOpen == 1)
        sponsorIdentityModel.isNextAutoEnable = nextAutoEnable

        // This runs after the first-gift default, so a server gift with both a name and an icon
        // URL replaces it. Without both, the category default stays.
        if (!TextUtils.isEmpty(it.giftName) &&
                !TextUtils.isEmpty(it.giftUrl)) {
            val firstSelect = GiftSelectModel(it.giftId, it.giftName, it.giftUrl)
            sponsorIdentityModel.selectedGift = firstSelect
        }

        // 赞助商列表
        sponsorIdentityModel.sponsorModelList.clear()
        // The list is cleared first so repeated queries do not stack entries. Each map entry
        // becomes one option, in iteration order. The first option becomes the selection only if
        // no sponsor is chosen yet.
        it.investorTitle.forEach { group ->
            for ((key, value) in group) {
                val sponsorModelItem = SponsorSelectedModel().apply {
                    sponsorId = key.toInt()
                    sponsorName = value
                }
                sponsorIdentityModel.sponsorModelList.add(sponsorModelItem)
                if (sponsorIdentityModel.sponsorModel == null) {
                    // 随便默认一个
                    sponsorIdentityModel.sponsorModel = sponsorModelItem
                }
            }
        }
        // 抢夺时间：抢本场、抢今日
        sponsorIdentityModel.grabDurationList.clear()
        // Entries become durations keyed from 1 by position. Example: uidList [1800, 86400] gives
        // {1: GrabDuration(1, 1800), 2: GrabDuration(2, 86400)}. Only keys 1 and 2 have buttons.
        for ((index, sec) in it.uidList.withIndex()) {
            sponsorIdentityModel.grabDurationList[index + 1] =
                    GrabDuration(index + 1, sec.toLong())
        }
        // 默认选中与服务器时长一致的选项，没有则选中第一个
        for (pair in sponsorIdentityModel.grabDurationList) {

            // Selects the first duration equal to the server's fieldType. With the example above,
            // fieldType 86400 selects key 2.
            if (pair.value.duration == it.fieldType.toLong()) {
                sponsorIdentityModel.grabDuration = pair.value
                break
            }
        }
        // Falls back to key 1 only when nothing matched and no earlier selection exists. The
        // fallback is null when uidList is empty, and openSponsorPlay then asks for a duration.
        if (sponsorIdentityModel.grabDuration == null) {
            sponsorIdentityModel.grabDuration = sponsorIdentityModel.grabDurationList[1]
        }
        // Becomes the lower bound of the contribution input range, with 0 treated as 1 there.
        sponsorIdentityModel.minScore = it.rank // 最小上榜积分
    }

    /**
     * Redraws every section from the model alone, so it must follow applyQueryResult. The later
     * steps reapply the selected duration, the condition tab and the auto-open icon through the
     * same methods the click handlers use.
     */
    private fun updateUi() {
        fun updateGrabDurationsView() {
            val firstDuration: GrabDuration? = sponsorIdentityModel.grabDurationList[1]
            if (firstDuration != null) {
                requireView().findViewById<TextView>(R.id.tv_grab_1).visibility = View.VISIBLE
                // Integer division turns seconds into whole minutes. Example: 1800 shows "30分钟";
                // 90 shows "1分钟". A missing key hides the button but keeps its space, because it
                // uses INVISIBLE.
                requireView().findViewById<TextView>(R.id.tv_grab_1).text = (firstDuration.duration / 60).toString() + "分钟"
            } else {
                requireView().findViewById<TextView>(R.id.tv_grab_1).visibility = View.INVISIBLE
            }
            val secondDuration: GrabDuration? = sponsorIdentityModel.grabDurationList[2]
            if (secondDuration != null) {
                requireView().findViewById<TextView>(R.id.tv_grab_2).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_grab_2).text = (secondDuration.duration / 60).toString() + "分钟"
            } else {
                requireView().findViewById<TextView>(R.id.tv_grab_2).visibility = View.INVISIBLE
            }
        }

        fun updateSubTitleView() {
            requireView().findViewById<TextView>(R.id.sub_title_txt).text = sponsorIdentityModel.rewardText
        }

        fun updateAutoOpenView() {
            requireView().findViewById<TextView>(R.id.tv_auto_open_tips).text = sponsorIdentityModel.autoOpenText
        }

        val model = sponsorIdentityModel
        updateGrabDurationsView()
        updateSubTitleView()
        updateAutoOpenView()

        updateGrabDurationView(model.grabDuration)
        setCondition(model.condition)
        updateNextAutoOpenView(model.isNextAutoEnable)
        // 1=积分 2=礼物
        if (model.contributionIntegral > 0) {
            requireView().findViewById<TextView>(R.id.tv_num_text)?.text = model.contributionIntegral.toString()
            requireView().findViewById<TextView>(R.id.tv_num_text)?.setTextColor(Color.parseColor("#E6FFFFFF"))
        } else {
            requireView().findViewById<TextView>(R.id.tv_num_text)?.text = "点击输入"
            requireView().findViewById<TextView>(R.id.tv_num_text)?.setTextColor(Color.parseColor("#80FFFFFF"))
        }
        if (model.giftNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_number_text)?.text = model.giftNum.toString()
            requireView().findViewById<TextView>(R.id.tv_number_text)?.setTextColor(Color.parseColor("#E6FFFFFF"))
        } else {
            requireView().findViewById<TextView>(R.id.tv_number_text)?.text = "点击输入"
            requireView().findViewById<TextView>(R.id.tv_number_text)?.setTextColor(Color.parseColor("#80FFFFFF"))
        }
    }

    /**
     * 更新送出礼物抢身份的图标和礼物名
     */
    private fun updateGiftView() {
        // Nothing happens when no gift is selected. The name and the icon are each replaced only
        // when non-empty, so an empty field keeps the previous text or image.
        sponsorIdentityModel.selectedGift?.let {
            MLog.infoTagged(TAG, "#updateGift giftName:%s, giftUrl:%s",
                    it.giftName, it.giftUrl)
            if (!TextUtils.isEmpty(it.giftName)) {
                requireView().findViewById<TextView>(R.id.tv_gift_name)?.text = it.giftName
            }
            if (!TextUtils.isEmpty(it.giftUrl)) {
                // Glide.with(view) ties the image load to that view's lifecycle.
                Glide.with(requireView().findViewById<ImageView>(R.id.iv_gift_ic))
                        .load(it.giftUrl)
                        .into(requireView().findViewById<ImageView>(R.id.iv_gift_ic))
            }
        }
    }

    /**
     * 更新下次自动开启的图标并保存状态
     */
    private fun updateNextAutoOpenView(isNextAutoOpen: Boolean) {
        // Also writes the flag into the model. Callers such as setAutoPlay and the auto-open click
        // depend on this to change state, not just the icon.
        if (isNextAutoOpen) {
            requireView().findViewById<ImageView>(R.id.iv_next_anto_open)?.setBackgroundResource(R.drawable.ic_selected_sponsor)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_next_anto_open)?.setBackgroundResource(R.drawable.ic_unselected_sponsor)
        }
        sponsorIdentityModel.isNextAutoEnable = isNextAutoOpen
    }

    /**
     * 选中抢夺时长并刷新按钮样式
     */
    private fun updateGrabDurationView(grabDuration: GrabDuration?) {
        // The duration is stored first. Any index other than 1 or 2, including null, resets both
        // buttons and sets the duration back to null, so openSponsorPlay will then refuse to
        // start.
        sponsorIdentityModel.grabDuration = grabDuration
        when (grabDuration?.index ?: -1) {
            1 -> { // 抢本场
                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)

                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setTextColor(Color.parseColor("#DEB777"))
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setTextColor(Color.parseColor("#E6FFFFFF"))
            }
            2 -> { // 今日直播
                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)

                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setTextColor(Color.parseColor("#DEB777"))
            }
            else -> { // 未选择
                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)

                requireView().findViewById<TextView>(R.id.tv_grab_1)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                requireView().findViewById<TextView>(R.id.tv_grab_2)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                sponsorIdentityModel.grabDuration = null
            }
        }
    }

    /**
     * Single entry point for this component's own toasts. The input callbacks call ToastUtil
     * directly instead.
     */
    private fun showToast(msg: String) {
        SingleToastUtil.showToast(msg)
    }
}
