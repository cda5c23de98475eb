/*
 * Holds the process-wide SDK environment in a lazily created singleton: context, app names, app
 * and scene IDs, runtime key, session ID, a sequence counter, media configs and the static
 * service-type numbers used for signalling. init fills these fields and chooses the service-type
 * set from the system config's 64k protocol flag, then registers itself for system config updates.
 * When that flag changes later, onSysConfigUpdated recomputes the service types between unregister
 * and register calls on SignalManager, but only while state is Idle. Otherwise it sets
 * reSetupPending, and changeState performs the switch on the next move into Idle. Both of those
 * methods are synchronized, so state and the pending flag are read and written together.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.model.LiveConfigAppKeys;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.utils.VideoQualityCalc;

/**
 * 简介: 环境相关配置
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class Env implements SystemConfigManager.SysUpdateCallBack {
    public static final String TAG = "YLK";

    // These statics are mutable, and setUpSvcType overwrites all ten. The values written here
    // apply only until init first calls setUpSvcType.
    public static int svcTypeBase = 10588;
    public static int svcTypeChannel = 15771;
    public static int svcTypePrimary = 15065;
    public static int svcTypeSecondary = 15065;
    public static int svcTypeTertiary = 15066;
    public static int svcTypeQuaternary = 15067;
    public static int svcTypeQuinary = 15068;
    public static int svcTypeSenary = 15069;
    public static int svcTypeSeptenary = 15069;
    public static int svcTypeOctonary = 62981;

    public Context context;
    // changeState moves this between Idle, Pending and Joined. onSysConfigUpdated reads it to
    // decide whether service types can be switched at once or must wait.
    public State state = State.Idle;   // SDK载入频道的状态
    public String runtimeKey;
    public String sessionId;
    // init seeds this with the current milliseconds times 1000, so a clock reading of 5000 ms
    // gives 5,000,000. getStartTime returns the current value, not the seed.
    public long sequenceNumber;
    public AppNames appNames;
    public AppIDSet appIdSet;
    public Versions versions;
    public YLKMediaConfigs mediaConfigs;
    public LiveConfigAppKeys liveConfigAppKeys = new LiveConfigAppKeys();

    public boolean isTestEnv;
    public boolean globalBCFlag;
    public CompatParam compatParam;
    public boolean disableTransVodStart = false;
    public boolean featureSwitch = true;

    private Env() {}

    // Signal counts as ready only after setHasInitSignal(true) and when BaseService also reports
    // ready. The flag is checked first, so BaseService is not consulted before signal init.
    public static boolean isSignalReady() {
        if (!getInstance().isHasInitSignal()) {
            return false;
        }
        return BaseService.isReady();
    }

    /**********************************getter************************************************/
    public State getState() {
        return state;
    }

    public Context getContext() {
        return context;
    }

    public AppNames getAppNames() {
        return appNames;
    }

    public AppIDSet getAppIdSet() {
        return appIdSet;
    }

    public int getCompatLevel() {
        // With no CompatParam set, the compat level falls back to 10.
        return compatParam != null ? compatParam.level : 10;
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public HandlerThread handlerThread;

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return sequenceNumber;
    }

    public String getRuntimeKey() {
        return runtimeKey;
    }

    public LiveConfigAppKeys getLiveConfigAppKeys() {
        return liveConfigAppKeys;
    }

    public Versions getVersions() {
        return versions;
    }

    public YLKMediaConfigs getMediaConfigs() {
        // A null field, including one left by setMediaConfigs(null), is replaced with defaults on
        // the next read.
        if (mediaConfigs == null) {
            mediaConfigs = VideoQualityCalc.createDefaultMediaConfigs();
        }
        return mediaConfigs;
    }

    public long nextSequenceNumber() {
        // Pre-increment, so the first call after init returns seed + 1.
        return ++sequenceNumber;
    }

    /**
     * 是否关闭transvod sdk start逻辑，默认为false。
     */
    public boolean isDisableTransVodStart() {
        return disableTransVodStart;
    }

    public boolean isHasInitSignal() {
        return hasInitSignal;
    }

    // volatile, so a flag set on one thread is seen by isSignalReady on another.
    public volatile boolean hasInitSignal = false;

    public boolean isCompatDefaultEnabled() {
        // With no CompatParam, default-enabled and enabled both count as on, while
        // isCompatExtraEnabled counts as off.
        return compatParam == null || compatParam.defaultEnabled;
    }

    public boolean isNeedDestroyThunder() {
        return needDestroyThunder;
    }

    public boolean needDestroyThunder = false;

    public boolean isFeatureSwitchOn() {
        return featureSwitch;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public boolean isCompatExtraEnabled() {
        return compatParam != null && compatParam.extraEnabled;
    }

    public boolean isCompatEnabled() {
        return compatParam == null || compatParam.enabled;
    }
    /**********************************getter end************************************************/

    /**********************************setter only for inner use************************************************/
    public void setHandlerThread(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
    }

    public void setMediaConfigs(YLKMediaConfigs configs) {
        YLKLog.info(TAG, "updateMediaConfig: " + configs);
        this.mediaConfigs = configs;
    }

    /**
     * 设置是否关闭transvod sdk start逻辑
     */
    public void setDisableTransVodStart(boolean disableTransVodStart) {
        YLKLog.info(TAG, "setDisableTransVodStart: %b", disableTransVodStart);
        this.disableTransVodStart = disableTransVodStart;
    }

    public void setLiveConfigAppKeyFetcher(ILiveKitConfigAppKeyFetcher fetcher) {
        // Replaces the keys object wholesale with one built from the fetcher.
        liveConfigAppKeys = new LiveConfigAppKeys(fetcher);
    }

    public void setAppIdSet(AppIDSet appIDSet) {
        this.appIdSet = appIDSet;
    }

    public void setHasInitSignal(boolean hasInitSignal) {
        YLKLog.info(TAG, "sig2== setHasInitSignal:%b",  hasInitSignal);
        this.hasInitSignal = hasInitSignal;
    }

    public void setFeatureSwitch(boolean featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    /**
     * global switch proto sdk type, true use 64k
     */
    public boolean is64kProto = false;

    // Reads isTestEnv and globalBCFlag, so both must be assigned before this runs; init assigns
    // them first. In 64k mode, globalBCFlag alone (not a test env) switches only senary and
    // septenary to 60446. Channel and base ignore the protocol flag.
    public void setUpSvcType(boolean protoType64k) {
        YLKLog.info(TAG, "setUpSvcType protoType64k:" + protoType64k);
        if (protoType64k) {
            svcTypePrimary = isTestEnv ? 60445 : 15065;
            svcTypeSecondary = 15065;
            svcTypeTertiary = isTestEnv ? 60482 : 15066;
            svcTypeQuaternary = isTestEnv ? 60483 : 15067;
            svcTypeQuinary = isTestEnv ? 60484 : 15068;
            svcTypeSenary = isTestEnv || globalBCFlag ? 60446 : 15069;
            svcTypeSeptenary = isTestEnv || globalBCFlag ? 60446 : 15069;
            svcTypeOctonary = 60445;

            // Only the 64k branch passes a list to Service. It holds the seven values from primary
            // through septenary, with octonary left out. The non-64k branch makes no Service call.
            List<Integer> svcTypeList = new ArrayList<>();
            svcTypeList.add(svcTypePrimary);
            svcTypeList.add(svcTypeSecondary);
            svcTypeList.add(svcTypeTertiary);
            svcTypeList.add(svcTypeQuaternary);
            svcTypeList.add(svcTypeQuinary);
            svcTypeList.add(svcTypeSenary);
            svcTypeList.add(svcTypeSeptenary);
            // 设置64k的服务类型
            Service.getInstance().add64kSvcTypes(svcTypeList);
        } else {
            svcTypePrimary = isTestEnv ? 62981 : 10588;
            svcTypeSecondary = 10588;
            svcTypeTertiary = isTestEnv ? 60254 : 10599;
            svcTypeQuaternary = isTestEnv ? 61293 : 15897;
            svcTypeQuinary = isTestEnv ? 61444 : 15607;
            svcTypeSenary = isTestEnv || globalBCFlag ? 60435 : 15061;
            svcTypeSeptenary = isTestEnv || globalBCFlag ? 60451 : 15896;
            svcTypeOctonary = 62981;
        }
        svcTypeChannel = isTestEnv ? 61771 : 15771;
        svcTypeBase = isTestEnv ? 62981 : 10588;
    }

    /**********************************setter end************************************************/

    public static Env getInstance() {
        // Holder idiom: the instance is created when Holder is first loaded, and the JVM's class
        // initialization makes that thread-safe.
        return Holder.getInstance();
    }

    private static class Holder {
        public static final Env INSTANCE = new Env();

        public static Env getInstance() {
            return Holder.INSTANCE;
        }
    }

    /**
     * SDK 运行状态
     */
    public enum State {
        /**
         * Thunder SDK 状态
         * 未加入状态
         */
        Idle,

        /**
         * Thunder SDK 状态
         * 正在加入状态
         */
        Pending,

        /**
         * Thunder SDK 状态
         * 加入状态
         */
        Joined
    }

    // Can run more than once, since updateNewParams calls it again. Each call makes a new session
    // ID from millis plus a random UUID, reseeds the sequence, recomputes service types and
    // registers the update callback again. compatParam is assigned only after setUpSvcType, which
    // does not read it.
    public void init(Context context,
                     AppNames appNames,
                     String runtimeKey,
                     AppIDSet appIdSet, boolean is_test, CompatParam param, boolean globalBCFlag, boolean needDestroyThunder) {
        this.context = context;
        this.appNames = appNames;
        this.runtimeKey = runtimeKey;
        this.appIdSet = appIdSet;
        this.sessionId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        this.sequenceNumber = System.currentTimeMillis() * 1000;
        this.isTestEnv = is_test;
        this.needDestroyThunder = needDestroyThunder;
        versions = new Versions(context);

        this.globalBCFlag = globalBCFlag;
        is64kProto = SystemConfigManager.INSTANCE.getProtoType64k() == 1;
        setUpSvcType(is64kProto);
        SystemConfigManager.INSTANCE.addUpdateCallBack(this);
        compatParam = param;

        YLKLog.info(TAG, "init isTestEnv:%b, need destroy thunder:%b", is_test, this.needDestroyThunder);
    }

    public synchronized void changeState(State state) {
        // A same-state call returns here, so a pending switch runs only on an actual transition
        // into Idle.
        if (this.state == state) {
            return;
        }

        YLKLog.info(TAG, "changeState:" + this.state + " -> " + state + ", reSetupSvcType:" + reSetupPending);
        this.state = state;
        // This is the deferred half of onSysConfigUpdated and uses the current is64kProto.
        // Unregistering before recomputing removes the IDs registered under the old types before
        // the new ones are registered.
        if (this.state == State.Idle && reSetupPending) {
            SignalManager.INSTANCE.unRegisterServiceAppIDs();
            setUpSvcType(is64kProto);
            SignalManager.INSTANCE.registerServiceAppIDs();
            reSetupPending = false;
        }
    }

    // volatile; set by onSysConfigUpdated when the flag changes outside Idle, and cleared by
    // changeState once the switch is applied.
    public volatile boolean reSetupPending = false;

    @Override
    public synchronized void onSysConfigUpdated() {
        // The system config holds the flag as an int, and only 1 selects 64k.
        boolean protoType64k = SystemConfigManager.INSTANCE.getProtoType64k() == 1;
        if (protoType64k == is64kProto) {
            YLKLog.info(TAG, "sys config update and is64kProto is not changed:" + protoType64k);
            return;
        }
        YLKLog.info(TAG, "sys config update is64kProto from %b to %b, state:%s", is64kProto, protoType64k, state);
        // Updated even when the switch is deferred. If the flag flips true then back to false
        // before Idle, reSetupPending stays true and changeState re-registers with false.
        is64kProto = protoType64k;

        if (state == State.Idle) {
            SignalManager.INSTANCE.unRegisterServiceAppIDs();
            setUpSvcType(protoType64k);
            SignalManager.INSTANCE.registerServiceAppIDs();
        } else {
            // The deferred path in changeState unregisters, reruns setUpSvcType and registers again.
            reSetupPending = true;  // 等SDK Idle再处理
        }
    }
}
