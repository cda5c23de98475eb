/*
 * Fragment that loads UrlSettings.myueIndexUrl, calling setUrl both when its view is created and
 * again on every resume.
 */
package com.yy.mobile.ui.interact

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment
import com.yy.mobile.util.ImmersiveMarginTopUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.UrlSettings

@RouteDoc(
    desc = "亮点tab下的歪阅",
        eg = "garvato://TinyVideo/YYNews",
        minVer = "7.16.0")
class YYNewsFragment : BaseWebViewFragment() {

    companion object {
        const val TAG = "YYNewsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "[onCreate]")
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before the first onResume, so the first display calls setUrl twice
        // with the same URL; later resumes call it once each.
        setUrl(UrlSettings.myueIndexUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "[onViewCreated]")
        setUrl(UrlSettings.myueIndexUrl)
        webRoot?.let {
            ImmersiveMarginTopUtils.applyTopMargin(it, 48, 48)
        }
    }
}
