/*
 * Router service that opens the customer service page for an app id passed in the args bundle,
 * using the caller's Activity.
 */
package com.yy.mobile.plugin.main.unionimpl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.util.log.MLog

class CustomerServiceRouter : BusinessService {
    override fun init(context: Context?) {

    }

    /**
     * Needs an Activity as content; otherwise it only logs an error. A missing APPID_KEY yields an
     * empty string, not null, so navigation still happens; only a null bundle skips it.
     */
    override fun run(uri: Uri?, content: Context?, args: Bundle?) {
        if (content is Activity) {
            val appId = args?.getString(APPID_KEY, "")

            appId?.let {
                MLog.info(TAG, "/Customer/Service, appid = $appId")

                NavigationUtils.toServiceWithStatistic(content, it)
            }
        } else {
            MLog.error(TAG, "content is not Activity!")
        }
    }

    companion object {
        const val TAG = "CustomerServiceRouter"
        const val APPID_KEY = "APPID_KEY"
    }
}
