/*
 * Declares the homepage live data contract. It covers navigation tabs and the selected tab, label,
 * location and slip state, per-page fragment, list, module and dropdown data keyed by page id,
 * cache timestamps and loading flags, and reporting calls for nav and item events. Callers get an
 * implementation through IHomePageDartsApi by this interface class, as HiidoReportHelper does when
 * it reads the selected sub-nav index and the label nav info.
 */
package com.yy.mobile.plugin.homepage.core.live.livecore;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livecore.HomeFragmentData;
import com.garvato.core.live.livecore.LiveModuleData;
import com.garvato.core.live.livedata.DropdownConfigInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.HomeListInfo;
import com.garvato.core.live.livedata.LabelListInfo;
import com.garvato.core.live.livedata.LocationInfo;
import com.garvato.core.live.livedata.NearTabInfo;
import com.garvato.core.live.livenav.LabelNavInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.LiveNavRowData;
import com.garvato.core.live.livenav.NavExtendInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@FlavorDiffApi(crossedFlavor = "YY")
public interface IHomepageLiveCore {

    void saveNavInfoList(List<LiveNavInfo> list);

    /**
     * The selected nav index is declared as a getter/setter pair, next to setSelectedNavBiz, which
     * selects by biz string instead.
     */
    int getSelectedNavIndex();

    void setSelectedNavIndex(int selectIndex);

    /**
     * HiidoReportHelper.sendLoadPageClick passes a top-level nav biz and treats -1 as "no
     * sub-nav". It range-checks any other result against that nav's navs list before indexing, so
     * that caller tolerates an out-of-range return.
     */
    int getNavIndexForBiz(String biz);

    void setSelectedNavBiz(String biz);

    NavExtendInfo getNavExtendInfo();

    LiveNavInfo getLiveNavInfo(String biz);

    void setNavPosition(int position);

    List<LiveNavInfo> getNavInfoList();

    /**
     * Takes a page id, an id and one row of nav data, and returns a list of LiveNavInfo. That is
     * the same element type that saveNavInfoList accepts.
     */
    List<LiveNavInfo> buildNavInfoList(String pageId, long id, LiveNavRowData rowData);

    SubLiveNavItem findSubNavItem(LiveNavInfo biz);

    void setLabelPosition(int position);

    void setLabelBiz(String biz);

    int getLabelPosition();

    LocationInfo getLocationInfo();

    SlipParam getSlipParam();

    void setSlipParam(SlipParam slipParam);

    /**
     * HiidoReportHelper.sendStatisticForLabel sends nothing when this returns null. Otherwise it
     * reads the label, which it URI-encodes, and the from fields.
     */
    LabelNavInfo getLabelNavInfo();

    void setLabelNavInfo(LabelNavInfo labelNavInfo);

    String getCurrentPageId();

    List<HomeListInfo> getHomeListInfos(String biz);

    LinkedHashMap<String, List<String>> getCategoryMap();

    void setCurrentCategory(String currentPageCategory);

    boolean hasNavData();

    boolean isDataLoaded();

    void setHomeFragmentData(HomeFragmentData fragmentData);

    /**
     * These per-page methods take a pageId String as their key. setHomeFragmentData, by contrast,
     * takes no page id.
     */
    void setFragmentData(String pageId, HomeFragmentData fragmentData);

    HomeFragmentData getFragmentData(String pageId);

    void setItemIndex(String pageId, int index);

    void setHomeItem(String pageId, HomeItemInfo homeItemInfo);

    void setHomeList(String pageId, HomeListInfo homeListInfo);

    NearTabInfo getNearTabInfo(String pageId);

    int getItemCount();

    void setItemValue(String pageId, int value);

    void setItemText(String pageId, String text);

    /**
     * Module data is addressed by page id plus an int value. getModuleDataAt, declared last,
     * addresses it by a single int instead.
     */
    LiveModuleData getModuleData(String pageId, int value);

    void setModuleData(String pageId, int value, LiveModuleData moduleData);

    void removeItem(String pageId);

    long getCacheTimestamp(String key);

    void setPageVisible(boolean isVisible, String pageId);

    void setLabelList(String pageId, LabelListInfo labelList);

    void setDropdownConfig(String pageId, DropdownConfigInfo dropdownConfig);

    DropdownConfigInfo getDropdownConfig(String pageId);

    void clearPageCache();

    /**
     * Returns a list of Object, so callers must cast each element. setItemList stores a list under
     * a String resource id, while this method reads by page id and a long id.
     */
    List<Object> getItemList(String pageId, long resouceId);

    void setPageBiz(String biz);

    void setItemList(String resourceId, List<Object> list);

    int getSubTabCount();

    void clearCache();

    List<Object> getObjectList(String key);

    /**
     * The caller supplies a default value that the declaration carries alongside the page id.
     */
    int getIntValue(String pageId, int defaultValue);

    /**
     * The loading and refreshing flags are separate setters, and no getters for them are declared.
     */
    void setLoading(boolean isLoading);

    void setRefreshing(boolean isRefreshing);

    void resetState();

    void toggleState();

    void refreshData();

    /**
     * The three put methods each take a key, a value and one labelled third string. getStringMap
     * and getExtraMap return HashMap instances rather than read-only views.
     */
    void putStringValue(String key, String value, String data);

    void putStringPair(String key, String value, String label);

    void putStringTriple(String key, String value, String bottom);

    HashMap<String, String> getStringMap();

    HashMap<String, String> getExtraMap();

    void clearAll();

    /**
     * The exposure, show, nav and click reports take the LiveNavInfo and SubLiveNavItem pair that
     * HiidoReportHelper.getPageId also uses to build page keys.
     */
    void reportItemExposure(LiveNavInfo biz, SubLiveNavItem navs, int from, int fromType, int pos, String rankType);

    void reportItemShow(LiveNavInfo biz, SubLiveNavItem navs, int from, int fromType, int pos, String rankType);

    void reportNavEvent(LiveNavInfo biz, SubLiveNavItem navs, String type, int time);

    void reportNavClick(LiveNavInfo biz, SubLiveNavItem navs, String type, int time);

    void reportEvent(String biz, int eventId, int from, String subType);

    void updateItemTime(String biz, int resourceId, long time);

    void updateEventCount(String biz, int resourceId, int count);

    /**
     * Batch exposure takes a list of long ids together with the biz, an int type and a position
     * string.
     */
    void reportBatchExposure(List<Long> dataList, String biz, int type, String pos);

    List<Integer> getIntegerList(String dataKey);

    void reportItemClick(LiveNavInfo liveNavInfo, SubLiveNavItem subNav, int eventKey, String label, int position);

    LiveModuleData getModuleDataAt(int key);
}
