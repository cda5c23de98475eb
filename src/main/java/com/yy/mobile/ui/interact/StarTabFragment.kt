/*
 * Fragment that loads the fixed UrlSettings.celebrityIndexUrl once its view exists, then applies
 * the same top margin to the web root as the other web fragments here.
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
    desc = "亮点tab下的明星",
        eg = "garvato://TinyVideo/StarTab",
        minVer = "7.25.0")
class StarTabFragment : BaseWebViewFragment() {

    companion object {
        const val TAG = "StarTabFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "[onCreate]")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "[onViewCreated]")
        // The URL is read each time the view is created, so a changed UrlSettings value only takes
        // effect on the next view creation.
        setUrl(UrlSettings.celebrityIndexUrl)
        webRoot?.let {
            ImmersiveMarginTopUtils.applyTopMargin(it, 48, 48)
        }
    }
}
