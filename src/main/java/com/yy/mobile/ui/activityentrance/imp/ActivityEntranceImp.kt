/*
 * Loads the activity entrances, filters them for one entrance type, and opens the entrance layout
 * and popup components. loadEntranceInfo first awaits the A/B test list, then sends an HTTP query
 * built from common parameters, channel ids and the test settings. It parses the reply on a task
 * executor and switches to the main thread, where the unfiltered result goes to HomePageStore and
 * the filtered result goes to the caller. Each failure inside the request step (non-zero code,
 * empty data, parse exception, request error) emits the shared EMPTY_INFO as a success. The
 * position provider field is the only mutable state of the instance.
 */
package com.yy.mobile.ui.activityentrance.imp

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.main.activity.IActivityExtLogCore
import com.yy.mobile.plugin.homeapi.store.HomePageStore
import com.yy.mobile.plugin.homeapi.store.action.HomePageState_ActivityEntranceListAction
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.ui.activity.ActivityEntranceInfo
import com.yy.mobile.ui.activity.IActivityEntranceCore
import com.yy.mobile.ui.activity.IActivityEntranceLayout
import com.yy.mobile.ui.activityentrance.ActivityEntranceLayout
import com.yy.mobile.ui.activityentrance.ActivityEntrancePopupComponent
import com.yy.mobile.ui.activityentrance.NewActivityEntrancePopupComponent
import com.yy.mobile.ui.activityentrance.core.IActivityAbtestCore
import com.yy.mobile.ui.activityentrance.util.ABTestParamUtils
import com.yy.mobile.ui.activityentrance.util.ActivityEntranceEventUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.ICoreManagerBase
import com.garvato.core.UrlSettings
import com.garvato.core.activity.ActivityEntrance
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivityEntranceImp : IActivityEntranceCore {

    /**
     * Read and written through two pairs of methods that behave the same:
     * getEntrancePositionProvider and peekPointProvider return it, and setEntrancePositionProvider
     * and setPointProviderDirect replace it, with null allowed.
     */
    private var pointProvider: (() -> PointF?)? = null

    override fun getEntrancePositionProvider(): (() -> PointF?)? {
        return pointProvider
    }

    fun peekPointProvider(): (() -> PointF?)? {
        return pointProvider
    }

    override fun setEntrancePositionProvider(provider: (() -> PointF?)?) {
        pointProvider = provider
    }

    fun setPointProviderDirect(provider: (() -> PointF?)?) {
        this.pointProvider = provider
    }

    override fun createEntranceLayout(
        context: Context,
        fragmentManager: FragmentManager,
        entranceType: Int
    ): IActivityEntranceLayout {
        return ActivityEntranceLayout(context, fragmentManager, entranceType)
    }


    /**
     * The A/B test result is fetched first because its data is appended to the request parameters.
     * The result is then filtered by mergeEntranceInfo, so callers only see entries allowed for
     * entranceType.
     */
    override fun loadEntranceInfo(entranceType: Int): Single<ActivityEntranceInfo> {
        return IHomePageDartsApi.getDartsNullable(IActivityAbtestCore::class.java)
            .requestActivityABtestList()
            .flatMap {
                // Turns the callback-style request into a Single. Every branch below calls
                // onSuccess once and then returns, so a branch that added work after emitting
                // could not emit again.
                return@flatMap Single.create<ActivityEntranceInfo> { emitter ->
                    val uri = UrlSettings.activityEntrance77Url

                    val params = CommonParamUtil.getLegacyRequestParams()        //参数
                    val ip = NetworkUtils.getIpDnsInfo()
                    params.put("ip", ip.ip)
                    // Falls back to "0" for sid and ssid when there is no channel link core or no
                    // current channel.
                    params.put("sid",
                            ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo?.topSid?.toString() ?: "0")
                    params.put("ssid",
                            ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo?.subSid?.toString() ?: "0")

                    ICoreManagerBase.getCore(IActivityExtLogCore::class.java)?.reportRequest(params)
                    CommonParamUtil.addDlInfo(params)
                    // `it` is the A/B test response from the previous step, and its data decides
                    // which test settings are added.
                    ABTestParamUtils.appendAbtestSettings(params, it.data)

                    MLog.info(ActivityEntranceImp.TAG, "onQueryActivityEntranceNew uri: " + uri + "?" + params)
                    RequestManager.getInstance().queryString(uri, params,
                        object : ResponseListener<String> {
                            override fun onResponse(response: String) {
                                // Parsing runs on YYTaskExecutor instead of inside the response
                                // callback. The emission happens there, and observeOn below moves
                                // later steps to the main thread.
                                YYTaskExecutor.execute(object : Runnable {
                                    override fun run() {
                                        try {


                                            MLog.info(TAG, "response = " + response)
                                            val jsonObject = JsonParser().parse(response)
                                            // A missing or non-numeric "code" throws here, and the
                                            // catch block turns that into an empty result.
                                            val code = jsonObject.asJsonObject.get("code").asInt
                                            val message = jsonObject.asJsonObject.get("message")//msg内容可为null
                                            // Any non-zero code is treated as no entrances, not as
                                            // an error, so downstream code only sees an empty
                                            // info.
                                            if (code != 0) {
                                                emitter.onSuccess(ActivityEntranceImp.getEmptyInfo())
                                                MLog.warn(TAG, "code:" + code + ", message:" + message)
                                                return
                                            }

                                            val data = jsonObject.asJsonObject.get("data")
                                            // If "data" is absent or is not an array, an exception
                                            // is thrown and caught below. An array of zero length
                                            // is handled by the check that follows.
                                            val list = data.asJsonArray
                                            if (list.size() <= 0) {
                                                emitter.onSuccess(ActivityEntranceImp.getEmptyInfo())

                                                MLog.warn(TAG,
                                                        "code:" + code + ", message:" + message + ", data:" + list)
                                                return
                                            }
                                            val activityEntrances = Gson().fromJson<List<ActivityEntrance>>(
                                                    list.toString(),
                                                    object : TypeToken<List<ActivityEntrance>>() {}.type)
                                            val activityEntranceInfo = ActivityEntranceInfo(activityEntrances)
                                            // "expands" and its "nonLiveHide" key are optional. If
                                            // either is missing, the value is "" because of the
                                            // safe calls and the elvis operator.
                                            val nonLiveHide = jsonObject.asJsonObject.get("expands")?.asJsonObject?.get("nonLiveHide")?.asString ?: ""
                                            activityEntranceInfo.nonLiveHide = nonLiveHide
                                            MLog.info(TAG, "activityEntranceInfo = " + activityEntranceInfo)
                                            emitter.onSuccess(activityEntranceInfo)
                                        } catch (e: Exception) {
                                            MLog.warn(TAG, "parse response failed: " + e)
                                            emitter.onSuccess(ActivityEntranceImp.getEmptyInfo())
                                        }

                                    }
                                })
                            }
                        },
                            object : ResponseErrorListener {

                                override fun onErrorResponse(error: RequestError) {
                                    // On the error path the empty info is dispatched to the store
                                    // right here. The map step below skips dispatching empty
                                    // results, so this is the only place where the store is told
                                    // about a failed request.
                                    HomePageStore.INSTANCE.dispatch(HomePageState_ActivityEntranceListAction(ActivityEntranceImp.getEmptyInfo()))

                                    emitter.onSuccess(ActivityEntranceImp.getEmptyInfo())
                                    MLog.errorWithThrowableTag(TAG, "error:", error)
                                }
                            }
                        )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs for every result, empty or not, before the real list is handled.
                DartsApi.getDartsNullable(IFakeService::class.java).hideFakeActEntrance()
                // Compares with equals against the shared empty instance. The if has no braces, so
                // it guards only the dispatch on the next line. The store receives the unfiltered
                // list, while the caller gets the per-type filtered copy.
                if (ActivityEntranceImp.getEmptyInfo() != it)
                HomePageStore.INSTANCE.dispatch(HomePageState_ActivityEntranceListAction(it))
                val entranceInfo = mergeEntranceInfo(entranceType, it)
                MLog.info(TAG, "dispatch HomePage ActivityEntranceList: " + entranceInfo.actList.size)
                entranceInfo
            }

    }

    /**
     * This method and the state queries below are thin delegations to ActivityEntranceEventUtil,
     * which keeps the records keyed by entrance type and, for most calls, by activity id.
     */
    override fun updateEntranceState(entranceType: Int, activityId: Int) {
        ActivityEntranceEventUtil.saveBubbleTodayFirstLaunch(entranceType, activityId)
    }


    /**
     * Keeps an entry only if isEntryShow is 1, its imageDisplay contains the key for entranceType,
     * and, when activityCloseStyle is 1, isCloseTodayFirstClick returns true. For example, with
     * entranceType 2 the key is "tabImage", so an entry with isEntryShow 1, imageDisplay
     * "tabImage,imImage" and close style 0 is kept. The returned info leaves nonLiveHide unset.
     */
    private fun buildEntranceInfo2(entranceType: Int, list: List<ActivityEntrance>): ActivityEntranceInfo {
        val displayList = mutableListOf<ActivityEntrance>()
        list.forEach {
            val isCloseShow = if (it.activityCloseStyle == 1) {
                ActivityEntranceEventUtil.isCloseTodayFirstClick(entranceType, it.activityId)
            } else true
            val isShow = it.isEntryShow == 1 &&
                    it.imageDisplay.contains(getImageDisplayKey(entranceType)) && isCloseShow
            if (isShow) {
                displayList.add(it)
            }
        }
        val info = ActivityEntranceInfo(displayList)
        if (displayList.isEmpty()) {
            MLog.info("ActivityEntranceImp", "list: null")
        }
        return info
    }

    override fun buildEntranceInfo(entranceType: Int, list: List<ActivityEntrance>): ActivityEntranceInfo {
        return buildEntranceInfo2(entranceType, list)
    }

    /**
     * Filters through buildEntranceInfo2 and then copies nonLiveHide from the input, because the
     * filtered info does not carry it.
     */
    override fun mergeEntranceInfo(entranceType: Int, actInfo: ActivityEntranceInfo): ActivityEntranceInfo {
        val activityEntranceInfo = buildEntranceInfo2(entranceType, actInfo.actList)
        activityEntranceInfo.nonLiveHide = actInfo.nonLiveHide
        return activityEntranceInfo
    }

    override fun recordEntranceEvent(entranceType: Int, activityId: Int) {
        ActivityEntranceEventUtil.saveTodayFirstLaunch(entranceType, activityId)
    }

    override fun hideEntrance(entranceType: Int) {
        ActivityEntranceEventUtil.saveTodayFirstClick(entranceType)
    }

    override fun hasEntrance(entranceType: Int): Boolean {
        return ActivityEntranceEventUtil.isTodayFirstClick(entranceType)
    }

    override fun hasEntranceOfType(entranceType: Int, activityId: Int): Boolean {
        return ActivityEntranceEventUtil.isBubbleTodayFirstLaunch(entranceType, activityId)
    }

    override fun isEntranceShown(entranceType: Int, activityId: Int): Boolean {
        return ActivityEntranceEventUtil.isTodayFirstLaunch(entranceType, activityId)
    }


    override fun showActivityEntrancePopupComponent(context: Context,
                                                    bundle: Bundle,
                                                    activityEntrance: ActivityEntrance,
                                                    launchable: Boolean,
                                                    listener: IActivityEntranceLayout.OnActivityEntranceEventListener?) {
        // The bundle decides what the popup shows, and launchable is passed on to
        // showWhenLaunchable.
        ActivityEntrancePopupComponent(context, bundle, activityEntrance).showWhenLaunchable(launchable)
    }

    /**
     * Returns the first matching entry in list order, or null. A null list is treated as empty. An
     * entry matches only when isPopupShow is 1, both event checks are true, and popupDisplay
     * contains the key for entranceType.
     */
    override fun findEntrance(entranceType: Int, list: List<ActivityEntrance>?): ActivityEntrance? {
        for (info in list.orEmpty()) {
            // A null or empty popupDisplay gives false before the !! dereference is reached.
            val isShow = !FP.isNullOrEmpty(info.popupDisplay) && info.popupDisplay!!.contains(getImageDisplayKey(entranceType))
            val todayFirstLaunch = ActivityEntranceEventUtil.isTodayFirstLaunch(entranceType, info.activityId)
            val todayFirstClick = hasEntrance(info.activityId)
            MLog.info(TAG, "filterActivityEntrancePopup called, todayFirstLaunch = " + todayFirstLaunch +
                    ", todayFirstClick = " + todayFirstClick + ", isShow = " + isShow + ", isPopupShow = " +
                    info.isPopupShow + ", activityId = " + info.activityId + ", entranceType = " + entranceType)
            if (info.isPopupShow == 1 && todayFirstLaunch && todayFirstClick && isShow) {
                return info
            }
        }
        return null
    }

    /**
     * Puts entranceType into a new Bundle under "bundle_entrance_type_flag" and hands it to the
     * bundle-based overload.
     */
    override fun showActivityEntrancePopupComponent(context: Context,
                                                    entranceType: Int,
                                                    activityEntrance: ActivityEntrance,
                                                    launchable: Boolean,
                                                    listener: IActivityEntranceLayout.OnActivityEntranceEventListener?) {
        val bundle = Bundle()
        bundle.putInt("bundle_entrance_type_flag", entranceType)
        showActivityEntrancePopupComponent(context, bundle, activityEntrance, launchable, listener)
    }

    override fun showEntrance(context: Context, bundle: Bundle) {
        NewActivityEntrancePopupComponent(context, bundle).showFragment()
    }

    /**
     * Maps types 1 to 7 to the JSON field names that imageDisplay and popupDisplay are matched
     * against. Any other type returns "".
     */
    private fun getImageDisplayKey(entranceType: Int): String {
        return when (entranceType) {
            1 -> "imImage"
            2 -> "tabImage"
            3 -> "channelImage"
            4 -> "baseChannelImage"
            5 -> "centerChannelImg"
            6 -> "centerLatelyVisitImg"
            7 -> "centerImg"
            else -> ""
        }
    }

    companion object {

        const val TAG = "ActivityEntranceImp"

        const val DEFAULT_TYPE = 0

        /**
         * A single instance is shared by every empty result, which is what the equality check in
         * loadEntranceInfo compares against.
         */
        private val EMPTY_INFO = ActivityEntranceInfo()

        private fun getEmptyInfo(): ActivityEntranceInfo {
            return EMPTY_INFO
        }
    }
}
