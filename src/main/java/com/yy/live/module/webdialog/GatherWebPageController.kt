/*
 * Opens a bottom or side popup showing an aggregated web page in response to a bus event. The
 * controller binds itself to the event bus on construction. showGatherPage requests the page
 * details, filters out hidden tabs and picks the selected tab. showGatherPopup then sizes a
 * PKGatherWebPopComponent and shows it through the activity's fragment manager. destroy unbinds
 * events and cancels any pending request.
 */
package com.yy.live.module.webdialog

import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.entlive.events.OpenGatherWebPageEventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.pk.common.PKGatherWebPopComponent
import com.yy.mobile.liveapi.pk.common.bean.GatherPageBean
import com.yy.mobile.liveapi.pk.common.bean.HalfWindowAggregationTabBean
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.webdialog.IGatherCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 打开聚合页
 */
class GatherWebPageController : EmptyEventCompat() {

    private val TAG = "GatherWebPageController"

    private lateinit var eventBinder: EventBinder<GatherWebPageController>
    private var subscription: Disposable? = null
    /**
     * Must be set before a successful response reaches showGatherPopup, because it supplies the
     * fragment manager; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activity : FragmentActivity
    /**
     * Last successful response, stored after tab filtering and selection.
     */
    private var pageBean: GatherPageBean? = null


    init {
        // Binding in init means every new controller receives events immediately, with no separate
        // call.
        onEventBind()
    }


    fun destroy() {
        onEventUnBind()
        subscription?.dispose()
    }


    fun onVisibleChanged(curVisible: Boolean) {
        //nothing
    }


    fun showGatherPage(event: OpenGatherWebPageEventArgs) {
        // An earlier pending request is cancelled, so only the latest request's response is shown.
        subscription?.dispose()
        subscription = ICoreManagerBase.getCore(IGatherCore::class.java)
                .requestGatherDetail(event.gatherParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result of 0 is treated as success; any other value is only logged and no
                    // popup appears.
                    if (it.result == 0) {
                        pageBean = it
                        pageBean?.let { pageBean ->
                            val tabList: List<HalfWindowAggregationTabBean> = pageBean.tabList

                            // Three tab names are excluded from display. The filtered copy
                            // replaces pageBean.tabList, so the popup only sees the remaining
                            // tabs.
                            val showList = tabList.filter {
                                //不展示
                                it.tabName != "小目标" && it.tabName != "拍一拍" && it.tabName != "成长福利"
                            }.toMutableList()

                            val filter = ArrayList<HalfWindowAggregationTabBean>(showList)
                            pageBean.tabList = ArrayList(filter)

                            val list: MutableList<HalfWindowAggregationTabBean> = filter
                            // If the server-selected tabId is not among the remaining tabs, the
                            // first remaining tab becomes selected. Example: with tabs 3 and 5
                            // left and tabId 4, the selection becomes 3.
                            var hasCurrentTab = false
                            list.forEach {
                                if (it.tabId == pageBean.tabId) {
                                    hasCurrentTab = true
                                }
                            }
                            if (!hasCurrentTab) {
                                pageBean.tabId = list[0].tabId
                            }

                            //指向具体的tabId
                            if (event.tabId != -1 && pageBean.tabId != event.tabId) {
                                val targetTabIndex = pageBean.tabList.indexOfFirst { it.tabId == event.tabId }
                                if (targetTabIndex > -1) {
                                    MLog.info(TAG,"change service tabId ${pageBean.tabId} to ${event.tabId}")
                                    pageBean.tabId = event.tabId
                                }
                            }

                        }

                        showGatherPopup(pageBean, event.aspectRatio)
                    } else {
                        MLog.error(TAG, "showGatherPage $it")
                    }
                }, {
                    MLog.error(TAG, Log.getStackTraceString(it))
                })
    }

    fun showGatherPopup(pageBean: GatherPageBean?, aspectRatio: Float) {
        if (pageBean == null) {
            MLog.error(TAG, "showGatherPage gatherPageBean = null")
            return
        }
        //横屏
        val shortSide = ScreenUtil.getInstance().shortSide

        //竖屏  若传aspectRatio竖屏aspectRatio长宽比  宽为屏幕短边  高为短边/长宽比  若未传aspectRatio 宽为短边 高为短边
        val height =
                if (aspectRatio > 0) (ScreenUtil.getInstance().shortSide.toFloat() / aspectRatio).toInt()
                else ScreenUtil.getInstance().shortSide

        // Collects the tabs whose tabId equals the selected one; the first match supplies the URL
        // loaded in the popup.
        val list = ArrayList<HalfWindowAggregationTabBean>().apply {
            pageBean.tabList.forEach {
                if (it.tabId == pageBean.tabId) {
                    add(it)
                }
            }
        }
        val url: String = list[0].tabUrl
        // The portrait layout gets 0, then the computed height, with bottom gravity; the landscape
        // layout gets shortSide, then 0, with right gravity.
        val popComponent: PopupComponent = PKGatherWebPopComponent().apply {
            setUrl(url)
                .setTitleBarVisibility(View.GONE)
                .setCancelOnOutside(true)
                .setGatherPageBean(pageBean)
                .setPortraitLayout(
                    0,
                    height,
                    Gravity.BOTTOM
                )
                .setLandscapeLayout(
                    shortSide,  //高为屏幕短边 宽为屏宽
                    0,
                    Gravity.RIGHT
                )
                .setShowStatusBar(false)
        }
        // The popup is shown under the tag GatherPage.
        popComponent.show(activity.supportFragmentManager, "GatherPage")
    }

    override fun onEventBind() {
        super.onEventBind()
        if (!::eventBinder.isInitialized) {
            eventBinder = `GatherWebPageController$$EventBinder`()
        }
        eventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (::eventBinder.isInitialized) {
            eventBinder.unBindEvent()
        }
    }

}
