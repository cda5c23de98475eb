/*
 * Forwards the user profile route to PersonalPageTransfer.gotoNewPersonPage, passing the context
 * and the whole postcard. A null postcard is only logged as a warning and nothing opens. A null
 * context is passed on unchecked.
 */
package com.yy.mobile.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService2
import com.yy.mobile.ui.profile.anchor.personalpage.PersonalPageTransfer
import com.yy.mobile.util.log.MLog

/**
 * 个人资料页中转的路由接口
 */
@RouteDoc(
    desc = "个人资料页中转",
    eg = "garvato://User/View",
    minVer = "7.25.0"
)
class PersonalPageService : BusinessService2 {
    companion object {
        const val TAG = "PersonalPageService"
    }

    override fun init(context: Context?) {
        MLog.debug(TAG, "this is $this")
    }

    override fun run(context: Context?, postcard: Postcard?) {
        MLog.debug(TAG, "run.. this is $this, context:$context")
        if (postcard == null) {
            MLog.warn(TAG, "postcard is null")
        } else {
            PersonalPageTransfer.gotoNewPersonPage(context, postcard)
        }
    }

}
