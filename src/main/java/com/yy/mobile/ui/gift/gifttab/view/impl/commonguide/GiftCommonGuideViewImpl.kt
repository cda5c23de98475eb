/*
 * Shows a help-video guide dialog for a gift once per gift type on its own, and again whenever the
 * help icon is clicked. The host must call attachFragment and onCreate first: onCreate binds the
 * help-icon event and creates the in-memory record of shown types, and dialogs need the parent
 * fragment's child fragment manager. showGift and onHelpIconClick both lead to showGuide, which
 * replaces any open dialog. The once-per-type gate checks the in-memory cache, then a persistent
 * preference keyed by gift type. onDestroy unbinds events, closes the dialog and drops the cache
 * and fragment.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.commonguide

import android.content.Context
import android.os.Bundle
import android.util.LruCache

import androidx.fragment.app.Fragment

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.gift.event.IGiftClient_OnHelpIconClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.IGiftCommonGuideView
import com.yy.mobile.ui.gift.gifttab.view.impl.commonguide.bean.GiftCommonGuideBean
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.statistic.IHiidoStatisticCore

class GiftCommonGuideViewImpl(val context: Context) : IGiftCommonGuideView {
    companion object {
        const val TAG = "GiftCommonGuideViewImpl"
    }

    var parentFragment: Fragment? = null
    private var guideDialog: GiftCommonGuideDialog? = null
    /**
     * Holds up to 10 gift-type keys already marked by this instance; while null, every check falls
     * through to the preference.
     */
    private var showedCache: LruCache<String, Boolean>? = null
    private var eventBinder: EventBinder<GiftCommonGuideViewImpl>? = null

    /**
     * Closes without throwing if state was already saved, then drops the reference so the next
     * showGuide builds a fresh dialog.
     */
    private fun dismissDialog() {
        guideDialog?.dismissAllowingStateLoss()
        if (guideDialog != null) {
            guideDialog = null
        }
    }

    override fun onCreate() {
        onEventBind()
        // The capacity counts entries, since LruCache sizes each entry as 1 by default.
        showedCache = LruCache(10)
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy...")
        onEventUnBind()
        dismissDialog()
        showedCache?.evictAll()
        showedCache = null
        parentFragment = null
    }

    /**
     * Gesture gifts and gifts without a help video are skipped, and the guide shows only with a
     * fragment attached and an unmarked type; any exception is logged and swallowed so gift
     * selection carries on.
     */
    override fun showGift(item: GiftConfigItemBase) {
        if (item == null) return
        try {
            // 排除手势礼物
            if (item is GiftConfigParser.GesturesGiftConfigItem) {
                MLog.info(TAG, "item is GiftConfigParser.GesturesGiftConfigItem == true, no need handle")
                return
            }

            //视频为空不显示
            val url = item.helpVideo
            if (url.isNullOrEmpty()) return
            if (parentFragment != null && GiftCommonGuideBean.fromConfigItem(item) != null && shouldShowGuide(item)) {
                showGuide(item)
            }
        } catch (e: Exception) {
            MLog.error(TAG, "onGiftSelected error")
        }
    }

    override fun attachFragment(parentComponent: Fragment) {
        this.parentFragment = parentComponent
    }

    /**
     * Both tests and consumes: true only the first time a type is seen, marking it as a side
     * effect. Example: type 12 gives key COMMON_GUIDE_12; the first call finds neither mark,
     * writes both and returns true, and later calls return false. A null or non-positive type
     * returns false without marking.
     */
    private fun shouldShowGuide(item: GiftConfigItemBase?): Boolean {
        var canShow = false
        if (item != null) {
            var type = item.type ?: 0
            if (type <= 0) return false
            val key = "COMMON_GUIDE_$type"
            val hasMask = showedCache?.get(key) == true
            if (hasMask) {
                MLog.info(TAG, "common guide has showed! cache sp exist")
                return false
            }
            // Marking the cache before reading the preference means a type already stored on the
            // device is cached too, so later calls skip the preference read.
            showedCache?.put(key, true)
            val hasMask1 = CommonPref.getInstance().getBoolean(key, false)
            if (hasMask1) {
                MLog.info(TAG, "common guide has showed! device sp exist")
                return false
            }
            CommonPref.getInstance().putBoolean(key, true)
            canShow = true
            MLog.info(TAG, "mask device sp success")
        }
        return canShow
    }

    /**
     * Sends the click statistic with the gift type as gift_id, left out when the item or its type
     * is null, then shows the guide whether or not it was shown before.
     */
    fun onHelpIconClick(event: IGiftClient_OnHelpIconClick_EventArgs) {
        MLog.info(TAG, "onHelpIconClick, gift == ${event.item}")
        val map = linkedMapOf<String, String>()
        if (event.item?.type != null) map["gift_id"] = event.item.type.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51739", "0002", map)
        showGuide(event.item, true)
    }

    private fun showGuide (item: GiftConfigItemBase?, fromClick: Boolean = false) {
        //视频为空不显示
        val url = item?.helpVideo
        if (url.isNullOrEmpty()) return
        // At most one guide dialog is held at a time.
        dismissDialog()
        val bean = GiftCommonGuideBean.fromConfigItem(item) ?: return
        val fragment = parentFragment ?: return
        // 主动点击引导按钮认为用户已经了解过了，之后不再弹窗
        if (fromClick) {
            MLog.info(TAG, "help click and check mark")
            // The result is discarded, so the guide still shows even when the type was already
            // marked.
            shouldShowGuide(item)
        }
        val bundle = Bundle()
        bundle.putSerializable("COMMON_GUIDE_BEAN", bean)
        guideDialog = GiftCommonGuideDialog()
        guideDialog?.show(fragment.childFragmentManager, bundle)
    }

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = GiftCommonGuideViewImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


}
