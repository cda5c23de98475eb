/*
 * Serves the union-to-YY test hooks. startYYActivity records an enter with EnterLeaveManager, then
 * opens MainActivity in a new task if PrimaryTask reports init success, or otherwise shows a long
 * toast saying plugin init failed. getYYUid returns a fixed uid string.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.baidu.searchbox.valrelin.entrance.PrimaryTask
import com.baidu.searchbox.valrelin.entrance.init.launch.EnterLeaveManager
import com.duowan.pluginsdemo.MainActivity
import com.yy.mobile.internal.union2yy.Union2YYTestAction
import com.yy.mobile.util.log.MLog

class Union2YYTestImpl : Union2YYTestAction {
    override fun startYYActivity(context: Context) {
        MLog.info("Union2YYTestImpl", "startYYActivity")
        // enter() runs even when init has failed and no activity opens.
        EnterLeaveManager.INSTANCE.enter()
        if (PrimaryTask.isInitSuccess()) {
            val intent: Intent = Intent(context, MainActivity::class.java)
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            Toast.makeText(context,"插件初始化失败",Toast.LENGTH_LONG).show()
        }

    }

    override fun getYYUid(): String? {
        return "123456"
    }
}
