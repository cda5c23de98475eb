/*
 * Owns the channel SDK's function APIs and their shared signal launcher. init(params) registers
 * the mic, chat, public-text and channel APIs under their interface classes and attaches each one
 * to mHostAbility; getFuncApi and the typed getters look them up. ChannelApiImpl reports join,
 * leave and change through mChannelStatusBridge, which passes each event to every registered API.
 * unInit releases them, stops the launcher and clears the init flag, so init can run again; every
 * access to mFuncApis locks on the map.
 */
package tv.athena.live.channel.impl

import android.os.HandlerThread

import com.garvato.core.channel.ChannelInfo

import tv.athena.core.axis.AxisLifecycle
import tv.athena.easysignal.SignalLauncher
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.api.IPublicTextApi
import tv.athena.live.channel.api.listener.AbsBzInfoProvider
import tv.athena.live.channel.env.SignalInfoPrinter
import tv.athena.live.channel.impl.ch.ChannelApiImpl
import tv.athena.live.channel.impl.chat.ChatApiImpl
import tv.athena.live.channel.impl.linkmic.MicApiImpl
import tv.athena.live.channel.impl.publictext.PublicTextApiImpl

class ChannelServiceImpl : IChannelService, AxisLifecycle {

    companion object {
        private const val TAG = "ch==ChannelServiceImpl"
    }

    private val mSignalLauncher: SignalLauncher = SignalLauncher()
    /**
     * Set by init(params) and cleared by unInit; while it is true, further init calls are ignored.
     */
    private var mHasInit: Boolean = false

    /**
     * 业务提供的加载信息，用来提供一些基本参数
     */
    private var mAbsBzInfoProvider: AbsBzInfoProvider? = null

    /**
     * 初始化参数
     */
    private var mInitParams: ICSInitParams? = null

    /**
     * Keyed by the interface class, not the implementation, so lookups must pass
     * IMicApi::class.java and the like. Because this is a HashMap, the order of attach and of
     * lifecycle fan-out is not fixed.
     */
    private val mFuncApis = HashMap<Class<out IFuncApi>, BaseFuncLifecycle>()

    /**
     * Forwards to the service on each call, so the APIs still see a provider that is set after
     * init.
     */
    private val mHostAbility = object : IHostAbility {
        override fun getSignalLauncher(): SignalLauncher {
            return mSignalLauncher
        }

        override fun getBzInfoProvider(): AbsBzInfoProvider {
            return this@ChannelServiceImpl.getBzInfoProvider()
        }

        override fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T? {
            return this@ChannelServiceImpl.getFuncApi(apiClass)
        }
    }

    /**
     * The fan-out also reaches ChannelApiImpl itself, since it is registered in mFuncApis like the
     * others.
     */
    private val mChannelStatusBridge = object : IChannelStatusBridge {

        override fun onLeave(reason: Long?) {
            LogUtil.info(TAG, "onLeave: $reason")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach {
                    it.onLeave(reason)
                }
            }
        }

        override fun onJoin(info: ChannelInfo?) {
            LogUtil.info(TAG, "onJoin: $info")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach {
                    it.onJoin(info)
                }
            }
        }

        override fun onChanged(info: ChannelInfo?) {
            LogUtil.info(TAG, "onChanged: $info")
            synchronized(mFuncApis) {
                mFuncApis.values.forEach {
                    it.onChanged(info)
                }
            }
        }
    }

//region API List

    override fun getChannelApi(): IChannelApi? {
        return getFuncApi(IChannelApi::class.java)
    }

    override fun getChatApi(): IChatApi? {
        return getFuncApi(IChatApi::class.java)
    }

    override fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T? {
        // Only an exact class match is found; before init, after unInit, or for any unregistered
        // class, this returns null.
        val funcApi = synchronized(mFuncApis) { mFuncApis[apiClass] }
        if (funcApi == null) {
            LogUtil.error(TAG, "*** getFuncApi.NotFound[$apiClass] ***")
            return null
        }
        // T is erased, so this cast checks nothing at runtime.
        @Suppress("UNCHECKED_CAST")
        return funcApi as? T
    }

    override fun getMicApi(): IMicApi? {
        return getFuncApi(IMicApi::class.java)
    }

    override fun getPublicTextApi(): IPublicTextApi? {
        return getFuncApi(IPublicTextApi::class.java)
    }

//endregion

    override fun init() {
        // This no-argument lifecycle hook only logs; the APIs are built in init(params).
        LogUtil.info(TAG, "===ChannelServiceImpl.instance create===")
    }

    /**
     * Starts the launcher on the given thread, independent of init(params); unInit stops it.
     */
    override fun setHandlerThread(handlerThread: HandlerThread) {
        mSignalLauncher.start(handlerThread)
    }

    override fun setBzInfoProvider(bzInfoProvider: AbsBzInfoProvider) {
        LogUtil.info(TAG, "setBzInfoProvider: $bzInfoProvider")
        mAbsBzInfoProvider = bzInfoProvider
    }

    override fun getBzInfoProvider(): AbsBzInfoProvider {
        // With no provider set, a default whose isBzReady returns false is created and kept until
        // setBzInfoProvider replaces it.
        if (mAbsBzInfoProvider == null) {
            LogUtil.warn(TAG, "getBzInfoProvider: mAbsBzInfoProvider is null")
            mAbsBzInfoProvider = object : AbsBzInfoProvider() {
                override fun getBzInfo(bzId: Long): String = ""
                override fun getBzId(): Long = 0L
                override fun isBzReady(): Boolean = false
            }
        }
        return mAbsBzInfoProvider!!
    }

    override fun unInit() {
        LogUtil.info(TAG, "===ChannelServiceImpl.instance destroy===")
        synchronized(mFuncApis) {
            // Each API is released before the map is cleared, so none can be fetched afterwards.
            mFuncApis.values.forEach {
                it.release()
            }
            mFuncApis.clear()
        }
        mInitParams = null
        mSignalLauncher.stop()
        mHasInit = false
    }

    override fun init(params: ICSInitParams) {
        if (mHasInit) {
            LogUtil.warn(TAG, "init: ignore, cur has init")
            return
        }

        // The delegate is installed first so that the log lines below already go through it.
        params.logDelegate?.let {
            LogUtil.setDelegate(it)
        }

        LogUtil.info(TAG, "init: $params")
        SignalInfoPrinter.printInfo()
        this.mHasInit = true
        this.mInitParams = params

        synchronized(mFuncApis) {
            mFuncApis.put(IMicApi::class.java, MicApiImpl())
            mFuncApis.put(IChatApi::class.java, ChatApiImpl())
            mFuncApis.put(IPublicTextApi::class.java, PublicTextApiImpl())
            mFuncApis.put(IChannelApi::class.java, ChannelApiImpl(mChannelStatusBridge))

            // All four APIs are registered before any attach runs, so an API can fetch its
            // siblings through mHostAbility inside attach.
            mFuncApis.values.forEach {
                it.attach(mHostAbility)
            }
        }
    }

}
