package com.yy.mobile.entlive

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yy.mobile.liveapi.IBaseEventChannelManagerDiversity
import com.yy.mobile.util.log.MLog

/**
 * Union flavor of the channel-intent dispatch: the intent (e.g. the lian-mai template page) is
 * started from the given context; outside an activity it needs a new task.
 */
class UnionBaseEventChannelManagerDeversityImpl : IBaseEventChannelManagerDiversity {

    override fun dispatchChannelIntent(context: Context, intent: Intent) {
        MLog.info("UnionBaseEventChannelManagerDeversityImpl", "dispatchChannelIntent: $intent")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
