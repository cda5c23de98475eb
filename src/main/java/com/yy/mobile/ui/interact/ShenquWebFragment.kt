/*
 * Fragment that loads a URL supplied at route time: the injector sets webpage through
 * updateWebpage, and onViewCreated hands it to the base class's setUrl, then applies a top margin
 * to the web root.
 */
package com.yy.mobile.ui.interact

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.AutowiredDoc
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment
import com.yy.mobile.util.ImmersiveMarginTopUtils
import com.yy.mobile.util.log.MLog

@RouteDoc(
    desc = "亮点tab下的通用Web页面",
        eg = "garvato://TinyVideo/WebPage",
        minVer = "7.37.0")
class ShenquWebFragment : BaseWebViewFragment() {
    @AutowiredDoc(desc = "网页链接", eg = "赋值", limit = "no", minVer = "Router接入版本")
    @JvmField
    var webpage: String? = null

    /**
     * Returns the injected URL, or null when none was supplied.
     */
    fun applyWebViewFeature(): String? {
        return webpage
    }

    fun updateWebpage(webpage: String?) {
        this.webpage = webpage
    }

    companion object {
        const val TAG = "ShenquWebFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "[onCreate]")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "[onViewCreated]")
        // With no injected URL nothing is loaded, and because the field is only read here, a URL
        // set after the view exists is not loaded until the view is created again.
        webpage?.let { url ->
            MLog.info(TAG, "[onViewCreated] url=$url")
            setUrl(url)
        }
        webRoot?.let {
            ImmersiveMarginTopUtils.applyTopMargin(it, 48, 48)
        }
    }
}
