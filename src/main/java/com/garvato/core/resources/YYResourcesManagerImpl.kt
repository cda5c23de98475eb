/*
 * Downloads resource URLs, optionally unzips them, and reports each stage to a per-request
 * listener. Requests either go straight to RequestManager or wait in a FIFO queue drained by
 * executeQueueDownload2, which needs one token from a small pool per download. Each queued
 * completion returns its token and schedules another drain, so the queue keeps moving without a
 * central loop. A URL-keyed status map records queued, started or finished requests and backs
 * isCached. applyConfigs stores config lists sorted by priority and then queues every item of the
 * "default" load mode.
 */
package com.garvato.core.resources

import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.download.DownLoadParams
import com.yy.mobile.http.download.i.UnzipResponseErrorListener
import com.yy.mobile.http.download.i.UnzipResponseListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.IQueueTaskExecutor
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.util.tryCatch
import java.io.File
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

object YYResourcesManagerImpl: IYYResourcesManagerCore, IPreResourceCache {
    private const val TAG = "YYResourcesManagerImpl"

    /**
     * Only ever assigned true in this object; applyConfigs returns early when it is false.
     */
    private var enabled: Boolean = true
    private val configs = mutableListOf<Config>()
    private val pendingRequests: Queue<ReqInfo> = LinkedBlockingQueue<ReqInfo>()
    /**
     * Maps URL to a stage code: 1 when queued, 2 when a queued download starts, 3 when a direct
     * download succeeds. A repeat request for the same URL overwrites the earlier code.
     */
    private val requestStatus = ConcurrentHashMap<String, Int>()

    /**
     * Filled with 0 to 3 in init, so four queued downloads can run before a fifth must wait for a
     * token to come back.
     */
    private val tokens: Queue<Int> = LinkedBlockingQueue<Int>()
    init {
        for (i in 0..3) {
            tokens.add(i)
        }
        enabled = true
    }
    var taskExecutor: IQueueTaskExecutor? = null;

    /**
     * Takes one token and one request per call. With no token it returns at once. The pending
     * request then waits for a running download to finish and call this again.
     */
    private fun executeQueueDownload2() {
        val curThread = Thread.currentThread()
         MLog.info(TAG, "curThread = " + curThread.name);
        MLog.info(TAG, "executeQueueDownload() token count: ${tokens.size}")
        val token = tokens.poll() ?: run {
            MLog.info(TAG, "executeQueueDownload() can not get token and return")
            return
        }
        // The token goes back to the pool when the queue is empty, or it would be lost and the
        // pool would shrink.
        val reqInfo = pendingRequests.poll() ?: run {
            giveBackToken(token)
            MLog.info(TAG, "executeQueueDownload() can not get reqInfo and return")
            return
        }
        MLog.info(TAG, "executeQueueDownload() token: $token. Ready to request: ${reqInfo.url}")
        requestStatus[reqInfo.url] = 2
        RequestManager.getInstance().downloadAndUnzip(
            reqInfo.url, reqInfo.downloadDir?:DownLoadParams.PATH.DOWNLOAD_DIR, reqInfo.downloadName, reqInfo.needUnzip, reqInfo.continueDownload, true, false,
            object : ResponseListener<String> {
                override fun onResponse(response: String?) {
                    MLog.info(TAG, "executeQueueDownload() request succeeded by token: $token. Request: ${reqInfo.url} fileUrl: $response")
                    // tryCatch keeps an exception thrown by the listener from skipping
                    // giveBackToken below, which would leak the token.
                    tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                        reqInfo.listener?.onFileUnzipped(File(response))
                    }
                    giveBackToken(token)
                    // Each finished download posts one new drain through the executor with zero
                    // delay, so the next queued request starts from the executor rather than
                    // nested in this callback.
                    createTaskExecutor()?.executeDelayed({ executeQueueDownload2() }, 0)

                }
            },
            object : ResponseErrorListener {
                override fun onErrorResponse(error: RequestError?) {
                    MLog.info(TAG, "executeQueueDownload() request failed by token: $token. Request: ${reqInfo.url} error:$error")
                    tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                        reqInfo.listener?.onUnzipError2(error.toString())
                    }
                    giveBackToken(token)
                    createTaskExecutor()?.executeDelayed({ executeQueueDownload2() }, 0)
                }
            },
            object : ProgressListener {
                override fun onProgress(info: ProgressInfo?) {

                }

            },
            object : UnzipResponseListener {
                // The unzip callbacks only notify the listener. Token handling is done in the
                // download callbacks above.
                override fun onResponse(response: String?) {
                    MLog.info(TAG, "executeQueueDownload() unzip succeeded. Url: ${reqInfo.url} unzip to: $response")
                    tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                        reqInfo.listener?.onFileLoaded(File(response))
                    }
                }
            },
            object : UnzipResponseErrorListener {
                override fun onErrorResponse(error: String?) {
                    MLog.info(TAG, "executeQueueDownload() unzip failed. Url: ${reqInfo.url} error:$error")
                    tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                        reqInfo.listener?.onError(error.toString())
                    }
                }

            },
        )
    }

    /**
     * Creates the queue executor lazily on first use and reuses it afterward. A value assigned to
     * the public taskExecutor is used as is.
     */
    private fun createTaskExecutor(): IQueueTaskExecutor? {
        if (taskExecutor == null) {
            taskExecutor = YYTaskExecutor.createQueueExecutor()
            MLog.info(TAG, " createAQueueExcuter " + taskExecutor)
        }

        return taskExecutor
    }

    /**
     * Public, so any caller can add a token. Every added value enlarges the pool seen by
     * executeQueueDownload2.
     */
    fun giveBackToken(token: Int) {
        tokens.add(token)
        MLog.info(TAG, "giveBackToken " + tokens.size)
    }


    fun isAvailable(): Boolean {
        return enabled
    }

    /**
     * Afterwards isCached returns false for this URL until it is requested again.
     */
    override fun remove(url: String) {
        MLog.info(TAG, "remove cache url = " + url)
        requestStatus.remove(url);
    }

    /**
     * With withOutQueue true the download starts immediately and ignores tokens and the pending
     * queue. Otherwise the request is queued and a drain is started only when a token is free. The
     * returned Feature cancels the request in either case.
     */
    fun request2(
        url: String,
        listener: OnLoadResourcesListener?,
        withOutQueue: Boolean,
        isNeedUnzip: Boolean,
        continueDownload: Boolean,
        dir: String?,
        downLoadName: String?
    ): Feature {
        MLog.info(TAG, "request() url:$url. withOutQueue:$withOutQueue isNeedUnzip: $isNeedUnzip")
        val reqInfo = ReqInfo(url, listener, isNeedUnzip, continueDownload, dir, downLoadName)
        if (withOutQueue) {
            RequestManager.getInstance().downloadAndUnzip(
                reqInfo.url, reqInfo.downloadDir?:DownLoadParams.PATH.DOWNLOAD_DIR, reqInfo.downloadName, reqInfo.needUnzip, reqInfo.continueDownload, true, false,
                object : ResponseListener<String> {
                    override fun onResponse(response: String?) {
                        MLog.info(TAG, "request() request succeeded. Request: ${reqInfo.url}")
                        tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                            requestStatus[url] = 3
                            reqInfo.listener?.onFileUnzipped(File(response))
                        }
                    }
                },
                object : ResponseErrorListener {
                    override fun onErrorResponse(error: RequestError?) {
                        MLog.info(TAG, "request() request failed. Request: ${reqInfo.url} error:$error")
                        tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                            requestStatus.remove(url)
                            reqInfo.listener?.onUnzipError2(error.toString())
                        }
                    }
                },
                object : ProgressListener {
                    override fun onProgress(info: ProgressInfo?) {

                    }

                },
                object : UnzipResponseListener {
                    override fun onResponse(response: String?) {
                        MLog.info(TAG, "executeQueueDownload() unzip succeeded. Url: ${reqInfo.url} unzip to: $response")
                        tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                            reqInfo.listener?.onFileLoaded(File(response))
                        }
                    }
                },
                object : UnzipResponseErrorListener {
                    override fun onErrorResponse(error: String?) {
                        MLog.info(TAG, "executeQueueDownload() unzip failed. Url: ${reqInfo.url} error:$error")
                        tryCatch({ MLog.errorWithThrowable(TAG, it) }) {
                            reqInfo.listener?.onError(error.toString())
                        }
                    }

                },
            )
        } else {
            // The request is enqueued before the token check, so the drain it triggers, or a later
            // one, can find it.
            pendingRequests.add(reqInfo)
            requestStatus[url] = 1
            // 当前线程是否是子线程，是子线程直接下载
            if (tokens.size > 0) {
                // On the main thread the drain is posted to the queue executor instead of running
                // on the caller's thread.
                if (YYTaskExecutor.isMainThread()) {
                    createTaskExecutor()?.executeDelayed({ executeQueueDownload2() }, 0)
                } else {
                    executeQueueDownload2()
                }

            }
        }
        // execute() acts as cancel. It drops the request if it is still queued and asks
        // RequestManager to cancel by URL.
        val feature: Feature = object : Feature(reqInfo) {
            override fun execute() {
                MLog.info(TAG, "request() Feature->cancel. Request: ${reqInfo.url}")
                pendingRequests.remove(reqInfo)
                RequestManager.getInstance().cancelRequests(reqInfo.url);
            }
        }
        return feature
    }

    /**
     * Convenience form that always resumes partial downloads (continueDownload true) and uses the
     * default directory and file name.
     */
    fun request3(url: String, listener: OnLoadResourcesListener? = null, withOutQueue: Boolean, isNeedUnzip: Boolean = false): Feature {
        return request2(url, listener, withOutQueue, isNeedUnzip, true, null, null)
    }

    override val isOpenTestSource = true

    /**
     * Both interface overloads always use the queued, token-limited path.
     */
    override fun request(url: String, listener: OnLoadResourcesListener?, continueDownload: Boolean, needUnzip: Boolean) =
        request2(url, listener, false, needUnzip, continueDownload, null, null)

    override fun request(url: String, listener: OnLoadResourcesListener?, continueDownload: Boolean, needUnzip: Boolean,
                         useCache: Boolean, downloadDir: String?, downloadName: String?) =
        request2(url, listener, false, needUnzip, continueDownload, downloadDir, downloadName)

    /**
     * Items are requested in list order, so the descending sort done in applyConfigs decides which
     * URLs take the free tokens first.
     */
    override fun cancel(loadModeName: String) {
        MLog.info(TAG, "preLoad() loadModeName: $loadModeName")
        // For each config whose loadMode matches, every item url is queued through the token
        // path.
        configs.forEach { config ->
            if (config.loadMode == loadModeName) {
                config.itemList?.forEach { item ->
                    request3(item.url, withOutQueue = false)
                }
            }
        }
    }

    /**
     * Replaces, not merges, the stored configs. If the check below fails, the previous configs
     * stay untouched.
     */
    fun applyConfigs(configs2: List<Config>) {
        if (!isAvailable()) {
            MLog.info(TAG, "requestYYResourcesConfig() abtest is disable and return.")
            return
        }

        MLog.info(TAG, "requestYYResourcesConfig()")
        configs.clear()
        configs.addAll(configs2)
        // Lists are sorted in place by descending priority, so higher-priority items are queued
        // first. The Config objects passed in are reordered as well.
        for (i in 0..configs.size - 1) {
            configs[i].itemList?.run {
                if (this.size > 1) {
                    this.sortByDescending { it.priority }
                }
            }
        }
        // Starts loading every item whose config has loadMode "default" as soon as the new configs
        // are stored.
        cancel("default")
    }


    /**
     * True for any recorded stage, including a URL that is only queued, so a true result does not
     * mean the file is on disk.
     */
    override fun isCached(url: String): Boolean {
        return requestStatus.containsKey(url)
    }

    /**
     * Clears only the status map. Pending requests and tokens stay as they are.
     */
    override fun clear() {
        requestStatus.clear()
    }
}
