/*
 * Preloads big-gift effect resources (.y2a, H.265 and plain MP4 files) listed in the gift
 * configuration, records them in an LRU and a URL-to-path recorder, and deletes files that the
 * chosen format makes redundant. Each download goes through realDownload2, which retries by
 * recursion up to defaultRetryCount. Its callbacks update running size counters, the LRU, the
 * recorders and the gift's a2m path. init should run first, so the retry count follows the remote
 * config and the event binder is attached; release detaches it.
 */
package com.yy.mobile.ui.gift.BigGift

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs
import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.entlive.gift.IBigGiftPreloadCore
import com.yy.mobile.http.download.recoder.RecorderManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.resources.OnLoadResourcesListener
import com.garvato.core.resources.YYResourcesManagerImpl
import com.garvato.liveapi.h265mp4.H265Mp4ConfigManager
import java.io.File
import java.io.FilenameFilter
import java.text.DecimalFormat

object BigGiftEffectDownloader : EmptyEventCompat() {
    const val TAG = "BigGiftEffectDownloader"

    /**
     * Running totals used only in log output. They sum bytes and counts over every successful
     * download in this process, split by whether the URL ends in .y2a or .mp4; other endings are
     * not counted.
     */
    private var svgaUnzipSize = 0L
    private var mp4UnzipSize = 0L
    private var mp4DownloadSize = 0L
    private var svgaDownloadSize = 0L

    private var mp4DownloadCount = 0
    private var svgaDownloadCount = 0

    /**
     * Upper bound on attempts per URL in realDownload2, replaced by the remote BigGiftDownloadData
     * count once init subscribes. With 3, attempts run with retryCount 0, 1 and 2; with 0 nothing
     * is ever requested.
     */
    private var defaultRetryCount: Int = 3

    private var canPlayVideo265 = false // 声明265能力

    var eventBinder: EventBinder<BigGiftEffectDownloader>? = null

    /**
     * Read once, on first access of the object, so later changes in decode support are not seen.
     */
    init {
        val s = H265Mp4ConfigManager.getInstance()
        canPlayVideo265 = s.isSupportH265HwDecode()
    }

    /**
     * For each big gift whose preload flag is on, this downloads at most one format, in priority
     * order: the mobile SVG URL if set, else the H.265 URL if the device decodes it, else the
     * plain video URL. A non-empty SVG URL blocks both video branches even when it is already
     * cached.
     */
    private fun executePreDownload() {
        MLog.info(TAG, "executePreDownload canPlayVideo265 $canPlayVideo265")
        GiftConfigParser.getInstance().getBigGiftInfos().forEach { (key, bigGiftInfo) ->
            //是否需要预下载
            val configApi = GiftConfigParser.getInstance()
            val giftItemBase = configApi.getGiftItem(key)
            val paidGiftItem = giftItemBase as? GiftConfigParser.PaidGiftConfigItem
            val isPreloadStr = paidGiftItem?.attribute?.optString("predownload") ?: "0"
            val isGoldStr = paidGiftItem?.attribute?.optString("golderGift") ?: "0"
            // When an IBigGiftPreloadCore is available, it decides from both flags, and a null
            // answer counts as false. Otherwise preloading is on only when predownload is exactly
            // "1"; missing attributes default to "0".
            val needPrelaod =
                DartsApi.getDartsNullable(IBigGiftPreloadCore::class.java)?.let {
                    DartsApi.getDartsNullable(IBigGiftPreloadCore::class.java)?.isPreloadEnabled(isPreloadStr, isGoldStr) ?: false
                } ?: (!TextUtils.isEmpty(isPreloadStr) && "1" == isPreloadStr)
            MLog.debug(TAG, " needPreloadBigGift type = ${bigGiftInfo.type} needPrelaod = ${needPrelaod} isPreload = ${isPreloadStr}  isGold =${isGoldStr}")
            if (needPrelaod) {
                //预下载
                if (!TextUtils.isEmpty(bigGiftInfo.mobileSvgUrl)) {
                    //优先下载svga
                    if (!YYResourcesManagerImpl.isCached(bigGiftInfo.mobileSvgUrl)) {
                        reportPreload(bigGiftInfo.mobileSvgUrl)
                        realDownload2(bigGiftInfo.type, bigGiftInfo.mobileSvgUrl, 0)
                        MLog.info(TAG, "needPreloadbigGift type = ${bigGiftInfo.type} mobileSvgUrl=${bigGiftInfo.mobileSvgUrl}")
                    }
                } else if (canPlayVideo265 && !TextUtils.isEmpty(bigGiftInfo.video265Url)) {
                    if (!YYResourcesManagerImpl.isCached(bigGiftInfo.video265Url)) {
                        reportPreload(bigGiftInfo.video265Url)
                        //优先下载265
                        realDownload2(bigGiftInfo.type, bigGiftInfo.video265Url, 0)
                        MLog.info(TAG, "needPreloadbigGift type = ${bigGiftInfo.type} video265url= ${bigGiftInfo.video265Url}")
                        // With the H.265 file being fetched, a cached plain MP4 is redundant, so
                        // deleteMp4 = true removes videoUrl's file in the background.
                        if (!TextUtils.isEmpty(bigGiftInfo.videoUrl) && YYResourcesManagerImpl.isCached(bigGiftInfo.videoUrl)) {
                            deleteResourceAsync(bigGiftInfo, false, true)
                        }
                    }
                } else if (!TextUtils.isEmpty(bigGiftInfo.videoUrl)) {
                    if (!YYResourcesManagerImpl.isCached(bigGiftInfo.videoUrl)) {
                        reportPreload(bigGiftInfo.videoUrl)
                        //兜底下载普通mp4
                        realDownload2(bigGiftInfo.type, bigGiftInfo.videoUrl, 0)
                        MLog.info(
                            TAG,
                            "needPreloadbigGift type = ${bigGiftInfo.type} videourl= ${bigGiftInfo.videoUrl}"
                        )
                        // The reverse case: a device without H.265 decoding drops a cached H.265
                        // file once it falls back to the plain MP4.
                        if (!canPlayVideo265 && !TextUtils.isEmpty(bigGiftInfo.video265Url) && YYResourcesManagerImpl.isCached(
                                bigGiftInfo.video265Url
                            )
                        ) {
                            deleteResourceAsync(bigGiftInfo, true, false)
                        }
                    }
                }
            }
        }
    }

    fun init() {
        // 注册动态消息
        Publess.of(BigGiftDownloadData::class.java)
            .concern()
            .subscribe({ data ->
                defaultRetryCount = data.count
                MLog.info(TAG, "init() bigGiftDefaultRetryCount,data=${data}")
            }, RxUtils.errorConsumer(TAG, "init() bigGiftDefaultRetryCount error"))
        onEventBind()
    }

    fun release() {
        onEventUnBind()
    }

    /**
     * The url property joins the URL, the current time in millis and the user id with underscores,
     * as url_<millis>_<uid>.
     */
    private fun reportPreload(videoUrl: String) {
        val property = Property()
        property.putString("url", videoUrl + "_" + System.currentTimeMillis() + "_" + LoginUtil.getCurrentUid())
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEventExt(
            LoginUtil.getCurrentUid(),
            "52002",
            "0041",
            property
        )
    }

    /**
     * Looks up the local path recorded for videoUrl in the _download recorder and deletes that
     * file. The _download and _download_md5 entries and the gift LRU entry are removed only after
     * a successful delete. An empty URL or a missing record does nothing.
     */
    fun deleteResource(videoUrl: String) {
        MLog.info(TAG, "deleteResource: delete url $videoUrl")
        if (!TextUtils.isEmpty(videoUrl)) {
            val localFileMpyPath =
                RecorderManager.getInstance().getRecorder("_download").get(videoUrl)
            if (!TextUtils.isEmpty(localFileMpyPath)) {
                if (File(localFileMpyPath).let { it.exists() && it.isFile }) {
                    if (File(localFileMpyPath).delete()) {
                        MLog.info(TAG, "deleteResource: delete $localFileMpyPath success")
                        RecorderManager.getInstance().getRecorder("_download")
                            .clear(videoUrl)
                        RecorderManager.getInstance().getRecorder("_download_md5")
                            .clear(videoUrl)
                        BaseLruHelper.removeGiftLru(
                            localFileMpyPath,
                            "$TAG localFileMpyPath"
                        )
                    } else {
                        MLog.error(TAG, "deleteResource: delete $localFileMpyPath fail")
                    }
                } else {
                    MLog.error(TAG, "deleteResource: $localFileMpyPath not exists")
                }
            }
        }
    }

    /**
     * Picks the largest binary unit below the size and prints two decimals: 1536 gives 1.50KB, and
     * 5242880 gives 5.00MB. Zero returns early because "#.00" would render it as ".00B".
     */
    fun formatSize(size: Long): String {
        val df = DecimalFormat("#.00")
        var fileSizeString: String? = ""
        when {
            size == 0L -> {
                return "0B"
            }
            size < 1024 -> fileSizeString = df.format(size.toDouble()) + "B"
            size < 1048576 -> fileSizeString = df.format(size.toDouble() / 1024) + "KB"
            size < 1073741824 -> fileSizeString = df.format(size.toDouble() / 1048576) + "MB"
            else -> fileSizeString = df.format(size.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString!!
    }

    /**
     * Uses the same url property as reportPreload, plus is_end_load: 1 after a finished download,
     * 0 after a failed attempt. Each failed retry reports separately.
     */
    private fun reportDownloadEnd(videoUrl: String, endload: Boolean) {
        val property = Property()
        property.putString("url", videoUrl + "_" + System.currentTimeMillis() + "_" + LoginUtil.getCurrentUid())
        if (endload) {
            property.putString("is_end_load", "1")
        } else {
            property.putString("is_end_load", "0")
        }
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEventExt(
            LoginUtil.getCurrentUid(),
            "52002",
            "0042",
            property
        )
    }

    fun getMp4Path(file: File): String {
        val mp4Path = if (file.name.endsWith(".mp4")) {
            file.absolutePath
        } else {
            ""
        }
        return mp4Path
    }

    /**
     * Only logs; the event routed here by the binder starts no download.
     */
    fun onGiftConfigGet(busEventArgs: IGiftClient_onGiftConfigGet_EventArgs) {
        MLog.info(TAG, "[zjl][bigGift][download] onGiftConfigGet")
    }

    /**
     * deleteMp4 wins when both flags are set, so each call deletes at most one file; with both
     * false nothing happens.
     */
    fun deleteResourceAsync(
        gift: GiftConfigParser.BigGiftInfo,
        delete265: Boolean,
        deleteMp4: Boolean
    ) {
        YYTaskExecutor.execute(object : Runnable {
            override fun run() {
                if (deleteMp4) {
                    deleteResource(gift.videoUrl)
                } else if (delete265) {
                    deleteResource(gift.video265Url)
                }
            }
        })
    }

    /**
     * retryCount starts at 0 and grows by one each time onUnzipError2 fires. The call returns
     * without a request once retryCount reaches defaultRetryCount or the URL is empty. isZip is
     * true for any URL ending in zip, with or without a dot.
     */
    private fun realDownload2(gift: Int, videoUrl: String, retryCount: Int) {
        if (retryCount >= defaultRetryCount) {
            return
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        val isZip = videoUrl.endsWith("zip")

        MLog.info(TAG, "realDownload() gift=$gift url=$videoUrl retryCount=$retryCount")
        YYResourcesManagerImpl.request3(videoUrl, object : OnLoadResourcesListener {
            // This is the only callback that retries: it reports the failed attempt first, then
            // re-enters with the next count.
            override fun onUnzipError2(msg: String) {
                MLog.error(TAG, "realDownload-onDownloadError() gift=$gift error=$msg")
                reportDownloadEnd(videoUrl, false)

                realDownload2(gift, videoUrl, retryCount + 1)
            }

            // Adds .y2a and .mp4 results to the unzip totals and the prioritized LRU. If the
            // result holds exactly one .a2m file, its path is stored on the gift's config item.
            override fun onFileLoaded(file: File) {
                MLog.info(TAG, "realDownload-onUnzipSuccess() gift=$gift file=$file")

                MLog.debug(TAG, "realDownload-onUnzipSuccess() file size = ${formatSize(file.length())}")
                if (videoUrl.endsWith(".y2a")) {
                    svgaUnzipSize += file.length()
                    MLog.info(
                        TAG,
                        "realDownload-onDownloadSuccess() svga file size = ${formatSize(svgaUnzipSize)}"
                    )
                    //保存lru
                    file.let {
                        BaseLruHelper.putLruWithPrior(file.absolutePath, 1, TAG)
                    }
                }
                if (videoUrl.endsWith(".mp4")) {
                    mp4UnzipSize += file.length()
                    MLog.debug(
                        TAG,
                        "realDownload-onDownloadSuccess() mp4 file size = ${formatSize(mp4UnzipSize)}"
                    )
                    file.let {
                        BaseLruHelper.putLruWithPrior(file.absolutePath, 1, TAG)
                    }
                }
               val a2mFilePath = findA2mFilePath(file)
                if (a2mFilePath.isNotEmpty()) {
                    GiftConfigParser.getInstance().getBigGiftItem(gift)?.mobileY2aPath = a2mFilePath
                }
            }

            // Only logged; unlike onUnzipError2, this neither retries nor reports.
            override fun onUnzipError(msg: String) {
                MLog.error(TAG, "realDownload-onUnzipError() gift=$gift error=$msg")
            }

            override fun onFileUnzipped(file: File) {
                MLog.info(TAG, "realDownload-onDownloadSuccess() gift=$gift file=$file")
                MLog.debug(TAG, "realDownload-onDownloadSuccess() file size = ${formatSize(file.length())}")
                if (videoUrl.endsWith(".y2a")) {
                    svgaDownloadCount++
                    svgaDownloadSize += file.length()
                    MLog.debug(
                        TAG,
                        "realDownload-onDownloadSuccess() svga file count = $svgaDownloadCount,size = ${formatSize(
                            svgaDownloadSize
                        )}"
                    )
                }
                if (videoUrl.endsWith(".mp4")) {
                    mp4DownloadCount++
                    mp4DownloadSize += file.length()
                    MLog.debug(
                        TAG,
                        "realDownload-onDownloadSuccess() mp4 file count = $mp4DownloadCount, size = ${formatSize(
                            mp4DownloadSize
                        )}"
                    )
                }

                reportDownloadEnd(videoUrl, true)

                val localFileTmppath = getMp4Path(file)
                if (localFileTmppath.isNotEmpty()) {
                    MLog.info(TAG, "download mp4 success path = $localFileTmppath")
                    // 去掉文件名末尾的4个字符后重命名
                    val localFileMpyPath =
                        localFileTmppath.substring(0, localFileTmppath.length - 4)
                    // For example, /cache/gift.mp4 becomes /cache/gift. On success, both recorders
                    // map videoUrl to the new path, which deleteResource later looks up, and the
                    // gift LRU swaps the old path for the new one. A failed rename leaves the
                    // recorders unchanged.
                    if (File(localFileTmppath).renameTo(File(localFileMpyPath))) {
                        MLog.info(TAG, "change mp4 success localFileMpyPath = $localFileMpyPath")
                        BaseLruHelper.putLruWithPrior(localFileMpyPath, 1, TAG)
                        RecorderManager.getInstance()
                            .getRecorder("_download")
                            .writeValue(videoUrl, localFileMpyPath)
                        RecorderManager.getInstance()
                            .getRecorder("_download_md5")
                            .writeValue(videoUrl, localFileMpyPath)
                        BaseLruHelper.putGiftLru(localFileMpyPath, "$TAG mp4rename")
                        BaseLruHelper.removeGiftLru(localFileTmppath, "$TAG mp4rename")
                    }
                }
            }
        }, false, isZip)
    }

    /**
     * Returns a path only when the directory holds exactly one entry ending in .a2m. None or
     * several log an error and give an empty string, and a plain file also gives an empty string.
     */
    fun findA2mFilePath(directory: File): String {
        if (directory.isDirectory && directory.exists()) {
            val a2mFile: Array<File> = directory.listFiles(FilenameFilter { _, name -> name.endsWith(".a2m") })
            if (a2mFile.size == 1) {
                return a2mFile.first().absolutePath
            } else {
                MLog.error(TAG, "[zjl][findA2mFile] a2mFileSize: ${a2mFile.size}")
            }

        }
        return ""
    }

    /**
     * The binder is created on first bind and reused afterwards; its own compare-and-set guard
     * keeps repeated calls from registering twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = BigGiftEffectDownloaderEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder?.unBindEvent()
        }
    }
}
