/*
 * Handles the halfWindowGroup route by reading aggregationId, ratio and an optional tabId from the
 * URI and posting them as an OpenGatherWebPageEventArgs on RxBus for a listener to open the
 * aggregation page. The event is posted only when the current foreground activity is valid and a
 * FragmentActivity and the URI is non-null. The context and bundle passed to run are not
 * consulted.
 */
package com.yy.mobile.ui.utils.rest

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.duowan.mobile.entlive.events.OpenGatherWebPageEventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

/**
 * 半全窗聚合页协议
 */
@RouteDoc(desc = "拉起聚合页", eg = "garvato://slideaction/halfWindowGroup?aggregationId=18&ratio=0.7", minVer = "7.48.0")
class GatherWebPageService : BusinessService {
    var appContext: Context? = null
    companion object {
        const val logTag = "GatherWebPageService"
    }

    /**
     * Keeps the application context; a null context leaves appContext null.
     */
    override fun init(context: Context?) {
        context?.run {
            this@GatherWebPageService.appContext = this.applicationContext
        }
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        MLog.info(logTag, "halfWindowGroup")
        val activity = YYActivityManager.INSTANCE.getCurrentActivity()
        // The activity checked is the one YYActivityManager reports as current, not the context
        // argument.
        if (ActivityCheckUtils.isActivityValid(activity) && activity is FragmentActivity && uri != null) {
            val aggregationId = StringUtils.safeParseInt(uri.getQueryParameter("aggregationId"))
            val ratio = StringUtils.safeParseFloat(uri.getQueryParameter("ratio"))
            // An absent tabId becomes -1; a present one goes through safeParseInt.
            val tabId = if (uri.getQueryParameter("tabId") != null) StringUtils.safeParseInt(uri.getQueryParameter("tabId")) else -1
            RxBus.getDefault().post(OpenGatherWebPageEventArgs(aggregationId, ratio, tabId))
        }
    }
}
