/*
 * Routes to the notification's linkUrl through ARouter when the fallback text view is clicked,
 * ignoring which view fired the click.
 */
package com.yy.live.module.userlevel

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garvato.core.level.UserLevelUpdateNotify

class UpdateNotifyClickListener5(private val notify: UserLevelUpdateNotify) : View.OnClickListener {

    override fun onClick(v: View?) {
        val deepLink = notify.linkUrl
        ARouter.getInstance().build(Uri.parse(deepLink)).navigation()
    }
}
