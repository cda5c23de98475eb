/*
 * Decides when a login prompt is opened, holding it back while a "young task" runs, and opens it
 * by routing to the scheme launch activity. Callers arm a deferred showDialog with setUpNextTask,
 * then doNextTask or doNextTaskWithoutCreate run it once the flags allow. All of this state lives
 * in the shared singleton instance. showDialog acts only when the user is not logged in, and
 * opening the prompt clears every flag through reset.
 */
package com.yy.mobile.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.router.CoreFactory
import com.yy.mobile.router.IRouterCore
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import kotlin.LazyThreadSafetyMode

class PushLoginDialogManager {
    var nextTask: (() -> Unit)? = null
    var isDialogShow = false
    var isYoungTaskRunning = false
    var isNextTaskPending = false
    var isReadyToShow = false
    private val trackedNames: List<String> = listOf(splashActivityName, schemeLaunchActivityName, pushServicePackage)

    fun doNextTask() {
        MLog.info(TAG,"doNextTask nextTask:${nextTask} isDialogShow:${isDialogShow} isYoungTaskRunning:${isYoungTaskRunning} this:${this}")

        // While isDialogShow is true, every entry point returns before touching the task.
        if (isDialogShow) {
            return
        }

        // A running young task only re-arms the deferred showDialog; it runs on a later call once
        // the flag is cleared.
        if (isYoungTaskRunning) {
            nextTask = { showDialog() }
            isNextTaskPending = true
        } else {
            // A pending flag runs the stored task, which does nothing if nextTask is null.
            // Otherwise the dialog is shown immediately.
            isNextTaskPending.ifElse({
                nextTask?.invoke()
            }, { showDialog() })
        }
    }

    fun doNextTaskWithoutCreate() {
        MLog.info(TAG,"doNextTaskWithoutCreate nextTask:${nextTask} isDialogShow:${isDialogShow} isYoungTaskRunning:${isYoungTaskRunning} this:${this}")

        if (isDialogShow) {
            return
        }
        // Unlike doNextTask, it never creates a task and also requires isReadyToShow, which this
        // class only ever resets to false.
        if (!isYoungTaskRunning && isReadyToShow) {
            nextTask?.invoke()
        }
    }


    fun setUpNextTask(youngTaskRunning: Boolean = false) {
        // The young-task flag is recorded even when the early return below skips arming.
        isYoungTaskRunning = youngTaskRunning

        if (isDialogShow) {
            return
        }

        nextTask = { showDialog() }
        isNextTaskPending = true
        MLog.info(TAG,"nextTask:${nextTask} isDialogShow:${isDialogShow} isYoungTaskRunning:${isYoungTaskRunning} this:${this}")
    }

    private fun showDialog() {
        var act = YYActivityManager.INSTANCE.getCurrentActivity()

        MLog.info(TAG,"showDialog isLogined:${LoginUtilHomeApi.isLoggedIn()} act:${act}")
        (!LoginUtilHomeApi.isLoggedIn()).ifTrue {
            // The splash screen is not used as the host, so a different activity is searched for.
            val isForbiddenActivity = act.javaClass.name == splashActivityName;
            if (isForbiddenActivity) {
                // 当前为闪屏页时，从栈顶往下找一个可用于弹窗的 Activity
                YYActivityManager.INSTANCE.getActList()?.let { list ->
                    var ct = list.size - 1
                    // Walks from the top of the stack downward and takes the first live entry that
                    // is neither splash, scheme launch nor in the push service package. For [Main,
                    // Splash], index 1 is skipped and Main is chosen. If none qualifies, act stays
                    // the splash activity.
                    while (ct >= 0) {
                        val curAct = list.get(ct).get()
                        MLog.info(TAG,"size :${list.size} cur:${curAct}")
                        if (curAct != null
                            && curAct.javaClass.name != splashActivityName
                            && curAct.javaClass.name != schemeLaunchActivityName
                            && !curAct.javaClass.name.contains(pushServicePackage)
                        ) {
                            act = curAct
                            break;
                        }
                        ct--

                    }
                    // When getActList returns null, nothing is shown and the state is not reset.
                    showDialogOnActivity(act)
                }
            } else {
                showDialogOnActivity(act)
            }
        }
    }


    /**
     * Clears the pending task and all flags except isDialogShow.
     */
    fun reset() {
        nextTask = null
        isYoungTaskRunning = false
        isNextTaskPending = false
        isReadyToShow = false
    }


    fun isLoginDialogIntent(intent: Intent?): Boolean {
        if (intent?.data == null) {
            return false
        } else {
            return isLoginDialogUri(intent.data)
        }
    }

    fun isLoginDialogUri(uri: Uri?): Boolean {
        if (uri != null) {
            val uriStr = uri.toString()
            // Plain substring match, so the segment may appear anywhere in the URI text, path or
            // query.
            if (uriStr.contains("/Login/dialog")) {
                return true
            }
        }
        return false
    }


    private fun showDialogOnActivity(activity: Activity?) {
        MLog.info(TAG,"realShowDialog:${activity}")
        // With a null activity no navigation happens, yet reset still runs and the pending task is
        // dropped.
        val context = activity?.baseContext
        context?.let {
            val routerCore = CoreFactory.getCore(IRouterCore::class.java)
            routerCore?.navigateToPath(it, schemeLaunchActivityName)
        }
        reset()
    }

    companion object {
        private const val TAG = "PushLoginDialogManager"

        /**
         * One shared instance, created on first access under synchronization, holds the flags for
         * all callers.
         */
        val instance: PushLoginDialogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushLoginDialogManager() }


        /**
         * 需要跟踪引导时需要配置当前启动的Activity
         */
        internal var splashActivityName: String = "com.yy.mobile.ui.splash.SplashActivity"
            internal set

        /**
         * 需要跟踪引导时需要配置当前启动的Activity
         */
        internal var schemeLaunchActivityName: String = "com.yy.mobile.ui.splash.SchemeLaunchActivity"
            internal set


        internal var pushServicePackage: String = "com.yy.pushsvc"
            internal set

    }


}
