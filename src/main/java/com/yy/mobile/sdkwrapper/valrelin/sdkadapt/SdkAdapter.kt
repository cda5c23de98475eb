/*
 * Brings up the app's protocol, login, live-streaming and channel layers from one entry point,
 * initSdk, which takes a flag telling whether this is the production environment. setLibPath may
 * run first to store a library path; initSdk later passes it to ValreLinKit setup. initSdk
 * registers one shared handler manager with the protocol manager, sets up login, then hands two
 * groups of steps to syncInit inside runBlocking, so the calling thread waits until syncInit
 * returns. The object keeps only two pieces of state: the stored path and a one-shot flag guarding
 * service protocol setup.
 */
package com.yy.mobile.sdkwrapper.valrelin.sdkadapt

import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.measureBlock
import com.yy.minlib.syncInit
import com.yy.minlib.ath.common.SingletonHandlerThreadManager
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig
import com.yy.minlib.init.InitSource
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.bizmodel.config.transvod.UseRemoteVideoPlay
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManagerEx
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.yylivekit.ValreLinKitInitializer
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.sdkwrapper.valrelin.LiveForOutsideProtocol
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore
import com.garvato.core.db.DbAuth
import com.bratevik.outlet.IProtoMgr
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.streambase.YLKEngine

object SdkAdapter {

    private const val TAG = "SdkAdapter"

    /**
     * CommonPref key holding the JSON that initYYPHttpConfig reads; it is also used as the log tag
     * when that JSON fails to parse.
     */
    private const val HTTP_CONFIG_PREF_KEY = "pref_yyp_http_config"

    /**
     * Stays null unless setLibPath runs before initSdk; it is passed to ValreLinKitInitializer as
     * is.
     */
    private var libPath: String? = null

    /**
     * One-shot guard for initServiceProtocol; nothing in this object resets it, including
     * deInitProto, so a second initSdk skips ServiceProtocol setup.
     */
    private val serviceInitialized = AtomicBoolean(false)

    /**
     * 设置so库路径
     */
    @JvmStatic
    fun setLibPath(libPath: String) {
        MLog.info(TAG, "setLibPath called with: libPath = $libPath")
        SdkAdapter.libPath = libPath
    }

    /**
     * 加载transvod相关so库
     */
    private fun loadTransvodLibraries() {
        // When the host id is exactly "1", neither library is loaded.
        if ("1" != HostId.getHostId()) {
            // c++_shared is loaded before cyber-ffmpeg in the same try, so if the first load
            // throws, the second is not attempted; any Throwable, including UnsatisfiedLinkError,
            // is logged and initSdk carries on.
            try {
                System.loadLibrary("c++_shared")
                MLog.info(TAG, "c++_shared load success")
                System.loadLibrary("cyber-ffmpeg")
                MLog.info(TAG, "ffmpeg load success")
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "transvod load fail", e)
            }
        }
    }

    /**
     * 加载transvod子进程启动配置
     */
    private fun loadTransvodSubProcessConfig() {
        val useRemoteVideoPlayConfig: UseRemoteVideoPlay =
            Kinds.of(UseRemoteVideoPlay::class.java)
        // Copies the remote-video switch from the UseRemoteVideoPlay config into the transvod
        // sub-process setting.
        TransvodSubProcessConfig.setUseSubProcess(useRemoteVideoPlayConfig.isRemoteVideoEnabled())
    }

    /**
     * 为svc、sess和report注册YY回调处理
     */
    private fun setupYYHandler() {
        runBlocking {
            // The svc part is registered in the first block, and sess and report in the second;
            // all three share the same handler manager instance.
            syncInit("ycloud-base-Init-SdkAdapter-setupYYHandler", {
                val protoMgr = IProtoMgr.instance()
                protoMgr.svc.watch(BasicYYHandlerMgr.getInstance().yyHandlerMgr)
            }, {
                val protoMgr = IProtoMgr.instance()
                protoMgr.sess.watch(BasicYYHandlerMgr.getInstance().yyHandlerMgr)
                IProtoMgr.instance().report.watch(BasicYYHandlerMgr.getInstance().yyHandlerMgr)
            })
        }
    }

    private fun initValreLinKit(isProductEnvironment: Boolean) {
        // libPath is null here unless setLibPath ran earlier.
        ValreLinKitInitializer.init(isProductEnvironment, libPath)

        // Runs after the kit initializer and before the live platform and proto SDK steps below.
        initRoleManagerIfDreamer()

        runBlocking {
            syncInit("ycloud-initValreLinKit", {
                AthRoomManagerEx.initLivePlatform()
            }, {
                YLKEngine.getInstance().setInitProtoSDK()
            })
        }

        MLog.info(TAG, "initValreLinKit")
    }

    private fun initLoginProtocol() {
        LoginProtocol.Factory.getInstance().initialize(
            BasicConfig.getInstance().spContextWrapper,
            DartsApi.getDartsNullable(IAppIdPlatformCore::class.java).deviceId,
            DartsApi.getDartsNullable(IAppIdPlatformCore::class.java).getPackageName()
        )
        // after initialize
        LoginProtocol.Factory.getInstance().insertVerifyAppid("payplf")
        // Registers the two app ids after initialize and before initEventHandler.
        LoginProtocol.Factory.getInstance().insertVerifyAppid("5034")
        LoginProtocol.Factory.getInstance().initEventHandler()

    }

    private fun initLiveForOutsideProtocol() {
        LiveForOutsideProtocol.Factory.create().initialize()
        LiveForOutsideProtocol.Factory.create().initEventHandler()
    }

    private fun initLogin() {
        DbAuth.initDb(BasicConfig.getInstance().appContext)

        DartsApi.getDartsNullable(ILoginCore::class.java)
        MLog.info(TAG, "initLogin")
    }

    /**
     * 只初始化一次
     */
    private fun initServiceProtocol() {
        // getAndSet returns the old value, so only the first caller sees false and runs setup. The
        // flag is set before initialize runs, so later calls skip even if that first setup threw.
        if (!serviceInitialized.getAndSet(true) ) {
            ServiceProtocol.Factory.getInstance().initialize()
            ServiceProtocol.Factory.getInstance().initEventHandler()
        }
    }

    private fun initChannelService() {
        val channelService = Axis.getService(IChannelService::class.java)
        // If Axis has no IChannelService, channel setup is skipped silently.
        channelService?.let {
            val params = ICSInitParams(ChannelServiceLog())
            // Only when InitSource.source is 3 is the shared handler thread set, and it is set
            // before init so init sees it.
            if (InitSource.source == 3) {
                it.setHandlerThread(SingletonHandlerThreadManager.handlerThread)
            }
            it.init(params)
        }
    }

    private fun initYYPHttpConfig() {
        try {
            val jsonStr = CommonPref.getInstance().getString(HTTP_CONFIG_PREF_KEY, null)
            // A missing or empty pref leaves the svc HTTP config untouched.
            if (FP.isNullOrEmpty(jsonStr)) return

            // Expected shape: {"rttTimeout":1.5,"rules":["a","b"]} gives rules [a, b] and timeout
            // 1.5. A missing key or malformed JSON throws, is caught below, and nothing is
            // applied.
            val object1 = JSONObject(jsonStr)
            val rttTimeout = object1.getDouble("rttTimeout")
            // 20 is only the starting capacity; more rules just grow the list.
            val rulesStrList = ArrayList<String>(20)
            val names = object1.getJSONArray("rules")
            for (i in 0 until names.length()) {
                val rule = names.getString(i)
                rulesStrList.add(rule)
            }
            IProtoMgr.instance().svc.yypSupportHttpConfig(rulesStrList, rttTimeout)
        } catch (e: Exception) {
            MLog.error(HTTP_CONFIG_PREF_KEY, "error$e")
        }
    }

    /**
     * 加载yydec265 so库
     */
    private fun loadYydec265Library() {
        // As with the transvod libraries, host id "1" skips this load, and a failed load is only
        // logged.
        if ("1" != HostId.getHostId()) {
            try {
                System.loadLibrary("yydec265")
                MLog.info(TAG, "yydec265 load success")
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "yydec265 load fail", e)
            }
        }
    }

    @JvmStatic
    fun initSdk(isProductEnvironment: Boolean) {
        // Runs before the handler registration and login steps below.
        measureBlock("ycloud-base-Init-SdkAdapter-initSdk-SdkAdapterHydraMgr") {
            SdkAdapterHydraMgr.init()
        }

        // Handler registration, login protocol and login setup run one after another on the
        // calling thread before the syncInit groups.
        setupYYHandler()
        measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initAuthSdk") {
            initLoginProtocol()
        }
        measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initLogin") {
            initLogin()
        }


        // Labels ending in -1 belong to the first block passed to syncInit and labels ending in -2
        // to the second. runBlocking keeps initSdk from returning until syncInit completes.
        runBlocking {
            syncInit("ycloud-base-Init-SdkAdapter-initSdk", {
                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initServiceProtocol-1") {
                    // Guarded by serviceInitialized, so this is a no-op on any initSdk call after
                    // the first.
                    initServiceProtocol()
                }

                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-loadDec265soIfNeeded-1") {
                    loadYydec265Library()
                }

                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-loadDecffmpegsoIfNeeded-1") {
                    loadTransvodLibraries()
                }

                // In this group the native libraries are loaded before ValreLinKit is initialized;
                // keep that order when adding steps.
                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initValreLinKit-1") {
                    initValreLinKit(isProductEnvironment)
                }

                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initLiveForOutsideProtocol-1") {
                    initLiveForOutsideProtocol()
                }
            }, {
                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initYYChannelSDK-2") {
                    initChannelService()
                    // LiveProtocol is initialized right after channel setup, whether or not the
                    // channel service was found.
                    LiveProtocol.Factory.getInstance().initialize()
                }

                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-loadTransvodSubProcessConfig-2") {
                    loadTransvodSubProcessConfig()
                }

                measureBlock("ycloud-base-Init-SdkAdapter-initSdk-initYYPHttpConfig-2") {
                    initYYPHttpConfig()
                }
            })
        }

    }

    @JvmStatic
    fun deInitProto() {
        // Only the protocol manager is de-initialized; libPath and serviceInitialized keep their
        // values.
        IProtoMgr.instance().deInit()
    }


    private fun initRoleManagerIfDreamer() {
        val implementation : IAppIdCore? = DartsApi.getDartsNullable<IAppIdCore>(IAppIdCore::class.java)
        // Three outcomes: a missing IAppIdCore is logged as a warning, an app secret equal to
        // "dreamer" sets the anchor role, and any other value changes nothing.
        if (implementation == null) {
            MLog.warn(TAG, "IAppIdCore null")
        }else if ("dreamer" == implementation.getAppSecret()) {
            RoleManager.getInstance().setAnchorRole()
        } else {
            MLog.debug(TAG, "do nothing by current host")
        }
    }

}
