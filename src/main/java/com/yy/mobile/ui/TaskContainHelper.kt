/*
 * Attaches the live plugin's task manager to a container layout inside an activity and forwards
 * host activity lifecycle events to it. Construction looks up the container, makes it visible and
 * initialises the manager. For logged-in users it also asks the plugin proxy to query task
 * rewards. Any exception there is logged and construction continues. It then binds to
 * HostLifeCircleEvent through TaskContainHelperEventBinder, and the destroy event de-initialises
 * the manager and unbinds.
 */
package com.yy.mobile.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent
import com.yy.mobile.ui.startask.AbsTaskManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.ILivePluginCore
import com.garvato.core.proxy.ILivePluginProxy

class TaskContainHelper(context: Context?, layout: Int?) : EmptyEventCompat() {
    private var taskManager: AbsTaskManager? = null
    private var eventBinder: EventBinder<TaskContainHelper>? = null

    init {
        try {

            // 获取插件核心运营任务核心业务接口
            if (ICoreManagerBase.getCore(ILivePluginCore::class.java) != null) {
                // The context must be an Activity and layout must be non-null; otherwise the cast
                // or !! throws, the catch logs it, and taskManager stays null.
                val layoutContainerTaskManager =
                    (context as Activity).findViewById<View>(layout!!) as RelativeLayout
                layoutContainerTaskManager.visibility = View.VISIBLE
                taskManager =
                    ICoreManagerBase.getCore(ILivePluginCore::class.java).taskManager
                this.taskManager?.init(context, layoutContainerTaskManager, null)

                val logined = LoginUtil.isLogined()
                if (logined) {
                    val livePluginProxy = ICoreManagerBase.getCore(ILivePluginProxy::class.java)
                    livePluginProxy?.operateByCmd("cmdQueryTaskRewardList")
                }
            }
        } catch (e: Exception) {
            // After a failure the helper has no task manager, so later calls do nothing through
            // the safe calls unless setTaskManager supplies one.
            MLog.error("TaskContainHelper", e.message)

        }

        // Runs even when setup failed, so lifecycle events are still received.
        onEventBind()
    }

    fun setTaskManager(taskManager: AbsTaskManager?) {
        this.taskManager = taskManager
    }

    fun sendCommand(cmd: String?) {
        taskManager?.showTask(cmd)
    }

    fun getTaskManager(): AbsTaskManager? {
        return taskManager
    }

    fun onHostLifeCircleEvent(activityEvent: HostLifeCircleEvent){
        when(activityEvent.eventType){
            "ACTIVITY_ONDESTROY"->{
                taskManager?.deInit()
                onEventUnBind()
            }
            "ACTIVITY_ONRESUME"->{
                taskManager?.onResume()
            }
            "ACTIVITY_ONPAUSE"->{
                taskManager?.onPause()
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        (eventBinder ?: TaskContainHelperEventBinder().also { eventBinder = it }).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
