/*
 * Runs plugin startup steps and signals when startup is done. Each step passed to addStep runs at
 * once on the caller's thread and is recorded by its description. Then it wakes either the single
 * pending base-media listener or every registered PluginInitListener. A private handler thread
 * runs work given to execute until onAllBuiltInPluginStart dispatches the startup-finished state
 * and quits it.
 */
package com.yy.mobile.init

import android.os.Handler
import android.os.HandlerThread
import com.yy.mobile.baseapi.model.store.StartUpState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_StartUpStateAction
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.start.Init
import com.yy.mobile.start.InitStep
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object PluginInitImpl: Init {
    /**
     * Started in init and quit by onAllPluginsReady, so execute can use it only in between.
     */
    private var mInitHandlerThread = HandlerThread("finallyInit")
    /**
     * Starts at false, and each new subscriber first receives the latest value.
     */
    val homeUIReadySubject = BehaviorSubject.createDefault(false)

    private lateinit var mThreadHandler: Handler

    init {
        mInitHandlerThread.start()
        mThreadHandler = Handler(mInitHandlerThread.looper)
        MLog.info(TAG,"PluginInitImpl init")
    }

    /**
     * Copy-on-write, so addStep can iterate while listeners are added or removed.
     */
    val mPluginInitListenerList = CopyOnWriteArrayList<PluginInitListener>()

    /**
     * Keys and values are both the step description, and isPluginReady looks up the keys.
     */
    var pluginInitMap = ConcurrentHashMap<String,String>()

    fun onAllBuiltInPluginStart() {
        timeForDiscoverPluginInitTime = System.currentTimeMillis()
        onAllPluginsReady()
        outPutData()
    }

    private fun onAllPluginsReady() {
        HpInitManager.INSTANCE.postPluginInitFinishAfterPrivacy()
        YYStore.INSTANCE.dispatch(YYState_StartUpStateAction(StartUpState.STARTUP_FINISHED))
        // After quitSafely, runnables later passed to execute are not run.
        MLog.info(TAG,"onAllPluginsReady mInitHandlerThread quitSafely:${mInitHandlerThread.quitSafely()}")
    }

    /**
     * Holds at most one pending listener, which is cleared after it fires once.
     */
    var mBaseMediaInitListener: OnBaseMediaInitListener? = null
    var isEntLiveReady = false
    var isBaseMediaReady = false


    /**
     * 启动时间测试耗时
     */
    var timeForDiscoverPluginInitTime = 0L
    var timeForBaseMediaInitTime = 0L
    var timeForHomeActivityReady = 0L


    fun setHomeActivityReady() {
        timeForHomeActivityReady = System.currentTimeMillis()
    }

    private fun outPutData() {
        // Both durations count from timeForHomeActivityReady; for example, home ready at 10000 and
        // base media at 10800 give 800 for the new version.
        MLog.info(TAG,"output time cost " +
                "old version:  ${timeForDiscoverPluginInitTime - timeForHomeActivityReady}毫秒 " +
                "new version: ${timeForBaseMediaInitTime - timeForHomeActivityReady}毫秒")
    }

    fun addPluginInitListenerList(listener:PluginInitListener) {
        // Skips a listener that is already present, so no listener is called twice for one step.
        if (!mPluginInitListenerList.contains(listener)) mPluginInitListenerList.add(listener)
    }

    fun rmPluginInitListenerList(listener:PluginInitListener) {
        mPluginInitListenerList.remove(listener)
    }

    fun setOnBaseMediaInitListener(listener: OnBaseMediaInitListener) {
        MLog.info(TAG,"setOnBaseMediaInitListener:${listener} isBaseMediaReady:${isBaseMediaReady}")
        // If base media has already finished, the listener runs now on the caller's thread;
        // otherwise it replaces any stored listener.
        if (isBaseMediaReady) {
            listener.onBaseMediaReady()
        } else {
            mBaseMediaInitListener = listener
        }
    }

    fun execute(runnable: Runnable) {
        MLog.info(TAG,"execute:$runnable handlerThread alive:${mInitHandlerThread.isAlive}")
        // A runnable passed while the thread is not alive is dropped.
        if (mInitHandlerThread.isAlive) mThreadHandler.post(runnable)
    }

    override fun finallyInit() {
        throw UnsupportedOperationException("暂时不支持")
    }

    override fun getSteps(): MutableMap<String, InitStep>? {
        return null
    }

    override fun isAllPluginsAdded(): Boolean {
        throw UnsupportedOperationException("暂时不支持")
    }

    override fun addStep(step: InitStep) {
        // The step runs before it is recorded, so isPluginReady turns true only after run returns.
        step.run()
        MLog.info(TAG, "addStep:${step.getDescription()}")
        pluginInitMap[step.getDescription()] = step.getDescription()
        // This is an exact match, while the base-media check below accepts any description
        // containing its text.
        if (step.getDescription() == "plugin_live_init") isEntLiveReady = true
        if (step.getDescription().contains("plugin_basemedia_first_init")) {
            isBaseMediaReady = true
            MLog.info(TAG, "handle action :${step.getDescription()},$mBaseMediaInitListener")
            mBaseMediaInitListener?.onBaseMediaReady()
            mBaseMediaInitListener = null
            timeForBaseMediaInitTime = System.currentTimeMillis()
        } else {
            // Base-media steps never reach these listeners, but every other step does.
            for (pluginInitListener in mPluginInitListenerList) {
                pluginInitListener.onStepFinished(step)
            }
        }
    }

    override fun initOrWait(stepName: String) {

    }

    override fun isPluginActive(pluginId: String): Observable<Boolean> {
        throw UnsupportedOperationException("暂时不支持")
    }

    override fun isPluginsReady(pluginId: String) : Boolean {
        // Asks SmallProxy, unlike isPluginReady, which checks only descriptions recorded by
        // addStep.
        return SmallProxy.isPluginActive2(pluginId)
    }

    fun isPluginReady(desc: String):Boolean {
        if (pluginInitMap.containsKey(desc)) return true
        return false
    }
}
