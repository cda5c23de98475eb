/*
 * Runs the amount picker of the gift panel and reports every chosen amount through callbacks.
 * showAmountDialog stores the selected gift and settles a starting amount at once.
 * setDefaultAmounts later opens one of two lazily built popup lists: the AR list for big gifts and
 * the regular list for the rest. Taps in the lists, or the custom-number dialog, call the lambda
 * from setOnAmountConfirmBlock. Regular picks are also saved under LAST_AMOUNT_KEY. Which list
 * opens depends on selectGiftItem, so showAmountDialog must run before setDefaultAmounts.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.amount

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.IArGiftCore
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.mode.BaseModuleControllerImpl
import com.yy.mobile.ui.gift.gifttab.view.IGiftAmountView
import com.yy.mobile.ui.utils.dialog.InputDialogListener
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.statistic.IHiidoStatisticCore

import tv.athena.util.toast.ToastUtil

class GiftAmountViewImpl(val context: Context, val mRootView: ViewGroup) : IGiftAmountView {

    companion object {
        const val TAG = "GiftAmountViewImp"
        const val LAST_AMOUNT_KEY = "gift_last_amount"
    }

    // 这里使用base或许会好点
    private var selectGiftItem: GiftConfigItemBase? = null

    /**
     * Both popups are built on their first show and then reused, so their layout (dark or light)
     * is fixed at creation.
     */
    private var amountPopWindow: PopupWindow? = null
    private var arPopWindow: PopupWindow? = null

    /**
     * Must be set through setOnAmountConfirmBlock before any list item or dialog input is
     * confirmed; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var block: (Long) -> Unit
    private var dialogLinkManager: DialogLinkManager? = null

    /**
     * Click handler for the regular list. Every tap dismisses the popup, including the -1 item,
     * whose amount is only delivered later from the input dialog.
     */
    private var amountAdapter: GiftAmountAdapter? = GiftAmountAdapter(context) {
        // 数量为-1时弹出自定义数量输入框
        if (it.amount == -1L) {
            showAmountInputDialog()
        } else {
            // A tapped amount is both reported and saved as the last amount, so the next session
            // can read it back from CommonPref.
            block.invoke(it.amount)
            CommonPref.getInstance().putLong(LAST_AMOUNT_KEY, it.amount)
        }
        amountPopWindow?.dismiss()
    }

    private var arAdapter: ArGiftAmountListAdapter? = null

    init {
        // Click handler for the AR list. An unlocked item with a real amount is reported and
        // closes the popup. A locked item or the -1 item keeps the popup open and may open the
        // unlock web page instead.
        arAdapter = ArGiftAmountListAdapter(context) {
        if (it.amount != -1L && !it.locked) {
            // An amount of 0 closes the popup without reporting anything.
            if (it.amount != 0L) {
                block.invoke(it.amount)
            }
            arPopWindow?.dismiss()
        } else {
            // 数量为-1或未解锁时打开解锁页面
            arAdapter?.let { adapter ->
                val lockInfo = adapter.getLockInfo(selectGiftItem?.type ?: 0)
                if (lockInfo != null) {
                    // The query carries the gift type, the count sent at the current level and the
                    // lock level, all taken from the adapter's lock info.
                    val url = "https://gift.example/new_argift/index" + ".html?giftid=" + selectGiftItem?.type +
                            '&' + "curLevelGiftSetNum=" + lockInfo.curLevelGiftSetNum + "&lockLevel" + '=' +
                            lockInfo.lockLevel
                    MLog.info(TAG, "[giftdev]ar_gift_url=====$url")
                    val adapterContext = adapter.context
                    // The adapter's context is passed only if it is an Activity; otherwise null is
                    // passed.
                    YYJumpWebUtils.toWindowWithDefaultRatio(adapterContext as? Activity, url)
                }
            }
        }
    }
    }

    override fun dismiss() {
        MLog.debug(TAG, "dismiss")
        amountPopWindow?.dismiss()
        arPopWindow?.dismiss()
    }

    override fun setOnAmountConfirmBlock(block: (id: Long) -> Unit) {
        this.block = block
    }

    /**
     * Reports a starting amount through the callback without showing any list. The second argument
     * passed to block is true when the adapter could not apply the gift's settings, and for AR
     * gifts without exactly one amount. A gift of any other subclass stores the selection but
     * never invokes block.
     */
    override fun showAmountDialog(selectGiftItem: GiftConfigItemBase?, block: (id: Long, isNeedOpenRecharge: Boolean) -> Unit) {
        this.selectGiftItem = selectGiftItem

        // A cleared selection still answers with amount 1, so the caller always gets a value for
        // null.
        if (selectGiftItem == null) {
            block.invoke(1L, false)
            return
        }

        // ar礼物
        if (GiftConfigParser.getConfigApi().isBigGift(selectGiftItem.type)) {
            MLog.info(TAG, "setAmountStatus ar礼物")


            val activeChannelTopId = ChannelApi.Factory.get().currentTopMicId

            // Shows the sticker for the selected gift on the channel's current top mic.
            CoreFactory.getCore(IArGiftCore::class.java).showGiftSticker(activeChannelTopId, selectGiftItem.type)

            val amountInfoList =
                GiftConfigParser.getConfigApi().getAmountInfos(selectGiftItem.type)

            // Only a single configured amount is used directly. Zero amounts or several amounts
            // fall back to 1 with the flag set, for example with three levels configured.
            if (amountInfoList.isNullOrEmpty() || amountInfoList.size > 1) {
                block.invoke(1L, true)
            } else {
                block.invoke(
                    amountInfoList[0].amount, false
                )
            }
        } else {
            // 免费 鲜花礼物 不需要数量选择框
            if (selectGiftItem is GiftConfigParser.FolwerFreeGiftConfigItem) {
                amountAdapter?.let {
                    it.currentAmount = 1L
                }
                block.invoke(1L, false)
                MLog.info(TAG, "setAmountStatus 免费鲜花礼物")
            } else if (selectGiftItem is GiftConfigParser.FreeGiftConfigItem) { //免费礼物
                val isPrePaid =
                    selectGiftItem is GiftConfigParser.PrePaidGiftConfigItem // 是否为预付费礼物
                MLog.info(TAG, "免费礼物===预付费?==$isPrePaid")
                val isOk =
                    amountAdapter!!.setCurrentFreeGiftAmount(
                        selectGiftItem.num, selectGiftItem.grade, selectGiftItem.type,
                        selectGiftItem.business, isPrePaid
                    )
                // currentAmount is read after setCurrentFreeGiftAmount, so it holds whatever
                // amount that call settled on.
                block.invoke(amountAdapter!!.currentAmount, !isOk)
            } else if (selectGiftItem is GiftConfigParser.PaidGiftConfigItem) { // 付费礼物
                MLog.info(TAG, "setAmountStatus 付费礼物")
                val isOk =
                    amountAdapter!!.setCurrentPaidGiftAmount(
                        selectGiftItem.grade, selectGiftItem.type, selectGiftItem.isBig, selectGiftItem.business
                    )
                block.invoke(amountAdapter!!.currentAmount, !isOk)
            }
        }
    }

    override fun updateAmounts(type: Int, arLevel: Int, arLevelCount: Int) {
        arAdapter?.updateLockInfo(type, arLevel, arLevelCount)
    }

    /**
     * Counts a send toward AR unlock progress, and only for sends by the logged-in user with a
     * non-zero uid. Example: with lockLevel 2, a level-2 amount of 66 and price 66, the count goes
     * from 3 to 4. A different price leaves it unchanged.
     */
    override fun updateAmountsByPrice(type: Int, sendUid: Int, price: Long) {
        if (arAdapter != null && sendUid.toLong() == LoginUtil.getCurrentUid() && sendUid != 0) {
            arAdapter?.getLockInfo(type)?.takeIf {
                arAdapter?.getAmountByLevel(it.lockLevel) == price
            }?.let {
                arAdapter?.updateLockInfo(type, it.lockLevel, it.curLevelGiftSetNum + 1)
            }
        }
    }

    /**
     * location is the anchor's x and y on screen. The popup is placed above it by subtracting the
     * value from calculateListWidth, and 12 dp more in the dark variant. Example: y 1500, value
     * 400, density 3 gives 1500 - 400 - 36 = 1064.
     */
    override fun setAmounts(location: IntArray) {
        if (arPopWindow == null) {
            arPopWindow = createPopWindow(arAdapter)
        }
        // The list is refreshed even when the popup is already showing, so lock changes appear in
        // an open list.
        arAdapter?.notifyDataSetChanged()
        arPopWindow?.let {
            if (!it.isShowing) {
                val offset = ScreenUtil.getInstance().dpToPx(12)
                val y = if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                    location[1] - arAdapter!!.calculateListWidth() - offset
                } else {
                    location[1] - arAdapter!!.calculateListWidth()
                }
                it.showAtLocation(mRootView, Gravity.LEFT or Gravity.TOP, location[0], y)
            }
        }
    }

    /**
     * Unlike setAmounts, this sets currentAmount to balance and refreshes the list before the
     * isShowing check. A second call therefore updates an open list without moving it.
     */
    override fun setAmountsWithBalance(location: IntArray, balance: Long) {
        MLog.debug(TAG, "showAmountPopWindow, amount:" + balance)
        if (amountPopWindow == null) {
            amountPopWindow = createPopWindow(amountAdapter)
        }
        amountAdapter?.currentAmount = balance
        amountAdapter?.notifyDataSetChanged()
        val offset = ScreenUtil.getInstance().dpToPx(12)
        val y = if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            location[1] - amountAdapter!!.calculateListWidth() - offset
        } else {
            location[1] - amountAdapter!!.calculateListWidth()
        }
        amountPopWindow?.let {
            if (!it.isShowing) {
                it.showAtLocation(mRootView, Gravity.LEFT or Gravity.TOP, location[0], y)
            }
        }
    }

    /**
     * Does nothing when no gift is selected. For regular gifts, it reports a statistics event
     * before opening the list.
     */
    override fun setDefaultAmounts(location: IntArray, balance: Long) {
        selectGiftItem?.let {
            if (GiftConfigParser.getConfigApi().isBigGift(it.type)) {
                setAmounts(location)
            } else {

                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                    .reportEvent(LoginUtil.getCurrentUid(), "51001", "0028", BaseModuleControllerImpl.statProperty)
                setAmountsWithBalance(location, balance)
            }
        }
    }

    /**
     * Uses the dark layout when background diversity is enabled. If the inflated view is not a
     * RecyclerView, the popup is built with no content.
     */
    private fun createPopWindow(
        adapter: RecyclerView.Adapter<*>?
    ): PopupWindow {
        MLog.debug(TAG, "createPopWindow")
        val isDark = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()
        val listview = if (isDark) {
            View.inflate(context, R.layout.gift_amount_rv_dark, null) as? RecyclerView
        } else {
            View.inflate(context, R.layout.gift_amount_rv, null) as? RecyclerView
        }

        listview?.run {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        // The window is focusable at WRAP_CONTENT size. A non-null background together with
        // isOutsideTouchable lets a touch outside dismiss it.
        return PopupWindow(listview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            this.setBackgroundDrawable(BitmapDrawable())
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            this.isOutsideTouchable = true
        }
    }

    /**
     * The manager is created once and reused, so dismissDialogHideIME in the listener acts on this
     * same dialog.
     */
    private fun showAmountInputDialog() {
        if (dialogLinkManager == null) {
            dialogLinkManager = DialogLinkManager(context)
        }

        // This maximum is read once for the prompt text. validateInput reads it again, so both use
        // the same adapter data.
        val maxAmount = getMaxAmount()

        dialogLinkManager?.apply {
            showSimpleNumberInputDialog(
                "输入赠送数量，至多${maxAmount}",
                true, true, 4,
                object : InputDialogListener {
                    override fun onExit() {

                    }

                    // Always returns true. Rejected input only shows a toast, and only the accept
                    // branch closes the dialog.
                    override fun validateInput(input: String): Boolean {
                        val max = getMaxAmount()
                        if (input.isEmpty()) {
                            ToastUtil.showToast(this@GiftAmountViewImpl.context.getString(R.string.empty_gift_amount_text))
                            return true
                        }

                        // Input that does not parse is handled by safeParseLong and then checked
                        // against the same bounds below.
                        val inputNumber = StringUtils.safeParseLong(input)

                        if (inputNumber > max) {
                            ToastUtil.showToast(
                                "一次至多送${max}个礼物哦"
                            )
                        } else if (inputNumber == 0L) {
                            ToastUtil.showToast(this@GiftAmountViewImpl.context.getString(R.string.empty_gift_amount_text))
                        } else {
                            // On acceptance the dialog closes first. The amount is then reported
                            // and saved like a list pick, and ShowGiftCompoentEventArgs(false) is
                            // posted.
                            dialogLinkManager?.dismissDialogHideIME()
                            block.invoke(inputNumber)
                            CommonPref.getInstance().putLong(LAST_AMOUNT_KEY, inputNumber)

                            RxBus.getDefault().post(ShowGiftCompoentEventArgs(false))
                        }
                        return true
                    }

                    override fun cancel() {
                        dialogLinkManager?.dismissDialogHideIME()
                    }
                })
        }

        // In portrait the gift component is hidden while the input dialog is up.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
        }
    }

    /**
     * Falls back to 1314 when the adapter or its list is missing or empty. Otherwise it reads the
     * second entry's amount.
     */
    fun getMaxAmount(): Long {
        //list中排第二位的为最大值
        if (amountAdapter == null || FP.empty(amountAdapter!!.dataList)) return 1314L
        return amountAdapter!!.dataList[1].amount
    }
}
