/*
 * Sends homepage and live-page analytics through the IBaseHiidoStatisticCore it looks up by class.
 * Each event goes out as an event id and a label, optionally with a Property of string keys.
 * Navigation events build a page key from the top-level nav biz and, when a sub-nav applies,
 * append "_" and the sub biz. Exposure reporting splits each DoubleItemInfo into its first and
 * second HomeItemInfo, converts each to a VHolderHiidoInfo and passes them to
 * VHolderHiidoReportUtil, either one at a time or as one batch. The pager variant reads pending
 * rows from IHomeCore and clears them afterwards. The enum has a single instance and keeps no
 * mutable fields.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido;

import android.net.Uri;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.init.StartupMonitorImpl;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.core.Constant;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.live.livedata.DoubleItemInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livenav.LabelNavInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.FP;

/**
 * <p> 直播页，活动页数据统计 </P>
 *
 */

public enum HiidoReportHelper {

    INSTANCE;

    public static final String TAG = "HiddoReportHelper";

    public String getHdid() {
        return MiscUtils.getHdid3();
    }

    /**
     * The three drop events share one event id, send an empty Property and differ only in their
     * label.
     */
    public void pullDropModule() {
        Property property = new Property();
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50017", "0002", property);
    }

    public void exposureDropLogo() {
        Property property = new Property();
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50017", "0001", property);
    }

    public void clickDropLogo() {
        Property property = new Property();
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50017", "0003", property);
    }

    /**
     * 上报首页加载及启动耗时
     *
     * @param title 哪个位置的页面
     */
    public void sendLivingHomePageLoading(String title) {
        Property property = new Property();
        // key1 is always sent empty. key2 carries the boot time.
        property.putString("key1", "");
        // The boot time is looked up by the stone's string value, not by the enum constant itself.
        String stoneValue = StartupMonitorImpl.StartStone.BOOT_TO_HOME_PAGE_SELECTED.getV();
        property.putString("key2", String.valueOf(StartupMonitorImpl.INSTANCE.getBootTime(stoneValue)));
        // The caller's title becomes the event label.
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50001", title, property);
    }

    public void sendLoadPageClick(List<LiveNavInfo> navList, int position) {
        // position must be non-negative. The guard checks only for a null list and the upper
        // bound.
        if (navList != null && position < navList.size()) {
            LiveNavInfo liveNavInfo = navList.get(position);
            String key = liveNavInfo.biz;
            List<SubLiveNavItem> subNavList = liveNavInfo.navs;
            // A sub-nav key is appended only when the nav has more than one sub-nav and the chosen
            // index is in range. For example, biz "game" with subs [idx, lol] and index 1 gives
            // "game_lol", and index 0 gives "game_idx", because this path does not skip "idx" the
            // way getPageId does.
            if (subNavList != null && subNavList.size() > 1) {
                IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
                int index = homepageLiveCore.getNavIndexForBiz(liveNavInfo.biz);
                if (index != -1 && index < liveNavInfo.navs.size()) {
                    String sub = liveNavInfo.navs.get(index).biz;
                    key += "_" + sub;
                }
            }
            // The same key is sent first as the load-timing event and then as the nav click event.
            sendLivingHomePageLoading(key);
            sendNavClickEvent(key);
        } else {
            if (navList == null) {
                MLog.error(TAG, "statistic [sendLoadPageClick] navList == null");
            } else if (position >= navList.size()) {
                MLog.error(TAG, "statistic [sendLoadPageClick] position >= navList.size()");
            }
        }
    }

    /**
     * Returns "" for a null liveNavInfo. A null subNav, or a sub biz of "idx", gives the nav biz
     * alone. Any other sub biz gives biz + "_" + sub: nav "game" with sub "lol" gives "game_lol",
     * and a null sub biz gives "game_null".
     */
    public static String getPageId(LiveNavInfo liveNavInfo, SubLiveNavItem subNav) {
        String biz = "";
        if (liveNavInfo != null) {
            if (subNav == null) {
                biz = liveNavInfo.biz;
            } else {
                if ("idx".equals(subNav.biz)) {
                    biz = liveNavInfo.biz;
                } else {
                    biz = liveNavInfo.biz + "_" + subNav.biz;
                }
            }
        }
        return biz;
    }

    public void sendStatisticForModule(LiveNavInfo liveNavInfo, SubLiveNavItem subNav, int section, int row, String rankType) {
        // Both the nav and the sub-nav are required. If either is missing, nothing is reported.
        if (liveNavInfo == null || subNav == null) {
            return;
        } else {
            Property property = new Property();
            property.putString("key1", getPageId(liveNavInfo, subNav));
            property.putString("key2", String.valueOf(section));
            property.putString("key3", String.valueOf(row));
            // Section and row are sent as decimal strings, and rankType becomes the event label.
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50002", rankType, property);
        }
    }

    public static void sendLoginCloseClickEvent() {
        // 关闭登录 点击统计
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportSimpleStatistic("55029", "0002");
    }

    public static void sendInfoFlowLoginBtnClickEvent() {
        // 信息流 登录按钮 点击统计
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportSimpleStatistic("55029", "0001");
    }


    public static void sendDiscoverTabClickEvent(int current) {
        // Only a current value of 3 is reported. Every other value sends nothing.
        if (current == 3) {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportSimpleStatistic("50003", "0009");
        }
    }

    public static void sendNavShowEvent(String biz) {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportSimpleStatistic("50026", biz);
    }

    private void sendNavClickEvent(String key) {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportSimpleStatistic("50004", key);
    }

    /**
     * liveNavInfo is dereferenced for its biz, so it must not be null. Its biz is the label, and
     * the sub-nav title goes in key1.
     */
    public void sendSubNavClickEvent(LiveNavInfo liveNavInfo, String label) {
        Property property = new Property();
        //二级导航标题
        property.putString("key1", label);
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50006", liveNavInfo.biz, property);
    }

    public static void sendShoppingProtocolEventStatistic(String state) {
        Property p = new Property();
        p.putString("key1", state);
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("53401", "0050", p);
    }

    public void sendStatisticForPagerExposure(String biz, LiveNavInfo liveNavInfo,
                                              SubLiveNavItem subNav, String rankType) {
        // Delegates with type 1, the same default that the list overload further down uses.
        sendStatisticForPagerExposure(biz, liveNavInfo, subNav, rankType, 1);
    }

    public void sendStatisticForPagerExposure(String biz, LiveNavInfo liveNavInfo,
                                              SubLiveNavItem subNav, String rankType, int type) {
        // Returns without sending or clearing when no IHomeCore is registered. Later lines look
        // the core up again rather than keeping this result.
        if (IHomePageDartsApi.getDartsNullable(IHomeCore.class) == null) {
            return;
        }
        List<DoubleItemInfo> doubleItems = IHomePageDartsApi.getDartsNullable(IHomeCore.class).getDoubleItems(biz);
        if (doubleItems != null) {
            MLog.debug(TAG, "[sendStatisticForPagerExposure] pagerId = " + biz + ", size = " + doubleItems.size());
        } else {
            MLog.debug(TAG, "[sendStatisticForPagerExposure] pagerId = " + biz + ", size = " + null);
        }
        if (doubleItems != null) {
            sendStatisticForRowListExposure(doubleItems, liveNavInfo, subNav, rankType, type);
        }
        // Clearing runs whether or not rows were found, after any rows have been passed on, so
        // each call reports the pending rows for that biz once.
        IHomePageDartsApi.getDartsNullable(IHomeCore.class).clearDoubleItems(biz);
    }

    public void sendStatisticForRowExposure(DoubleItemInfo doubleItem, LiveNavInfo liveNavInfo,
                                            SubLiveNavItem subNav, String rankType) {
        // Each row produces two separate exposures, first and then second. Both items are
        // dereferenced, so neither may be null.
        sendStatisticForItemExposure(liveNavInfo, subNav, doubleItem, doubleItem.first, rankType);
        sendStatisticForItemExposure(liveNavInfo, subNav, doubleItem, doubleItem.second, rankType);
    }

    public void sendStatisticForRowListExposure(List<DoubleItemInfo> list, LiveNavInfo liveNavInfo,
                                                SubLiveNavItem subNav, String rankType) {
        sendStatisticForRowListExposure(list, liveNavInfo, subNav, rankType, 1);
    }

    public void sendStatisticForRowListExposure(List<DoubleItemInfo> list, LiveNavInfo liveNavInfo,
                                                SubLiveNavItem subNav, String rankType, int type) {
        // The batch holds two entries per row in row order. For example, 3 rows give 6 entries:
        // r0.first, r0.second, r1.first, and so on. The list must not be null.
        List<VHolderHiidoInfo> beanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DoubleItemInfo doubleItem = list.get(i);
            beanList.add(buildHiidoInfo(liveNavInfo, subNav, rankType, doubleItem, doubleItem.first));
            beanList.add(buildHiidoInfo(liveNavInfo, subNav, rankType, doubleItem, doubleItem.second));
        }
        // The whole batch goes out in one call, tagged with type.
        VHolderHiidoReportUtil.INSTANCE.sendBatchExposure(beanList, type);
    }


    /**
     * 发送直播趴首页标签栏打开上报通知
     */
    public void sendStatisticForLabel(int labelPos, long classWayId, long labelId) {
        IHomepageLiveCore core = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
        // The core is dereferenced without a check. A null label nav info ends the call without
        // sending.
        LabelNavInfo navInfo = core.getLabelNavInfo();
        if (navInfo == null) {
            return;
        }
        // A zero id becomes an empty string and any other id its decimal text: 0 gives "" and 42
        // gives "42".
        String classWay = classWayId == 0 ? "" : String.valueOf(classWayId);
        String classify = labelId == 0 ? "" : String.valueOf(labelId);
        Property property = new Property();
        property.putString("key1", Uri.encode(navInfo.label));
        property.putString("key2", navInfo.from);
        property.putString("key3", String.valueOf(labelPos));
        property.putString("key4", classWay);
        property.putString("key5", classify);
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("52201", "0002", property);
    }

    private VHolderHiidoInfo buildHiidoInfo(LiveNavInfo liveNavInfo, SubLiveNavItem subNav,
                                            String rankType, DoubleItemInfo doubleItem, HomeItemInfo homeItem) {
        // Each builder slot takes the item field written beside it, not a field with a matching
        // name; for example, uid feeds withDuration and sid feeds withStartTime. The position is
        // the tag type, or 0 without tagInfo. The load count is 1 only when tagStyle equals
        // CODE_TEN (10). The tiny video id is "0" when pid is empty. The data type is tpl as text.
        return new VHolderHiidoInfo
                .Builder(liveNavInfo, subNav, rankType, doubleItem.fromType, homeItem.moduleId)
                .withHasMore(homeItem.isAdFlag())
                .withDuration(homeItem.uid)
                .withStartTime(homeItem.sid)
                .withEndTime(homeItem.ssid)
                .withPosition(homeItem.tagInfo != null ? homeItem.tagInfo.getTagType() : 0)
                .withSequence(homeItem.pos)
                .withTitle(homeItem.token)
                .withLoadCount(homeItem.tagStyle == Constant.CODE_TEN ? 1 : 0)//加载次数
                .withBizType(homeItem.abnormalHiido)
                .withSectionIndex(homeItem.imgId)
                .withItemIndex(homeItem.type)
                .withTag(homeItem.getStreamInfoJsonStr())
                .withUid(homeItem.id)
                .withTinyVideoId(FP.empty(homeItem.pid) ? "0" : homeItem.pid)
                .withRank(homeItem.moduleIndex)
                .withLabel(homeItem.recexp)
                .withLiveType(homeItem.isRealPlay)
                .withRowIndex(homeItem.exposure)
                .withSubTitle(homeItem.coverSkin)
                .withDataType(String.valueOf(homeItem.tpl))
                .withOrderIndex(homeItem.autoPlay)
                .build();

    }

    private void sendStatisticForItemExposure(LiveNavInfo liveNavInfo, SubLiveNavItem subNav,
                                              DoubleItemInfo doubleItem, HomeItemInfo homeItem, String rankType) {
        // Unlike buildHiidoInfo, this builder sets no position, tag, live type, row index,
        // subtitle or order index. The result is sent at once instead of being batched.
        VHolderHiidoInfo hiidoInfo = new VHolderHiidoInfo
                .Builder(liveNavInfo, subNav, rankType, doubleItem.fromType, homeItem.moduleId)
                .withHasMore(homeItem.isAdFlag())
                .withDuration(homeItem.uid)
                .withStartTime(homeItem.sid)
                .withEndTime(homeItem.ssid)
                .withSequence(homeItem.pos)
                .withTitle(homeItem.token)
                .withLoadCount(homeItem.tagStyle == Constant.CODE_TEN ? 1 : 0)//加载次数
                .withBizType(homeItem.abnormalHiido)
                .withSectionIndex(homeItem.imgId)
                .withItemIndex(homeItem.type)
                .withUid(homeItem.id)
                .withTinyVideoId(FP.empty(homeItem.pid) ? "0" : homeItem.pid)
                .withRank(homeItem.moduleIndex)
                .withLabel(homeItem.recexp)
                .withDataType(String.valueOf(homeItem.tpl))
                .build();
        VHolderHiidoReportUtil.INSTANCE.sendVHolderExposure(hiidoInfo);
    }

    public void sendSplashClick(String title, int billResId) {
        Property property = new Property();
        // The splash click and ignore events send the same bsns_resrc_id property and use the
        // caller's title as the label. Only their event ids differ.
        property.putString("bsns_resrc_id", String.valueOf(billResId));
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("1302", title, property);
    }

    public void sendSplashIgnore(String title, int billResId) {
        Property property = new Property();
        property.putString("bsns_resrc_id", String.valueOf(billResId));
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("1303", title, property);
    }

    /**
     * 有页面新内容时后台或者脚部tips上报活动id跟 新增时间
     */
    public void sendNewLiveTipsClick(long actId, long addId, long addTime) {
        Property property = new Property();
        // Click and exposure of the new-content tips send identical keys and share one event id.
        // Only the label tells them apart.
        property.putString("key1", String.valueOf(actId));
        property.putString("key2", String.valueOf(addId));
        property.putString("key3", String.valueOf(addTime));
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50010", "0005", property);
    }

    /**
     * 有页面新内容时后台或者脚部tips曝光上报活动id跟 新增时间
     */
    public void sendNewLiveTipsExposure(long actId, long addId, long addTime) {
        Property property = new Property();
        property.putString("key1", String.valueOf(actId));
        property.putString("key2", String.valueOf(addId));
        property.putString("key3", String.valueOf(addTime));
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50010", "0004", property);
    }

    public void sendStaticsForScroll(String subBiz, boolean pullUpRefresh, int headerState) {
        // A null subBiz is sent as an empty string.
        if (subBiz == null) {
            subBiz = "";
        }
        // The pull-up event and the header event are independent. For example, pullUpRefresh true
        // with headerState 2 sends both, and false with 0 sends neither.
        if (pullUpRefresh) {
            Property property = new Property();
            property.putString("key1", subBiz);
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50011", "0001", property);
        }
        if (headerState != 0) {
            Property property = new Property();
            property.putString("key1", subBiz);
            property.putString("key2", String.valueOf(headerState));
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50011", "0002", property);
        }
    }

    public void sendStaticsForScroll(LiveNavInfo liveNavInfo, SubLiveNavItem subNav, boolean pullUpRefresh, int headerState) {
        // Builds the key with getPageId, so a null liveNavInfo yields an empty key. The rest
        // matches the String overload.
        String subBiz = getPageId(liveNavInfo, subNav);
        if (subBiz == null) {
            subBiz = "";
        }
        if (pullUpRefresh) {
            Property property = new Property();
            property.putString("key1", subBiz);
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50011", "0001", property);
        }
        if (headerState != 0) {
            Property property = new Property();
            property.putString("key1", subBiz);
            property.putString("key2", String.valueOf(headerState));
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("50011", "0002", property);
        }
    }
}
