/*
 * Drives automatic log uploads and session reporting once the pulled config enables them.
 * fetchConfig pulls settings and stores the cache size, then sends a START report, uploads logs
 * and starts a repeating STAY timer. Foreground and background events restart or stop that cycle,
 * sending START or EXIT reports. Shared state (type, startTime, nick) feeds each report and its
 * token, and type is always set and sent under the object lock.
 */
package com.yy.mobile.plugin.ycloud.logupload.autologupload

import com.example.configcenter.Publess
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestManager
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.util.MD5Utils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.UriProvider
import com.garvato.core.logupload.ILogUploadCore
import com.garvato.core.logupload.UploadRequestInfo
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object AutoLogUploadMgr {
    /**
     * Start of the current foreground session in epoch millis; it is sent as startTime, hashed
     * into the token and used for the upload check on exit.
     */
    private var startTime: Long = 0L
    private var gapMillis: Long = 0L
    private var timer: Disposable? = null
    private var cuidWhitelisted = false
    private var nick = ""
    private var appKey = "YOUR_SIGN_KEY"
    /**
     * Byte size that saveConfig writes to preferences; it starts at 100 MB.
     */
    private var logCacheMaxSize: Long = 1024L * 1024L * 100L//日志文件的最大缓存大小

    private var type = TYPE.START

    enum class TYPE(val value: String) {
        START("1"), STAY("2"), EXIT("3")
    }

    private const val TAG = "AutoLogUploadMgr"

    private fun releaseTimer() {
        timer?.dispose()
        MLog.info(TAG, "releaseTimer")
    }

    private fun startStayTimer() {
        timer?.dispose()
        // Fires every three gaps: gapTime 60 gives gapMillis 60000 and a tick every 180000 ms, and
        // each tick uploads logs and sends a STAY report.
        timer = Observable.interval(gapMillis * 3, TimeUnit.MILLISECONDS).subscribe({
            // Setting type and sending in one lock keeps another handler from changing the
            // report's type between the two steps.
            synchronized(this) {
                type = TYPE.STAY
                uploadLog()
                postUploadRequest()
            }
            MLog.info(TAG, "gapTime: $gapMillis, it: $it")
        }, RxUtils.errorConsumer(TAG))
    }

    private fun uploadLog() {
        MLog.info(TAG, "uploadLog")
        // Failures are logged and swallowed, so a failed request does not propagate into the timer
        // or event subscriber that called it.
        try {
            // Whitelisted users are tagged by the Hiido cuid, and others by the hdid from the
            // statistics core.
            if (cuidWhitelisted) {
                val cuid = HiidoSDK.instance().options.bdCuid
                CoreFactory.getCore(ILogUploadCore::class.java)
                        .addUploadRequest(UploadRequestInfo(true, "白名单用户自动上传cuid:$cuid", true))
            } else {
                val hdid = CoreFactory.getCore(IHiidoStatisticCore::class.java).getHdid()
                CoreFactory.getCore(ILogUploadCore::class.java)
                        .addUploadRequest(UploadRequestInfo(true, "白名单用户自动上传hdid:$hdid", true))
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "upload error", e)
        }
    }

    private fun postUploadRequest() {
        val url = UriProvider.bossAction
        // The token hashes the same type, startTime and nick that are sent as parameters, prefixed
        // by appKey, so all four must stay in sync.
        val token = MD5Utils.getStringMd5("$appKey${type.value}$startTime$nick")
        RequestManager.getInstance().getNetData(url, CommonParamUtil.getRequestParams().apply {
            put("type", type.value)
            put("startTime", startTime.toString())
            put("nick", nick)
            put("token", token)
        }.also {
            MLog.info(TAG, "requsetParam: $it")
        }, String::class.java).subscribe({
            MLog.info(TAG, "success: $it")
        }, RxUtils.errorConsumer(TAG))
    }

    private fun registerEvents() {
        RxBus.getDefault().register(IForeBackgroundClient_onBack2foreground_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "background -> foreground")
                    startTime = System.currentTimeMillis()
                    synchronized(this) {
                        type = TYPE.START
                        postUploadRequest()
                    }
                    startStayTimer()
                })
        RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "foreground -> background")
                    synchronized(this) {
                        type = TYPE.EXIT
                        postUploadRequest()
                    }
                    // Logs are uploaded on exit only if the session outlasted one gap: with
                    // gapMillis 60000, leaving 30 s after startTime skips the upload.
                    releaseTimer()
                    (System.currentTimeMillis() > (startTime + gapMillis)).ifTrue { uploadLog() }
                })
    }

    fun fetchConfig() {
        Publess.of(AutoLogUploadConfig::class.java)
                .pull()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    MLog.info(TAG, it.toString())
                    // saveConfig runs on every pull, before the isUpload check, so a disabled
                    // config clears the stored cache size.
                    saveConfig(it)
                    it.isUpload.ifTrue {
                        registerEvents()
                        // State is set before the first report because postUploadRequest reads
                        // startTime and nick for its parameters and token.
                        startTime = System.currentTimeMillis()
                        gapMillis = it.gapTime * 1000L
                        cuidWhitelisted = it.isCuid
                        nick = it.nick
                        synchronized(this) {
                            type = TYPE.START
                            postUploadRequest()
                        }
                        uploadLog()
                        startStayTimer()
                    }
                }, RxUtils.errorConsumer("getAutoLogUploadConfig"))
    }

    //保存配置下发的日志最大缓存大小
    private fun saveConfig(config: AutoLogUploadConfig) {
        config.isUpload.ifElse({
            // Only values from 100 to 500 are accepted, taken as megabytes: 200 stores 209715200
            // bytes, and other values leave the stored preference unchanged.
            if (config.logCacheMaxSize <= 500 && config.logCacheMaxSize >= 100) {
                logCacheMaxSize = config.logCacheMaxSize * 1024 * 1024
                CommonPref.getInstance().putLong("auto_log_upload_log_cache_size", logCacheMaxSize)
                MLog.info(TAG, "savelogConfig:$logCacheMaxSize")
            }
        }, {
            CommonPref.getInstance().remove("auto_log_upload_log_cache_size")
            MLog.info(TAG, "remove savelogConfig")
        })
    }
}
