/*
 * Singleton entry point that starts the SDK. init copies parameters into Env, runs config fetchers
 * with defaultConfig true, starts signalling if signal init was requested earlier, and initializes
 * the Thunder engine if early init was enabled. As the SignalManager event listener, onLogin and
 * onSvcReady rerun the fetchers with defaultConfig false once login and service readiness both
 * hold. onSvcReady also notifies svc-change handlers. setInitProtoSDK and setInitThunderBolt act
 * at once after init, or before init only set a flag that init honours. Once updateNewParams has
 * run, any later init call is redirected to it.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.hiidoreport.SMCdnPlayerReportUtil;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.http.concrete.IHttpRunner;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.model.YLKInitParams;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.signal.SignalEventListener;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.live.streambase.utils.RuntimeKit;
import tv.athena.live.streambase.utils.SafeTypeParser;
import tv.athena.live.streambase.utils.YLKAppForeBackground;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;

/**
 * 简介: ValreLin SDK 接入入口
 */
@SuppressWarnings({"unused"})
public class YLKEngine implements SignalEventListener {
    public static final String TAG = "YLKEngine";

    // Set at the end of a successful init. updateNewParams, setInitProtoSDK and setInitThunderBolt
    // check it to choose between acting now and deferring to init.
    public volatile boolean mHasInit;
    // Once true, init(params, mode) calls updateNewParams and returns false.
    public volatile boolean mHasUpdateParamsFlag;
    public YLKInitParams mYLKInitParams;
    // Set true by the initial default fetch, and false once a non-default fetch runs after login
    // and service ready.
    public volatile boolean fetchDefaultConfig = true;

    // Guarded by locking the set itself. Being a HashSet, adding an equal fetcher twice keeps one
    // entry.
    public Set<ConfigFetcher> configFetchers = new HashSet<>(4);

    // Passed into Env on each init or updateNewParams, so setGlobalBCFlag must come first to
    // affect the service types chosen there.
    public boolean globalBCFlag = false;

    public boolean isFetchDefaultConfig() {
        return fetchDefaultConfig;
    }

    /**
     * 接收yylive创建实例的通知，以便用户对其配置
     */
    public Set<CreateYLKLiveListener> ylkLiveListenerList = new HashSet<>();

    /**
     * 配置更新，初始或者业务SVC信息变化之后调用，用于核心组件拉取配置
     */
    public interface ConfigFetcher {
        void onFetchConfig(boolean defaultConfig);//defaultConfig是否是默认类型 true初始化调用的接口  false后续需要更新最新配置调用接口
    }

    public void addConfigFetcher(ConfigFetcher fetcher) {
        synchronized (configFetchers) {
            this.configFetchers.add(fetcher);
        }
    }

    // Copies under the lock, then calls fetchers outside it, so a fetcher can add fetchers without
    // disturbing the loop. Fetchers added during the loop are not called this round.
    private void execFetchConfig(boolean defaultConfig) {
        List<ConfigFetcher> configFetchers1;
        synchronized (configFetchers) {
            configFetchers1 = new ArrayList<>(configFetchers);
        }
        for (ConfigFetcher fetcher : configFetchers1) {
            if (fetcher != null) {
                fetcher.onFetchConfig(defaultConfig);
            }
        }
    }

    /**
     * 事件监听，用于 YLKLive 实例创建的通知
     */
    public interface CreateYLKLiveListener {
        void onYLKLiveCreated(YLKLive live);
    }

    /**
     * 添加 YLKLive 实例创建的监听
     *
     * @param listener 监听器
     */
    public void addCreateYLKLiveListener(CreateYLKLiveListener listener) {
        if (listener != null) {
            synchronized (ylkLiveListenerList) {
                this.ylkLiveListenerList.add(listener);
            }
        }

    }

    /**
     * 创建 YLKLive 实例
     *
     * @return 返回创建的 YLKLive 实例
     */
    public YLKLive createYLKLive() {
        YLKLive live = new YLKLive();
        // Listeners run under the lock on the caller's thread before the instance is returned, so
        // each can configure it before the caller uses it.
        synchronized (ylkLiveListenerList) {
            for (CreateYLKLiveListener listener : ylkLiveListenerList) {
                listener.onYLKLiveCreated(live);
            }
        }
        return live;
    }


    /**
     * 根据初始化参数初始化 SDK
     */
    public boolean init(YLKInitParams ylkInitParam) {
        // The mode only appears in init's log line.
        return init(ylkInitParam, Holder.MODE_INIT);
    }

    // With true, fetchers always run. With false, they run only when logged in and the service is
    // ready. For example, onLogin before service ready does nothing, then the later onSvcReady
    // finds both true and fetches.
    private void initConfig(boolean defaultConfig) {
        if (defaultConfig) {
            YLKLog.info(TAG, "initConfig: default true");
            fetchDefaultConfig = true;
            execFetchConfig(true);
            return;
        }
        boolean isLogin = SignalManager.INSTANCE.isLogined();
        boolean serviceReady = SignalManager.INSTANCE.isServiceReady();
        YLKLog.info(TAG, "initConfig: default false, isLogin:%b, serviceReady:%b", isLogin, serviceReady);
        if (isLogin && serviceReady) {
            fetchDefaultConfig = false;
            execFetchConfig(false);
        }
    }


    @Override
    public void onSvcReady() {
        initConfig(false);

        // Iterates the handler list directly, unlike fetchers. It stays null until the first add.
        if (!FP.isEmpty(mSvcChangeEventHandlers)) {
            for (SvcChangeEventHandler handler : mSvcChangeEventHandlers) {
                handler.onSvcChanged();
            }
        }
    }

    @Override
    public void onLogin() {
        initConfig(false);
    }

    public boolean updateNewParams(final YLKInitParams ylkInitParam) {
        boolean updateSuc;
        // Before init, this runs init with MODE_UPDATE while mHasUpdateParamsFlag is still false,
        // so init does not bounce back here. The flag is set afterwards, and init's result is
        // returned even if false.
        if (!mHasInit) {
            YLKLog.info(TAG, "updateNewParams but no has Init, so call init method");
            updateSuc = init(ylkInitParam, Holder.MODE_UPDATE);
            mHasUpdateParamsFlag = true;
            return updateSuc;
        }

        YLKLog.info(TAG, "updateNewParams oldYLKInitParam " + mYLKInitParams + " \t newYLKInitParams " + ylkInitParam);

        // Rerunning Env.init replaces the session ID, sequence seed and service types for the new
        // parameters.
        Env.getInstance().init(ylkInitParam.appContext,
                new AppNames(ylkInitParam.appName, ylkInitParam.businessName),
                RuntimeKit.getVersionName(ylkInitParam.appContext),
                new AppIDSet(ylkInitParam.appId, ylkInitParam.sceneId),
                ylkInitParam.isTestEnv, ylkInitParam.compatParam, globalBCFlag, ylkInitParam.needDestroyThunderEngine);

        // An empty prefix keeps whatever fetcher Env already has.
        if (!TextUtils.isEmpty(ylkInitParam.mLiveConfigKeyPrefix)) {
            Env.getInstance().setLiveConfigAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                @Override
                public String getPrefix() {
                    return ylkInitParam.mLiveConfigKeyPrefix;
                }
            });
        }

        // The signal builder is updated only if signal was initialized.
        if (Env.getInstance().isHasInitSignal()) {
            SignalManager.INSTANCE.updateLpfServiceBuilder(ylkInitParam);
        }

        // 通知各个组件更新
        initConfig(false);

        YLKLog.info(TAG, "updateNewParams call initThunderBolt");
        // Unlike init, this always calls initThunderBolt regardless of mInitThunderBolt.
        initThunderBolt(ylkInitParam.appContext, String.valueOf(ylkInitParam.appId), 0L);
        mYLKInitParams = ylkInitParam;
        mHasUpdateParamsFlag = true;

        return true;
    }


    /**
     * 添加SvcChange事件
     */
    public void addSvcChangeEventHandler(SvcChangeEventHandler handler) {
        YLKLog.info(TAG, "addSvcChangeEventHandler: %s", handler);
        // Creates the list when FP.isEmpty reports it empty. Null and duplicate handlers are
        // ignored.
        if (FP.isEmpty(mSvcChangeEventHandlers)) {
            mSvcChangeEventHandlers = new ArrayList<>();
        }

        if (handler != null && !mSvcChangeEventHandlers.contains(handler)) {
            mSvcChangeEventHandlers.add(handler);
        }
    }

    /**
     * 取消SvcChange事件
     */
    public void removeSvcChangeEventHandler(SvcChangeEventHandler handler) {
        YLKLog.info(TAG, "removeSvcChangeEventHandler: %s", handler);
        if (!FP.isEmpty(mSvcChangeEventHandlers) && handler != null) {
            mSvcChangeEventHandlers.remove(handler);
        }
    }

    public void setGlobalBCFlag(boolean isGlobalBC) {
        YLKLog.info(TAG, "setGlobalBCFlag: %b", isGlobalBC);
        this.globalBCFlag = isGlobalBC;
    }

    public void setHttpRunner(IHttpRunner runner) {
        HttpManager.INSTANCE.setRunner(runner);
    }

    // Before init, only sets the Env flag so init starts signal. After init, starts signal now
    // unless it already started or no params or context were stored.
    public void setInitProtoSDK() {
        YLKLog.info(TAG, "sig2== setInitProtoSDK: mHasInit:%b, isHasInitSignal:%b", mHasInit, Env.getInstance().isHasInitSignal());
        if (mHasInit) {
            if (Env.getInstance().isHasInitSignal() || mYLKInitParams == null || mYLKInitParams.appContext == null) {
                YLKLog.info(TAG, "sig2== setInitProtoSDK duplicate ignore: isHasInitSignal:%b, mYLKInitParams:%s", Env.getInstance().isHasInitSignal(), mYLKInitParams);
                return;
            }
            SignalManager.INSTANCE.setEventListener(this);
            SignalManager.INSTANCE.initSignal(mYLKInitParams.appContext, mYLKInitParams);
        } else {
            Env.getInstance().setHasInitSignal(true);
        }
    }

    /*对外提供设置HandlerThread的方法*/
    public void setOuterHandlerThread(HandlerThread handlerThread) {
        YLKLog.info(TAG, "setOuterHandlerThread handlerThread:" + handlerThread);
        Env.getInstance().setHandlerThread(handlerThread);
    }

    // Guards run in order: the update redirect, then duplicate init, then null params. mHasInit is
    // set only after Env, signal and Thunder setup, so a repeated call during setup is not
    // refused.
    public boolean init(YLKInitParams initParams, int mode) {
        if (mHasUpdateParamsFlag) {
            YLKLog.info(TAG, "you has use method updateNewParam  not use init()");
            updateNewParams(initParams);
            return false;
        }
        if (mHasInit) {
            YLKLog.info(TAG, "init duplicate:, fetchDefaultConfig:%b", fetchDefaultConfig);
            return false;
        }
        if (initParams == null) {
            YLKLog.error(TAG, "init ignore: null initParams, fetchDefaultConfig:%b", fetchDefaultConfig);
            return false;
        }

        YLKLog.info(TAG, "init: begin, mode:%d, from initParams:%s mInitProtoSdk:%b, mInitThunderBolt:%b", mode, initParams, Env.getInstance().isHasInitSignal(), mInitThunderBolt);
        mYLKInitParams = initParams;
        Context context = initParams.appContext;

        // An unavailable network is only logged; init continues and still listens for network
        // changes.
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(context)) {
            YLKLog.error(TAG, "network is unAvailable");
        }

        NetworkUtils.INSTANCE.listenNetChange(context);

        Env.getInstance().init(context,
                new AppNames(initParams.appName, initParams.businessName),
                RuntimeKit.getVersionName(context), new AppIDSet(initParams.appId, initParams.sceneId),
                initParams.isTestEnv, initParams.compatParam, globalBCFlag, initParams.needDestroyThunderEngine);
        {
            if (!TextUtils.isEmpty(initParams.mLiveConfigKeyPrefix)) {
                Env.getInstance().setLiveConfigAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                    @Override
                    public String getPrefix() {
                        return initParams.mLiveConfigKeyPrefix;
                    }
                });
            }
            initConfig(true);
        }

        // Starts signal only if setInitProtoSDK ran before init. This engine becomes the event
        // listener first, so onLogin and onSvcReady reach initConfig.
        if (Env.getInstance().isHasInitSignal()) {
            SignalManager.INSTANCE.setEventListener(this);
            SignalManager.INSTANCE.initSignal(context, initParams);
        }

        // A Boolean, set only by setInitThunderBolt.
        if (mInitThunderBolt) {
            YLKLog.info(TAG, "init: call initThunderBolt");
            initThunderBolt(context, String.valueOf(initParams.appId), 0L);
        }
        mHasInit = true;
        YLKAppForeBackground.INSTANCE.init(context);

        SMCdnPlayerReportUtil.INSTANCE.observeAppForeBackground();
        YLKLog.info(TAG, "init: end " + Env.getInstance());
        return true;
    }

    // Decides from the engine's current app ID. 0 means no engine, so it inits. A different
    // nonzero ID is replaced only when needDestroyThunder is set, and an equal ID is left alone.
    // Example: the engine is at 100 and appId is "200". With destroy false nothing happens; with
    // true it deinits and inits 200. The line-678 check uses the old 100, so there is no second
    // init.
    private void initThunderBolt(Context context, String appId, long sceneId) {
        long currentInitEngineAppid = ThunderManager.getInstance().getCurrentInitAppId();
        long tempAppid = SafeTypeParser.parseLong(appId);
        boolean destroyThunder = Env.getInstance().isNeedDestroyThunder();
        YLKLog.info(TAG, "initThunderBolt: appId:%s, sceneId:%s, destroy thunder:%b, currentInitEngineAppId:%d", appId, sceneId, destroyThunder, currentInitEngineAppid);
        if (currentInitEngineAppid != 0 && currentInitEngineAppid != tempAppid && destroyThunder) {
            YLKLog.info(TAG, "initThunderBolt currentInitEnineAppId != tempAppid , so should deInit");
            ThunderManager.getInstance().deInit();
            ThunderManager.getInstance().init(context, appId, sceneId);
        }

        if (currentInitEngineAppid == 0) {
            ThunderManager.getInstance().init(context, appId, sceneId);
        }
    }

    /**
     * 设置 SDK App业务的 Ids
     *
     * @param appId   通用App ID
     * @param sceneId 业务场景的Id
     */
    public int setAppIds(int appId, int sceneId) {
        YLKLog.info(TAG, "setAppIds() appId = [" + appId + "], sceneId = [" + sceneId + "]");
        Env.getInstance().setAppIdSet(new AppIDSet(appId, sceneId));
        // Always returns 0. Without an engine, only Env gets the new IDs.
        if (ThunderManager.getInstance().getEngine() != null) {
            ThunderManager.getInstance().getEngine().setSceneId(sceneId);
        } else {
            YLKLog.error(TAG, "setAppIds to engine error");
        }
        return 0;
    }

    /**
     * 更新SignalManager内appId参数，必须在init之后调用。
     *
     * @param appId appId
     */
    public void updateServiceAppId(int appId) {
        YLKLog.info(TAG, "updateServiceAppId() appId = [" + appId + "]");
        if (mYLKInitParams == null) {
            YLKLog.info(TAG, "updateServiceAppId mYLKInitParams not init");
            return;
        }

        // Changes the stored params object in place, so a later setInitProtoSDK sees the new
        // appId.
        mYLKInitParams.appId = appId;
        SignalManager.INSTANCE.updateLpfServiceBuilder(mYLKInitParams);
    }


    public Boolean mInitThunderBolt = false;

    /**
     * 提前init thunder bolt的标志
     */
    public boolean setInitThunderBolt(boolean enable) {
        YLKLog.info(TAG, "setIsInitThunderBolt " + enable + "; mHasInit " + mHasInit);

        // After init, initializes the engine now with Env's context and appId. Before init, only
        // the flag is stored for init to use. Passing false does not deinit. The result reports
        // whether an engine exists now.
        if (enable && mHasInit) {
            Context context = Env.getInstance().getContext();
            String appId = String.valueOf(Env.getInstance().getAppIdSet().appId);
            YLKLog.info(TAG, "setIsInitThunderBolt initThunderBolt " + appId);
            initThunderBolt(context, appId, 0L);
        }
        mInitThunderBolt = enable;
        return ThunderManager.getInstance().isEngineCreated();
    }

    /**
     * 当前引擎的 appId 与当前 appId 相同且需要销毁 Thunder 时，销毁 ThunderBolt
     */
    public void setDeInitThunderBolt() {
        long currentInitEngineAppid = ThunderManager.getInstance().getCurrentInitAppId();
        long tempAppid = Env.getInstance().getAppIdSet().appId;
        boolean destroyThunder = Env.getInstance().isNeedDestroyThunder();
        YLKLog.info(TAG, "setDeInitThunderBolt currentInitEngineAppId:" + currentInitEngineAppid + ", tempAppId : " + tempAppid + ", destroyThunder:" + destroyThunder);
        // Deinits only when the engine's app ID equals Env's appId and needDestroyThunder is set.
        if (currentInitEngineAppid == tempAppid && destroyThunder) {
            YLKLog.info(TAG, "setDeInitThunderBolt currentInitEnineAppId == tempAppid , so should deInit");
            ThunderManager.getInstance().deInit();
        }
    }

    /**
     * appId 对应的业务名
     */
    public String getBusiness() {
        AppNames appNames;
        // Returns an empty string before Env has app names.
        if ((appNames = Env.getInstance().getAppNames()) != null) {
            return appNames.businessName;
        }
        return "";
    }

    /**
     * @return int appId 标识
     */
    public int getCurAppId() {
        AppIDSet appIDSet = Env.getInstance().getAppIdSet();
        if (appIDSet != null) {
            // The appId is narrowed to int by a cast; sceneId below is narrowed the same way.
            return (int) appIDSet.appId;
        } else {
            return 0;
        }
    }

    /**
     * @return int sceneId
     */
    public int getSceneId() {
        AppIDSet appIDSet = Env.getInstance().getAppIdSet();
        if (appIDSet != null) {
            return (int) appIDSet.sceneId;
        } else {
            return 0;
        }
    }

    public Versions getSdkVersions() {
        return Env.getInstance().getVersions();
    }

    /**
     * 设置直播配置 key 前缀
     */
    public void setLiveKitConfigAppKeyPrefix(final String prefix) {
        // A null or empty prefix is ignored and the existing fetcher is kept.
        if (!TextUtils.isEmpty(prefix)) {
            Env.getInstance().setLiveConfigAppKeyFetcher(new ILiveKitConfigAppKeyFetcher() {
                @Override
                public String getPrefix() {
                    return prefix;
                }
            });
        }
    }

    // Unlike fetchers and listeners, this list is used without locking.
    public List<SvcChangeEventHandler> mSvcChangeEventHandlers = null;

    /**
     * 监听svc change事件
     */
    public interface SvcChangeEventHandler {
        /**
         * svc发生变化的回调
         * <p/>
         */
        void onSvcChanged();
    }

    public IAthAudioFilePlayer createAthAudioFilePlayer() {
        YLKLog.info(TAG, "createAthAudioFilePlayer");
        return ThunderManager.getInstance().createAudioFilePlayer();
    }

    private YLKEngine() {

    }

    // Holds the mode constants and the instance, which is created when Holder is first loaded.
    private static class Holder {
        public static final int MODE_INIT = 1;
        public static final int MODE_UPDATE = 2;
        public static final YLKEngine INSTANCE = new YLKEngine();

        public static YLKEngine getInstance() {
            return INSTANCE;
        }
    }

    public static YLKEngine getInstance() {
        return Holder.getInstance();
    }
}
