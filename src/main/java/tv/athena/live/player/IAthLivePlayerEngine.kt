/*
 * Declares the engine contract. initialize takes app, scene, logging, cache, looper, P2P and
 * render settings, and deInitialize pairs with it. Players are created, looked up and destroyed by
 * uuid. The media downloader is started from either a url or a P2P param.
 */
package tv.athena.live.player

import android.content.Context
import android.os.Looper
import tv.athena.core.axis.AxisLifecycle
import tv.athena.live.player.bean.P2pLiveDataSourceParam

/**
 * The CDN/VOD player engine: creates and releases players, and its P2P media downloader. Reached
 * through Axis.getService(IAthLivePlayerEngine); vodplayer.VodPlayerEngineImpl drives the player SDK.
 */
interface IAthLivePlayerEngine : AxisLifecycle {
    fun initialize(context: Context, appId: String, sceneId: Long, logLevel: Int, cacheDirectory: String?, looper: Looper?, useP2p: Boolean, vodVersion: String, renderEngineParams: HashMap<String, String>?, iBridge: IBridge?)

    /**
     * setRenderViewType defaults to -1 and tag to null; the result is nullable, so callers must
     * handle null.
     */
    fun createPlayer(uuid: String, setRenderViewType: Int = -1, tag: String? = null): IAthLiveMediaPlayer?

    fun destroyPlayer(player: IAthLiveMediaPlayer, uuid: String, immediately: Boolean)

    fun deInitialize()

    fun setLogCallback(cb: IAthPlayerLog?)

    fun isSupportH265HwDecode(): Boolean

    fun isSupportH264HwDecode(): Boolean

    fun setVodConfigs(configs: HashMap<String, String>?)

    fun setHiidoReportUrl(url: String)

    fun setVodReportType(type: Int)

    fun getPlayer(uuid: String): IAthLiveMediaPlayer?

    fun getApplicationContext(): Context?

    fun getVersion(): String?

    fun startPlayerEngine(uid: String)

    fun stopPlayerEngine()

    fun initMediaDownloader()

    /**
     * The downloader starts from a url with a QUIC flag or from a P2P data source param;
     * stopDownloadMedia stops it either way.
     */
    fun startDownloadMedia(url: String, isSupportQuic: Boolean)

    fun startDownloadMedia(p2pParam: P2pLiveDataSourceParam)

    fun stopDownloadMedia()
}
