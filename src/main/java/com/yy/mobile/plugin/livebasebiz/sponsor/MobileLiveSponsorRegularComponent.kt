/*
 * Runs an entry screen for sponsor settings. On view creation it queries ISponsorCore, copies the
 * response into a SponsorRegularModel and renders that model into the inflated layout. Taps then
 * edit the model directly: the condition tab, the counts, the sponsor, the gift and the auto-open
 * flag. Pickers, the numeric input and the loading view come from an EntryViewCallback. Opening
 * builds a SetSponsorInfoReq from the model, while changing auto-open during a running play is
 * sent at once. Every network call runs on the io scheduler, delivers on the main thread and is
 * disposed on fragment DESTROY.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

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
import com.duowan.mobile.livebasebiz.api.GiftApi
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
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
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import com.garvato.core.sponsor.bean.SetSponsorAutoPlayRsp
import com.garvato.core.sponsor.bean.SetSponsorInfoReq
import com.garvato.core.sponsor.bean.SetSponsorInfoRsp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tv.athena.util.toast.ToastUtil

class MobileLiveSponsorRegularComponent : BasicFunctionComponent(), EventCompat {
    companion object {
        const val TAG = "MobileLiveSponsorRegularComponent"
        /**
         * Condition values double as the server's seatType: applyQueryResult copies seatType into
         * model.condition, and openSponsorPlay sends model.condition back as seatType.
         */
        const val CONDITION_CONTRIBUTION = 1
        const val CONDITION_GIFT = 2
    }

    /**
     * The single source of state for this screen; UI updates read from it, and openSponsorPlay
     * builds its request only from it.
     */
    private val model = SponsorRegularModel()
    /**
     * Holds at most one dialog from this component; every path that shows a dialog first dismisses
     * or reuses the previous manager.
     */
    private var dialogLinkManager: DialogLinkManager? = null
    /**
     * Read at tap time by every click handler, but the input view's listener is installed only
     * once, in bindClickListeners, so setCallback must run before onViewCreated or numeric input
     * is never written back.
     */
    private var entryViewCallback: EntryViewCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the numeric input
        // view stays above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.mobile_live_sponsor_regular_entry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query runs before the listeners are bound, but its result arrives asynchronously on
        // the main thread, so the listeners are already in place when the model is filled.
        shouldShowLeaveButton()
        bindClickListeners()
    }

    /**
     * Every click handler returns early while getCurComponent() is non-null, so taps on the entry
     * are ignored while a picker is shown over it.
     */
    private fun bindClickListeners() {
        // Opens the numeric input as type 2, the contribution score. The lower bound is
        // model.minScore, which comes from the response's rank, or 1 when minScore is 0. For
        // example, rank 500 gives a range of 500 to 99999999, and rank 0 gives 1 to 99999999.
        view?.findViewById<RelativeLayout>(R.id.contribution_gift_num_container)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#contribution_gift_num_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val value = model.contributionIntegral
            val lowValue = if(model.minScore == 0) 1 else model.minScore
            val message = "请填写${lowValue}-99999999之间数值"
            entryViewCallback?.getInputView()?.show(2, value, 99999999, message, lowValue)
        }
        // Opens the numeric input as type 1, the gift count, with a fixed range of 1 to 9999999
        // and the current giftNum as its starting value.
        view?.findViewById<RelativeLayout>(R.id.specific_gift_num_container)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#specific_gift_num_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val value = model.giftNum
            entryViewCallback?.getInputView()?.show(1, value, 9999999, "请填写1-9999999之间数值", 1)
        }

        // The type codes must match the show calls above: 1 writes giftNum and tv_number_text, and
        // 2 writes contributionIntegral and tv_num_text. Any other type is ignored by all three
        // callbacks.
        entryViewCallback?.getInputView()?.clickListener = (object : InputBottomNewView.OnClickListener {
            override fun onConfirmed(type: Int, value: Int) {
                when(type) {
                    1 -> {
                        model.giftNum = value
                        view?.findViewById<TextView>(R.id.tv_number_text)?.text = value.toString()
                    }
                    2 -> {
                        model.contributionIntegral = value
                        view?.findViewById<TextView>(R.id.tv_num_text)?.text = value.toString()
                    }
                }
            }

            // Both types show the same message; the bounds in it come from the input view, not
            // from this component.
            override fun onOutOfRange(type: Int, upper: Int, lower: Int) {
                when(type) {
                    1 -> {
                        ToastUtil.showToast("需填写${lower}-${upper}之间数值", Toast.LENGTH_SHORT)
                    }
                    2 -> {
                        ToastUtil.showToast("需填写${lower}-${upper}之间数值", Toast.LENGTH_SHORT)
                    }
                }
            }

            override fun onEmpty(type: Int) {
                when(type) {
                    1 -> {
                        ToastUtil.showToast("礼物数量还没有填哦", Toast.LENGTH_SHORT)
                    }
                    2 -> {
                        ToastUtil.showToast("积分还没有填哦", Toast.LENGTH_SHORT)
                    }
                }
            }

        })

        // Opens the sponsor picker over the entry. When the list from the last query is empty it
        // shows a toast and attaches nothing.
        view?.findViewById<RelativeLayout>(R.id.tv_sponsor_layout)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_sponsor_layout entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val sponsorSelectedComponent = SponsorSelectedComponent()
            if (model.sponsorModelList.size == 0) {
                ToastUtil.showToast("暂时无数据")
                return@setOnClickListener
            }
            sponsorSelectedComponent.setData(model.sponsorModelList)
            // Preselects the current sponsor, which applyQueryResult may have defaulted to the
            // first list entry.
            sponsorSelectedComponent.setSelectedModel(model.sponsorModel)
            sponsorSelectedComponent.setListener(object : SponsorSelectedComponent.SponsorSelectedListener {
                override fun onCancel() {
                    entryViewCallback?.removeCurComponent()
                }

                // Writes the choice into the model before refreshing the label, because
                // updateSponsor reads model.sponsorModel. The picker is then detached so the entry
                // accepts taps again.
                override fun onConfirm(selectedModel: SponsorSelectedModel?) {
                    MLog.info(TAG, "#selectedModel  onConform : %s", selectedModel?.printLog())
                    model.sponsorModel = selectedModel
                    updateSponsor()
                    entryViewCallback?.removeCurComponent()
                }
            })
            entryViewCallback?.attachComponent(sponsorSelectedComponent)
        }
        view?.findViewById<RelativeLayout>(R.id.rl_gift_name)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#rl_gift_name entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            val selectedGift = model.selectedGift
            // The current gift id, which may be null, is passed so the picker can start from the
            // present selection.
            var giftSelectedComponent: GiftSelectedComponent = GiftSelectedComponent.newInstance(selectedGift?.giftId)
            giftSelectedComponent?.setListener(object : GiftSelectedComponent.GiftSelectedListener {
                override fun onGiftSelected(gift: GiftSelectModel) {
                    model.selectedGift = gift
                    updateGift()
                    entryViewCallback?.removeCurComponent()
                }

                override fun onCancel() {
                    entryViewCallback?.removeCurComponent()
                }
            })
            entryViewCallback?.attachComponent(giftSelectedComponent)
        }
        // The two condition tabs first hide the numeric input, then restyle the tabs and store the
        // condition that openSponsorPlay will send.
        view?.findViewById<TextView>(R.id.tv_contribution_value)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_contribution_value entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            entryViewCallback?.getInputView()?.hideInput()
            updateCondition(CONDITION_CONTRIBUTION)
        }
        view?.findViewById<TextView>(R.id.tv_specific_gift)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_specific_gift entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            entryViewCallback?.getInputView()?.hideInput()
            updateCondition(CONDITION_GIFT)
        }

        // If the play is already enabled, a confirmation dialog asks before sending; otherwise the
        // request goes out immediately.
        view?.findViewById<TextView>(R.id.tv_open_seat)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#tv_open_seat entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            if (model.isEnable) {
                showOpenSeatConfirmWindow()
            } else {
                openSponsorPlay()
            }
        }
        // While the play is enabled, the flag change needs confirmation and a server call through
        // updateAutoPlay. Otherwise only the local flag flips, and it is sent later as autoOpen by
        // openSponsorPlay.
        view?.findViewById<LinearLayout>(R.id.next_anto_open_container)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#next_anto_open_container entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            if (model.isEnable) {
                showNextAutoOpenConfirm()
            } else {
                updateNextAutoOpen(!model.isNextAutoEnable)
            }
        }

        // Steps the visible sponsor count 1 → 3 → 5 and shows a toast at 5. A value outside 1, 3
        // and 5, for example one set from the server's showNum, matches no branch and stays as it
        // is.
        view?.findViewById<ImageView>(R.id.iv_add_sponsor)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#iv_add_sponsor entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            when (model.explicitUserCount) {
                1 -> {
                    model.explicitUserCount = 3
                }
                3 -> {
                    model.explicitUserCount = 5
                }
                5 -> {
                    ToastUtil.showToast("已到最大值", Toast.LENGTH_SHORT)
                }
            }
            view?.findViewById<TextView>(R.id.tv_count_sponsor)?.text = model.explicitUserCount.toString()
        }
        // Steps the count back down 5 → 3 → 1 and shows a toast at 1, mirroring the add button.
        view?.findViewById<ImageView>(R.id.iv_reduce_sponsor)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#iv_reduce_sponsor entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            when (model.explicitUserCount) {
                1 -> {
                    ToastUtil.showToast("已到最小值", Toast.LENGTH_SHORT)
                }
                3 -> {
                    model.explicitUserCount = 1
                }
                5 -> {
                    model.explicitUserCount = 3
                }
            }
            view?.findViewById<TextView>(R.id.tv_count_sponsor)?.text = model.explicitUserCount.toString()
        }
        // A tap on the background of the entry only closes the numeric input.
        view?.findViewById<LinearLayout>(R.id.root_sponsor_entry)?.setOnClickListener {
            if (entryViewCallback?.getCurComponent() != null) {
                MLog.info(TAG, "#root_sponsor_entry entryViewCallback?.getCurComponent() is not null!")
                return@setOnClickListener
            }
            entryViewCallback?.getInputView()?.hideInput()
        }

    }

    /**
     * Keeps the checkbox icon and model.isNextAutoEnable in step; every path that changes the flag
     * goes through here.
     */
    private fun updateNextAutoOpen(open: Boolean) {
        if (open) {
            view?.findViewById<ImageView>(R.id.iv_next_anto_open)?.setBackgroundResource(R.drawable.ic_selected_sponsor)
        } else {
            view?.findViewById<ImageView>(R.id.iv_next_anto_open)?.setBackgroundResource(R.drawable.ic_unselected_sponsor)
        }
        model.isNextAutoEnable = open
    }

    /**
     * Sends the new auto-open value to the server. The local flag and icon change only when result
     * is 0, so a failed call leaves the screen showing the old state.
     */
    private fun updateAutoPlay(autoOpen: Boolean) {
        CoreFactory.getCore(ISponsorCore::class.java).setSponsorAutoPlay(autoOpen, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<SetSponsorAutoPlayRsp>(FragmentEvent.DESTROY))
            .subscribe({
                if (it is SetSponsorAutoPlayRsp) {
                    MLog.info(TAG, "#setAutoPlay result:%d, extendInfo:%s", it.result, it.extendInfo)

                    if (it.result == 0) {
                        updateNextAutoOpen(autoOpen)
                        showToast("已修改，更改金主位自动开启状态")
                    } else {
                        // On a non-zero result, a toast appears only if the response's extendInfo
                        // carries a "msg" entry; otherwise nothing is shown.
                        val msg = it.extendInfo["msg"]
                        if (msg != null) {
                            showToast(msg)
                        }
                    }
                }
            }, {
                // Transport errors log the message and show the shared time-out string instead of
                // a server message.
                MLog.error(TAG, it.message)
                showToast(getString(R.string.mobile_live_forbid_user_send_message_time_out))
            })
    }

    /**
     * Updates the name and the icon separately, so an empty name or URL leaves that part of the
     * previous display in place. A null selection changes nothing.
     */
    private fun updateGift() {
        val giftSelectModel = model.selectedGift
        giftSelectModel?.let {
            MLog.info(TAG, "#updateGift giftName:%s, giftUrl:%s", it.giftName, it.giftUrl)
            if (!TextUtils.isEmpty(it.giftName)) {
                view?.findViewById<TextView>(R.id.tv_gift_name)?.text = it.giftName
            }
            if (!TextUtils.isEmpty(it.giftUrl)) {
                // Glide is bound to the ImageView itself, so the load follows that view's
                // lifecycle.
                Glide.with(view!!.findViewById<ImageView>(R.id.iv_gift_ic)).load(it.giftUrl).into(view!!.findViewById<ImageView>(R.id.iv_gift_ic))
            }
        }
    }

    /**
     * A null sponsor or an empty name leaves the label unchanged.
     */
    private fun updateSponsor() {
        val sponsor = model.sponsorModel
        sponsor?.let {
            if (!TextUtils.isEmpty(sponsor.sponsorName)) {
                view?.findViewById<TextView>(R.id.tv_sponsor)?.text = it.sponsorName
            }
        }
    }

    /**
     * Renders the whole model after a query. Counts of 0 or less for score and gift number show a
     * placeholder in a dimmer color instead of a number.
     */
    private fun updateUi() {

        fun updateSubTitle() {
            val subTitle = model.rewardText
            view?.findViewById<TextView>(R.id.sub_title_txt)?.text = subTitle
        }

        fun updateAutoOpenTips() {
            var autoOpenTips = model.autoOpenText
            view?.findViewById<TextView>(R.id.tv_auto_open_tips)?.text = autoOpenTips
        }

        updateSubTitle()
        updateAutoOpenTips()
        // The stored condition picks which input container is visible; values other than 1 and 2
        // hide both containers.
        updateCondition(model.condition)
        updateNextAutoOpen(model.isNextAutoEnable)
        if (model.explicitUserCount > 0) {
            view?.findViewById<TextView>(R.id.tv_count_sponsor)?.text = "${model.explicitUserCount}"
        }
        if (model.contributionIntegral > 0) {
            view?.findViewById<TextView>(R.id.tv_num_text)?.text = "${model.contributionIntegral}"
            view?.findViewById<TextView>(R.id.tv_num_text)?.setTextColor(Color.parseColor("#E6FFFFFF"))
        } else {
            view?.findViewById<TextView>(R.id.tv_num_text)?.text = "点击输入"
            view?.findViewById<TextView>(R.id.tv_num_text)?.setTextColor(Color.parseColor("#80FFFFFF"))
        }
        if (model.giftNum > 0) {
            view?.findViewById<TextView>(R.id.tv_number_text)?.text = "${model.giftNum}"
            view?.findViewById<TextView>(R.id.tv_number_text)?.setTextColor(Color.parseColor("#E6FFFFFF"))
        } else {
            view?.findViewById<TextView>(R.id.tv_number_text)?.text = "点击输入"
            view?.findViewById<TextView>(R.id.tv_number_text)?.setTextColor(Color.parseColor("#80FFFFFF"))
        }
    }

    /**
     * Has to be called before the view is created; see entryViewCallback.
     */
    fun setCallback(callback: EntryViewCallback) {
        entryViewCallback = callback
    }

    /**
     * Each branch sets both tabs and all three containers, so switching never leaves a stale
     * style. The condition is stored last, so a value with no matching tab is still kept in the
     * model.
     */
    private fun updateCondition(condition: Int) {
        when (condition) {
            CONDITION_CONTRIBUTION -> {
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#DEB777"))
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                view?.findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
            CONDITION_GIFT -> {
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_selected_bg)
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#DEB777"))
                view?.findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
            else -> {
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setBackgroundResource(R.drawable.lbb_sponsor_unselected_bg)
                view?.findViewById<TextView>(R.id.tv_contribution_value)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                view?.findViewById<TextView>(R.id.tv_specific_gift)?.setTextColor(Color.parseColor("#E6FFFFFF"))
                view?.findViewById<LinearLayout>(R.id.contribution_value_container)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.specific_gift_container)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.select_manually_container)?.visibility = View.GONE
            }
        }
        model.condition = condition
    }

    /**
     * Shows the loading view, queries the sponsor info and hides the loading view on every
     * outcome. Only payType 1 fills the model; any other payType shows the server's message, or a
     * generic failure toast when that message is missing or empty.
     */
    fun shouldShowLeaveButton() {
        entryViewCallback?.getLoadingView()?.visibility = View.VISIBLE
        CoreFactory.getCore(ISponsorCore::class.java).querySponsorInfo(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<QuerySponsorInfoRsp>(FragmentEvent.DESTROY))
            .subscribe({
                entryViewCallback?.getLoadingView()?.visibility = View.GONE
                if (it is QuerySponsorInfoRsp) {
                    MLog.info(TAG, "#queryModelData : %s", it.toDebugString())
                    if (it.payType == 1) {
                        // isEnable is set from status == 1; it selects between the confirm dialogs
                        // and the direct actions in the click handlers.
                        model.isEnable = it.status == 1
                        // applyQueryResult has to run before the render calls, because updateUi,
                        // updateGift and updateSponsor only read what it stores in the model.
                        applyQueryResult(it)
                        updateUi()
                        updateGift()
                        updateSponsor()
                        entryViewCallback?.refreshStatus()
                    } else {
                        val msg = it.extendInfo["msg"]
                        if (msg == null || msg.isEmpty()) {
                            showToast("加载数据失败，请稍后重试")
                        } else {
                            showToast(msg)
                        }
                    }
                } else {
                    showToast("加载数据失败，请稍后重试")
                }

            }, {
                MLog.error(TAG, it.message)
                entryViewCallback?.getLoadingView()?.visibility = View.GONE
                showToast("加载数据失败，请稍后重试")
            })
    }

    /**
     * Every toast in this component goes through here except the range and empty-input toasts in
     * the input listener, which use ToastUtil.
     */
    private fun showToast(message: String?) {
        SingleToastUtil.showToast(message)
    }

    /**
     * Replaces any earlier dialog with a new manager for the current activity; only the OK button
     * leads to openSponsorPlay.
     */
    private fun showOpenSeatConfirmWindow() {
        MLog.info(TAG, "#showOpenSeatConformWindow")
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.currentActivity)
        if (!dialogLinkManager?.isDialogShowing!!) {
            dialogLinkManager?.showDialog(OkCancelDialog("金主位玩法开启中\n是否清空数据重新开始新一轮？", "重新开始", "不了", false, object : OkCancelDialogListener {
                override fun onOk() {
                    openSponsorPlay()
                }

                override fun onCancel() {
                }

            }))
        }
    }

    /**
     * Copies one query response into the model. The order of steps decides which value wins when
     * several sources fill the same field.
     */
    private fun applyQueryResult(it: QuerySponsorInfoRsp) {
        // 默认选中第一个礼物
        getFirstGiftData()?.let { it1 ->
            model.selectedGift = it1}
        // num is stored into the field that matches seatType, and only when it is positive. For
        // example, seatType 2 with num 10 sets giftNum to 10 and leaves contributionIntegral
        // unchanged.
        model.condition = it.seatType
        model.rewardText = it.bannerUrl
        model.autoOpenText = it.ruleText
        if (it.seatType == 1) {
            if (it.num > 0) {
                model.contributionIntegral = it.num
            }
        } else if (it.seatType == 2) {
            if (it.num > 0) {
                model.giftNum = it.num
            }
        }
        // An explicit investor, needing both a non-zero id and a name, takes precedence; the list
        // loop below fills sponsorModel only when it is still null.
        if (it.investorId != 0 && !TextUtils.isEmpty(it.investorName)) {
            val selectedModel = SponsorSelectedModel()
            selectedModel.sponsorName = it.investorName
            selectedModel.sponsorId = it.investorId
            model.sponsorModel = selectedModel
        }
        if (it.showNum > 0) {
            model.explicitUserCount = it.showNum
        }

        model.isNextAutoEnable = it.autoOpen == 1

        // Overrides the default first gift from above, but only when the response has both a name
        // and a URL.
        if (!TextUtils.isEmpty(it.giftName) && !TextUtils.isEmpty(it.giftUrl)) {
            val giftSelectModel = GiftSelectModel(it.giftId, it.giftName, it.giftUrl)
            model.selectedGift = giftSelectModel
        }

        // The list is rebuilt from scratch on each query, so repeated queries do not duplicate
        // entries.
        model.sponsorModelList?.clear()

        it.investorTitle?.forEach {
            it.forEach {
                val selectedModel = SponsorSelectedModel()
                selectedModel.sponsorId = it.key.toInt()
                // Each map entry is one sponsor: the Uint32 key is the id and the value is the
                // name.
                selectedModel.sponsorName = it.value
                model.sponsorModelList.add(selectedModel)
                if (model.sponsorModel == null) {
                    model.sponsorModel = selectedModel
                }
            }
        }

        // rank becomes the lower bound of the contribution-score input.
        model.minScore = it.rank
    }

    /**
     * Fetches the gifts of category 1 and returns the first one whose businessType is not 10, with
     * its value followed by a currency suffix. It returns null when the list is null or empty, or
     * when every gift has businessType 10.
     */
    private fun getFirstGiftData(): GiftSelectModel? {
        val firstFreeGiftGrade = CoreFactory.getCore(GiftApi::class.java)?.getGiftsByCategory(1)
        if (firstFreeGiftGrade?.isEmpty() == true) {
            return null
        }
        MLog.info(TAG, "#getFirstGiftData list size = ${firstFreeGiftGrade?.size}")
        firstFreeGiftGrade?.forEach {
            if (it.businessType != 10) {
                return GiftSelectModel(it.id, it.name, it.icon, it.value.toString() + "Y币")
            }
        }
        return null
    }

    /**
     * The request is built before validation, but nothing is sent unless the checks below pass.
     */
    private fun openSponsorPlay() {
        val req = SetSponsorInfoReq(1)
        req.fieldType = Uint32(1)
        req.investorId = Uint32(model.sponsorModel?.sponsorId ?: 0)
        req.seatType = Uint32(model.condition)
        // num is set only for conditions 1 and 2. For example, condition 1 with a contribution
        // score of 300 sends seatType 1 and num 300.
        if (req.seatType.toInt() == CONDITION_CONTRIBUTION) {
            req.num = Uint32(model.contributionIntegral)
        } else if (req.seatType.toInt() == CONDITION_GIFT) {
            req.num = Uint32(model.giftNum)
        }
        req.showNum = Uint32(model.explicitUserCount)
        req.status = Uint32(1)
        req.autoOpen = Uint32(if (model.isNextAutoEnable) 1 else 0)
        req.giftId = Uint32(model.selectedGift?.giftId ?: 0)
        // A sponsor with a non-zero id is always required. A gift with a non-empty name is
        // required only under the gift condition.
        if (model.sponsorModel == null || model.sponsorModel?.sponsorId == 0) {
            showToast("还有选项未填写哦")
            return
        }
        if (model.condition == CONDITION_GIFT) {
            if (model.selectedGift == null) {
                showToast("还有选项未填写哦")
                return
            }
            if (TextUtils.isEmpty(model.selectedGift?.giftName)) {
                showToast("还有选项未填写哦")
                return
            }
        }

        // The loading view is shown here and hidden in the error or completion callbacks.
        entryViewCallback?.getLoadingView()?.visibility = View.VISIBLE
        MLog.info(TAG, "#openSponsorPlay : %s", req)
        CoreFactory.getCore(ISponsorCore::class.java).setSponsorInfo(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<SetSponsorInfoRsp>(FragmentEvent.DESTROY))
            .subscribe({
                if (it is SetSponsorInfoRsp) {
                    MLog.info(TAG, "#openSponsorPlay result:%d, extendInfo:%s", it.result, it.extendInfo)
                    // On result 0 the model is marked enabled and the whole popup is closed
                    // through asPopupComponent.
                    if (it.result == 0) {
                        model.isEnable = true
                        showToast("已开启")
                        entryViewCallback?.asPopupComponent()?.dismissAllowingStateLoss()
                    } else {
                        val msg = it.extendInfo["msg"]
                        if (msg != null) {
                            // Reuses the shared manager when it exists, dismissing its current
                            // dialog first, so only one dialog is on screen at a time.
                            if (dialogLinkManager == null) {
                                dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.currentActivity)
                            } else {
                                dialogLinkManager?.dismissDialog()
                            }
                            dialogLinkManager?.showDialog(OkDialog(msg, "知道了", false, null))
                        }
                    }
                }
            }, {
                MLog.error(TAG, it.message)
                showToast(getString(R.string.mobile_live_forbid_user_send_message_time_out))
                entryViewCallback?.getLoadingView()?.visibility = View.GONE
            }, {
                entryViewCallback?.getLoadingView()?.visibility = View.GONE
            })
    }

    /**
     * Confirms before sending the inverted auto-open flag to the server; cancel leaves both the
     * model and the icon unchanged.
     */
    private fun showNextAutoOpenConfirm() {
        MLog.info(TAG, "#showNextAutoOpenConfirm")
        dialogLinkManager?.dismissDialog()
        dialogLinkManager = DialogLinkManager(YYActivityManager.INSTANCE.currentActivity)
        if (!dialogLinkManager?.isDialogShowing!!) {
            dialogLinkManager?.showDialog(OkCancelDialog("确认修改\n【金主位自动开启状态】吗", "是的", "我再想想", false, object : OkCancelDialogListener {
                override fun onOk() {
                    updateAutoPlay(!model.isNextAutoEnable)
                }

                override fun onCancel() {
                }
            }))
        }
    }
}
