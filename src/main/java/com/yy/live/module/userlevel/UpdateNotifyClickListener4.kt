/*
 * Opens the notification's linkUrl as a deep link through ARouter when the goto image is clicked;
 * the clicked view is ignored.
 */
package com.yy.live.module.userlevel

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garvato.core.level.UserLevelUpdateNotify

class UpdateNotifyClickListener4(private val notify: UserLevelUpdateNotify) : View.OnClickListener {

    override fun onClick(v: View?) {
        val deepLink = notify.linkUrl
        ARouter.getInstance().build(Uri.parse(deepLink)).navigation()
    }
}
