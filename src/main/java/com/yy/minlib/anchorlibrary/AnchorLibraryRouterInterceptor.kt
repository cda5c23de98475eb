/*
 * Sends redirect URLs that carry a fixed scheme prefix into an anchor-library flow. A handler
 * loads the anchor data. Its callback builds a join-channel intent from that data and the URL's
 * own query arguments, hands the intent to the join action, joins the fake data proxy and shows a
 * guide toast. Any other URL is not handled.
 */
package com.yy.minlib.anchorlibrary

import android.content.Context
import android.net.Uri
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.router.RouterInterceptor
import com.yy.minlib.router.RouterUtils
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.task.TaskDataManager
import org.json.JSONObject

/**
 * 拦截 YYSDK Redirect 路由，加载主播库数据后进频道
 */
class AnchorLibraryRouterInterceptor : RouterInterceptor {
    override fun intercept(context: Context, url: String): Boolean {
        // Only this prefix is handled; every other URL falls through to the false at the end.
        if (url.startsWith("garvato://Entrance/YYSDK/Redirect")) {
            val uri: Uri = RouterUtils.parseUri(url)
            // The result is whatever loadData reports; the callback runs with the loaded data and
            // captures context and uri.
            return AnchorLibraryHandler().loadData(true, uri, callBack = {
                val loginExtraInfoJSON = JSONObject()
                loginExtraInfoJSON.put("backLink", it.backLink)
                if (it.show == "1") {
                    loginExtraInfoJSON.put("show", it.makeUniqueKey())
                }
                val topid = if (it.subChannelId == 0L) {
                    it.channelId
                } else {
                    it.subChannelId
                }
                val builder = UnionJoinChannelIntent.Builder("", it.channelId, topid)
                builder.entry(it.entry)
                builder.streamInfo(it.streamInfo)

                val paramMap = RouterUtils.getUriArgs(uri).apply {
                    this["anchor_library_info"] = loginExtraInfoJSON.toString()
                    // closeLink is quoted and escaped as a JSON string, and then the whole
                    // JSON string is URL-encoded.
                    this["extSchema"] = Uri.encode("{\"closeLink\":${JSONObject.quote(it.closeLink)}}")
                    this["extLog"] = it.extLog
                }

                builder.extendInfo(paramMap)

                // template id
                builder.templateId(it.templateId.toString())
                val intent = builder.build()
                val union2YYJoinChannelAction = MinLibInternalApi.get(Union2YYJoinChannelAction::class.java)
                union2YYJoinChannelAction?.joinChannel(context, intent)
                FakeDataManagerProxy.uid = 0
                FakeDataManagerProxy.joinChannel(it.channelId, it.subChannelId, "")
                TaskDataManager.showGuideToast()
            })
        }
        return false
    }
}
