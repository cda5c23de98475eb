/*
 * Routed web view fragment that keeps BaseWebViewFragment's behavior and only logs when it is
 * constructed.
 */
package com.yy.mobile.ui.bdgame

import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment
import com.yy.mobile.util.log.MLog

@RouteDoc(desc = "示例游戏直播web展示页", eg = "yyunionlive://YYUWeb/Features", minVer = "7.42.0")
class BDGameWebViewFragment : BaseWebViewFragment() {
    init {
        MLog.info("BDGameWebViewFragment", "init")
    }
}
