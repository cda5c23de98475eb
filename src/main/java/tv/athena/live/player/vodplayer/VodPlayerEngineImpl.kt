/*
 * Implements the player engine interface on top of the transvod VodPlayer and MediaDownloader.
 * initialize records the context, cache directory and P2P flag, fills statistics fields and starts
 * the reporting SDK and the DNS preference. Depending on the flag and the bridge state, it also
 * starts VodP2pInitializer, the player subprocess and a MediaDownloader. Player creation, lookup
 * and release go to AthLiveMediaPlayerFactory with the stored context and cache directory.
 * Downloads use the single MediaDownloader, which exists only after initialize saw an active
 * bridge or initMediaDownloader() succeeded, so download calls before that do nothing.
 */
package tv.athena.live.player.vodplayer

import android.content.Context
import android.os.Looper
import android.text.TextUtils

import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.preference.OnSubprocessReadyListener
import com.yy.transvod.preference.Preference

import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.IAthPlayerLog
import tv.athena.live.player.IBridge
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.statistics.StatisticsReport
import tv.athena.live.player.statistics.hiido.HiddoSDKApi
import tv.athena.live.player.statistics.util.BaseDataConfig
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.BridgeRepo

/**
 * Desc: 直播点播引擎实现类
 */
class VodPlayerEngineImpl : IAthLivePlayerEngine {
    companion object {
        const val TAG = "VodPlayerEngineImpl"
    }

    private var mContext: Context? = null
    private var mCacheDirectory: String? = null
    private var mDataSource: DataSource? = null
    private var mMediaDownloader: MediaDownloader? = null
    /**
     * Stays true until initialize runs, and unInit reads it to decide whether to tear down
     * VodP2pInitializer.
     */
    private var useP2p: Boolean = true
    /**
     * Starts as false. initialize replaces it with iBridge?.isConnected(), which is null when no
     * bridge is passed, and a null value makes initMediaDownloader() do nothing.
     */
    private var isSubProcess : Boolean? = false

    override fun initialize(
        context: Context,
        appId: String,
        sceneId: Long,
        logLevel: Int,
        cacheDirectory: String?,
        looper: Looper?,
        useP2p: Boolean,
        vodVersion: String,
        renderEngineParams: HashMap<String, String>?,
        iBridge: IBridge?
    ) {
        ALog.info(TAG, "initialize: ctx=$context")
        mContext = context
        this.useP2p = useP2p
        // Mirrors the P2P flag onto the factory that builds players later.
        AthLiveMediaPlayerFactory.instance.isEnabled = useP2p
        BridgeRepo.bridge = iBridge
        mCacheDirectory = cacheDirectory
        VodPlayerStatisticsConfig.sdkVersion = appId
        VodPlayerStatisticsConfig.startTime = sceneId
        // An empty vodVersion falls back to a fixed version string.
        if (vodVersion.isEmpty()) {
            VodPlayerStatisticsConfig.userId = "11.12.5-shoubai"
        }else {
            VodPlayerStatisticsConfig.userId = vodVersion
        }
        HiddoSDKApi.init(mContext, VodPlayerStatisticsConfig.userId)

        VodPlayerPreference.initVodPlayerDns()

        // P2P setup runs only when requested, and doInit itself ignores repeated calls.
        if (useP2p) {
            VodP2pInitializer.doInit(context, appId)
        }

        // The subprocess starts only with a connected bridge, and a null bridge skips it.
        if (iBridge != null && iBridge.isConnected()) {
            initSubProcess(renderEngineParams)
        }
        val statisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        statisticsService?.init()

        isSubProcess = iBridge?.isConnected()
        // The downloader is created only for an active bridge, with subprocess mode taken from
        // whether the bridge is connected. Otherwise initMediaDownloader() must be called later.
        if (iBridge != null && iBridge.isActive()){
            initMediaDownloader(context, iBridge.isConnected())
        }
    }

    private fun initSubProcess(renderEngineParams: HashMap<String, String>?) {
        ALog.info(TAG, "initSubProcess")
        val beginTime = System.currentTimeMillis()
        // Readiness is only logged with the elapsed time, and initialize does not wait for it.
        Preference.initSubProcess(mContext, object : OnSubprocessReadyListener {
            override fun onSubprocessReady() {
                ALog.info(TAG, "initSubProcess: finish, useTime=${System.currentTimeMillis() - beginTime}")
            }
        }, renderEngineParams)
    }

    override fun init() {
        ALog.debug(TAG, "===init===")
    }

    override fun unInit() {
        ALog.debug(TAG, "===unInit===")
        // Uses the flag from the last initialize, so with P2P off there is nothing to tear down.
        if (useP2p) {
            VodP2pInitializer.unInit()
        }
    }

    override fun createPlayer(
        uuid: String,
        setRenderViewType: Int,
        tag: String?
    ): IAthLiveMediaPlayer? {
        ALog.info(
            TAG,
            "createPlayer: $uuid, $setRenderViewType, $tag"
        )
        return AthLiveMediaPlayerFactory.instance.createPlayer(
            mContext,
            mCacheDirectory,
            uuid,
            setRenderViewType,
            tag
        )
    }

    override fun destroyPlayer(player: IAthLiveMediaPlayer, uuid: String, immediately: Boolean) {
        // The factory releases by uuid alone.
        AthLiveMediaPlayerFactory.instance.releasePlayer(uuid, immediately)
    }

    override fun deInitialize() {
        // Only the bridge reference is cleared here, and P2P teardown happens in unInit.
        BridgeRepo.bridge = null
    }

    override fun setLogCallback(cb: IAthPlayerLog?) {
        ALog.setLogger(cb)
    }

    override fun isSupportH265HwDecode(): Boolean {
        return VodPlayer.isSupportH265HwDecode()
    }

    override fun isSupportH264HwDecode(): Boolean {
        return VodPlayer.isSupportH264HwDecode()
    }

    override fun setVodConfigs(configs: HashMap<String, String>?) {
        VodPlayerPreference.setMediaConfig(configs)
    }

    /**
     * 设置hiido连接地址
     */
    override fun setHiidoReportUrl(url: String) {
        BaseDataConfig.setReportUrl(url)
    }

    override fun setVodReportType(type: Int) {
        ALog.info(TAG, "setVodReportType: $type")
        StatisticsReport.setReportType(type)
    }

    override fun getPlayer(uuid: String): IAthLiveMediaPlayer? {
        return AthLiveMediaPlayerFactory.instance.getPlayer(uuid)
    }

    override fun getApplicationContext(): Context? {
        return mContext
    }

    override fun getVersion(): String? {
        return VodPlayer.getVersion()
    }

    override fun startPlayerEngine(uid: String) {
    }

    override fun stopPlayerEngine() {

    }

    override fun initMediaDownloader() {
        ALog.info(TAG, "initMediaDownloader context:$mContext, subProcess:$isSubProcess" )
        // Needs both the context from initialize and a non-null isSubProcess, and does nothing if
        // either is missing. Each successful call replaces the existing downloader.
        mContext?.let { ctx ->
            isSubProcess?.let {
                initMediaDownloader(ctx,it)
            }
        }
    }

    override fun startDownloadMedia(url: String, isSupportQuic: Boolean) {
        ALog.info(TAG, "startDownloadMedia url = $url ,isSupportQuic = $isSupportQuic")
        // The descriptor is kept in mDataSource, so stopDownloadMedia can stop the most recent URL
        // download.
        mDataSource = DataSource(url, if (isSupportQuic) 100 else 0, 2, 2, true)
        mMediaDownloader?.startDownloadMedia(mDataSource)
    }

    override fun startDownloadMedia(p2pParam: P2pLiveDataSourceParam) {
        ALog.info(TAG, "startDownloadMedia p2pParam = $p2pParam")
        // Unlike the URL overload, this descriptor is not kept in mDataSource, so
        // stopDownloadMedia does not reach it.
        val dataSource = DataSource(p2pParam.url, 4, 2, 2, true)
        dataSource.setProperties("urlPropUrl", p2pParam.url)
        p2pParam.sharedUrl?.let {
            dataSource.setProperties("urlPropSharedUrl", it)
        }
        p2pParam.roomId?.let {
            dataSource.setProperties("urlPropRoomId", it)
        }
        p2pParam.uid?.let {
            dataSource.setProperties("urlPropUid", it)
        }
        mMediaDownloader?.startDownloadMedia(dataSource)
        // The task id is read after the start call and appended to VodP2pInitializer.taskIds even
        // when no downloader exists.
        val taskId = dataSource.taskId
        ALog.info(TAG, "startDownloadMedia: taskId=$taskId")
        VodP2pInitializer.taskIds.add(taskId)
    }

    override fun stopDownloadMedia() {
        // Does nothing when no URL download is recorded. Clearing mDataSource makes a second call
        // a no-op.
        mDataSource?.let {
            ALog.info(TAG, "stopDownloadMedia")
            mMediaDownloader?.stopDownloadMedia(it)
            mDataSource = null
        }
    }

    private fun initMediaDownloader(context: Context, subProcess: Boolean){
        mMediaDownloader = MediaDownloader(MediaDownloaderOptions().apply {
            // getApplicationContext returns the context stored by initialize, not the context
            // parameter.
            mApplicationContext = getApplicationContext()
            // A null or empty cache directory from initialize falls back to the directory the
            // factory resolves for this context.
            mCacheDir = if (TextUtils.isEmpty(mCacheDirectory)) AthLiveMediaPlayerFactory
                .resolveCacheDirectory(context) else mCacheDirectory
            isSubProcess = subProcess
        })
    }
}
