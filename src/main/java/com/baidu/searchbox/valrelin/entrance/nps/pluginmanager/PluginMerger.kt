/*
 * Merges plugin APKs into the running host process: a plugin's dex is added to a given parent
 * class loader and its APK path to the host resources, at most once per package name. Each merge
 * runs under a lock chosen by package name, and the package is recorded as merged only after both
 * steps return. Timings and progress codes go to an optional stats map and to a completion-rate
 * reporter. After each merge, a dex2oat task is scheduled on a single background thread five
 * seconds later. That task runs only if a preference allows it, the device is Android Q or newer,
 * and no flag file exists for the plugin's version code.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pluginmanager

import android.content.Context
import android.os.Build
import com.baidu.nps.utils.ContextHolder
import com.baidu.searchbox.valrelin.entrance.YYPatchHelper
import com.baidu.searchbox.valrelin.entrance.init.union.PluginStateUtils
import com.baidu.searchbox.valrelin.entrance.nps.classloader.ClassLoaderMergeUtils
import com.baidu.searchbox.valrelin.entrance.nps.resource.YYResourcesFactory
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.yy2union.PluginInfo
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import dalvik.system.BaseDexClassLoader
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import tv.athena.util.FP

object PluginMerger {

    const val TAG = "YYNpsPluginLoader-Merger"

    /**
     * Starts with the entrance package, so merging that name is always treated as already done. It
     * is read and appended only inside runLocked.
     */
    private val mergedPackages: MutableList<String> = Collections.synchronizedList(mutableListOf(
            "com.baidu.searchbox.valrelin.entrance"
    ))

    /**
     * Shared by every package not listed in packageLocks, so merges of such packages run one at a
     * time against each other.
     */
    private val otherPackagesLock = Any()

    /**
     * 各个包合入的locks
     */
    private val packageLocks = mapOf(
            "com.baidu.searchbox.valrelin.yylib" to Any(),
            "com.baidu.searchbox.valrelin.liveroom" to Any()
    )

    /**
     * dex插入和资源插入，加锁避免异常
     */
    fun mergePlugin(from: String, pkgName: String, pluginInfo: PluginInfo, parentClassLoader: ClassLoader,
              perfStats: MutableMap<String, Int>? = null) {
        //插件的extlib 不用merge,也不用关心 它的加载行为
        if (pkgName == "com.baidu.searchbox.valrelin.extlib") {
            MLog.info(TAG, "extlib do not need merge,return!")
            // Writes the same code 4 that a full merge writes at its end.
            perfStats?.put("code", 4)
            return
        }
        //合并锁，获取
        val lock = packageLocks[pkgName] ?: otherPackagesLock
        // The contains check and the later add run under the same lock, so two callers for one
        // package cannot both merge it. Packages with different locks can merge at the same time.
        runLocked("$from:$pkgName", lock) {
            if (!mergedPackages.contains(pkgName)) {
                MLog.info(TAG, "mergePlugin, pluginInfo:$pluginInfo")
                //统计rate插件启动
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.installPlugin(pkgName)
                //dex插入
                val dCost = loadPluginDex(pkgName, pluginInfo, parentClassLoader)
                // Code 3 marks the dex step as done. It stays 3 if loadPluginResource throws
                // before code 4 is written.
                perfStats?.put("code", 3)

                //res资源插入
                val rCost = loadPluginResource(pkgName, pluginInfo.apkPath)
                perfStats?.put("code", 4)
                //统计rate插件加载end
                DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.loadPluginEnd(pkgName, true)
                // Reached only after both loads return. If either throws, the name is not added
                // and a later call merges the package again.
                mergedPackages.add(pkgName)
                PluginStateUtils.markActiveFailed(pkgName)
                // Errors from the stats reporter are swallowed, so they cannot stop the dex2oat
                // scheduling below.
                try {
                    // For example "com.baidu.searchbox.valrelin.liveroom" gives the tag
                    // "merge_liveroom".
                    val tag = pkgName.substringAfterLast(".")
                    DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("merge_$tag", mapOf(
                            "dCost" to dCost,
                            "rCost" to rCost
                    ), "")
                } catch (e: Exception) {
                }
                //在5s之后异步进行dex2oat,检查此版本是否执行过loading dex,没有则执行,有则跳过
                tryOptDexUpperAndP(pkgName, pluginInfo.apkPath)
            } else {
                MLog.info(TAG, "$from $pkgName has merged,continue")
            }
        }
    }

    /**
     * merge一个插件的Dex合入到宿主的classloader中
     */
    private fun loadPluginDex(pkgName: String, pluginInfo: PluginInfo, parentClassLoader: ClassLoader): Long {
        //计时器
        val start = System.currentTimeMillis()
        //merge dex
        YYPatchHelper.instance.findPathLoader(pkgName, parentClassLoader)
        // A null optimized directory is passed, and the parent is the system class loader, so this
        // loader resolves against framework classes rather than host classes before it is merged
        // into parentClassLoader.
        val pluginClassLoader = BaseDexClassLoader(pluginInfo.apkPath, null, pluginInfo.nativeLibDir,
                ClassLoader.getSystemClassLoader())
        MLog.info(TAG, "loadPluginDex wrap_pluginClassLoader $pkgName cost:${System.currentTimeMillis() - start}")
        ClassLoaderMergeUtils.mergeClassLoadersByVersion(parentClassLoader, pluginClassLoader)
        val dCost = System.currentTimeMillis() - start
        MLog.info(TAG, "loadPluginDex success $pkgName cost:$dCost")
        return dCost
    }

    private fun runLocked(from: String, lock: Any?, block: () -> Unit) {
        if (lock == null) {
            block()
            return
        }
        // The logged cost includes the time spent waiting for the lock as well as the time spent
        // running the block.
        val start = System.currentTimeMillis()
        MLog.info(TAG, "startLock lock from:$from start")
        synchronized(lock) {
            block()
        }
        MLog.info(TAG, "startLock lock from:$from end cost:${System.currentTimeMillis() - start}")
    }

    /**
     * 单线程延迟任务，做dex2oat用
     */
    private val dex2optService: ScheduledExecutorService by lazy {
        // A single worker thread, so scheduled dex2oat tasks run one after another in the order
        // their delays expire.
        Executors.newSingleThreadScheduledExecutor()
    }

    fun tryOptDexUpperAndP(pkgName: String, apkPath: String) {
        dex2optService.schedule(Runnable {
            // The preference is read when the task runs, five seconds after scheduling, not when
            // mergePlugin calls this method.
            val openByConfig = CommonPref.getInstance().getBoolean("isOpenAndroidpOptdex", false)
            MLog.info(TAG, " tryOptDexUpperAndP $pkgName  open= $openByConfig")
            if (!openByConfig) {
                return@Runnable
            }
            //检查是不是android Q及以上，并且apk存在
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && File(apkPath).exists()) {
                //获取插件状态
                var pluginState = PluginInstallActionUtils.currentPluginState(pkgName)
                //没有找到,再从状态列表中找可加载的
                if (pluginState == null) {
                    // Each matching entry overwrites the previous one, so the last entry in the
                    // list with state 0 wins.
                    PluginInstallActionUtils.pluginStates(pkgName)?.forEach {
                        if (it.pluginState == 0) {
                            pluginState = it
                        }
                    }
                }
                MLog.info(TAG, "dex2oat plugin $pkgName = $pluginState")
                // Only a state of 0 with a non-empty version code leads to a flag check.
                pluginState?.takeIf {
                    it.pluginState == 0
                }?.apkVersionCode?.let { versionCode ->
                    if (!FP.empty(versionCode)) {
                        // The flag file's name is the version code. For example, version "120"
                        // gives a file "120" in the package's flag directory, and that file's
                        // presence means this version was already compiled.
                        val versionFlagFile = File(FileUtils.getDexOptFlagDir(resolveContext(), pkgName), versionCode)
                        if (!versionFlagFile.exists()) {//没有执行过dex2oat生成软连
                            MLog.info(TAG, "dex2oat onlycheck and launch a $pkgName oat after 10s")
                            // Runs on the same executor thread, with no extra delay in this code.
                            runDex2oat(pkgName, apkPath, versionFlagFile)
                        } else {
                            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("dex2oat_${getShortName(pkgName)}", null)
                            MLog.info(TAG, " pkgName= $pkgName  dex has oat ")
                        }
                    }
                }
            }
        }, 5, TimeUnit.SECONDS)
    }

    /**
     * merge一个插件的Resource合入到宿主Resources中
     */
    private fun loadPluginResource(pkgName: String, apkPath: String): Long {
        val start = System.currentTimeMillis()
        val ret = YYResourcesFactory.addApkPath(pkgName, apkPath)
        val rCost = System.currentTimeMillis() - start
        MLog.info(TAG, "loadPluginResource $ret $pkgName cost:$rCost")
        return rCost
    }

    //对插件进行dex2oat生成软连
    private fun runDex2oat(pkgName: String, apkPath: String, versionFlagFile: File) {
        // The preference and SDK checks are repeated here, so this method does nothing on its own
        // when those conditions are not met.
        val openByConfig = CommonPref.getInstance().getBoolean("isOpenAndroidpOptdex", false)
        MLog.info(TAG, " dex2oatTask $pkgName  open= $openByConfig ")
        if (!openByConfig) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && File(apkPath).exists()) {
            val start = System.currentTimeMillis()
            MLog.info(TAG, "begin to dex2oat $pkgName ")
            try {
                //删除所有flag 软连，保证只有一份
                FileUtils.getDexOptFlagDir(resolveContext(), pkgName).listFiles()?.forEach {
                    it.delete()
                }
                AndroidPieDexCompiler2.dexOptQuicken(resolveContext(), apkPath)
                //创建flag文件
                versionFlagFile.createNewFile()
                MLog.info(TAG, "dexOptQuicken : pkgName= $pkgName flagver= ${versionFlagFile.name} end cost:${System.currentTimeMillis() - start}")
            } catch (e: Exception) {
                MLog.error(TAG, "dexopt fail error $pkgName", e)
            }
        }
    }

    private fun resolveContext(): Context {
        // Prefers the context from BasicConfig and falls back to ContextHolder when that one is
        // null.
        return BasicConfig.getInstance().appContext ?: ContextHolder.getApplicationContext()
    }

    private fun getShortName(fullName: String?): String {
        val array = fullName?.split(".")
        // split never returns an empty list, so "unknow" is returned only for a null name. For
        // example, "a.b.liveroom" gives "liveroom", and a name with no dots is returned whole.
        return if (array.isNullOrEmpty()) {
            "unknow"
        } else {
            array[array.size - 1]
        }
    }

}
