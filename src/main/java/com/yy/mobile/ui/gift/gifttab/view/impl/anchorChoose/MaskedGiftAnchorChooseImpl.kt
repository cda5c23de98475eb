/*
 * Shows which player a masked multi-player gift will go to, and lets the user pick one from a
 * popup list. The player list comes from the current supplier of IMultiPlayerSendGiftCore.
 * updatePopupPersonListData3 rebuilds the adapter from that supplier's players,
 * setCurrentPersonChoose stores the pick and broadcasts it on RxBus, and updateAnchorText renders
 * the pick as a 1-based seat number. The core reads the pick back through
 * multiPlayerExecutorListener, which is registered at construction and removed in dispose. A uid
 * requested through setSelectAnchor is held in selectAid and applied after a delay on the main
 * thread.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftProtocol

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import tv.athena.util.infix.click

/**
 * mRootView is the parent the popup is shown over, and it must be VISIBLE for the popup to open.
 */
class MaskedGiftAnchorChooseImpl(context: Context, val mRootView: ViewGroup) : YYRelativeLayout(context), IAnchorChooseView {
    private var popupWindow: PopupWindow? = null
    private var adapter: GiftAnchorChooseAdapter? = null
    /**
     * The selected player. Null means no pick, so getSendAnchorId returns 0 and the label shows a
     * prompt.
     */
    private var currentPerson: PersonInfo? = null
    /**
     * 缓存待选中主播的 uid，在重建完数据源后选中对应的主播
     */
    private var selectAid: Long = 0
    private var pullUpDisposable: Disposable? = null
    private var delayedDisposable: Disposable? = null

    private val multiPlayerExecutorListener = object : IMultiPlayerSendGiftCore.ExecutorListener {
        override fun getSupplierValue(supplier: IMultiPlayerSendGiftCore.Supplier): Long {
            val topSupplier = topSupplier
            MLog.error(TAG, "getCurrentSelectedId called with: supplier: %s, topSupplier: %s,", supplier, topSupplier)
            // Only the supplier currently on top gets the selected uid. Any other supplier, or no
            // selection, yields 0.
            return if (topSupplier !== supplier) 0 else currentPerson?.uid ?: 0
        }

        override fun getExtraParams(): Map<String, String> {
            return this@MaskedGiftAnchorChooseImpl.getExtraInfo()
        }

        override fun onSupplierSizeChange(maxCount: Int, maxGroup: Int) {
            // The open list is closed rather than refreshed, and the next click rebuilds it.
            popupWindow?.dismiss()
        }

        override fun onSupplier(supplier: IMultiPlayerSendGiftCore.Supplier) {
            val topSupplier = topSupplier
            MLog.error(TAG, "onCleanSelectedState called with: supplier: %s, topSupplier: %s,", supplier, topSupplier)
            if (topSupplier !== supplier) return
            // Clearing posts no bus event, because setCurrentPersonChoose posts only for a
            // non-null pick.
            setCurrentPersonChoose(null)
            updateAnchorText()
        }
    }

    override fun setupDefaultAnchor(isSetup: Boolean) {}

    init {
        View.inflate(context, R.layout.layout_anchor_choose_view, this)
        // initialize runs prepareData before initPopup, so the adapter is still null there. The
        // list is first built on a click, a pending pick or setAnchorChooseEnabled(false).
        initialize()

        this.click {
            MLog.info(TAG, "click select anchor list")
            showPopupPersonList()
        }

        val diversityCore = CoreFactory.getCore(IGiftBgDiversity::class.java)
        if (diversityCore?.isBgDiversityEnabled() == true) {
            findViewById<View>(R.id.layout_anchor_choose)?.setBackgroundResource(R.drawable.bg_gift_send_dark)
            findViewById<TextView>(R.id.tv_anchor_choose)?.setTextColor(resources.getColor(R.color.color_gift_amount_dark))
        } else {
            findViewById<View>(R.id.layout_anchor_choose)?.setBackgroundResource(R.drawable.bg_gift_send)
        }
    }

    private fun initialize() {
        prepareData()
        initPopup()
        // The listener stays registered for the view's lifetime, and dispose is the only place
        // that removes it.
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).addExecutorListener(multiPlayerExecutorListener)
    }

    private fun prepareData() {
        updatePopupPersonListData3()
        executePullUpEvent(300)
    }

    private fun initPopup() {
        if (adapter == null) {
            adapter = GiftMaskedAnchorChooseAdapter(context) { person ->
                popupWindow?.dismiss()
                setCurrentPersonChoose(person)
                updateAnchorText()
            }
        }
        if (popupWindow == null) {
            popupWindow = createPopupWindow(adapter)
        }
    }

    /**
     * 弹出主播选择列表
     */
    private fun showPopupPersonList() {
        if (context == null) return

        val activity = context as? Activity
        if (activity == null || activity.isFinishing
                || mRootView.visibility != View.VISIBLE
                || this.visibility != View.VISIBLE) {
            return
        }
        updatePopupPersonListData3()
        updateAnchorText()
        // With zero or one entry there is nothing to choose; a lone entry is auto-selected
        // whenever the list is rebuilt.
        if (adapter!!.itemCount <= 1) return

        MLog.info(TAG, "[devx]showPopupPersonList ")
        val loc = IntArray(2)
        this.getLocationOnScreen(loc)
        // Places the popup 10 dp left of this view (for example 30 px at density 3) and raises it
        // above this view's top by adapter.getListWidth().
        popupWindow!!.showAtLocation(mRootView, Gravity.TOP or Gravity.LEFT, loc[0] - (10 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt(), loc[1] - adapter!!.getListWidth())
    }

    private fun createPopupWindow(adapter: RecyclerView.Adapter<*>?): PopupWindow {
        val v = View.inflate(context, R.layout.gift_anchor_choose_rv, null) as? RecyclerView

        v?.run {
            val diversityCore = CoreFactory.getCore(IGiftBgDiversity::class.java)
            if (diversityCore?.isBgDiversityEnabled() == true) {
                setBackgroundResource(R.drawable.bg_gift_amount_dark)
            } else {
                setBackgroundResource(R.drawable.gift_pop_bg)
            }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

        val popupWindow = PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // With a background set and outside touches enabled, a tap outside the focusable popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        return popupWindow
    }

    // 根据当前连刷信息重建主播列表
    private fun updatePopupPersonListData3() {
        if (adapter == null) return

        val list: MutableList<PersonInfo> = ArrayList()
        val topSupplier = topSupplier
        if (topSupplier != null) {
            for (info in topSupplier.get().players) {
                MLog.info(TAG, "updatePopupPersonListData() foreach $info")
                // Players with aid 0 are left out of the list, but they still count in the seat
                // numbers used by updateAnchorText and getExtraInfo.
                if (info.aid == 0L) continue
                val person = PersonInfo().apply {
                    playerInfo = info
                    nickName = info.nick
                    uid = info.aid
                }
                list.add(person)
            }
        }

        // Selection is reset only when the list actually changed, so an unchanged list keeps the
        // current pick.
        if (!adapter!!.isSameList(list)) {
            /**
             * 只有一人时自动选中
             */
            setCurrentPersonChoose(if (list.size == 1) list[0] else null)
            adapter!!.setDataList(list)
            MLog.info(TAG, "【devx】主播列表发生变化")
        }
    }

    private fun updateAnchorText() {
        val topSupplier = topSupplier
        // With no pick, the label shows the supplier's anchorTips, or a default prompt when that
        // is null or empty.
        if (currentPerson == null) {
            var label = topSupplier?.get()?.anchorTips ?: ""
            if (TextUtils.isEmpty(label))
                label = "请选择赠送对象"
            (getCachedView(R.id.tv_anchor_choose) as YYTextView).text = label
            return
        }

        this.topSupplier?.get()?.run {
            // The seat is the 1-based position among all players: with aids [0, 5, 7] and a pick
            // of 7, the label reads 投给3号. A null player list exits run and falls through to the
            // dash.
            for (cursor in players?.withIndex() ?: return@run) {
                if (currentPerson?.uid == cursor.value.aid) {
                    (getCachedView(R.id.tv_anchor_choose) as YYTextView?)?.text = "投给" + (cursor.index + 1) + "号"
                    return
                }
            }
        }
        (getCachedView(R.id.tv_anchor_choose) as YYTextView?)?.text = "-"
    }

    private fun executePullUpEvent(delay: Long) {
        // A value of 0 means no pending pick, so nothing is scheduled.
        if (selectAid == 0L) return
        MLog.debug(TAG, "executePullUpEvent selectAid:" + selectAid)
        // Disposing the earlier subscription means only the latest requested uid is applied.
        pullUpDisposable?.dispose()
        pullUpDisposable = Observable.just(selectAid)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The list is rebuilt first because the rebuild may reset currentPerson. The
                    // pick found by uid is then applied on top, and the pending uid is cleared.
                    updatePopupPersonListData3()
                    setCurrentPersonChoose(adapter!!.findPerson(it))
                    updateAnchorText()
                    selectAid = 0L
                }
    }

    override fun setSelectAnchor(selectAid: Long?) {
        // A null uid clears any pending pick, and executePullUpEvent then schedules nothing.
        this.selectAid = selectAid ?: 0L
        MLog.info(TAG, "setSelectAnchor $selectAid")
        executePullUpEvent(300)
    }

    override fun dispose() {
        popupWindow?.dismiss()
        pullUpDisposable?.dispose()
        delayedDisposable?.dispose()
        // This balances the listener added in initialize. Clearing selectAid leaves no pending
        // pick behind.
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).removeExecutorListener(multiPlayerExecutorListener)
        selectAid = 0L
    }

    private fun setCurrentPersonChoose(info: PersonInfo?) {
        MLog.info(TAG, "setCurrentPersonChoose() info=$info")
        currentPerson = info
        // Only a non-null pick is broadcast; clearing is not seen by subscribers.
        if (info == null) return
        val busEvent = NewPkCurrentPersonChooseChangeEvent(info.uid)
        RxBus.getDefault().post(busEvent)
    }

    override fun setVisable(isVisable: Boolean) {
        MLog.info(TAG, "setVisable==$isVisable")
        val shown: View? = isVisable.blockIfTrue {
            visibility = View.VISIBLE
            this
        }
        if (shown == null) {
            visibility = View.GONE
        }

        // Hiding the view also closes an open popup.
        if (!isVisable) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Read from the core on every access, so each use sees whichever supplier is current at that
     * moment.
     */
    private val topSupplier: IMultiPlayerSendGiftCore.Supplier?
        get() = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java).getCurrentSupplier()

    override fun getCurrentAnchor(): PersonInfo? {
        return currentPerson
    }

    override fun getSendAnchorId(): Long {
        // Without a top supplier this returns 0, even if a pick is still stored.
        return if (currentPerson == null || topSupplier == null) {
            0
        } else currentPerson!!.uid
    }

    override fun getExtraInfo(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()

        if (currentPerson != null) {
            val players = topSupplier?.get()?.players
            if (players != null) {
                for (cursor in players.withIndex()) {
                    if (currentPerson?.uid == cursor.value.aid) {
                        // KEY_MASKED_ID holds the same 1-based seat number the label shows.
                        // Without a pick or a match the map stays empty, and with repeated aids
                        // the last match wins.
                        map[GiftProtocol.KEY_MASKED_ID] = (cursor.index + 1).toString()
                    }
                }
            }
        }

        MLog.info(TAG, "getExtraInfo===$map")
        return map
    }

    override fun setAnchorChooseEnabled(isChooseOrNot: Boolean) {
        // Only the disabled case acts: the list and label are rebuilt and any pending pick is
        // rescheduled.
        if (!isChooseOrNot) {
            updatePopupPersonListData3()
            updateAnchorText()
            executePullUpEvent(300)
        }
    }

    /**
     * Initialized after the init block has run, so getCachedView works only once construction has
     * finished.
     */
    private val viewCache: HashMap<Int, View?> = HashMap()

    fun getCachedView(id: Int): View? {
        var v = viewCache[id]
        // A missing view is stored as null, which reads back the same as absent, so a failed
        // lookup repeats on every call.
        if (v == null) {
            v = findViewById(id)
            viewCache.put(id, v)
        }
        return v
    }

    fun clearViewCache() {
        // Cached views are kept until this is called.
        viewCache.clear()
    }

    companion object {
        const val TAG = "MaskedGiftAnchorChooseImpl"
    }
}
