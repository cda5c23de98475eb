/*
 * Fetches a JSON object from UrlSettings.idxResourceBizUrl and keeps its key-to-string entries so
 * getStringMap can look them up later. refreshData builds legacy request params that carry the
 * shared cache controller and hands them to RequestManager. On success it parses the body on a
 * YYTaskExecutor task and writes each entry through getStringMap into bizNames. Request failures
 * go to RequestBizNameErrorListener, and parse failures are caught inside the task. Both are only
 * logged, and both leave the map as it was. The label nav info is a separate slot, set and read as
 * a plain reference, with no link to the fetched map.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.google.gson.JsonParser
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.http.DefaultCacheController
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.UrlSettings
import com.garvato.core.channel.slipchannel.SlipParam
import com.garvato.core.live.livecore.HomeFragmentData
import com.garvato.core.live.livecore.LiveModuleData
import com.garvato.core.live.livedata.DropdownConfigInfo
import com.garvato.core.live.livedata.HomeItemInfo
import com.garvato.core.live.livedata.HomeListInfo
import com.garvato.core.live.livedata.LabelListInfo
import com.garvato.core.live.livedata.LocationInfo
import com.garvato.core.live.livedata.NearTabInfo
import com.garvato.core.live.livenav.LabelNavInfo
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.LiveNavRowData
import com.garvato.core.live.livenav.NavExtendInfo
import com.garvato.core.live.livenav.SubLiveNavItem
import com.garvato.core.utils.CommonParamUtil

/**
 * Only the biz name map, filled by refreshData, and the label page's nav info hold data. Every
 * other getter returns an empty collection, null, 0, false or an empty string, and every other
 * setter and report method ignores its arguments.
 */
class IHomepageLiveCoreImpl : IHomepageLiveCore, DartsTransfer () {

    /**
     * One controller is created per instance, and every refreshData call attaches this same object
     * to its fresh request params.
     */
    private val cacheController = DefaultCacheController()
    /**
     * getStringMap returns this same instance, so a caller holding it sees entries added by later
     * refreshes. A key repeated in a later response overwrites its earlier value. Keys absent from
     * that response keep their old values.
     */
    private val bizNames = HashMap<String, String>()

    /**
     * refreshData writes through this getter, so the entries it parses land in the map returned
     * here.
     */
    override fun getStringMap(): java.util.HashMap<String, String> {
        return bizNames
    }

    /**
     * A new map is built on each call, so anything a caller puts into it is not seen by the next
     * call.
     */
    override fun getExtraMap(): java.util.HashMap<String, String> {
        return java.util.HashMap<String, String>()
    }

    override fun getObjectList(biz: String?): List<Any> {
        return java.util.ArrayList()
    }

    override fun getItemList(biz: String?, index: Long): List<Any> {
        return java.util.ArrayList()
    }

    // Requests the biz name mapping and stores every entry into the biz name map
    override fun refreshData() {
        // apply returns the params object itself, so basicRequest is the legacy params with the
        // shared cache controller set on it.
        val basicRequest = CommonParamUtil.getLegacyRequestParams().apply {
            setCacheController(this@IHomepageLiveCoreImpl.cacheController)
        }
        // queryStringCached is given the URL, the params, the success listener, the error listener
        // and the manager's own default flag. The body arrives as a raw string.
        RequestManager.getInstance().queryStringCached(
            UrlSettings.idxResourceBizUrl, basicRequest,
            object : ResponseListener<String> {
                override fun onResponse(response: String?) {
                    // Parsing runs in a task rather than in the callback, so the map may still be
                    // unchanged when onResponse returns.
                    YYTaskExecutor.execute(Runnable {
                        // Any exception is caught and logged, including a body that is not a JSON
                        // object or a value asString can't convert. Entries already copied before
                        // the throw stay in the map. Gson keeps object entries in their parsed
                        // order, so for {"a":"x","b":{}} the key "a" is stored and the loop stops
                        // at "b".
                        try {
                            var parser = JsonParser()
                            var e = parser.parse(response)
                            var obj = e.asJsonObject
                            // For "{}" this skips the loop, which would have done nothing anyway,
                            // and the map is left as is.
                            if (obj.size() > 0) {
                                var iterator = obj.entrySet().iterator()
                                while (iterator.hasNext()) {
                                    var item = iterator.next()
                                    // asString turns numbers and booleans into their text, so 12
                                    // is stored as "12". A nested object, an array or a JSON null
                                    // throws and ends the loop.
                                    getStringMap().set(item.key, item.value.asString)
                                }
                            }
                        } catch (e: Exception) {
                            MLog.errorWithThrowable(TAG, e)
                        }
                    })
                }
            },
            RequestBizNameErrorListener, RequestManager.getInstance().isDefaultFlag()
        )
        // The log line runs right after the request is issued and before any response, so it shows
        // that a request was sent, not that it succeeded.
        MLog.info(TAG, "[requestBizName]");
    }

    /**
     * A single listener object is shared by all refreshData calls. It only logs the error, so a
     * failed request keeps the old map entries.
     */
    object RequestBizNameErrorListener : ResponseErrorListener {
        override fun onErrorResponse(error: RequestError?) {
            MLog.errorWithThrowable(TAG, error)
        }
    }

    override fun getIntegerList(biz: String?): List<Int> {
        return ArrayList<Int>()
    }

    override fun setLabelBiz(biz: String?) {
    }

    // The label page sets its nav info here and builds its list page from what this gives back.
    private var labelNavInfo: LabelNavInfo? = null

    /**
     * Each call replaces the stored reference, and passing null clears it.
     */
    override fun setLabelNavInfo(labelNavInfo: LabelNavInfo?) {
        this.labelNavInfo = labelNavInfo
    }

    override fun getLabelNavInfo(): LabelNavInfo? {
        return labelNavInfo
    }

    override fun setSelectedNavBiz(biz: String?) {
    }

    override fun setPageBiz(biz: String?) {
    }

    override fun setLabelPosition(position: Int) {
    }

    override fun saveNavInfoList(navInfoList: List<LiveNavInfo>?) {
    }

    override fun getNavInfoList(): List<LiveNavInfo> {
        return ArrayList()
    }

    override fun getLiveNavInfo(biz: String?): LiveNavInfo? {
        return null
    }

    override fun getHomeListInfos(biz: String?): List<HomeListInfo> {
        return ArrayList<HomeListInfo>()
    }

    override fun getCategoryMap(): LinkedHashMap<String, List<String>> {
        return LinkedHashMap()
    }

    /**
     * A new empty list is returned whatever rowData holds, so nothing from rowData is kept.
     */
    override fun buildNavInfoList(biz: String?, now: Long, rowData: LiveNavRowData?): List<LiveNavInfo> {
        return arrayListOf()
    }

    override fun setSelectedNavIndex(idx: Int) {
    }

    override fun getSelectedNavIndex(): Int {
        return 0
    }

    override fun getNavExtendInfo(): NavExtendInfo? {
        return null
    }

    override fun setNavPosition(position: Int) {
    }

    override fun setFragmentData(biz: String?, value: HomeFragmentData?) {
    }

    override fun getFragmentData(fragmentId: String?): HomeFragmentData? {
        return null
    }

    override fun setHomeItem(id: String?, value: HomeItemInfo?) {
    }

    override fun setLabelList(key: String?, value: LabelListInfo?) {
    }

    override fun setHomeList(s: String?, value: HomeListInfo?) {
    }

    override fun setItemList(biz: String?, itemDataList: List<Any>?) {
    }

    override fun getLocationInfo(): LocationInfo? {
        return null
    }

    override fun hasNavData(): Boolean {
        return false
    }

    override fun getModuleDataAt(pos: Int): LiveModuleData? {
        return null
    }

    override fun getModuleData(biz: String?, position: Int): LiveModuleData? {
        return null
    }

    override fun setModuleData(biz: String?, position: Int, moduleData: LiveModuleData?) {
    }

    override fun setDropdownConfig(biz: String?, dropdownConfigInfo: DropdownConfigInfo?) {
    }

    override fun getDropdownConfig(biz: String?): DropdownConfigInfo? {
        return null
    }

    override fun setHomeFragmentData(fragmentData: HomeFragmentData?) {
    }

    override fun updateEventCount(eventKey: String?, resourceId: Int, delta: Int) {
    }

    override fun reportEvent(eventKey: String?, category: Int, action: Int, label: String?) {
    }

    override fun reportBatchExposure(ids: List<Long>?, eventKey: String?, category: Int, label: String?) {
    }

    override fun reportItemShow(navInfo: LiveNavInfo?, subNavItem: SubLiveNavItem?, moduleId: Int, row: Int, column: Int, label: String?) {
    }

    override fun reportItemExposure(navInfo: LiveNavInfo?, subNavItem: SubLiveNavItem?, moduleId: Int, row: Int, column: Int, label: String?) {
    }

    override fun reportItemClick(navInfo: LiveNavInfo?, subNavItem: SubLiveNavItem?, moduleId: Int, label: String?, position: Int) {
    }

    override fun reportNavClick(navInfo: LiveNavInfo?, subNavItem: SubLiveNavItem?, label: String?, position: Int) {
    }

    override fun reportNavEvent(navInfo: LiveNavInfo?, subNavItem: SubLiveNavItem?, label: String?, position: Int) {
    }

    override fun putStringValue(eventKey: String?, label: String?, extra: String?) {
    }

    override fun putStringPair(eventKey: String?, label: String?, extra: String?) {
    }

    override fun putStringTriple(eventKey: String?, label: String?, extra: String?) {
    }

    override fun getItemCount(): Int {
        return  0
    }

    override fun updateItemTime(eventKey: String?, timestamp: Int, time: Long) {
    }

    override fun setItemText(pageId: String?, biz: String?) {
    }

    override fun setCurrentCategory(currentCategory: String?) {
    }

    override fun getNavIndexForBiz(biz: String?): Int {
        return 0
    }

    override fun setItemIndex(eventKey: String?, idx: Int) {
    }

    override fun setItemValue(biz: String?, row: Int) {
    }

    override fun getNearTabInfo(biz: String?): NearTabInfo? {
        return null
    }

    override fun setSlipParam(slipParam: SlipParam?) {
    }

    override fun getSlipParam(): SlipParam? {
        return null
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun removeItem(biz: String?) {
    }

    override fun toggleState() {
    }

    override fun isDataLoaded(): Boolean {
        return false
    }

    override fun setPageVisible(visible: Boolean, pageName: String?) {

    }

    override fun setRefreshing(boolean: Boolean) {
    }

    override fun getLabelPosition(): Int {
        return 0
    }

    override fun clearAll() {
    }

    override fun resetState() {
    }

    override fun getSubTabCount(): Int {
        return 0
    }

    override fun clearCache() {
    }

    override fun clearPageCache() {
    }

    override fun getCacheTimestamp(itemKey: String?): Long {
        return 0
    }

    override fun getCurrentPageId(): String {
        return ""
    }

    override fun findSubNavItem(navInfo: LiveNavInfo?): SubLiveNavItem? {
        return null
    }

    override fun getIntValue(key: String?, index: Int): Int {
        return 0
    }

    companion object {
          /**
           * Used as the log tag by refreshData, its parse task and RequestBizNameErrorListener.
           */
          const val TAG = "IHomepageLiveCoreImpl"
     }

}
