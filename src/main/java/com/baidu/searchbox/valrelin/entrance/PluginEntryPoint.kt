/*
 * Implements the plugin lifecycle callbacks as a single enum instance: preInitialize does the
 * heavy startup work, initialize and postInitialize follow, mainEntry only logs and terminate does
 * nothing. preInitialize runs inside runBlocking and groups its work into named syncInit batches
 * and measureBlock sections. Between batches it sets the host app IDs, starts the core task and
 * launches an IO coroutine that asks the host for pre-join channel parameters. The loader, Small
 * mapping and Small implementation built from the bundle's class loader are handed to proxies that
 * later steps read, such as getApplicationContext2, initPlugins and preMergePlugins. The "total
 * cost" timer starts in preInitialize and stops at the end of postInitialize.
 */
package com.baidu.searchbox.valrelin.entrance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Debug
import android.util.Log
import android.view.ViewGroup
import com.baidu.nps.main.manager.NPSManager
import com.baidu.nps.utils.ContextHolder
import com.baidu.searchbox.valrelin.entrance.action.PerformanceInfoActionImpl
import com.baidu.searchbox.valrelin.entrance.init.launch.EnterLeaveManager
import com.baidu.searchbox.valrelin.entrance.init.subprocess.SubProcessLifeCycle
import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl
import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.NpsSmallMappingImpl
import com.baidu.searchbox.valrelin.entrance.nps.pluginmanager.YYNpsPluginLoader
import com.baidu.searchbox.valrelin.entrance.nps.util.FileUtils
import com.mobile.channel.diff.UnionDiffConfig
import com.yy.android.small.pluginbase.IPluginEntryPoint2
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.immersion.ImmersionBar
import com.yy.mobile.core.MinLibDartFactoryInject
import com.yy.mobile.core.UnionMinLibDartFactoryInject
import com.yy.minlib.CompletionTest
import com.yy.minlib.MinLibEntryPoint
import com.yy.minlib.anchorlibrary.AnchorLibraryHandler
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.measureBlock
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.IPerformanceInfoAction
import com.yy.minlib.statistics.WastedPluginStateGetter
import com.yy.minlib.syncInit
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostName
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionCommonInfoAction
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.nps.pluginmanager.NpsSmallMappingProxy
import com.yy.mobile.report.BDYYSdkInitStatistics
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.task.TaskDataManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yalog.IYalogCore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * 插件入口类，实现 IPluginEntryPoint2 接口
 */
enum class PluginEntryPoint : IPluginEntryPoint2 {
    /**
     * The only constant, so every caller shares one instance and its pluginLoader field.
     */
    INSTANCE;

    @JvmField
    var pluginLoader: YYNpsPluginLoader? = null

	/**
	 * ffmpeg c++share 异常兜底
	 */
	private fun checkFfmpegShared(app: Context) {
		// The entrance bundle's copy of the library is the source; the livenps bundle's native lib
		// directory is the target.
		val entryFile = File(FileUtils.getBundleNativeLibDir(app, "com.baidu.searchbox.valrelin.entrance"), "libc++_shared.so")
		val npsFile = File(FileUtils.getBundleNativeLibDir(app, "com.baidu.searchbox.livenps"), "libc++_shared.so")

		// A target that is missing or zero bytes long gets the copy; deleting first clears an
		// empty leftover file so the copy writes a fresh one.
		if (!(npsFile.exists() && npsFile.length() > 0L)) {
			try {
				npsFile.delete()
			} catch (t: Exception) {
				Log.w("entranceEntry", "delete c++share old link fail")
			}
			// The copy result is only logged, so a failed copy does not stop startup.
			Log.i("entranceEntry", "copy c++share success:${FileUtils.copyFile(entryFile, npsFile)}")
		} else {
			Log.i("entranceEntry", "c++share exists")
		}
		// Runs in both branches, after the library file check.
		UnionDiffConfig.initConfig(app)
	}

	/**
	 * Registers a factory, so IPerformanceInfoAction lookups through InternalApiBridge yield
	 * PerformanceInfoActionImpl; called in the first lambda of entrance-init-1.
	 */
	private fun entranceDartInit() {
		InternalApiBridge.register(
			IPerformanceInfoAction::class.java, { PerformanceInfoActionImpl() }
		)
	}

	fun dartsInitialize() {
	}

	/**
	 * Copies IAppIdCore values into static holders: secret to HostName, mode to HostId as a
	 * string, ID to the secondary app ID and sign to the primary app ID. hostVersion is null when
	 * no YY2UnionBasicInfoAction is registered.
	 */
	private fun initAppId() {
		val appName = DartsApi.getDartsNullable<IAppIdCore>(IAppIdCore::class.java).getAppSecret()
		val hostVersion: String? = InternalApiBridge.getApi(YY2UnionBasicInfoAction::class.java)?.hostVersionName
		val secondaryAppId = DartsApi.getDartsNullable<IAppIdCore>(IAppIdCore::class.java).getAppId()
		val hostId = DartsApi.getDartsNullable<IAppIdCore>(IAppIdCore::class.java).getAppMode()
		val primaryAppId = DartsApi.getDartsNullable<IAppIdCore>(IAppIdCore::class.java).getAppSign()
		HostName.setAppName(appName)
		Log.i("entranceEntry", "hostVersion:$hostVersion")
		HostVersion.setVersion(hostVersion)
		UnionVersion.version = "2.230.5"
		HostId.setHostId(hostId.toString())
		AppidPlatform.setSecondaryAppId(secondaryAppId)
		AppidPlatform.setPrimaryAppId(primaryAppId)
	}

	private fun initTrace() {
		try {
			// When the flag is set, a sampling trace named after the current time starts with an 8
			// * 1024 * 1024 = 8 MiB buffer and a 101000-microsecond interval; any exception is
			// printed and swallowed.
			val traceSwitch: Boolean? = CommonPref.getInstance().getBoolean("start_trace_after_restart", false)
			if (traceSwitch!!) {
				val sdf = SimpleDateFormat("yyyy-MM-dd_hh:mm:ss")
				val date = sdf.format(Date())
				Debug.startMethodTracingSampling(date, 8 * 1024 * 1024, 101000)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * so库加载
	 */
	private fun loadMinLibrary() {
		// Catching Throwable keeps a link error from aborting startup; preLoadLibrary runs before
		// the explicit library load.
		try {
			UnionDiffConfig.preLoadLibrary()
			System.loadLibrary("yydec265")
			MLog.info("entranceEntry", "loadMinLibrary success")
		} catch (t: Throwable) {
			MLog.errorWithThrowable("entranceEntry", t)
		}
	}

	/**
	 * The native library file check runs before any library is loaded; called from the third
	 * lambda of entrance-init-1.
	 */
	private fun preMiscTask(app: Application) {
		checkFfmpegShared(app)
		loadMinLibrary()
	}

	private fun reportInitStatistics() {
		// A fresh millisecond timestamp becomes the sequence key before the init report is sent.
		BDYYSdkInitStatistics.setSequenceKey(System.currentTimeMillis().toString())
		BDYYSdkInitStatistics.reportInit("600500905", "entrance", "")
	}

	private fun requestCoreData() {
		Log.i("entranceEntry", "requestCoreData")
		// Does nothing when the host has no common-info action registered.
		val basicInfo = InternalApiBridge.getApi(YY2UnionCommonInfoAction::class.java) ?: return
		val commonInfo = basicInfo.getCommonInfo(
			linkedMapOf("command" to "PreJoinChannelCmd")
		)
		Log.d("entranceEntry", "requestCoreData result: $commonInfo")
		val type = commonInfo["PreJoinChannelType"]
		// Missing or non-numeric IDs become 0, and the join happens only when sid and ssid are
		// both nonzero: sid "123" with ssid "abc" gives ssid 0, so there is no join. Any other
		// type, or null, is ignored.
		when (type) {
			"mix", "startValreLin" -> {
				val sid = commonInfo["PreJoinChannelSid"]?.toLongOrNull() ?: 0L
				val ssid = commonInfo["PreJoinChannelSsid"]?.toLongOrNull() ?: 0L
				val anchor = commonInfo["PreJoinChannelAnchorId"]?.toLongOrNull() ?: 0L
				val sid_templateId = commonInfo["PreJoinChannelTemplateId"] ?: ""
				Log.d(
					"entranceEntry", "requestCoreData sid: $sid, ssid: $ssid, anchor: $anchor, templateId: $sid_templateId"
				)
				if (sid != 0L && ssid != 0L) {
					// The anchor is set before the join and may be 0.
					FakeDataManager.anchorUid = anchor
					FakeDataManagerProxy.joinChannel(sid, ssid, sid_templateId)
				}
			}
			"Schema" -> {
				val schemaUrl = commonInfo["PreJoinChannelSchemaUrl"]
				if (schemaUrl != null) {
					AnchorLibraryHandler.preLoadData(schemaUrl)
					Log.d("entranceEntry", "requestCoreData schema: ${schemaUrl}")
				}
			}
		}
	}

	private fun setEntranceVer() {
		try {
			// A parse failure is logged instead of thrown.
			WastedPluginStateGetter.entranceVer = "600500905".toInt()
		} catch (e: Exception) {
			MLog.info("entranceEntry", "WastedPluginStateGetter set version error:${e.message}")
		}
	}

	private fun transvodSubprogress(context: Context) {
		// Without an IYalogCore service the flag falls back to false, so yalog_switch becomes "0".
		val useYaLog = DartsApi.getDartsNullable(IYalogCore::class.java)?.canUseYaLog() ?: false
		val apk = FileUtils.getBundleApkFile(context, "com.baidu.searchbox.valrelin.entrance")
		val libPath = FileUtils.getBundleNativeLibDir(context, "com.baidu.searchbox.valrelin.entrance")
		// Becomes an empty string when the bundle has no opt directory.
		val optDir = FileUtils.getBundleOptDir(context, "com.baidu.searchbox.valrelin.entrance")?.absolutePath ?: ""
		val map = hashMapOf<String, String>().apply {
			put("apk", apk.absolutePath)
			put("nativeLib", libPath.absolutePath)
			put("optDir", optDir)
			put("pkgName", "com.baidu.searchbox.valrelin.entrance")
			put("yalog_switch", if (useYaLog) "1" else "0")
		}
		// The map is assigned before the sub-process check, so it is set even when no lifecycle
		// callbacks are registered.
		TransvodSubProcessConfig.configMap = map
		// The sub-process crash test window: debug builds whose player runs in the sub-process.
		if (BasicConfig.getInstance().isDebuggable && TransvodSubProcessConfig.isUseSubProcess()) {
			(context as Application).registerActivityLifecycleCallbacks(SubProcessLifeCycle())
		}
	}

	/**
	 * Starts the client library with the BasicConfig application context inside a measured block
	 * and stops the "initialize" timer.
	 */
	override fun initialize(manager: IPluginManager) {
		Log.i("entranceEntry", "initialize start")
		measureBlock("initialize") {
			dartsInitialize()

			val appContext = BasicConfig.getInstance().appContext
			// 客户端初始化
			MinLibEntryPoint.initForYy(appContext)
			MLog.info("entranceEntry", "initialize end")
			CompletionTest.stopTiming("initialize")
		}
	}

	override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
		// Only a non-null action is logged; the activity and parent view are not used.
		intent.action?.let {
			MLog.infoTagged("entranceEntry", "main entry action: %s", it)
		}

	}

	/**
	 * Sets up enter/leave tracking, loads the delayed plugins with the flag false, reports that
	 * plugin init has ended and finishes the primary task's steps. The total timer stops outside
	 * the measured block.
	 */
	override fun postInitialize(manager: IPluginManager?) {
		measureBlock("postInitialize") {
			EnterLeaveManager.INSTANCE.init(BasicConfig.getInstance().appContext as Application)
			// 只引用 TaskDataManager 以加载其实例
			TaskDataManager
			//加载延迟插件列表
			SmallProxy.initPlugins({ isSuccess ->
				MLog.info("entranceEntry", "loadDelayPlugins isSuccess $isSuccess")
			}, false)
			MLog.info("entranceEntry", "postInitialize hostName:${HostName.getAppName()} hostId:${HostId.getHostId()}")
			DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
				?.initPluginEnd("com.baidu.searchbox.valrelin.entrance", true)
			PrimaryTask.finishSteps()
		}
		CompletionTest.stopTiming("total cost")
	}

	override fun preInitialize(manager: IPluginManager?) {
		// The hook is installed before any timer or init work.
		val app = ContextHolder.getApplication()
		HookHelper.hook(app)
		Log.i("entranceEntry", "preInitialize")
		CompletionTest.startTiming("total cost")
		CompletionTest.startTiming("preInitialize")
		// runBlocking holds the calling thread until every batch and every child coroutine has
		// finished, including the async request below.
		runBlocking {
			syncInit(
				"entrance-init-1",
				{
					MinLibDartFactoryInject.INSTANCE.init()
					UnionMinLibDartFactoryInject.INSTANCE.init()
					entranceDartInit()
				},
				{
					// The bundle's class loader is patched before the loader and the Small
					// implementation are built from it.
					val pluginBundle = NPSManager.getInstance().getBundle("com.baidu.searchbox.valrelin.entrance")
					YYPatchHelper.patchClassLoader(pluginBundle.classloader)
					pluginLoader = YYNpsPluginLoader(app, pluginBundle.classloader)
					val smallMapping = NpsSmallMappingImpl()
					val smallImpl = NpsSmallImpl(app, pluginBundle.classloader, pluginBundle.getResources(app.resources))
					NpsSmallMappingProxy.setSmallMapping(smallMapping)
					// Non-null here because it was assigned a few lines above.
					NpsPluginLoaderProxy.setPluginLoader(pluginLoader!!)
					SmallProxy.setImpl(smallImpl)
				},
				{
					preMiscTask(app)
				},
			)
			// 初始化 appId 信息
			measureBlock("initAppId") {
				initAppId()
			}
			// Relies on SmallProxy.setImpl from entrance-init-1 to supply the application context.
			PrimaryTask.startCore(SmallProxy.getApplicationContext2() as Application)
			// 主动请求启动参数
			async(Dispatchers.IO) {
				requestCoreData()
			}
			syncInit(
				"entrance-init-2",
				{
					// The monitor is set up before analytics, both on the SmallProxy application
					// context.
					PrimaryTask.initMonitor(SmallProxy.getApplicationContext2() as Application)
					PrimaryTask.initAnalytics(SmallProxy.getApplicationContext2() as Application)
				},
				{
					ImmersionBar.j(true)
				},
				{
					// Passes the SmallProxy context, which transvodSubprogress casts to
					// Application when the debug sub-process check passes.
					transvodSubprogress(SmallProxy.getApplicationContext2()!!)
				}
			)

			syncInit(
				"entrance-init-3",
				{
					// Uses the ContextHolder application, not the SmallProxy context.
					PrimaryTask.initCore(app)
				}
			)


			// Reports the plugin load only if the completion statistic service exists.
			DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
				?.loadPlugin("com.baidu.searchbox.valrelin.entrance")
			measureBlock("preMergePlugin") {
				// Merging is skipped when pluginLoader is null.
				pluginLoader?.preMergePlugins()
				reportInitStatistics()
				setEntranceVer()
			}
			CompletionTest.stopTiming("preInitialize")
		} // runBlocking
	}


	/**
	 * Does nothing on termination.
	 */
	override fun terminate(manager: IPluginManager) {

	}

}
