/*
 * Holds one process-wide enter/leave state that switches the thunder core and crash reporting on
 * and off, and registers service implementations with the internal API registries at startup. init
 * sets up both activity managers, registers factories, then calls onEnter on the thunder core
 * directly. enter and leave each use compare-and-set on a shared flag, so repeated calls of the
 * same kind act only once until the other is called.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch

import android.app.Application
import com.baidu.searchbox.valrelin.entrance.init.union.Union2YYLoadEnvActionImpl
import com.baidu.searchbox.valrelin.entrance.init.union.Union2YYPluginLoadActionImpl
import com.baidu.searchbox.valrelin.entrance.init.union.Union2YYTestImpl
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.smallwindow.Union2YYSmallWindowActionImpl
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.minlib.u2yimpl.MinLibU2YYJoinChannelImpl
import com.yy.mobile.crash.core.CrashSdk
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYLoadEnvAction
import com.yy.mobile.internal.union2yy.Union2YYMixLiveAction
import com.yy.mobile.internal.union2yy.Union2YYPluginLoadAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSmallWindowAction
import com.yy.mobile.internal.union2yy.Union2YYTestAction
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean

enum class EnterLeaveManager {
    INSTANCE;

    @JvmField
    val TAG = "EnterLeaveManager"

    /**
     * Starts true, so an enter() before any leave() does nothing; init already sends onEnter
     * itself.
     */
    @JvmField
    val hasEnter = AtomicBoolean(true)

    fun enter() {
        // Only the caller that flips false to true runs the side effects, even when several
        // threads call at once.
        if (hasEnter.compareAndSet(false, true)) {
            MLog.info(TAG, "enter")
            // If no thunder core is available the safe call skips it, and crash reporting still
            // restarts.
            DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onEnter()
            CrashSdk.startReport()
        }
    }

    fun leave() {
        if (hasEnter.compareAndSet(true, false)) {
            MLog.info(TAG, "leave")
            DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onLeave()
            CrashSdk.stopReport()
        }
    }

    fun init(application: Application) {
        MLog.info(TAG, "init begin")
        NpsActivityManager.INSTANCE.init(application)
        YYActivityManager.INSTANCE.init(application)

        InternalApiBridge.register(Union2YYTestAction::class.java) { Union2YYTestImpl() }
        InternalApiBridge.register(Union2YYPluginLoadAction::class.java) { Union2YYPluginLoadActionImpl() }
        InternalApiBridge.register(Union2YYLoadEnvAction::class.java) { Union2YYLoadEnvActionImpl() }
        // Join channel and route are each registered twice: MinLibInternalApi gets one
        // implementation and InternalApiBridge gets a different one for the same interface.
        MinLibInternalApi.register(Union2YYJoinChannelAction::class.java) { MinLibU2YYJoinChannelImpl() }
        InternalApiBridge.register(Union2YYJoinChannelAction::class.java) { Union2YYJoinChannelDecorate() }
        MinLibInternalApi.register(Union2YYRouteAction::class.java) { MiniUnion2YYRouteImpl() }
        InternalApiBridge.register(Union2YYRouteAction::class.java) { Union2YYRouteDecorate() }
        InternalApiBridge.register(Union2YYMixLiveAction::class.java) { MinLibUnion2YYMixLiveImpl() }
        InternalApiBridge.register(Union2YYSmallWindowAction::class.java) { Union2YYSmallWindowActionImpl() }

        // Sends onEnter without touching hasEnter, which is already true, so a later leave() will
        // pair with it.
        DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onEnter()
        MLog.info(TAG, "init end")
    }

}
