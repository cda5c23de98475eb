/*
 * Bootstraps the audience module as a process-wide singleton. init stores the parameters and may
 * install a small extra executor. It then starts the shared engine with this object registered as
 * its config fetcher, records the player engine's version, hands the CDN settings to
 * VodPlayerInit, and hooks each new live into AudienceProvider. upgradeCutOptions reads the cut
 * option set that init stored, so it does nothing before init or when that set is null.
 */
package tv.athena.live.streamaudience

import android.text.TextUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streamaudience.audience.play.ThunderPlayerNotify
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.utils.GLVersionUtils
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.cut.firstCutOption as CUT_THREAD
import tv.athena.live.streambase.cut.secondCutOption as CUT_MEDIA_DOWNLOADER
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streambase.utils.TimeCostCalculator

object AudienceKit : YLKEngine.ConfigFetcher {
    const val LOG_TAG = "AudienceKit"

    var initParams: YLKInitParams? = null

    /**
     * Created at most once, by init, when the thread cut option is present; later init calls reuse
     * the same pool.
     */
    var cutThreadPool: ThreadPoolExecutor? = null

    internal var cdnInitParams: CdnInitParams? = null
    /**
     * Replaced from params.cutOptionSet on each init; null params leave it null, which turns off
     * both upgrade paths in upgradeCutOptions.
     */
    internal var cutOptions: Set<Int>? = null

    private var thunderPlayerNotify = ThunderPlayerNotify()

    /**
     * Returns 0 on every path shown. The extra executor is handed to Service before YLKEngine.init
     * runs, and the cut options are saved before VodPlayerInit reads them.
     */
    fun init(params: YLKInitParams?, cdnInitParams: CdnInitParams?): Int {
        TimeCostCalculator.markBegin("AudienceKit.init")
        YLKLog.info(LOG_TAG, "init: params:$params, cdn params:$cdnInitParams")
        initParams = params
        AudienceKit.cdnInitParams = cdnInitParams
        AudienceKit.cutOptions = params?.cutOptionSet
        AudienceKit.cutOptions?.let {
            if (it.contains(CUT_THREAD)) {
                if (cutThreadPool == null) {
                    // With core 1, max 5 and a 256-slot queue, a second thread starts only once
                    // 256 tasks are waiting. When 5 threads are busy and the queue is full, the
                    // oldest queued task is dropped to admit the new one.
                    cutThreadPool = ThreadPoolExecutor(
                        1,
                        5,
                        30,
                        TimeUnit.SECONDS,
                        ArrayBlockingQueue<Runnable>(256),
                        BaseService.YlkDefaultThreadFactory("Ylkc"),
                        ThreadPoolExecutor.DiscardOldestPolicy()
                    )
                }
                Service.getInstance().setExtraExecutor(cutThreadPool!!)
            }
        }

        TimeCostCalculator.markBegin("AudienceKit_YLKEngine.init")
        YLKEngine.getInstance().addConfigFetcher(this)
        // When the engine's init returns false, config is fetched here directly, using the
        // engine's isFetchDefaultConfig flag.
        if (!YLKEngine.getInstance().init(params)) {
            onFetchConfig(YLKEngine.getInstance().isFetchDefaultConfig)
        }

        TimeCostCalculator.logCost("AudienceKit_YLKEngine.init")

        applyCdnVersion()

        cdnInitParams?.also {
            TimeCostCalculator.markBegin("AudienceKit_Vod.init")
            // needInitCodec is true unless the media-downloader cut option is present. A null set
            // gives null != true, which is true; a set containing the option gives false.
            VodPlayerInit.init(params, it.cdnPlayerInitParams, it.gslbSDKConfig,
                cutOptions?.contains(CUT_MEDIA_DOWNLOADER) != true)
            TimeCostCalculator.logCost("AudienceKit_Vod.init")
        }

        //用于获取openglES的版本号
        GLVersionUtils.init(params?.appContext)
        thunderPlayerNotify.registerThunderListener()

        // Every YLKLive the engine creates from now on gets its Audience, StreamLineRepo and
        // FastLineInfoHandler through AudienceProvider.
        YLKEngine.getInstance().addCreateYLKLiveListener { AudienceProvider.onYLKLiveCreated(it) }
        YLKLog.info(LOG_TAG, "ver== audience version: ${Env.getInstance().versions}")
        TimeCostCalculator.logCost("AudienceKit.init")
        return 0
    }

    /**
     * Applies the cut options saved by init. For the thread option it tunes the service executor.
     * For the media-downloader option it asks the player engine, if one is registered, to init its
     * media downloader.
     */
    fun upgradeCutOptions() {
        this.cutOptions?.let {
            if (it.contains(CUT_THREAD)) {
                YLKLog.info(LOG_TAG, "upgrade CUT_THREAD")

                val threadPool = Service.getInstance().getExecutor()
                // Only a ThreadPoolExecutor is tuned; any other executor is left as is, and
                // exceptions from tuning are logged rather than thrown.
                if (threadPool is ThreadPoolExecutor) {
                    try {
                        // For example, a core size of 1 becomes 5, while 5 or more is kept;
                        // allowing core timeout then lets idle core threads end.
                        if (threadPool.corePoolSize < 5) {
                            threadPool.corePoolSize = 5
                        }
                        threadPool.allowCoreThreadTimeOut(true)
                    } catch (e: Throwable) {
                        YLKLog.error(LOG_TAG, "upgrade CUT_THREAD exception:", e)
                    }
                }
            }
        }

        cutOptions?.let {
            if (it.contains(CUT_MEDIA_DOWNLOADER)) {
                YLKLog.info(LOG_TAG, "upgrade CUT_MEDIA_DOWNLOADER")
                Axis.getService(IAthLivePlayerEngine::class.java)?.run {
                    this.initMediaDownloader()
                }
            }
        }
    }

    /**
     * The lock on the object serializes fetches coming from the engine callback and from init's
     * direct call.
     */
    override fun onFetchConfig(isDefault: Boolean) {
        synchronized(this@AudienceKit) {
            YLKLog.info(LOG_TAG, "fetchConfig: $isDefault")
            AudienceConfigManager.INSTANCE.fetchConfig(isDefault)
        }
    }

    /**
     * Writes the player engine's version into Env only when it is non-empty. A missing engine or
     * an empty version keeps the previous cdnVersion and only logs.
     */
    private fun applyCdnVersion() {
        val engine: IAthLivePlayerEngine? = Axis.getService(IAthLivePlayerEngine::class.java)
        val version = engine?.getVersion()
        if (!TextUtils.isEmpty(version)) {
            Env.getInstance().versions?.cdnVersion = version
        }
        YLKLog.info(LOG_TAG, "setCdnVer: $version")
    }
}
