/*
 * Hosts the noble-seat list: when built from an Activity, it attaches an OnlineAudienceView to
 * itself through OnlineAudienceConstructor and gives that view a NobleSeatViewBinder, keeping both
 * for later calls. Seat data goes in through setData as a uid-keyed ordered map. It comes back out
 * of the view's items by picking each bizData that is a MobileNobleInfo, which is what
 * preloadIcons and hasSameData read. Scrolling, selection, click and refresh calls are forwarded
 * to the view or the binder, and each does nothing while its target is null. Teardown is
 * onDestroy, which cancels animations, preloads icons and empties the list, then release, which
 * detaches the view.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.yy.minlib.channel.audience.OnlineAudienceConstructor
import com.yy.minlib.channel.audience.OnlineAudienceView
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MobileNobleInfo
import com.yy.mobile.livebizwrapper.nobleseat.ui.NobleSeatViewBinder
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

import com.yy.mobile.util.pref.CommonPref

class NobleSeatContainer : FrameLayout {

    /**
     * Set only by initRealRecyclerView, so it stays null for containers built with the
     * AttributeSet constructor.
     */
    private var mAudienceView: OnlineAudienceView? = null

    private var animatorSet: AnimatorSet? = null

    private var viewBinder: NobleSeatViewBinder? = null

    private val tag = "NobleSeatContainer"

    /**
     * This path attaches no audience view, so calls forwarded to the list have no effect on such a
     * container.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        clipChildren = false
    }

    constructor(context: Activity) : super(context) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With clipChildren off, children may draw beyond this container's bounds; only this
        // constructor builds the list.
        clipChildren = false
        MLog.info(tag, "constructor")
        initRealRecyclerView(context)
        switchToDefaultStatus()
    }

    private fun initRealRecyclerView(activity: Activity) {
        MLog.debug(tag, "initRealRv")

        // attach may return null; then neither field is set and the container stays without a
        // list.
        val audienceView = OnlineAudienceConstructor.attach(this)
        if (audienceView != null) {
            val viewBinder = NobleSeatViewBinder(activity, audienceView)
            audienceView.setViewBizBinder(viewBinder)
            this.viewBinder = viewBinder
            this.mAudienceView = audienceView
        }
    }

    /**
     * Wraps each info with its uid as a Long id, keeping the list order.
     */
    private fun toMiniLibAudiences(infoList: List<MobileNobleInfo>): List<MiniLibAudience> {
        val audiences = ArrayList<MiniLibAudience>()
        for (info in infoList) {
            audiences.add(
                MiniLibAudience(
                    info.uid.toLong(),
                    "",
                    info
                )
            )
        }
        MLog.info(tag, "transform audience ${audiences.size}")
        return audiences
    }

    /**
     * Rebuilds the current seats from the view's items and skips any item whose bizData is not a
     * MobileNobleInfo; it returns an empty list when no view is attached.
     */
    private fun getBizDataFromList(): List<MobileNobleInfo> {
        if (mAudienceView == null) {
            return emptyList()
        }
        val retList = ArrayList<MobileNobleInfo>()
        for (item in mAudienceView!!.getData()) {
            val bizData = item.bizData
            if (bizData is MobileNobleInfo) {
                retList.add(bizData)
            }
        }
        return retList
    }

    private fun readUnionbaseTemplateFlag(): Boolean {
        // A missing preference instance counts as false, so the header is shown unless the flag is
        // stored as true.
        return CommonPref.getInstance()?.getBoolean("isUnionbaseTemplate", false) ?: false
    }

    fun hideHeaderView() {
        MLog.info(tag, "hideHeaderView")
        viewBinder?.refreshOpenSeat()
    }

    fun scrollToPosition(position: Int) {
        mAudienceView?.smoothScrollToPosition(position)
    }

    fun onDestroy() {
        MLog.info(tag, "onDestroy")
        // Animations are cancelled first; clear then preloads icons for the seats still in the
        // list before emptying it.
        animatorSet?.cancel()
        clear()
    }

    fun release() {
        OnlineAudienceConstructor.detach(this)
    }

    fun preloadIcons() {
        val infoList = getBizDataFromList()
        if (infoList.isNotEmpty()) {
            val config = ImageConfig.defaultImageConfig()
            for (item in infoList) {
                // Items without extend are skipped; the URL comes from the "icon" entry and the
                // parsed "iconIndex", and a null URL is not preloaded.
                item.extend?.let {
                    val icon = FaceHelperFactory.getFaceUrl(it["icon"], StringUtils.safeParseInt(it["iconIndex"]))
                    icon?.let { i ->
                        ImageLoader.preloadImageWithConfig(i, config)
                    }
                }
            }
        }
        // Runs even when there was nothing to preload.
        viewBinder?.cancelAnimations()
    }

    fun showHeaderView() {
        if (readUnionbaseTemplateFlag()) {
            MLog.info(tag, "isUnionbaseTemplate() = TRUE")
            return
        }
        MLog.info(tag, "showHeaderView")
        viewBinder?.addOpenSeatAudience()
    }

    fun switchToDefaultStatus() {
        MLog.info(tag, "switchToDefaultStatus")
    }


    fun setData(infoList: List<MobileNobleInfo>?) {
        val fromMiniLib = LiveTemplateFactory.isMiniComponentLoad
        MLog.info(tag, "setData size=${infoList?.size}, fromMiniLib: $fromMiniLib")

        // A null or empty list returns here without clearing, so the previous seats stay shown.
        if (FP.isNullOrEmpty(infoList)) {
            return
        }

        // Keyed by uid in insertion order: a repeated uid keeps its first position but takes the
        // later info, e.g. uids 5, 7, 5 give keys 5, 7, with 5 mapped to the third item.
        val dataMap = linkedMapOf<Long, Any>()
        infoList!!.map {
            dataMap[it.uid.toLong()] = it
        }
        mAudienceView?.setBizData(dataMap)
    }

    fun setOnItemClickListener(toActionProcess: NobleSeatViewBinder.ItemClickListener) {
        viewBinder?.itemClickListener = toActionProcess
    }


    //刷新坐席列表
    fun refreshAudience() {
        mAudienceView?.notifyDataChanged()
    }

    //更新列表手动选中position
    fun setSelectedPosition(position: Int) {

        viewBinder?.setPendingPosition(position)
    }

    fun clear() {
        MLog.info(tag, "clear")
        // Icons must be preloaded before the list is emptied, because afterwards
        // getBizDataFromList would return nothing.
        preloadIcons()
        mAudienceView?.setData(emptyList())
    }

    /**
     * Container scrolling is redirected to a smooth scroll of the inner list; the container itself
     * does not move.
     */
    override fun scrollBy(dx: Int, dy: Int) {
        mAudienceView?.smoothScrollBy(dx, dy)
    }

    fun addScrollListener(onItemClickListener: RecyclerView.OnScrollListener) {
        mAudienceView?.addOnScrollListener(onItemClickListener)
    }

    //指定坐席号跳坐席
    fun scrollToItem(position: Int) {
        mAudienceView?.addFakeAudience(position)
    }

    //判断坐席列表数据是否相同
    fun hasSameData(infoList: List<MobileNobleInfo>?): Boolean {
        val bizDataList = getBizDataFromList()
        // With no current seats, the lists count as equal only when the new list is null or empty.
        if (bizDataList.isEmpty()) {
            return infoList.isNullOrEmpty()
        } else {
            if (!infoList.isNullOrEmpty()) {
                if (bizDataList.size != infoList.size) {
                    return false
                } else {
                    // Seats are compared pairwise by position, so the same seats in another order
                    // can fail; e.g. current [A, B] against new [B, A] checks A against B.
                    val data = bizDataList.iterator()
                    val newData = infoList.iterator()
                    while (data.hasNext() && newData.hasNext()) {
                        if (!data.next().isSameSeatConfig(newData.next())) {
                            return false
                        }
                    }
                    return true
                }
            } else {
                return false
            }
        }
    }
}
