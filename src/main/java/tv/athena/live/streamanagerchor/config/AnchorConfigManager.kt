/*
 * Keeps the anchor side's live configuration for each app id. fetchConfig either reads a JSON
 * cache file on a background AsyncTask or asks the server, and each successful result lands in
 * businessConfig and in mCachesBusinessConfigs under the current app id. A network success also
 * writes the config to the cache file. A network failure falls back to reading that file, and
 * mNetFetchFailed stops an empty read from starting another request. getLiveConfigs later picks
 * the list for the default live type out of the cached map, and it returns null until some fetch
 * has stored an entry.
 */
package tv.athena.live.streamanagerchor.config

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import java.util.HashMap

import protocol.stream_manager.nano.StreamAnchor2CThunder

import tv.athena.live.streamanagerchor.AnchorLogWrapper
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.service.OpGetAnchorMeta
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.SMHiidoReportUtil
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.OpAnchorGetMediaMeta
import tv.athena.live.streambase.services.OpGetMediaMeta
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.streambase.utils.FileStorageUtils
import tv.athena.live.streambase.utils.JsonUtils

/**
 * 主播端管理 LiveConfig的配置
 *
 */

enum class AnchorConfigManager {
    /**
     * The single enum constant makes the manager a process-wide singleton, so every caller shares
     * all the state below.
     */
    INSTANCE;

    companion object {
        /**
         * This is a file name prefix with the current app id appended, so each app id has its own
         * cache file; for example, appId 123 uses "liveConfigThd123".
         */
        const val LIVE_CONFIG_CACHE_FILE = "liveConfigThd"
        const val TAG = "AnchorConfigManager"
    }

    /**
     * Holds the last config loaded or fetched, and getLiveConfigs overwrites it with the cached
     * entry for the current app id.
     */
    var businessConfig: BusinessLiveConfigs? = null
    /**
     * It is only stored and returned by the two methods below; nothing else here reads it.
     */
    private var mAudioHqThd = false
    private var mLiveConfigs: List<LiveConfig>? = null
    /**
     * Keyed by app id, and a value may be null, which is why getLiveConfigs checks each entry
     * separately.
     */
    var mCachesBusinessConfigs = HashMap<Long, BusinessLiveConfigs?>()
    /**
     * The network failure callback sets this, each fetchConfig clears it, and
     * ReadLiveConfigTask.onPostExecute reads it.
     */
    private var mNetFetchFailed = false
    /**
     * These first instances are never executed here; each save or read builds a fresh task,
     * because an AsyncTask instance can be executed only once.
     */
    private var saveLiveConfigsTask: AsyncTask<Void, Void, Void> = SaveLiveConfigTask()
    private var readLiveConfigsTask: AsyncTask<Void, Void, BusinessLiveConfigs> = ReadLiveConfigTask()

    fun setAudioConfigThd(isNeedAudioHqThd: Boolean) {
        AnchorLogWrapper.logInfo(TAG, "setAudioConfigThd $isNeedAudioHqThd")
        mAudioHqThd = isNeedAudioHqThd
    }

    fun getAudioConfigThd(): Boolean {
        return mAudioHqThd
    }

    /**
     * 获取业务配置，配置信息存本地;
     * fetchConfig(true) -> 先加载本地缓存，本地没有时再加载远端
     * fetchConfig(false) -> 只加载远端
     */
    fun fetchConfig(isDefault: Boolean) {
        AnchorLogWrapper.logInfo(TAG, "fetchConfig: isDefault: $isDefault")
        // Clearing the flag first lets a new cycle whose cache read comes back empty go on to the
        // network again.
        mNetFetchFailed = false
        if (isDefault) {
            fetchDefaultLiveConfig()
        } else {
            YLKLog.info(TAG, "fetchConfig from net so reset businessConfig and mLiveConfigs")
            // Only these two fields are cleared, so mCachesBusinessConfigs still serves the
            // earlier entry for this app id until the new response replaces it.
            businessConfig = null
            mLiveConfigs = null
            fetchNetLiveConfig()
        }
    }

    private fun fetchDefaultLiveConfig() {
        AnchorLogWrapper.logInfo(TAG, "fetchDefaultLiveConfig called")
        // A new instance is needed each time, since AsyncTask.execute throws if the same instance
        // is started twice.
        readLiveConfigsTask = ReadLiveConfigTask()
        readLiveConfigsTask.execute()
    }

    /** 拉取最新的LiveConfig */
    private fun fetchNetLiveConfig() {
        AnchorLogWrapper.logInfo(TAG, "fetchNetLiveConfig called")
        val thd = OpGetAnchorMeta.ForLiveConfigThd(object : OpGetAnchorMeta.ForLiveConfigThd.Completion {
            override fun onLiveConfigs(
                configMap: Map<String, List<LiveConfig>>?,
                liveTypeMap: Map<Int, String>?
            ) {
                AnchorLogWrapper.logInfo(
                    TAG,
                    "fetchNetLiveConfig configMap:$configMap, liveTypeMap:$liveTypeMap, " +
                            "current thread:${Thread.currentThread()}"
                )
                // The server maps overwrite the entry for the current app id; the task below then
                // persists it off the main thread.
                businessConfig = BusinessLiveConfigs(configMap, liveTypeMap)

                val appId = Env.getInstance().getAppIdSet().appId
                mCachesBusinessConfigs[appId] = businessConfig

                saveLiveConfigsTask = SaveLiveConfigTask()
                saveLiveConfigsTask.execute()
            }
        })

        // The success completion thd and the anonymous Failure are both handed to this operation,
        // which Service launches below with a RetryStrategy.
        val rsController = OpAnchorGetMediaMeta(
            SMHiidoReportUtil.uid, Channel("0"), thd,
            object : OpGetMediaMeta.Failure {
                override fun onFailure() {
                    // A failed network fetch falls back to the local cache. If that read yields
                    // null, ReadLiveConfigTask does not call fetchNetLiveConfig again until the
                    // next fetchConfig.
                    mNetFetchFailed = true
                    fetchDefaultLiveConfig()
                }
            }
        )
        Service.getInstance().launch(
            rsController,
            object : LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {
                override fun getMessageClass(): Class<StreamAnchor2CThunder.GetStreamConfigResp> {
                    return StreamAnchor2CThunder.GetStreamConfigResp::class.java
                }
            }, RetryStrategy()
        )
    }

    /**
     * Each missing piece returns null. Otherwise liveTypeMap key 0 names the default type, and
     * that name selects the list in configs; for example, liveTypeMap {0:"normal"} with configs
     * {"normal":[a,b]} returns [a,b].
     */
    fun getLiveConfigs(): List<LiveConfig>? {
        if (mCachesBusinessConfigs.size == 0) {
            AnchorLogWrapper.logError(TAG, "mCachesBusinessConfigs == null")
            return null
        }

        val appId = Env.getInstance().getAppIdSet().appId
        if (!mCachesBusinessConfigs.containsKey(appId)) {
            AnchorLogWrapper.logError(TAG, "mCachesBusinessConfigs not containKey appId = $appId")
            return null
        }
        // As a side effect, businessConfig is replaced by the cached entry for the current app id,
        // even when that entry is null.
        businessConfig = mCachesBusinessConfigs[appId]
        if (businessConfig == null) {
            AnchorLogWrapper.logError(TAG, "getLiveConfigs mBusinessConfig == null")
            return null
        }

        if (businessConfig!!.configs == null) {
            AnchorLogWrapper.logError(TAG, "getLiveConfigs configs == null")
            return null
        }
        if (businessConfig!!.liveTypeMap == null) {
            AnchorLogWrapper.logError(TAG, "getLiveConfigs liveTypeMap == null")
            return null
        }
        if (businessConfig!!.configs!!.isEmpty()) {
            AnchorLogWrapper.logError(TAG, "getLiveConfig mBusinessConfig.getConfigs is Empty")
            return null
        }
        if (!businessConfig!!.liveTypeMap!!.containsKey(0)) {
            AnchorLogWrapper.logError(
                TAG,
                "getLiveConfig mBusinessConfig.getLiveTypeMap not contain defualut key"
            )
            return null
        }
        val defaultLiveType = businessConfig!!.liveTypeMap!![0]
        if (!businessConfig!!.configs!!.containsKey(defaultLiveType)) {
            AnchorLogWrapper.logError(
                TAG,
                "getLiveConfig mBusinessConfig.getConfigs not contain defualut $defaultLiveType"
            )
            return null
        }

        // The chosen list is also kept in mLiveConfigs.
        mLiveConfigs = businessConfig!!.configs!![defaultLiveType]
        AnchorLogWrapper.logInfo(TAG, "getLiveConfig $mLiveConfigs")
        return mLiveConfigs
    }

    private inner class SaveLiveConfigTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                // An empty config is not written, so the cache file keeps its earlier content.
                if (businessConfig != null && businessConfig!!.configs!!.isNotEmpty()) {
                    val appId = Env.getInstance().getAppIdSet().appId
                    FileStorageUtils.writeFile(
                        JsonUtils.toJson(businessConfig),
                        Env.getInstance().context, LIVE_CONFIG_CACHE_FILE + appId, Context.MODE_PRIVATE
                    )
                    AnchorLogWrapper.logInfo(
                        TAG, "SaveLiveConfigTask [appId: $appId] " +
                                "\n [businessConfig : $businessConfig] " +
                                "\n [threadName:  ${Thread.currentThread().name} ]"
                    )
                }
            } catch (e: Exception) {
                // Errors are only logged; nothing retries the save.
                AnchorLogWrapper.logError(TAG, "SaveLiveConfigTask ${Log.getStackTraceString(e)}")
            }
            return null
        }
    }

    private inner class ReadLiveConfigTask : AsyncTask<Void, Void, BusinessLiveConfigs>() {
        /**
         * This runs off the main thread, and any exception while reading or parsing is logged and
         * turned into a null result.
         */
        override fun doInBackground(vararg params: Void?): BusinessLiveConfigs? {
            try {
                val appId = Env.getInstance().getAppIdSet().appId
                val configs = JsonUtils.fromJsonString(
                    FileStorageUtils.readFile(Env.getInstance().context, LIVE_CONFIG_CACHE_FILE + appId),
                    BusinessLiveConfigs::class.java
                )
                AnchorLogWrapper.logInfo(
                    TAG, "ReadLiveConfigTask [appId : $appId] \n " +
                            "[configs + $configs ] \n " +
                            "[threadName : ${Thread.currentThread().name}"
                )
                return configs
            } catch (e: Exception) {
                AnchorLogWrapper.logError(TAG, "ReadLiveConfigTask ${Log.getStackTraceString(e)}")
                return null
            }
        }

        /**
         * This runs on the main thread after doInBackground, and its branch decides whether the
         * network is tried.
         */
        override fun onPostExecute(configs: BusinessLiveConfigs?) {
            super.onPostExecute(configs)
            // A readable cache becomes the current config, the same way a network response does.
            if (configs != null) {
                YLKLog.info(TAG, "ReadLiveConfigTask onPostExecute $configs")
                businessConfig = configs
                val appId = Env.getInstance().getAppIdSet().appId
                mCachesBusinessConfigs[appId] = businessConfig
            } else {
                // An app id of 0 skips the request. For example, fetchConfig(true) with no file
                // and appId 5 calls fetchNetLiveConfig. If that fails, mNetFetchFailed is true, so
                // the second read returning null ends the chain.
                if (Env.getInstance().getAppIdSet().appId != 0L && !mNetFetchFailed) {
                    YLKLog.info(TAG, "onPostExecute businessLiveConfig == null , fetchNetLiveConfig")
                    fetchNetLiveConfig()
                }
            }
        }
    }
}
