package com.yy.mobile.router.interceptor

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.home.PageInfo
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

/**
 * 将路由默认支持的{@{link }Fragment}转为{@link Activity}
 */
class FragmentConvertActivityInterceptor : IInterceptor {
    companion object {
        const val TAG = "FragmentConvertActivityInterceptor"
        const val TITLE_KEY = "title"
    }

    /**
     * 获取标题
     *
     * 获取优先级：
     * ①uri参数[TITLE_KEY]，无效时取②
     * ②[Postcard.name]，无效时兜底③
     * ③固定字符串"标题失落在火星"
     */
    private fun Postcard.resolveTitle(): String {
        // A title query parameter wins even when it is empty, because only null falls through.
        // Otherwise the postcard name is used, and when both are null an error is logged and the
        // fixed fallback string is returned.
        return this.getUri()?.getQueryParameter(TITLE_KEY)
            ?: if (this.getName() != null) {
                this.getName() as String
            } else {
                MLog.error(TAG, "[FragmentConvertActivityInterceptor] 标题失落在火星")
                "标题失落在火星"
            }
    }

    /**
     * Must be set by init before process runs, or the lateinit access throws.
     */
    lateinit var jsonParser: SerializationService

    override fun init(context: Context?) {
        MLog.info(TAG, "init")
        jsonParser = ARouter.getInstance().navigation(SerializationService::class.java)
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        MLog.info(TAG, "[FragmentConvertActivityInterceptor] postcard = $postcard")
        if (postcard != null && postcard.getType() == RouteType.FRAGMENT) {
            // The interrupt is sent before the replacement navigation, so the original Fragment
            // route never completes through the callback.
            callback?.onInterrupt(Exception("FragmentConvertActivityInterceptor"))
            val info = PageInfo("garvato:/${postcard.getPath()}", postcard.resolveTitle(), null)
            val current = YYActivityManager.INSTANCE.getCurrentActivity()
            if (current is Activity) {
                ARouter.getInstance()
                    .build(
                        Uri.parse("garvato://Entrance/Fragment?" + "page_info=" + Uri.encode(jsonParser.object2Json(info)))
                            .buildUpon().build()
                    )
                    .with(postcard.getExtras().apply { remove("NTeRQWvye18AkPd6G") })
                    .navigation(current)
            } else {
                MLog.error(TAG, "[FragmentConvertActivityInterceptor] ARouter content is null or not Activity!")
            }
        } else {
            callback?.onContinue(postcard)
        }
    }
}
