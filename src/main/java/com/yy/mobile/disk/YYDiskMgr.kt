/*
 * Keeps the app's disk cache under a size budget and reports how much space it uses.
 * initDiskWithConfig runs once and picks a config: the caller's, the JSON saved in preferences, or
 * built-in defaults. It then sets the paths through initDefaultPaths, which calls updateLimitSize
 * to split the total limit into log, gift and image budgets. checkSize compares measured folder
 * sizes against those budgets on background threads and deletes files when they are over. The host
 * can push its own size limits and VIP state at any time, and the limits are recomputed when they
 * change. A lazily created singleton holds all of this state.
 */
package com.yy.mobile.disk

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.CompletionTest
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.minlib.utils.runOnDefaultThreadDelay
import com.yy.minlib.utils.runOnIOThread
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.DiskCache
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import tv.athena.klog.api.KLog
import java.io.File
import java.io.FileFilter
import java.math.BigDecimal

/**
 * 业务磁盘管理回调，针对用户、环境做回调删除clear
 *
 */
class YYDiskMgr {

    private val tag = "YYDiskMgr"

    /**
     * Cached result of getRootDir; once set and existing, later calls reuse it instead of asking
     * DiskCache again.
     */
    private var rootDir: File? = null
    var rootDirPath: String = ""//plugin 本地缓存根目录
    private var cacheRootDir: String = File(DiskCache.getCacheRootDir(BasicConfig.getInstance().appContext, true)).parent
    private var altCacheRootDir: String = File(DiskCache.getCacheRootDir(BasicConfig.getInstance().appContext, false)).parent

    private var svgaDir = "svga"
    private var glideDir = "image_manager_disk_cache"
    private var logsDir = "logs"
    private var giftDownloadDir = "DownloadPlugin"

    var enabled = true

    /**
     * Gift file expiry time in milliseconds; initDiskWithConfig replaces it from the config's day
     * count and passes it to IDiskExtraCore.setOutTime.
     */
    private var giftDelTime = fifteenDaysMillis

    /**
     * Gift budget used by checkSize; 110 only until updateLimitSize first runs and sets it to a
     * share of limitMaxSize.
     */
    private var giftSize = 110

    private var logMaxSize = 0

    private var glideMaxSize = 0

    private val giftStickersPath = BasicConfig.getInstance().rootDir.toString() + File.separator + giftStickersDirName + File.separator

    private var normalSize = 300//默认值

    private var vipSize = 500//默认值

    var userIsVip: Boolean
        private set

    /**
     * VIP state is read from preferences at construction, and the read is timed with
     * CompletionTest. Afterwards it changes only through setUserVip.
     */
    init {
        CompletionTest.startTiming("YYDiskMgrSP")
        userIsVip = CommonPref.getInstance().getBoolean("paying_user_key", false)
        CompletionTest.stopTiming("YYDiskMgrSP")
    }

    /**
     * Total budget after subtracting reservedSize; written by updateLimitSize and marked volatile
     * because checkSize and reports read the split values from worker threads.
     */
    @Volatile
    private var limitMaxSize = 0

    /**
     * Taken from the config's pluginSize and subtracted from the computed limit, so the three
     * budgets share what is left.
     */
    private var reservedSize = 0

    private var hostNormalSize = 0

    private var hostVipSize = 0

    /** 上层故障兜底回调  */
    private var limitCallBack: ((BaseCallBackMessage) -> Unit)? = null
    private var hostLevel = 0

    private var hostNewState = 0

    private var initDone = false

    private var forceYYConfig = false

    companion object {
        const val rootDirName = "garvato"//程序等级根磁盘目录
        const val folderChangeKey = "FloderIsChangeKey"
        const val diskPubKeyPref = "sp_save_diskpub_key"
        const val hostDelFileTagKey = "HostDelGarvaToFileTag"
        const val logMaxSizeKey = "LogMaxSizeKey"
        const val glideMaxSizeKey = "GlideMaxSizeKey"
        const val giftStickersDirName = "giftstickers"
        const val oneDayMillis = 1000L * 60 * 60 * 24
        const val defaultSaveDays = 15L
        const val fifteenDaysMillis = 1000L * 60 * 60 * 24 * 15
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            YYDiskMgr()
        }
    }

    /**
     * Derives the three budgets from the total limit. Config fractions are used when thresholdMap
     * has the key, otherwise 0.15/0.7/0.1. Example: non-VIP, no host size, normalSize 300,
     * reservedSize 0 gives limitMaxSize 300, log 45, gift 210, image 30. The log and image values
     * are saved to preferences for savedLogMaxSize/savedGlideMaxSize. The gift value is multiplied
     * by 1024*1024 and passed to the LRU core.
     */
    private fun updateLimitSize() {
        limitMaxSize = calcLimitSize() - reservedSize
        // The built-in default config has an empty thresholdMap, not null, so it takes this branch
        // and every lookup falls back to the same default fractions.
        val configEntry = config?.thresholdMap
        if (configEntry != null) {
            logMaxSize = (limitMaxSize * (configEntry["log"] ?: 0.15)).toInt()
            giftSize = (limitMaxSize * (configEntry["gift"] ?: 0.7)).toInt()
            glideMaxSize = (limitMaxSize * (configEntry["image"] ?: 0.1)).toInt()
            CommonPref.getInstance().putInt(logMaxSizeKey, logMaxSize)
            CommonPref.getInstance().putInt(glideMaxSizeKey, glideMaxSize)
            DartsApi.getDartsNullable(IDiskLruCore::class.java)?.recordLruTime("GIFT", giftSize * 1024 * 1024L)
            logInfo(tag, "config：giftSize=$giftSize, logSize=$logMaxSize, imageSize=$glideMaxSize, userIsVip=$userIsVip, limitMaxSize=$limitMaxSize")
        } else {
            logMaxSize = (limitMaxSize * 0.15).toInt()
            giftSize = (limitMaxSize * 0.70).toInt()
            glideMaxSize = (limitMaxSize * 0.10).toInt()
            CommonPref.getInstance().putInt(logMaxSizeKey, logMaxSize)
            CommonPref.getInstance().putInt(glideMaxSizeKey, glideMaxSize)
            DartsApi.getDartsNullable(IDiskLruCore::class.java)?.recordLruTime("GIFT", giftSize * 1024 * 1024L)
            logInfo(tag, "default: configGiftSize=$giftSize, logSize=$logMaxSize, imageSize=$glideMaxSize, userIsVip=$userIsVip, limitMaxSize=$limitMaxSize")
        }
    }

    /**
     * Chooses the total limit by VIP state. When forceYYConfig is set, host sizes are ignored.
     * Otherwise a positive host size wins, then the config size, then 500/300. Example: VIP,
     * hostVipSize 800 gives 800; VIP, hostVipSize 0, vipSize 500 gives 500.
     */
    private fun calcLimitSize(): Int {
        var limit: Int
        if (forceYYConfig) {
            limit = if (userIsVip) {
                vipSize.takeIf { it > 0 } ?: 500
            } else {
                normalSize.takeIf { it > 0 } ?: 300
            }
        } else {
            limit = if (userIsVip) {
                hostVipSize.takeIf { it > 0 } ?: (vipSize.takeIf { it > 0 } ?: 500)
            } else {
                hostNormalSize.takeIf { it > 0 } ?: (normalSize.takeIf { it > 0 } ?: 300)
            }
        }
        return limit
    }

    /**
     * Image and svga folders live under the app cacheDir, while logs and gift downloads live under
     * rootDirPath. rootDirPath must therefore be set before this runs, and it ends by recomputing
     * the limits.
     */
    private fun initDefaultPaths() {
        svgaDir = String.format("%s/%s", BasicConfig.getInstance().appContext.cacheDir.absolutePath, "svga")
        glideDir = String.format("%s/%s", BasicConfig.getInstance().appContext.cacheDir.absolutePath, "image_manager_disk_cache")
        logsDir = String.format("%s/%s", rootDirPath, "logs")
        giftDownloadDir = String.format("%s/%s", rootDirPath, "DownloadPlugin")
        logInfo(tag, "initDefaultPathList: lmtMaxSize=$limitMaxSize, svgaDir = $svgaDir, glideDir=$glideDir, logsDir=$logsDir, giftDownloadDir=$giftDownloadDir")
        updateLimitSize()
    }

    /**
     * 删除老版本
     */
    private fun deleteOldVersion() {
        // Removes the "http" cache folder and a folder named by rootDirPath under cacheDir; any
        // exception is only logged, so a partial delete is left as is.
        if (rootDirPath.isNotEmpty()) {
            try {
                logInfo(tag, "auto delete old version file")
                val httpDir = File(BasicConfig.getInstance().appContext.cacheDir, "http")
                val oldRootDir = File(BasicConfig.getInstance().appContext.cacheDir, rootDirPath)
                FileUtil.deleteFile(httpDir.absolutePath)
                FileUtil.deleteFile(oldRootDir.absolutePath)
            } catch (e: Exception) {
                logInfo(tag, "delete Old file fail ")
            }

        }
    }

    fun getDiskPubKey(): String {
        return CommonPref.getInstance().getString(diskPubKeyPref, "")
    }

    /**
     * Falls back to 20 until updateLimitSize has stored a value.
     */
    val savedGlideMaxSize: Int
        get() = CommonPref.getInstance().getInt(glideMaxSizeKey, 20)

    /**
     * Falls back to 40 until updateLimitSize has stored a value; the callers multiply it by
     * 1000*1000.
     */
    val savedLogMaxSize: Int
        get() = CommonPref.getInstance().getInt(logMaxSizeKey, 40)

    /**
     * Paths are set up lazily if initialisation has not run yet. The root, svga and Glide image
     * caches are then deleted asynchronously, so the call returns before the files are gone.
     */
    fun deleteDiskMemory(context: Context) {
        if (rootDirPath.isEmpty()) {
            rootDirPath = getRootDir(context).toString()
            initDefaultPaths()
        }

        logInfo(tag, "HOST_RUN delYYDiskMemory: $rootDirPath")
        runOnDefaultThread({
            FileUtil.deleteFile(rootDirPath)
            FileUtil.deleteFile(svgaDir)

            DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.deleteGlideImage(BasicConfig.getInstance().appContext)
        })

    }

    /**
     * Rounds half-up to one decimal using BigDecimal built from the exact double; for example 2.25
     * becomes 2.3.
     */
    private fun roundToOneDecimal(value: Double): Double {
        var newValue: Double
        var bd: BigDecimal = BigDecimal(value)
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
        newValue = bd.toDouble()
        return newValue
    }


    /**
     * Limits are recomputed only on an actual change, so repeated calls with the same value do
     * nothing.
     */
    fun setUserVip(isVip: Boolean) {
        if (isVip != userIsVip) {
            logInfo(tag, "diskForUserVipFresh: $isVip ")
            userIsVip = isVip
           updateLimitSize()
        }
    }


    /**
     * Gift usage is counted as the whole root folder minus its logs folder plus the svga folder.
     * Files are actually deleted only when from is 1; for other sources this mostly logs and trims
     * gifts.
     */
    private fun checkSize(@DiskInitType from: Int) {
        var size = YYDiskUtils.getPathSize(rootDirPath)
        var logSize = YYDiskUtils.getPathSize(logsDir)
        var giftSizes = roundToOneDecimal(size - logSize + YYDiskUtils.getPathSize(svgaDir))
        logInfo(tag, "current size git size= " + giftSizes)
        // Logs are cleared only when they exceed logMaxSize by 10 or more. The folder is then
        // recreated empty so that writers still find it.
        if (logSize - logMaxSize >= 10) {
            logInfo(tag, "log size over quate 30M $logSize  $logMaxSize")
            if (from == 1) {
                try {
                    FileUtil.deleteFile(logsDir)
                    File(logsDir).mkdirs()
                } catch (e: Exception) {
                    e.printStackTrace()
                    logInfo(tag, "delete logdir fail " + e.message)
                }
            }
        }
        // Over budget: large complete files in the gift download folder are removed through
        // BaseLruHelper, skipping files ending in ".tmp".
        if (giftSizes - giftSize >= 0) {
            logInfo(tag, "git size over quate 30M curGiftSize=$giftSizes  giftSize=$giftSize")
            val file = File(giftDownloadDir)
            if (file.exists()) {
                var files = file.listFiles(FileFilter { f -> (f.isFile && f.length() > 155750.4) })
                logInfo(tag, "git size over and fileSize " + files?.size)
                files?.forEach {
                    val filePath = it.absolutePath
                    //没下载完的不删除
                    if (!filePath.endsWith(".tmp")) BaseLruHelper.removeCompatGiftLru(filePath, tag)
                }
            }
            if (from == 1) {
                DartsApi.getDartsNullable(IDiskLruCore::class.java)?.clearTag("GIFT")
            }

        }

        //总限制清空
        var roundSize = roundToOneDecimal(YYDiskUtils.getPathSize(rootDirPath) - calcLimitSize())
        if (roundSize > 0) {
            logInfo(tag, "garvato  over size delete")
            val file =
                File(BasicConfig.getInstance().rootDir.toString())
            FileUtil.deleteFile(file.absolutePath)
            if (!File(logsDir).exists()) File(logsDir).mkdirs()
        }

    }

    /**
     * 程序入口初始化，注册默认规则
     */
    private fun initDisk(@DiskInitType from: Int) {
        // Order matters here. rootDirPath must exist before initDefaultPaths builds child paths,
        // and the limits must be computed before startCheckOrDelete measures against them.
        rootDirPath = BasicConfig.getInstance().rootDir.toString()
        initDefaultPaths()
        startCheckOrDelete(from)
        runOnDefaultThread {
                DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.apply {
                    // Old-version folders are deleted only when the extra core reports a first
                    // entry, and on the default thread so startup isn't blocked.
                    if (isFirstEntry()) {
                        deleteOldVersion()
                    }
                }
        }
        // from == 2 is the only source that uploads the statistics event; other sources still run
        // the check and log the sizes.
        reportDiskDelayed(5 * 1000, from == 2, from)
    }

    /**
     * Runs checkSize on the IO thread with the given source; the default 1 allows real deletions.
     */
    fun startDelete(@DiskInitType from: Int = 1) {
        logInfo(tag, "startDelete")
        runOnIOThread {
            checkSize(from)
        }

    }

    /**
     * setRootDir is tried first. If it throws or leaves rootDir null, the finally block falls back
     * to DiskCache.getCacheDir with the same folder name and creates it if missing.
     */
    private fun getRootDir(context: Context): File? {
        try {
            if (rootDir == null) {
                setRootDir(context)
            }
        } catch (e: Throwable) {
            logInfo(tag, "getRootDir: failed, " + e.message)
        } finally {
            if (rootDir == null) {
                rootDir = DiskCache.getCacheDir(context, true, rootDirName)
                if (rootDir != null && rootDir?.exists() == false) {
                    val mkdirsRes = rootDir?.mkdirs() == true

                    logInfo(tag, "getRootDir: mkdirs res $mkdirsRes")
                }
            }
        }
        return rootDir
    }

    /**
     * An existing cached directory is kept. Otherwise the DiskCache folder is used, and rootDir is
     * assigned even if mkdirs returned false.
     */
    private fun setRootDir(context: Context) {
        if (rootDir != null && rootDir?.exists() == true) {
            logInfo(tag, "setRootDir: " + rootDir?.getAbsolutePath())

            return
        }
        val file = DiskCache.getDiskCacheDir(context, rootDirName)
        if (!file.exists()) {
            val mkdirsRes = file.mkdirs()

            logInfo(tag, "setRootDir: " + mkdirsRes)
        }
        rootDir = file
    }


    /**
     * Set once by initDiskWithConfig; updateLimitSize reads its thresholdMap, so calls before init
     * use the default fractions.
     */
    private var config: YYBaseDiskMgrConfig? = null

    /**
     * checkSize runs immediately on the calling thread. The size snapshot is taken 60 seconds
     * later on the default thread, so the report reflects sizes after any deletions.
     */
    private fun reportDisk( needReport: Boolean = true, @DiskInitType source: Int) {
        logInfo(tag, "reportDisk begin to run needReport=$needReport")
        try {
            checkSize(source)
            runOnDefaultThreadDelay( {
                var size = YYDiskUtils.getPathSize(rootDirPath)
                var logSize = YYDiskUtils.getPathSize(logsDir)
                var svgaSize = YYDiskUtils.getPathSize(svgaDir)
                var gilideSize = YYDiskUtils.getPathSize(glideDir)
                var giststerSize = YYDiskUtils.getPathSize(giftStickersPath)
                var curGift = roundToOneDecimal(size - logSize + svgaSize)
                if (needReport) {
                    val statEvent = Property()
                    statEvent.putString("key1", "$logMaxSize")
                    statEvent.putString("key2", "$giftSize")
                    statEvent.putString("key3", "$glideMaxSize")
                    statEvent.putString("key4", "$logSize")
                    statEvent.putString("key5", "$curGift")
                    statEvent.putString("key6", "${gilideSize.toInt()}")
                    statEvent.putString("key7", "${giststerSize.toInt()}")
                    statEvent.putString("key8", "${size.toInt()}")
                    // key1–key3 are the budgets, and key4–key8 are measured log, gift, image,
                    // sticker and root sizes; sizes other than log and gift are truncated to
                    // integers.
                    HiidoSDK.instance().reportTimesEvent(0, "52002", "0066", statEvent)
                }
                logInfo(tag, "path = " + rootDirPath + " ,garvatoSize = " + size + " curGift= " + curGift + "  svga= " + svgaSize + "  logSize= " + logSize + " gilideSize= " + gilideSize)
            }, 60*1000)
        } catch (e: Exception) {
            logInfo(tag, "report fail " + e.message)
        }
    }

    private fun reportDiskDelayed( delaytime: Long = 5000, needReport: Boolean = true, @DiskInitType source: Int) {
        logInfo(tag, "reportDisk delaytime=$delaytime needReport=$needReport source=$source")
        // Source 2 waits delaytime on the default thread. Other sources hand the work to the LRU
        // core with zero delay, so delaytime has no effect for them.
        if (source == 2){
            logInfo(tag, "begin to run report by yyTaskExce")
            runOnDefaultThreadDelay( { reportDisk(needReport, source)}, delaytime )
        } else {
            logInfo(tag, "begin to run report by diskThread")
            DartsApi.getDartsNullable(IDiskLruCore::class.java)?.runDelayed(Runnable { reportDisk(needReport, source) }, 0)
        }
    }

    /**
     * Only stores the host values; unlike setHostLimitSize it does not recompute the limits, so
     * they apply at the next updateLimitSize.
     */
    fun initHostSizeParam(normalSize: Long, vipSize: Long, level: Int, newState: Int) {
        hostNormalSize = normalSize.toInt()
        hostVipSize = vipSize.toInt()
        hostLevel = level
        hostNewState = newState
        logInfo(tag, "initHostSizeParam $normalSize $vipSize $level $newState")
    }

    /**
     * 上层磁盘限制回调
     * @param normalSizeParam 普通用户大小
     * @param vipSizeParam VIP用户大小
     * @param callBack 回调删除文件
     */
    fun setHostLimitSize(
        normalSizeParam: Long,
        vipSizeParam: Long, level: Int, newState: Int,
        callBack: (BaseCallBackMessage) -> Unit
    ) {
        // A refresh is decided only by a change in the normal size. A VIP size change on its own
        // is stored but not applied until another call to updateLimitSize.
        val normalSizeInt = normalSizeParam.toInt()
        val needFresh = hostNormalSize != normalSizeInt
        logInfo(tag, "HOST_RUN yyLimitSizeNew: $rootDirPath, $normalSizeParam, $vipSizeParam, $needFresh, $newState")
        hostNormalSize = normalSizeInt
        hostVipSize = vipSizeParam.toInt()
        hostLevel = level
        hostNewState = newState
        limitCallBack = callBack
        if (needFresh) updateLimitSize()
        // Before init, newState is only stored. After init, a positive newState asks the extra
        // core to trim logs against the saved log budget scaled by 1000*1000.
        if (initDone && newState > 0) {
            val hostLogSize = savedLogMaxSize
            DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.apply{
                clearHalfLog(hostLogSize * 1000 * 1000L)
            }
            logInfo(tag, "clearHalfLog: newState=$newState, needFresh=${needFresh}, logsize=${hostLogSize}")
        }
    }

    /**
     * 查询当前yymobile目录下可删除文件的总大小
     * @param context 上下文
     * @param callBack 回调返回文件大小
     */
    fun getDiskSize(context: Context, callBack: (Long) -> Unit) {
        if (rootDirPath.isEmpty()) {
            rootDirPath = getRootDir(context).toString()
            initDefaultPaths()
        }
        // After the host has deleted files this reports 0 instead of measuring; initDiskWithConfig
        // resets the flag.
        val hostDel = CommonPref.getInstance().getBoolean(hostDelFileTagKey, false)
        val fileSize = if (hostDel) 0.0 else YYDiskUtils.getPathSize(rootDirPath, 1)  //host 删除过文件时不再统计
        logInfo(tag, "HOST_RUN yyDiskSize: $rootDirPath, $fileSize, tag=$hostDel")
        // The callback runs on the calling thread with the measured size truncated to a Long.
        callBack.invoke(fileSize.toLong())
    }

    /**
     * 主动触发获取真实消耗磁盘限制
     */
    fun syncDiskMemorySize(context: Context, callBack: (Long) -> Unit) {
        if (rootDirPath.isEmpty()) {
            rootDirPath = getRootDir(context).toString()
            initDefaultPaths()
        }
        // Unlike getDiskSize, this always measures, ignores the host delete flag and calls back on
        // the default thread.
        runOnDefaultThread( {
            val fileSize = YYDiskUtils.getPathSize(rootDirPath)
            logInfo(tag, "HOST_RUN yyDiskSizeSync: $rootDirPath, $fileSize")
            callBack.invoke(fileSize.toLong())
        })

    }

    /**
     * 按传入或已保存的配置初始化磁盘管理，无可用配置时使用默认值
     */
    fun initDiskWithConfig(paramConfig: YYBaseDiskMgrConfig?, @DiskInitType from: Int) {
        //只初始化一次，后续再调initdisk 直接返回
        if (initDone) {
            logInfo(tag, "has initDiskNew from=DiskInitType.INIT_FROM_HOST")
            if (from == 2) reportDiskDelayed(needReport = true, source = from)
            return
        } 
        // Set before the config work, so a re-entrant call during init returns early.
        initDone = true
        logInfo(tag, "initDiskNew: paramConfig=$paramConfig from=$from")
        // A caller config is used only with a positive limit. Otherwise the preference JSON is
        // used, and if it is missing, unparsable or has a limit of 10 or less, built-in defaults
        // of 300/500 with no reserve are used.
        config = if (paramConfig != null && paramConfig.limitDefalutMaxSize > 0) {
            paramConfig
        } else {
            val diskPub = getDiskPubKey()
            var livePub: YYBaseDiskMgrConfig? = null

            if (!TextUtils.isEmpty(diskPub)) {
                livePub = try {
                    JsonParser.parseJson(diskPub, YYBaseDiskMgrConfig::class.java)
                } catch (e: Exception) {
                    logInfo(tag, "initDiskNew：error, " + e.printStackTrace())
                    null
                }

            }
            if (livePub == null || livePub.limitDefalutMaxSize <= 10) {
                livePub = YYBaseDiskMgrConfig(
                    isOpen = true, timerDuration = defaultSaveDays, limitDefalutMaxSize = 300,
                    limitDefalutMaxSizeVip = 500, pluginSize = 0, thresholdMap = LinkedHashMap(), forceUse = false)
                logInfo(tag, "initDiskNew: new default diskConfig")
            }
            livePub
        }?.apply {
            // These fields must be set before initDisk, because initDefaultPaths then calls
            // updateLimitSize, which reads them through calcLimitSize.
            reservedSize = pluginSize
            normalSize = limitDefalutMaxSize
            vipSize = this.limitDefalutMaxSizeVip
            forceYYConfig = this.forceUse
            // timerDuration is multiplied by oneDayMillis, so it is a day count. A value of 15
            // gives 1296000000 ms, and zero or less falls back to defaultSaveDays.
            giftDelTime = (if (timerDuration <= 0) defaultSaveDays else timerDuration) * oneDayMillis
            DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.apply{setOutTime(giftDelTime)}
            logInfo(tag, "initDiskNew: normalSize=$normalSize, vipSize=$vipSize, forceYYConfig=$forceYYConfig, pluginGiftDelTime=$giftDelTime isOpen=$isOpen")
            // When the config is closed, the folder-change flag is cleared and LRU deletion is
            // disabled through setEnabled(false).
            if (!isOpen) CommonPref.getInstance().putBoolean(folderChangeKey, false)
            DartsApi.getDartsNullable(IDiskLruCore::class.java)?.setEnabled(isOpen)//允许删除
            CommonPref.getInstance().putBoolean(hostDelFileTagKey, false)//重新初始化，文件删除标记置否
        }

        initDisk(from)

    }

    /**
     * 任意进程周期自动停止检查清理的
     */
    fun startCheckOrDelete(@DiskInitType from: Int = 1) {
        // checkSize is queued on the IO thread, while the gift tag clear and log size refresh run
        // right away on the caller's thread. These steps can therefore finish in either order.
        logInfo(tag, "startCheckOrDelete")
        runOnIOThread {
            checkSize(from)
        }
        DartsApi.getDartsNullable(IDiskLruCore::class.java)?.clearTag("GIFT")
        val logHostMaxSize = savedLogMaxSize
        DartsApi.getDartsNullable(IDiskExtraCore::class.java)?.apply{refreshLogSize(logHostMaxSize * 1000 * 1000L)}

    }

    /**
     * Uses MLog once a KLog implementation exists, otherwise Android Log, with a null message
     * logged as empty.
     */
    private fun logInfo(tag: String, msg: String?) {
        if (KLog.getMLogImpl() != null) {
            MLog.info(tag, msg)
        } else {
            Log.i(tag, msg ?: "")
        }
    }

}
