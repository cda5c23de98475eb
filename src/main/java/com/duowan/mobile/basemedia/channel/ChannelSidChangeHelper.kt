/*
 * Tracks the current channel sid for the whole process and tells registered observers when it
 * changes, with -1 meaning no channel. updateSid is the only path that notifies.
 * preNotifySidChange with a non-positive sid, resetSid and the destroy hook all set -1 without
 * notifying anyone. Observer adds and removes run on the main thread and are posted there when
 * called from elsewhere. init must run to register the hook that clears the sid when a sid-bound
 * activity is destroyed and the visible one is not sid-bound.
 */
package com.duowan.mobile.basemedia.channel

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.minlib.simple.SimpleActivityLifecycleCallbacks
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.util.LinkedList

object ChannelSidChangeHelper : SimpleActivityLifecycleCallbacks() {

    private const val TAG = "ChannelSidChangeHelper"

    // 声明为 @Volatile 确保线程可见性
    @Volatile
    var currentSid: Long = -1L

    private val mObservers: LinkedList<SidChangeObserver> by lazy {
        LinkedList<SidChangeObserver>() // 延迟初始化
    }

    /**
     * Both the destroyed activity's class name and the visible activity name are compared against
     * this set.
     */
    private val sidBoundActivityNames: Set<String> = setOf(
        LiveTemplateActivity::class.java.name,
        "com.unity3d.player.XRMainActivity"
    )

    fun addSidChangeObserver(observer: SidChangeObserver) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mObservers.add(observer)
        } else {
            // A posted add takes effect later, so an updateSid that runs before the post executes
            // misses this observer.
            YYTaskExecutor.postToMainThread(Runnable { mObservers.add(observer) })
        }
    }

    fun removeSidChangeObserver(observer: SidChangeObserver) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mObservers.remove(observer)
        } else {
            YYTaskExecutor.postToMainThread(Runnable { mObservers.remove(observer) })
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        MLog.debug(TAG, "onActivityDestroyed, cls:${activity::class.java.name}")
        val cls = activity::class.java.name
        if (sidBoundActivityNames.contains(cls)) {
            // If the visible activity is no longer a sid-bound one, the sid is reset.
            val currentAct = YYActivityManager.INSTANCE.getVisibleActivityName()
            MLog.info(TAG, "[onActivityDestroyed] currentAct:$currentAct")
            // Example: destroying one LiveTemplateActivity while another is visible keeps the sid.
            // Leaving for a screen that is not sid-bound resets it to -1.
            if (!sidBoundActivityNames.contains(currentAct)) {
                currentSid = -1L
            }
        }
    }

    fun init() {
        MLog.debug(TAG, "init")
        val application = BasicConfig.getInstance().appContext as Application
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     *
     * note，放到list的头部
     */
    fun addFirstSidChangeObserver(observer: SidChangeObserver) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mObservers.addFirst(observer)
        } else {
            YYTaskExecutor.postToMainThread(Runnable { mObservers.addFirst(observer) })
        }
    }

    /**
     * 更新sid，sid变化时通知观察者
     */
    fun updateSid(sid: Long) {
        MLog.info(TAG, "[updateSid] sid:${sid}, oldSid:${currentSid}")
        // Observers get (new, old) before currentSid is written, so during the callback currentSid
        // still holds the old value. For example, going from 100 to 200 calls onSidChanged(200,
        // 100). An equal sid notifies nobody.
        if (currentSid != sid) {
            for (observer in mObservers) {
                observer.onSidChanged(sid, currentSid)
            }
        }
        currentSid = sid
    }

    /**
     * sid有效时提前通知变更，否则重置sid
     */
    fun preNotifySidChange(sid: Long) {
        MLog.info(TAG, "preNotifySidChange sid: $sid")
        // A zero or negative sid resets to -1 silently, so a later updateSid reports oldSid -1.
        if (sid > 0L) {
            updateSid(sid)
        } else {
            currentSid = -1L
        }
    }

    fun resetSid() {
        MLog.info(TAG, "resetSid")
        currentSid = -1L
    }
}
