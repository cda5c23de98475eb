/*
 * Routing service that turns an entrance URI into a channel join. run passes the URI to
 * AnchorLibraryHandler, and when the callback delivers the loaded data it builds a
 * JoinChannelIntent from that data's channel, subchannel and template. It adds the URI's arguments
 * plus extra keys as extend info, joins using the given context and shows the guide toast. A null
 * URI does nothing.
 */
package com.yy.mobile.livebasebiz.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.minlib.anchorlibrary.AnchorLibraryHandler
import com.yy.minlib.router.RouterUtils
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.live.livecore.JoinChannelIntent

import org.json.JSONObject

@RouteDoc(
    desc = "YYSDK重定向服务",
    eg = "garvato://Entrance/YYSDK/Redirect",
    minVer = "2.035.0"
)
class UnionEntranceRedirectProvider : BusinessService {
    companion object {
        const val TAG = "UnionEntranceRedirectProvider"
    }

    override fun init(context: Context?) {
        MLog.info(TAG, "init")
    }

    override fun run(uri: Uri?, context: Context?, args: Bundle?) {
        MLog.info(TAG, "run uri" + uri)
        // Inside the loadData callback, it refers to the loaded data and not the URI, so the URI
        // is referenced by name wherever it is needed.
        uri?.let { it ->
            AnchorLibraryHandler().loadData(false, it) {
                val anchorLibraryInfo = JSONObject().apply {
                    put("backLink", it.backLink)
                    // show is written only when the data's show field equals "1", and it holds
                    // makeUniqueKey's result instead of the flag itself.
                    if (it.show == "1"){
                        put("show", it.makeUniqueKey())
                    }
                }
                JoinChannelIntent.newBuilder(it.channelId, it.subChannelId)
                    .setTemplateId(it.templateId)
                    .setExtendInfo(RouterUtils.getUriArgs(uri).apply {
                        put("anchor_library_info", anchorLibraryInfo.toString())
                        put("extLog", it.extLog)
                        // channel_stream_info is left out entirely when the stream info is blank.
                        if (it.streamInfo.isNotBlank()){
                            put("channel_stream_info", it.streamInfo)
                        }
                        put("ENTER_CHANNEL_SOURCE", it.entry)
                    })
                    .build2().join(context)
                TaskDataManager.showGuideToast()
            }
        }
    }
}
