/*
 * Provides the process-wide entry point of the live platform. getInstance lazily creates one
 * shared instance. init must run first: it stores the config, sets the app context, points ALog
 * and NLog at the config's log delegate and gives every module config a CommonConfig. It then
 * registers the modules with ConfigConsumerSupplier and asks ConfigSynchroniseV2 for their keys,
 * sending the returned string map back to the supplier. updateModuleConfig repeats these steps for
 * extra modules. createLiveRoom builds the room implementation by reflection.
 */
package tv.athena.live;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.core.axis.Axis;
import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.LivePlatformConfig;
import tv.athena.live.common.BaseConfig;
import tv.athena.live.common.CommonConfig;
import tv.athena.live.common.ConfigConsumerSupplier;
import tv.athena.live.common.RuntimeContext;
import tv.athena.live.config.ConfigSynchroniseV2;
import tv.athena.live.utils.ALog;
import tv.athena.live.utils.NLog;

public final class LivePlatformSdk {
    public static final String TAG = "LivePlatformSdk";

    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see the reference before the constructor has finished.
     */
    public static volatile LivePlatformSdk instance = null;

    /**
     * Stays null until init gets a non-null config. updateModuleConfig treats null as "not
     * initialized".
     */
    public LivePlatformConfig config;

    public LivePlatformSdk() {
        ALog.info(TAG, "============================================================");
        ALog.info(TAG, "|");
        ALog.info(TAG, "| LivePlatformSdk [version=1.0.3]");
        ALog.info(TAG, "|");
        ALog.info(TAG, "============================================================");
    }

    public static final LivePlatformSdk getInstance() {
        if (instance == null) {
            synchronized (LivePlatformSdk.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LivePlatformSdk();
                }
            }
        }
        return instance;
    }

    public LivePlatformConfig getConfig() {
        return config;
    }

    public void init(LivePlatformConfig livePlatformConfig) {
        // A null config returns early and keeps any earlier state. A later non-null call replaces
        // the stored config.
        if (livePlatformConfig == null) {
            ALog.warn(TAG, "init: Invalid config, Ignore init");
            return;
        }
        ALog.info(TAG, "init: " + livePlatformConfig);
        this.config = livePlatformConfig;
        RuntimeContext.INSTANCE.setAppContext(livePlatformConfig.getContext());
        ALog.setDelegate(livePlatformConfig.getLogDelegate());
        NLog.setDelegate(livePlatformConfig.getLogDelegate());

        // init module config
        ArrayList<BaseConfig> moduleConfigs = livePlatformConfig.getModuleConfigs();
        for (BaseConfig moduleConfig : moduleConfigs) {
            // copyOf is called once for each module, rather than handing every module the config's
            // own CommonConfig reference.
            moduleConfig.setCommonConfig(CommonConfig.Companion.copyOf(livePlatformConfig.getCommonConfig()));
        }
        // Registration comes before the request below, which reads its keys from the same supplier
        // that later receives the updates.
        ConfigConsumerSupplier.getInstance().initConfigConsumers(livePlatformConfig.getModuleConfigs());

        ConfigSynchroniseV2.INSTANCE.requestConfigs(
                ConfigConsumerSupplier.getInstance().getConsumerKeys(moduleConfigs),
                stringStringMap -> ConfigConsumerSupplier.getInstance().updateConfigs(stringStringMap));
    }

    public void updateModuleConfig(BaseConfig... configs) {
        // Only works after a successful init, because every module takes its common settings from
        // the stored config.
        if (config == null) {
            ALog.errorFormat(TAG, "updateModuleConfig: LivePlatformSDK is not init, ignore update!");
            return;
        }
        ALog.info(TAG, "updateModuleConfig: " + configs);
        List<BaseConfig> moduleConfigs = Arrays.asList(configs);
        for (BaseConfig moduleConfig : moduleConfigs) {
            moduleConfig.setCommonConfig(CommonConfig.Companion.copyOf(config.getCommonConfig()));
        }
        // Only the configs passed to this call are registered and requested; modules registered
        // earlier are left as they are.
        ConfigConsumerSupplier.getInstance().initConfigConsumers(Arrays.asList(configs));

        ConfigSynchroniseV2.INSTANCE.requestConfigs(
                ConfigConsumerSupplier.getInstance().getConsumerKeys(moduleConfigs),
                stringStringMap -> ConfigConsumerSupplier.getInstance().updateConfigs(stringStringMap));
    }

    public IAthLiveRoom createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams params) {
        if (params == null) {
            throw new RuntimeException("Params can not be null");
        }
        // The null check comes first, so the == 0 comparison never unboxes a null uid. Both cases
        // are only logged, and creation goes on.
        if (params.getUid() == null || params.getUid() == 0) {
            ALog.info(TAG, "createLiveRoom with null uid");
        }
        try {
            // The implementation is looked up by name at run time. It needs a public constructor
            // that takes AthLiveRoomInitParams, because getConstructor finds only public ones.
            Class strIdRoomCls = Class.forName("tv.athena.live.room.AthLiveRoomImpl");
            Constructor con = strIdRoomCls.getConstructor(IAthLiveRoom.AthLiveRoomInitParams.class);
            IAthLiveRoom iSkyMediaService = (IAthLiveRoom) con.newInstance(params);
            ALog.info(TAG, "createLiveRoom: [" + iSkyMediaService + "]");
            return iSkyMediaService;
        } catch (Exception e) {
            ALog.errorFormat(TAG, "createLiveRoom: error\n" + Log.getStackTraceString(e));
            return null;
        }
    }

    public <T> T getService(Class<T> clazz) {
        return Axis.Companion.getService(clazz);
    }

}
