/*
 * Opens the live sub-page list from a deep link carried in the bundle's originUrl. run returns
 * silently when context, bundle or originUrl is null, and only logs when originUrl is empty. The
 * URL's path segments supply the navigation data. Segments 1 and 2 become the biz of a LiveNavInfo
 * and a SubLiveNavItem, and segment 3 gives both their numeric serv. Segment 4 goes to
 * NavigationUtils together with the aggregateType query value.
 */
package com.yy.mobile.router.service

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.deeplink.DeepLinkBackManager
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem

/**
 *
 * @Description 直播子页入口
 */

@RouteDoc(
    desc = "跳转更多直播页面",
    eg = "garvato://Living/More",
    minVer = "7.38.0"
)
class GotoNewSubPageService : BusinessService {

    companion object {
        const val TAG = "gotoNewSubPage"
    }

    override fun init(context: Context?) {
        // nothing to do
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        if (context == null || bundle == null) return
        MLog.info(TAG, "uri: $uri")
        val originUrl = bundle.getString("originUrl") ?: return
        if (TextUtils.isEmpty(originUrl)) {
            MLog.info(TAG, "originUrl is Null")
        } else {
            val url = Uri.parse(originUrl)
            val aggregateType = url.getQueryParameter("aggregateType")
            val pathSegments = url.pathSegments
            // At least five segments are needed because index 4 is read. A path like
            // /x/game/moba/3/list gives biz game, sub-biz moba, serv 3 and page list.
            if (FP.empty(pathSegments) || pathSegments.size < 5) {
                MLog.error(TAG, "param error! uri=$url")
                return
            }
            val livenavInfo = LiveNavInfo()
            livenavInfo.biz = pathSegments[1]
            val subLiveNavItem = SubLiveNavItem()
            subLiveNavItem.biz = pathSegments[2]
            // If segment 3 is not an integer, the exception is only logged and navigation goes on
            // with serv left unset on both objects.
            try {
                livenavInfo.serv = pathSegments[3].toInt()
                subLiveNavItem.serv = pathSegments[3].toInt()
            } catch (e: NumberFormatException) {
                MLog.info(TAG, e.message)
            }
            // The deep-link back handling happens before the Activity check, so it runs even when
            // the page is not opened.
            DeepLinkBackManager.instance.handleDeeplinkSubPage(url)
            if (context !is Activity || !ActivityCheckUtils.isActivityValid(context)) {
                MLog.info(TAG, "current context invalid")
                return
            }
            NavigationUtils.toLivingMorePageWithStyle(
                context,
                pathSegments[4],
                livenavInfo,
                subLiveNavItem,
                1,
                aggregateType,
                "",
                ""
            )
        }
    }
}
