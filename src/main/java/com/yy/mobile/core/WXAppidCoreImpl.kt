/*
 * Returns AppIdConfig.appIds.getWxAppId(). The !! throws NullPointerException whenever that id is
 * null.
 */
package com.yy.mobile.core

import com.yy.mobile.framework.unionapi.IWXAppidCore
import com.yy.mobile.union.basesdk.AppIdConfig

class WXAppidCoreImpl : IWXAppidCore {
    override fun getWxAppId(): String {
        return AppIdConfig.appIds.getWxAppId()!!
    }
}
