/*
 * Builds home-page analytics events and hands them to IHiidoStatisticCore with the current uid.
 * Each public method packs its arguments into a Property of string fields named key1, key2 and so
 * on, and sends it under a fixed pair of event ids such as "50002"/"0001". Most events name the
 * page with buildBizKey, which joins the top nav biz and the sub nav biz. Row exposures are queued
 * per pager in IHomeCore; sendRowExposureForPager reports each queued row on a background task and
 * then clears the queue. sendLoadPageClick delays its two events by 5 seconds with an Rx timer,
 * and the object keeps no state besides its log tag.
 */
package com.yy.mobile.ui.home.utils

import android.net.Uri

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homeapi.core.IHomeCore
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livedata.DoubleItemInfo
import com.garvato.core.live.livedata.HomeItemInfo
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

object LivingStatisticUtils {

    private val logTag = "LivingStatisticUtils"

    /**
     * Returns without sending when key1 is null, so a call that leaves out key1 and relies on its
     * null default sends nothing. key2 and key3 are sent as decimal strings under event 50002 with
     * the caller's event2.
     */
    fun sendEventWithKeys(key1: String? = null, key2:Int,key3:Int, event2: String?) {
        if (key1 == null) {
            return
        }
        val property = Property()
        property.putString("key1", key1)
        property.putString("key2", key2.toString())
        property.putString("key3", key3.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", event2, property)
    }

    /**
     * key1 is the tab index as a string, key2 the biz key; "" if navInfo is null.
     */
    fun sendTabIndexEvent(tabIndex: Int, navInfo: LiveNavInfo?, navItem: SubLiveNavItem?) {
        val property = Property()
        property.putString("key1", tabIndex.toString())
        property.putString("key2", buildBizKey(navInfo, navItem))
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0007", property)
    }

    /**
     * Sends no Property, only the event pair 50001 plus event2, which sendLoadPageClick fills with
     * a biz string.
     */
    fun sendLivingHomePageLoading(event2: String?) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50001", event2)
        MLog.info(logTag, "statistic [sendLivingHomePageLoading] [event1] = 50001, [event2] = $event2")
    }

    /**
     * Called only from the delayed timer in sendLoadPageClick, with the same biz string as
     * sendLivingHomePageLoading.
     */
    private fun sendNavClickEvent(event2: String) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50004", event2)
        MLog.info(logTag, "statistic [sendNavClickEvent] [event1] = 50004, [event2] = $event2")
    }

    /**
     * Same three keys as sendUninterestedContainerLongClick, but under event2 "0010" instead of
     * "0009".
     */
    fun sendUninterestedClick(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, navState: Long, clickType: Int) {
        val key1 = buildBizKey(navInfo, navItem)
        val key2 = navState.toString()
        val key3 = clickType.toString()
        val property = Property().apply {
            putString("key1", key1)
            putString("key2", key2)
            putString("key3", key3)
        }
        MLog.info(logTag, "[sendUninterestedClick] key1=$key1, key2 = $key2, key3 = $key3")
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0010", property)
    }

    /**
     * Logs only key1, though all three keys are sent.
     */
    fun sendUninterestedContainerLongClick(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, navState: Long, clickType: Int) {
        val key1 = buildBizKey(navInfo, navItem)
        val property = Property().apply {
            putString("key1", key1)
            putString("key2", navState.toString())
            putString("key3", clickType.toString())
        }
        MLog.info(logTag, "[sendUninterestedContainerLongClick] key1 = $key1")
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0009", property)
    }

    /**
     * Unlike most events here, the biz key goes in key3, with clickType in key1 and the timestamp
     * in key2.
     */
    fun sendTalkStatistic(clickType: Int, talkTs: Long, navInfo: LiveNavInfo?, navItem: SubLiveNavItem?) {
        val key3 = buildBizKey(navInfo, navItem)
        val property = Property().apply {
            putString("key1", clickType.toString())
            putString("key2", talkTs.toString())
            putString("key3", key3)
        }
        MLog.info(logTag, "talk statistic key1=${clickType.toString()}, key2 = ${talkTs.toString()}, key3 = $key3")
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0008", property)
    }

    /**
     * Sends an empty Property, so only the event pair 50017/0002 is recorded.
     */
    fun sendPullDropModule() {
        val property = Property()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50017", "0002", property)
        MLog.info(logTag, "statistic [pullDropModule][event1] = 50017, [event2] =0002")
    }

    /**
     * 发送导航统计
     */
    fun sendNavEvent(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, clickTab:Int ,swipeDown: Int, token: String?, clickType: Int, firstDisplayTiming: Long, refreshTiming: Long, sid: String?, skey: String?) {
        // Nothing is sent unless both nav levels are known, so biz is always the homeBiz or
        // homeBiz_subBiz form here, never "".
        if (navInfo == null || navItem == null) {
            return
        }
        val biz = buildBizKey(navInfo, navItem)
        // A clickType of -1 and timings of 0 are sent as empty fields rather than "-1" or "0"; for
        // example firstDisplayTiming 0 gives key7 = "".
        val type = if (clickType == -1) "" else clickType.toString()
        val first = if (firstDisplayTiming == 0L) "" else firstDisplayTiming.toString()
        val refresh = if (refreshTiming == 0L) "" else refreshTiming.toString()
        val property = Property().apply {
            putString("key1", biz)
            putString("key2", clickTab.toString())
            putString("key3", swipeDown.toString())
            putString("key4", token)
            putString("key5", type)
            // key6 is always sent as an empty string so the later keys keep their positions.
            putString("key6", "")
            putString("key7", first)
            putString("key8", refresh)
            putString("key9", sid)
            putString("key10", skey)
        }
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0001", property)
    }

    /**
     * 发送导航曝光统计
     */
    fun sendNavExposure(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, hasCurTime: Boolean,timing: Int) {
        val biz = buildBizKey(navInfo, navItem)?:""
        // The two events are independent: 0001 when hasCurTime is true, 0002 carrying the timing
        // when it is nonzero. A call may send both, one or neither.
        if (hasCurTime) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50011", "0001",
                    Property().apply {
                        putString("key1", biz)
                    })
        }
        if (timing != 0) {
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50011", "0002",
                    Property().apply {
                        putString("key1", biz)
                        putString("key2", timing.toString())
                    })
        }
    }

    /**
     * 拼biz的key说明
     * navInfo为空时，key为空字符串
     * subItem为空，key为homeBiz
     * subItem不为空时，判断biz为idx,则key为homeBiz，其他的为homeBiz_subItemBiz
     */
    private fun buildBizKey(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?):String {
        // Examples: navInfo.biz "game" with navItem.biz "idx" gives "game"; with navItem.biz "lol"
        // it gives "game_lol"; a null navItem gives "game"; a null navInfo gives "".
        if (navInfo == null) {
            return ""
        } else {
            if (navItem == null) {
                return navInfo.biz
            } else {
                return if (navItem.biz == "idx") {
                    navInfo.biz
                } else {
                    "${navInfo.biz}_${navItem.biz}"
                }
            }
        }
    }

    private fun sendRowExposure(row: DoubleItemInfo, navInfo: LiveNavInfo?, navItem: SubLiveNavItem?) {
        // Runs on a YYTaskExecutor task, so building the key and sending happen off the calling
        // thread, using the nav objects passed in at call time.
        YYTaskExecutor.execute {
            // token is the moduleId of the row's first item and goes in key4; type, the row's
            // fromType, goes in key3.
            val token = row.first.moduleId
            val type = row.fromType
            // 主页biz
            val homeBiz = buildBizKey(navInfo, navItem)
            // Collects one key per present item, each ending in "#", e.g.
            // "uid_sid_pos_token#uid_sid_pos_token#" for a full row, or one segment when second is
            // null.
            val bizMap = StringBuilder()
            row.first?.let {
                appendItemKey(it, bizMap)
            }
            row.second?.let {
                appendItemKey(it, bizMap)
            }
            val property = Property().apply {
                putString("key1", homeBiz)
                putString("key2", bizMap.toString())
                putString("key3", type.toString())
                putString("key4", token.toString())
            }
            // Formats the debug line only when that log level is enabled.
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(LivingStatisticUtils.logTag, "sendEventStatistic,50001,0002 key1=%s, key2=%s, key3=%s, key4=%s", homeBiz, bizMap.toString(), type.toString(), token.toString())
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50001", "0002", property)
        }
    }

    /**
     * Reports every cached row with the nav info given now, then clears the cache so the same rows
     * are not reported again on a later call.
     */
    fun sendRowExposureForPager(pagerId: String,navInfo: LiveNavInfo?, navItem: SubLiveNavItem?) {
        // 遍历缓存队列，使用新的bizs上报堆积的数据
        ICoreManagerBase.getCore(IHomeCore::class.java).getDoubleItems(pagerId)?.let {
            it.forEach { row ->
                sendRowExposure(row, navInfo, navItem)
            }
        }
        // Clears the pager's cache even when getDoubleItems returned null.
        ICoreManagerBase.getCore(IHomeCore::class.java).clearDoubleItems(pagerId)
    }
    /**
     * 首页模块上报点击数据
     */
    fun sendHomeItemClick(homeItemInfo: HomeItemInfo, navInfo: LiveNavInfo?, navItem: SubLiveNavItem?) {
        // Uses the same 50001/0002 event as a row exposure, but key2 holds only this one item's
        // key and key3 is the fixed 1118 instead of a row fromType.
        val token = homeItemInfo.moduleId
        val biz = buildBizKey(navInfo, navItem)
        val keys = Property().apply {
            val keys = StringBuilder()
            appendItemKey(homeItemInfo, keys)
            putString("key1", biz)
            putString("key2", keys.toString())
            putString("key3", 1118.toString())
            putString("key4", token.toString())
        }
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50001", "0002", keys)
    }


    /**
     * 拼接数据Item关联的key
     */
    private fun appendItemKey(item: HomeItemInfo, keys: StringBuilder) {
        with (item) {
            // Appends "uid_sid_pos_token#"; a null token becomes an empty segment, giving
            // "uid_sid_pos_#".
            keys.append(uid).append("_").append(sid).append("_").append(pos).append("_").append(token ?: "").append("#")
        }
    }

    /**
     * 延迟5秒上报页面加载和导航点击统计
     */
    fun sendLoadPageClick(navInfoList: ArrayList<LiveNavInfo>?, pageIndex: Int) {
        // Logs which check failed and sends nothing when the list is null or pageIndex is past its
        // end.
        if (navInfoList == null || pageIndex >= navInfoList.size) {
            if (navInfoList == null)
                MLog.error(logTag, "statistic [sendLoadPageClick] navList == null")
            else if (pageIndex >= navInfoList.size)
                MLog.error(logTag, "statistic [sendLoadPageClick] position < navList.size()")

            return
        }
        val navInfo = navInfoList[pageIndex]
        var biz = navInfo.biz
        // NavItem二级tab导航的biz
        if (navInfo.navs != null && navInfo.navs.size > 1) {
            // 获取当前选中的二级导航
            val currentPos = CoreFactory.getCore(IHomepageLiveCore::class.java).getNavIndexForBiz(navInfo.biz)
            // The selected sub nav's biz is appended only when there is more than one sub nav and
            // the index is valid, e.g. "game" with selected nav "lol" gives "game_lol". There is
            // no "idx" case here, unlike buildBizKey.
            if (currentPos != -1 && currentPos < navInfo.navs.size) {
                biz = "${biz}_${navInfo.navs[currentPos].biz}"
            }
        }

        // biz is fixed before the timer starts; after 5 seconds both the page-loading and
        // nav-click events fire with it, and errors go to RxUtils.errorConsumer.
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribe(
                        Consumer<Long> {
                            LivingStatisticUtils.sendLivingHomePageLoading(biz)
                            LivingStatisticUtils.sendNavClickEvent(biz)
                        },
                        RxUtils.errorConsumer(logTag)
                )
    }

    /**
     * 二级tab导航点击统计
     *
     */
    fun sendSubNavClickEvent(navInfo:LiveNavInfo?,pageId:String) {
        val keys = Property().apply {
            putString("key1",pageId)
        }
        // The nav's biz is used as event2 with pageId in key1; navInfo must not be null, since the
        // !! throws NullPointerException.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50006", navInfo!!.biz, keys)
        MLog.info(logTag,"statistic [sendSubNavClickEvent] [event1] = 50004, [event2] = $pageId")
    }

    /**
     * 发送丢卡页面的导流logo曝光
     */
    fun sendExposureDropLogo() {
        val property = Property()
        // Sends an empty Property under 50017/0001; the click in sendClickDropLogo uses 0003 and
        // the pull in sendPullDropModule uses 0002.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50017", "0001", property)
        MLog.info(logTag, "statistic [exposureDropLogo][event1] = 50017, [event2] =0001")
    }

    /**
     * 发送丢卡页面的导流logo点击
     */
    fun sendClickDropLogo() {
        val property = Property()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50017", "0003", property)
        MLog.info(logTag, "statistic [clickDropLogo][event1] = 50017, [event2] =0003")
    }

    fun sendStatisticForTitle(navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, clickType: Int, clickState: Int, title: String?) {
        // Nothing is sent unless both nav levels are known.
        if (navInfo == null || navItem == null) {
            return
        }
        val skey = buildBizKey(navInfo, navItem)
        val property = Property().apply{
            putString("key1", skey)
            putString("key2", clickType.toString())
            putString("key3", clickState.toString())
            // The title is percent-encoded with Uri.encode, so spaces and non-ASCII characters
            // reach key4 as escapes.
            putString("key4", Uri.encode(title))
        }
        MLog.debug(logTag, "[sendStatisticForTitle] key1 = $skey, key2 = ${clickType.toString()}, key3 = ${clickState.toString()}, key4 = ${Uri.encode(title)}")
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50002", "0002", property)
    }

    /**
     * 首页模块曝光统计
     */
    fun sendHomeItemExposure(homeItemInfo: HomeItemInfo, navInfo: LiveNavInfo?, navItem: SubLiveNavItem?, exposureCount: Int, duration: Int) {
        // Sends the item's type, the exposure count, the item id and the duration as decimal
        // strings in key2 to key5 under event 50001/0007.
        val homeBiz = buildBizKey(navInfo, navItem)
        val modaleType = homeItemInfo.type
        val tid = homeItemInfo.id
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "50001", "0007", Property().apply {
            putString("key1", homeBiz)
            putString("key2", modaleType.toString())
            putString("key3", exposureCount.toString())
            putString("key4", tid.toString())
            putString("key5", duration.toString())
        })
    }
}
