/*
 * A gift-panel view that lets the user pick which player a gift is sent to, using the player list
 * of the current top supplier from IMultiPlayerSendGiftCore. Players with a non-zero aid become
 * PersonInfo rows in a popup RecyclerView, and the chosen row is kept in currentAnchor. A
 * registered executor listener hands that uid to the core, but only when the asking supplier is
 * the current top one. Outside requests arrive as an id in selectedAnchorId and are applied on the
 * main thread after a 300 ms delay. dispose cancels the pending delays and unregisters the
 * listener.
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
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.yy.union.builtin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import tv.athena.util.infix.click
import java.util.concurrent.TimeUnit

/**
 * mRootView is the parent the popup is shown in, and the popup opens only while mRootView is
 * VISIBLE.
 */
class GiftAnchorChooseImpl(context: Context, val mRootView: ViewGroup) : YYRelativeLayout(context),
    IAnchorChooseView {

    /**
     * Looked up on every access rather than cached, so it is null if the layout has no such id.
     */
    private val tv_anchor_choose: TextView? get() = findViewById(R.id.tv_anchor_choose)

    /**
     * 主播名字以及显示
     */
    private var currentAnchor: PersonInfo? = null
    /**
     * Pending anchor id set by setSelectAnchor or by a successful list selection; the delayed
     * selection callback and dispose reset it to 0.
     */
    private var selectedAnchorId: Long = 0
    var mPersonListAdapter: GiftAnchorChooseAdapter? = null
    private var popupWindow: PopupWindow? = null
    private var selectDisposable: Disposable? = null
    private var showDisposable: Disposable? = null
    /**
     * When true and no explicit id is pending, the delayed selection picks the first list entry.
     */
    private var defaultAnchorSetup = false
    /**
     * Index of currentAnchor in the adapter's data list, or -1 when nothing is chosen or the
     * person is not in the list.
     */
    var mSelectIndex: Int = -1

    private val executorListener: IMultiPlayerSendGiftCore.ExecutorListener =
        object : IMultiPlayerSendGiftCore.ExecutorListener {
            override fun getSupplierValue(supplier: IMultiPlayerSendGiftCore.Supplier): Long {
                val topSupplier: IMultiPlayerSendGiftCore.Supplier? = getTopSupplier()
                MLog.infoTagged(
                    TAG,
                    "getCurrentSelectedId called with: supplier: %s, topSupplier: %s,",
                    supplier,
                    topSupplier
                )
                // Suppliers other than the top one get 0, and so does the top one while no anchor
                // is chosen.
                return if (topSupplier !== supplier) {
                    0
                } else
                    if (currentAnchor != null) currentAnchor!!.uid else 0
            }

            override fun getExtraParams(): Map<String, String> {
                return getExtraInfo()
            }

            // Both result values are ignored; any result just closes the list.
            override fun onResult(first: Int, second: Int) {
                popupWindow?.dismiss()
            }

            /**
             * 清空当前的选择状态（仅当 supplier 为最上层的 supplier 时）
             * @param supplier
             */
            override fun onSupplier(supplier: IMultiPlayerSendGiftCore.Supplier) {
                val topSupplier: IMultiPlayerSendGiftCore.Supplier? = getTopSupplier()
                MLog.infoTagged(
                    TAG,
                    "onCleanSelectedState called with: supplier: %s, topSupplier: %s,",
                    supplier,
                    topSupplier
                )
                // Calls from any supplier other than the current top one leave the selection
                // untouched.
                if (topSupplier !== supplier) {
                    return
                }
                setCurrentPersonChoose(null)
                updateAnchorText()
            }
        }

    init {
        View.inflate(context, R.layout.layout_anchor_choose_view, this)
        // The adapter is only created inside initPopupWindow, after the list refresh, so the first
        // immediate refresh returns early. The list is first filled by the delayed selection
        // callback.
        init()

        this.click {
            MLog.info(TAG, "click select anchor list")
            showPopupPersonList()
        }

        //夜间模式动态修改背景资源
        val diversity = CoreFactory.getCore(IGiftBgDiversity::class.java)
        // A null core counts as disabled and falls back to the normal background.
        if (diversity?.isBgDiversityEnabled() == true) {
            findViewById<View>(R.id.layout_anchor_choose)?.setBackgroundResource(R.drawable.bg_gift_send_dark)
            findViewById<TextView>(R.id.tv_anchor_choose)?.setTextColor(resources.getColor(R.color.color_gift_amount_dark))
        } else {
            findViewById<View>(R.id.layout_anchor_choose)?.setBackgroundResource(R.drawable.bg_gift_send)
        }
    }

    private fun initPopupWindow() {
        if (mPersonListAdapter == null) {
            //popupWindow
            mPersonListAdapter = GiftAnchorChooseAdapter(context) { person ->
                popupWindow?.dismiss()
                setCurrentPersonChoose(person)
                updateAnchorText()
            }
        }
        if (popupWindow == null) {
            popupWindow = createPopupWindow(mPersonListAdapter)
        }
    }

    /**
     * 显示主播列表
     */
    private fun showPopupPersonList() {
        if (context == null) {
            return
        }
        val activity = context as? Activity
        // The popup is shown only from an Activity context that is not finishing, and only while
        // this view and mRootView are both visible.
        if (activity == null || activity.isFinishing || mRootView.visibility != View.VISIBLE || visibility != View.VISIBLE) {
            return
        }

        updatePopupPersonListData2()
        updateAnchorText()

        // With zero or one entries there is nothing to pick; a single entry has already been
        // auto-selected by the refresh above.
        if (mPersonListAdapter!!.itemCount <= 1) {
            return
        }
        MLog.info(TAG, "[zhangbl]showPopupPersonList ")
        val location = IntArray(2)
        //这里的popWindow来自于UI调整，无法加左间距，所以这里手动进行偏移
        getLocationOnScreen(location)
        // Shifts the popup left by 10 dp, half of the 20 dp extra width added in onSizeChanged.
        // For example, at density 3 it moves 30 px left. The top edge is placed getListWidth()
        // pixels above this view's top.
        val density =
            (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
        popupWindow!!.showAtLocation(
            mRootView,
            Gravity.TOP or Gravity.LEFT,
            location[0] - (10 * density).toInt(),
            location[1] - mPersonListAdapter!!.getListWidth()
        )
    }

    /**
     * 更新主播列表数据
     */
    private fun updatePopupPersonListData2() {
        // Returns while initPopupWindow has not yet created the adapter.
        mPersonListAdapter ?: return
        //转换数据类型
        val list: MutableList<PersonInfo> = ArrayList()
        getTopSupplier()?.get()?.players?.forEachIndexed { index, player ->
            MLog.info(TAG, "updatePopupPersonListData() foreach $player")
            // Players with aid 0 are dropped, so they never appear or get selected.
            if (player.aid != 0L) {
                PersonInfo().apply {
                    playerInfo = player
                    nickName = player.nick
                    uid = player.aid
                    iconRes = player.dotRes
                    list.add(this)
                }
            }
        }
        // The data is replaced only when the list really changed, and then the selection is reset.
        // For example, if [A, B] becomes [C], C is selected automatically; if [A] becomes [B, C],
        // the selection is cleared.
        if (!mPersonListAdapter!!.isSameList(list)) {
            mPersonListAdapter!!.setDataList(list)
            setCurrentPersonChoose(if (list.size == 1) list[0] else null)
            MLog.info(TAG, "【zhangbl】主播列表发生变化")
        }
    }

    /**
     * A null person clears the index and the adapter highlight without posting an event. For any
     * other person, the NewPk change event is posted with its uid, even when that person is not in
     * the list.
     */
    private fun setCurrentPersonChoose(person: PersonInfo?) {
        MLog.info(TAG, "setCurrentPersonChoose() info=$person")
        currentAnchor = person
        if (currentAnchor == null) {
            mSelectIndex = -1
            mPersonListAdapter?.selectedPerson = null
            return
        }
        // Needs the adapter to exist; selectedAnchorId changes only when the person is found in
        // the list.
        mSelectIndex = mPersonListAdapter!!.dataList.indexOf(currentAnchor!!)
        if (mSelectIndex >= 0) {
            selectedAnchorId = currentAnchor?.uid ?: 0L
        }
        RxBus.getDefault().post(NewPkCurrentPersonChooseChangeEvent(currentAnchor!!.uid))
    }

    private fun init() {
        refreshPersonListAndSchedule()
        initPopupWindow()
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
            .addExecutorListener(executorListener)
    }


    private fun refreshPersonListAndSchedule() {
        updatePopupPersonListData2()
        scheduleSelectAnchor(300L)
    }


    /**
     * With no anchor, the text is the supplier's anchorTips, or a fixed prompt when that is empty
     * or there is no supplier. With an anchor, it is the nickname, or "投给" plus the player's nick
     * when the nickname is empty.
     */
    private fun updateAnchorText() {
        val supplier: IMultiPlayerSendGiftCore.Supplier? = getTopSupplier()
        if (currentAnchor == null) {
            var defaultAnchorName =
                if (supplier != null) supplier.get().anchorTips else ""
            if (TextUtils.isEmpty(defaultAnchorName)) {
                defaultAnchorName = "请选择赠送对象"
            }
            tv_anchor_choose?.text = defaultAnchorName
        } else {
            if (currentAnchor!!.nickName.isNotEmpty()) {
                tv_anchor_choose?.text = currentAnchor!!.nickName
            } else {
                tv_anchor_choose?.text = "投给" + currentAnchor!!.playerInfo!!.nick
            }
        }
    }


    /**
     * Closes the list, cancels both pending delayed jobs and unregisters the listener registered
     * in init.
     */
    override fun dispose() {
        popupWindow?.dismiss()
        selectDisposable?.dispose()
        showDisposable?.dispose()
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
            .removeExecutorListener(executorListener)
        selectedAnchorId = 0
    }

    override fun getCurrentAnchor(): PersonInfo? {
        return currentAnchor
    }

    override fun getExtraInfo(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // The extra keys are added only when the send target differs from the channel's current
        // top-mic id. For example, a chosen uid of 100 with top mic 100 gives an empty map.
        // getSendAnchorId returns 0 when there is no top supplier.
        if (getCurrentAnchor() != null && getSendAnchorId() != ChannelApi.Factory.get().currentTopMicId) {
            map["7"] = "true"
            map["prop_recipient_sign"] = getCurrentAnchor()!!.playerInfo!!.sign
        }
        MLog.info(TAG, "getExtraInfo===$map")
        return map
    }

    override fun getSendAnchorId(): Long {
        return if (getCurrentAnchor() != null && getTopSupplier() != null) {
            getCurrentAnchor()!!.uid
        } else {
            0
        }
    }

    /**
     * Asks the core on every call, so it always reflects the core's current supplier.
     */
    fun getTopSupplier(): IMultiPlayerSendGiftCore.Supplier? {
        return CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
            .getCurrentSupplier()
        // todo 没必要再缓存一下？？？？？？
    }

    /**
     * Keeps the popup 20 dp wider than this view; for example, w = 200 px at density 2 gives 240
     * px.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        popupWindow?.apply {
            val density =
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            width = w + (20 * density).toInt()
        }
    }

    /**
     * A null id becomes 0, which means no explicit choice; a second call within 300 ms cancels the
     * first pending apply.
     */
    override fun setSelectAnchor(selectAid: Long?) {
        selectedAnchorId = selectAid ?: 0L

        MLog.info(TAG, "setSelectAnchor $selectAid")

        scheduleSelectAnchor(300L)
    }

    override fun setVisable(isVisable: Boolean) {
        MLog.info(TAG, "setVisable==$isVisable")
        isVisable.blockIfTrue {
            visibility = View.VISIBLE
        } ?: run {
            visibility = View.GONE
        }

        // Hiding the view also closes an open list.
        if (!isVisable) {
            popupWindow?.dismiss()
        }
    }

    override fun setupDefaultAnchor(isSetup: Boolean) {
        defaultAnchorSetup = isSetup
    }

    private fun scheduleShowPopupIfUnselected(delayTime: Long) {
        MLog.info(TAG, "showPopupPersonListIfUnselected")
        // Cancels any earlier pending show, so only the latest request can open the popup.
        showDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        if (getCurrentAnchor() != null) {
            return
        }
        // After the delay, the list and text are refreshed and the popup opens only if there is
        // still no anchor.
        showDisposable = Observable.just(0)
            .delay(delayTime, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                updatePopupPersonListData2()
                updateAnchorText()
                currentAnchor == null
            }
            .subscribe {
                showPopupPersonList()
            }
    }

    private fun createPopupWindow(adapter: RecyclerView.Adapter<*>?): PopupWindow {
        val rv = View.inflate(context, R.layout.gift_anchor_choose_rv, null) as? RecyclerView
        rv?.apply {
            //夜间模式动态修改背景
            val gift = CoreFactory.getCore(IGiftBgDiversity::class.java)
            if (gift?.isBgDiversityEnabled() == true) {
                setBackgroundResource(R.drawable.bg_gift_amount_dark)
            } else {
                setBackgroundResource(R.drawable.gift_pop_bg)
            }
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            rv.adapter = adapter
        }
        // A focusable popup with a background drawable and outside touch enabled, so touching
        // outside it closes it.
        return PopupWindow(
            rv,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(BitmapDrawable())
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            isOutsideTouchable = true
        }
    }


    /**
     * 选择主播礼物赠送的主播对象
     */
    private fun scheduleSelectAnchor(delayTime: Long) {
        // Cancels the previous pending selection, so only the latest request runs. The id is
        // captured now, while the priority check reads the field when the callback runs.
        selectDisposable?.dispose()
        selectDisposable = Observable.just(selectedAnchorId)
            .delay(delayTime, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aid: Long ->
                MLog.info(
                    TAG,
                    "priority = " + "${getTopSupplier()?.getPriority()} mSelectAid = " + "${selectedAnchorId}"
                )

                // A new-PK top supplier with no pending id turns off default selection.
                if (getTopSupplier()?.getPriority() == IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_NEW_PK
                    && selectedAnchorId == 0L
                ) {
                    setupDefaultAnchor(false)
                }

                updatePopupPersonListData2()
                if (aid != 0L) {//整理成对象
                    // findPerson may return null for an id not in the list, which clears the
                    // selection.
                    val person = mPersonListAdapter!!.findPerson(aid)
                    setCurrentPersonChoose(person)
                    mPersonListAdapter?.selectedPerson = person
                } else if (defaultAnchorSetup && getCurrentAnchor() == null) {
                    val size: Int = mPersonListAdapter!!.dataList.size
                    if (size > 0) {
                        val person: PersonInfo = mPersonListAdapter!!.dataList.get(0)
                        setCurrentPersonChoose(person)
                        mPersonListAdapter?.selectedPerson = person
                    }
                }
                updateAnchorText()
                // Cleared so that a later schedule without a new id does not reapply this one.
                selectedAnchorId = 0L
            }
    }


    /**
     * Only disabling does work: it refreshes, applies the selection at 300 ms and opens the list
     * at 500 ms. The popup check therefore runs after the selection attempt.
     */
    override fun setAnchorChooseEnabled(enabled: Boolean) {
        if (!enabled) {
            updatePopupPersonListData2()
            updateAnchorText()
            scheduleSelectAnchor(300L)
            scheduleShowPopupIfUnselected(500L)
        }
    }


    companion object {
        const val TAG = "GiftAnchorChooseImpl"
    }
}
