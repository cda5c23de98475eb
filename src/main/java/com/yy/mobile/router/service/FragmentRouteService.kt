package com.yy.mobile.router.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.common.RouteFragmentActivity
import com.yy.mobile.ui.home.PageInfo
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.KLog
import com.yy.mobile.util.catchOrNull

/**
 * Fragment路由跳转服务，使用该服务会启动一个壳Activity
 */
@RouteDoc(
    desc = "路由跳转服务", eg = "garvato://Entrance/Fragment?page_info=pageInfo",
    minVer = "7.16"
)
class FragmentRouteService : BusinessService {

    lateinit var jsonParser: SerializationService

    override fun init(context: Context?) {
        jsonParser = ARouter.getInstance().navigation(SerializationService::class.java)
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle) {
        // Query values overwrite bundle entries with the same key, so a page_info in the URI beats
        // one passed in the bundle.
        uri?.queryParameterNames?.forEach { // 将uri的所有参数写入bundle
            bundle.putString(it, uri.getQueryParameter(it))
        }
        val infoJson = bundle.getString("page_info")
        log { infoJson }
        when {
            context !is Activity -> log { "current context is $context so that can not start a new Activity" }
            infoJson == null -> log {
                "you should provide the parameter " +
                        "withObject(PageInfo.INFO_KEY, activityInfo)"
            }
            // A parse exception shows its message as a toast and becomes null, so it lands in the
            // same branch as a missing page_info.
            catchOrNull({ SingleToastUtil.showToast(it.message ?: "Json解析出错"); null }) {
                jsonParser.parseObject<PageInfo>(
                    infoJson,
                    PageInfo::class.java
                )
            } == null -> log {
                "you should provide the parameter " +
                        "withObject(PageInfo.INFO_KEY, activityInfo)"
            }
            ARouter.getInstance().build(uri).with(bundle).navigation() == null ->
                log { "you should provide a good url" }.also {
                    SingleToastUtil.showToast("跳转异常，请稍后重试")
                }
            else -> {
                // pageInfo is valid now, so that you can startActivity whatever where you want to
                context.startActivity(Intent(context, RouteFragmentActivity::class.java).apply {
                    putExtras(bundle)
                })
            }
        }
    }

    /**
     * The message is handed to KLog as a lambda, and a null result is logged as the text null.
     */
    private inline fun log(crossinline lazy: () -> Any?) {
        KLog.error("FragmentRouteService") { lazy()?.toString() ?: "null" }
    }
}
