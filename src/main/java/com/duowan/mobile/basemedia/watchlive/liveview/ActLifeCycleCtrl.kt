/*
 * Watches activity callbacks for a single activity class and forwards teardown to a
 * MixLiveRoomContractor, so that innerOnDestroy runs at most once per activity instance hash.
 * actHashCacheMap marks each seen instance false while teardown is pending and true once it has
 * been dispatched. Create and pause add pending entries, while handlePreOnDestroy and
 * onActivityDestroyed mark them done. A newly created instance forces catch-up teardown for older
 * pending ones. Separately, stop and resume set the audio diversity override, and resume uses a
 * one-shot check flag. init must run to set liveRoom and register the callbacks.
 */
package com.duowan.mobile.basemedia.watchlive.liveview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

private val TAG = "ActLifeCycleCtrl"

/**
 * act 生命周期控制
 */
class ActLifeCycleCtrl : Application.ActivityLifecycleCallbacks {
    /**
     * false means the instance is seen and teardown is pending; true means preClearLiveRes or
     * innerOnDestroy has already been dispatched for it.
     */
    private var actHashCacheMap = HashMap<Int, Boolean>()
    private var liveRoom: MixLiveRoomContractor? = null

    private fun clear() {
        // The map is emptied only when no instance is pending. For example, {A: true, B: false} is
        // kept, while {A: true} is cleared.
        if (!actHashCacheMap.values.contains(false)) {
            MLog.info(TAG, "clear")
            actHashCacheMap.clear()
        }
    }

    // act 已经调用过innerOnDestroy就不在再调了
    private fun isAllowDispatchCallback(actHashCode: Int): Boolean {
        // An unknown hash counts as not yet dispatched, so it is allowed.
        return !(actHashCacheMap[actHashCode] ?: false)
    }

    private fun isMixLiveActivity(actClz: Class<*>): Boolean {
        // The class name must match exactly, so subclasses do not match.
        return actClz.name == "com.unity3d.player.XRMainActivity" //TODO 这边有硬编码
    }

    /**
     * 如果出现了，走onCreate,走onDestroy的策略，那么要记得补一次onDestroy调
     */
    private fun preDispatchOnDestroyIfNeed(excludeCode: Int) {
        // Each older pending instance gets exactly one innerOnDestroy here. Marking it true makes
        // its later onActivityDestroyed skip the call.
        actHashCacheMap.entries.forEach { entry ->
            if (!entry.value && entry.key != excludeCode) {
                MLog.info(TAG, "DispatchOnDestroy hashCode=${entry.key}")
                entry.setValue(true)
                liveRoom?.innerOnDestroy()
            }
        }
    }

    // Act销毁回调到达前，释放直播相关资源
    fun handlePreOnDestroy(code: Int) {
        // Marking the hash true here also makes the later onActivityDestroyed for the same
        // instance skip innerOnDestroy, so only preClearLiveRes runs for it.
        val allowCallback = isAllowDispatchCallback(code)
        MLog.info(TAG, "handlePreOnDestroy allowCallback=${allowCallback}, code=${code}")
        if (allowCallback) {
            actHashCacheMap[code] = true
            liveRoom?.preClearLiveRes()
        }
    }

    fun init(liveRoom: MixLiveRoomContractor) {
        MLog.info(TAG, "init")
        this.liveRoom = liveRoom
        val context = BasicConfig.getInstance().appContext
        // If the app context is not an Application, no callbacks are registered and only liveRoom
        // is set.
        if (context is Application) {
            MLog.info(TAG, "registerActivityLifecycleCallbacks")
            context.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {
        if (!isMixLiveActivity(act::class.java)) { return }

        val code = act.hashCode()
        MLog.info(TAG, "onActivityCreated code=${code}")

        // The new instance is recorded before the catch-up and excluded from it, so only older
        // instances are torn down.
        actHashCacheMap[code] = false
        preDispatchOnDestroyIfNeed(code)
    }

    // 需要检查时，切回的页面不是直播页则打开后台音频设置
    override fun onActivityResumed(activity: Activity) {
        // This is a one-shot check: the flag is cleared on the first resume of any activity,
        // whether or not the override is applied.
        if (!needCheckAudioBgEnableOnPause) { return }
        val isMixLive = isMixLiveActivity(activity::class.java)
        needCheckAudioBgEnableOnPause = false
        MLog.info(TAG, "onActivityResumed, handle audio bg enable, isMixLive: ${isMixLive}")
        if (!isMixLive) {
            DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityOverride(true)
        }
    }

    // 直播页停止时，若直播被选中且为当前页面，打开后台音频设置
    override fun onActivityStopped(act: Activity) {
        if (isMixLiveActivity(act::class.java)) {
            MLog.info(TAG, "onActivityStopped " +
                    "isLiveSelected = ${liveRoom?.isLiveSelected}" +
                    "act = $act" +
                    "YYActivityManager.INSTANCE.currentActivity = ${YYActivityManager.INSTANCE.currentActivity}")
            liveRoom?.apply {
                // The override is applied only when the stopped live activity is still the current
                // activity and the live room is selected.
                if (isLiveSelected && act == YYActivityManager.INSTANCE.currentActivity) {
                    DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityOverride(true)
                }
            }
        }
        // Stopping any activity cancels a pending resume check.
        if (needCheckAudioBgEnableOnPause) {
            MLog.info(TAG, "mNeedCheckAudioBgEnableOnPause to false onActivityStop")
            needCheckAudioBgEnableOnPause = false
        }
    }

    private var needCheckAudioBgEnableOnPause = false

    // 设置页面恢复时是否需要检查后台音频
    fun setNeedCheckAudioBgEnableOnPause(needCheck: Boolean) {
        MLog.info(TAG, "setNeedCheckAudioBgEnableOnPause called with: needCheck = $needCheck")
        needCheckAudioBgEnableOnPause = needCheck
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(act: Activity) {
        if (!isMixLiveActivity(act::class.java)) { return }

        val code = act.hashCode()
        val allowCallback = isAllowDispatchCallback(code)
        MLog.info(TAG, "onActivityDestroyed allowCallback=${allowCallback}, code=${code}")
        if (allowCallback) {
            actHashCacheMap[code] = true
            liveRoom?.innerOnDestroy()
        }

        // Runs after every destroy of the live activity, even when the dispatch was skipped.
        clear()
    }

    override fun onActivityPaused(act: Activity) {
        if (!isMixLiveActivity(act::class.java)) { return }

        val code = act.hashCode()
        // A pause for an instance that is already known, pending or done, changes nothing.
        actHashCacheMap[code]?.let {
            // 在act onCreate中都会处理一遍，这边不再处理
            return
        }

        MLog.info(TAG, "onActivityPaused act $code not in cacheMap, add to map")
        // An instance not seen in onActivityCreated, such as one created before init, is recorded
        // as pending here so that teardown can still be dispatched.
        actHashCacheMap[code] = false
    }

    override fun onActivityStarted(activity: Activity) {
    }
}
