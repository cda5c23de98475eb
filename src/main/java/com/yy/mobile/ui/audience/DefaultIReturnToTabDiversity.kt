/*
 * Default returnToTab handling for IReturnToTabDiversity, built on DartsTransfer, that takes no
 * action on the activity.
 */
package com.yy.mobile.ui.audience

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.entlive.client.returntotab.IReturnToTabDiversity
import com.yy.mobile.util.log.MLog

/**
 * 回到tab默认处理
 */
class DefaultIReturnToTabDiversity : DartsTransfer(), IReturnToTabDiversity{

    /**
     * 默认只打印日志
     */
    override fun returnToTab(activity: Activity) {
        MLog.info("DefaultIReturnToTabDiversity", "jumpToTab")
    }
}
