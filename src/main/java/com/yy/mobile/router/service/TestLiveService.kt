package com.yy.mobile.router.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.home.PageInfo
import com.yy.mobile.util.log.MLog

/**
 * 开发专用
 *
 */
@RouteDoc(desc = "开发专用", eg = "garvato://test/live/service", minVer = "7.16")
class TestLiveService : BusinessService {

    val tag: String = "TestLiveService"

    lateinit var jsonParser: SerializationService

    override fun init(context: Context?) {
        jsonParser = ARouter.getInstance().navigation(SerializationService::class.java)
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        val info = PageInfo("garvato://test/live", "开发专用", null)
        if (context is Activity) {
            ARouter.getInstance()
                .build(Uri.parse("garvato://Entrance/Fragment?" + "page_info=" + jsonParser.object2Json(info)))
                .navigation(context)
        } else {
            // A non-Activity context only logs an error, and no page opens.
            MLog.error(tag,"content is not Activity!")
        }

    }
}
