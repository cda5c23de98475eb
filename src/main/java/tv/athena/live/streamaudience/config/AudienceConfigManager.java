/*
 * Keeps the process-wide playback configuration as an enum singleton and loads it either from the
 * server or from local fallbacks. fetchConfig either posts fetchDefaultConfig to a worker thread
 * or launches a server request. That request's callbacks cache the raw JSON to files, push media
 * configs into Env, refresh the decode flags, and hand the player configs to updateConfigs. A
 * failed request falls back to fetchDefaultConfig, which reads those cache files and otherwise
 * uses built-in defaults. updateConfigs stores mConfigs and notifies the single registered
 * callback. The getters read mConfigs and return null or false until it is first set.
 */
package tv.athena.live.streamaudience.config;

import java.util.HashMap;
import java.util.List;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streamaudience.audience.decode.DecodeManager;
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal;
import tv.athena.live.streamaudience.services.OpGetAudienceMeta;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.hiidoreport.SMHiidoReportUtil;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.VodPayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.OpAudienceGetMediaMeta;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.threading.RunInWork;
import tv.athena.live.streambase.utils.FileStorageUtils;
import tv.athena.live.streambase.utils.VideoQualityCalc;

public enum AudienceConfigManager {
    INSTANCE;
    public static final String TAG = "AudienceConfigManager";
    public static final String VOD_CONFIG_CACHE_FILE_NAME = "vodplayerConfig";
    public static final String VIEWER_CONFIG_CACHE_FILE_NAME = "viewerConfig";

    /**
     * Null until updateConfigs first runs, which is why every getter below checks it first.
     */
    public VodPayerConfigs mConfigs;
    public ViewerConfigsFromExternal mConfigsFromExternal = new ViewerConfigsFromExternal();

    /**
     * Only one listener is held; setUpdateCallBack replaces any earlier one.
     */
    public UpdateCallBack updateCallBack;

    AudienceConfigManager() {

    }

    public VodPayerConfigs.PlayerEnv getPlayerEnv() {
        if (mConfigs == null) {
            YLKLog.info(TAG, "getPlayerEnv: mConfigs == null");
            return null;
        }
        return mConfigs.getPlayerEnv();
    }

    public boolean isQuic(){
        if( mConfigs == null ) {
            return false;
        }

        YLKLog.info( TAG, "isQuic result =" + mConfigs.isQuic() );
        return mConfigs.isQuic();
    }

    /**
     * Exceptions from building the map are logged and turned into null. Callers therefore get null
     * both before configs arrive and on failure.
     */
    public HashMap<String, String> getVodConfigs() {
        try {
            if (mConfigs == null) {
                YLKLog.info(TAG, "getVodConfigs mConfigs == null");
                return null;
            }
            HashMap<String, String> configs = mConfigs.getPlayerEnv().toMap();
            YLKLog.info(TAG, "getVodConfigs vodconfigs =" + configs);
            return configs;
        } catch (Exception e) {
            YLKLog.error(TAG, "getVodConfigs", e);
        }
        return null;
    }

    public List<String> getCdnDomain() {
        if (mConfigs == null) {
            YLKLog.info(TAG, "getCdnDomain mConfigs == null");
            return null;
        }
        return mConfigs.getPreIpList();
    }

    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    public void fetchConfig(boolean isDefault) {
        YLKLog.info(TAG, "fetchConfig isDefault:%b", isDefault);
        // The default path reads files on a worker thread and later applies its result on the main
        // thread. The server path hands its work to Service.launch.
        if (isDefault) {
            RunInWork.post(() -> fetchDefaultConfig(true));
        } else {
            fetchServiceConfig();
        }
    }

    /**
     * 刷新配置
     */
    public void updateConfigs(VodPayerConfigs newConfigs) {
        YLKLog.info(TAG, "updateConfigs");
        // The field is set before the callback runs, so a listener that calls the getters already
        // sees the new configs.
        this.mConfigs = newConfigs;
        if (updateCallBack != null) {
            updateCallBack.onConfigsUpdated(newConfigs);
        }
    }

    public interface UpdateCallBack {
        void onConfigsUpdated(VodPayerConfigs config);
    }

    private void fetchDefaultConfig(boolean isNotifyUpdate) {
        YLKLog.info(TAG, "fetchDefaultConfig called, isAsync=" + isNotifyUpdate);
        // 从本地文件读取

        boolean needUseDefault = true;

        // A viewer config cached by an earlier successful server fetch is preferred over generated
        // defaults.
        String cacheFileContentViewConfig = FileStorageUtils.readFile(Env.getInstance().getContext(), VIEWER_CONFIG_CACHE_FILE_NAME);

        // 本地文件非空
        if (!FP.isEmptyText(cacheFileContentViewConfig)) {
            try {
                YLKMediaConfigs cacheMediaConfig = AudienceConfigParser.parseViewerConfig(cacheFileContentViewConfig);

                YLKLog.info(TAG, "fetchDefaultConfig get cacheMediaConfig = " + cacheMediaConfig);
                Env.getInstance().setMediaConfigs(cacheMediaConfig);
                DecodeManager.INSTANCE.updateHwDecodeFlags();

                // Only reached when parsing succeeded. An exception leaves needUseDefault true, so
                // generated defaults are applied instead.
                needUseDefault = false;
            } catch (Throwable t) {
                YLKLog.error(TAG, "fetchDefaultConfig get cacheMediaConfig error:", t);
            }
        }

        if (needUseDefault) {
            YLKMediaConfigs defaultMediaConfig = VideoQualityCalc.createDefaultMediaConfigs();
            YLKLog.info(TAG, "fetchDefaultConfig: get defaultMediaConfig：%s", defaultMediaConfig);
            Env.getInstance().setMediaConfigs(defaultMediaConfig);
            DecodeManager.INSTANCE.updateHwDecodeFlags();
        }

        // Kept as the result if parsing below throws, so a corrupt cache or built-in string still
        // yields player configs.
        VodPayerConfigs defaultPlayerConfigs = VodPayerConfigs.Companion.createDefault();

        String configJsonStr = FileStorageUtils.readFile(Env.getInstance().getContext(), VOD_CONFIG_CACHE_FILE_NAME);
        // An empty cache falls back to a built-in JSON string with the shape parseVodConfig
        // expects. Its quoted number and boolean are accepted by org.json's getInt and getBoolean.
        if (FP.isEmptyText(configJsonStr)) {
            YLKLog.info(TAG, "fetchDefaultConfig get default configJsonStr.");
            configJsonStr = "{\"hosts_prefetch\":{\"hosts\":[\"aliyun-flv-ipv6.live.example\",\"ks-flv-ipv6.live.example\",\"hw-flv-ipv6.live.example\",\"aliyun-flv.live.example\",\"ks-flv.live.example\",\"hw-flv.live.example\",\"ali-stream-live.media.example\",\"ks-stream-live.media.example\",\"hw-stream-live.media.example\"]},\"player_env\":{\"live_min_jitter_buffer\":\"60\",\"test\":\"false\",\"video_cut\":0},\"quic\":{\"isQuic\":false}}";
        }

        try {
            defaultPlayerConfigs = AudienceConfigParser.parseVodConfig(configJsonStr);
            YLKLog.info(TAG, "fetchDefaultConfig parseVodConfig configJsonStr = " + configJsonStr);
        } catch (Exception e) {
            YLKLog.info(TAG, "fetchDefaultConfig parseVodConfig configJsonStr error:", e);
        }

        YLKLog.info(TAG, "fetchDefaultConfig defaultPlayerConfigs = [" + defaultPlayerConfigs + "]");
        // fetchDefaultConfig 可能在工作线程调用，需要保证回调在主线程执行
        if (isNotifyUpdate) {
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned defaultPlayerConfigs.
            VodPayerConfigs finalPlayerConfigs = defaultPlayerConfigs;
            RunInMain.run(() -> updateConfigs(finalPlayerConfigs));
        } else {
            updateConfigs(defaultPlayerConfigs);
        }
    }

    private void fetchServiceConfig() {
        YLKLog.info(TAG, "fetchServiceConfig called");
        OpGetAudienceMeta.ForViewerConfig getOpGetAudienceMeta =
                new OpGetAudienceMeta.ForViewerConfig(new OpGetAudienceMeta.ForViewerConfig.Completion() {
                    @Override
                    public void onMediaConfigsReceived(String anchorConfig, YLKMediaConfigs anchorCfg) {
                        // The raw JSON is cached only when non-empty. fetchDefaultConfig reads it
                        // back on a later default load.
                        if (!FP.isEmptyText(anchorConfig)) {
                            FileStorageUtils.writeFile(anchorConfig, Env.getInstance().getContext(), AudienceConfigManager.VIEWER_CONFIG_CACHE_FILE_NAME, 0);
                        }
                        YLKLog.info(TAG, "fetchServiceConfig didGetMediaConfigs liveRoomParams = [" + anchorCfg + "]");
                        Env.getInstance().setMediaConfigs(anchorCfg);
                        // Media configs go to Env, not to mConfigs. The decode flags are refreshed
                        // after each of the three places that set media configs.
                        DecodeManager.INSTANCE.updateHwDecodeFlags();
                    }

                    @Override
                    public void onVodConfigsReceived(String vodConfig, VodPayerConfigs vodPayerConfigs) {
                        if (!FP.isEmptyText(vodConfig)) {
                            FileStorageUtils.writeFile(vodConfig, Env.getInstance().getContext(), AudienceConfigManager.VOD_CONFIG_CACHE_FILE_NAME, 0);
                        }
                        YLKLog.info(TAG, "fetchServiceConfig didGetVodPlayerConfigs vodPayerConfigs = [" + vodPayerConfigs + "]");

                        updateConfigs(vodPayerConfigs);
                    }
                });

        // The request uses the current uid and a channel built from "0". Failure triggers the same
        // worker-thread default load as fetchConfig(true).
        long uid = SMHiidoReportUtil.INSTANCE.getUid();
        Service.getInstance().launch(
                new OpAudienceGetMediaMeta(uid, new Channel("0"), getOpGetAudienceMeta, new OpGetMediaMeta.Failure() {
                    @Override
                    public void onFailure() {

                        // 服务失败直接拉默认配置, 内部通知更新
                        RunInWork.post(() -> fetchDefaultConfig(true));
                    }
                }),
                new LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {
                    @Override
                    public Class<StreamAnchor2CThunder.GetStreamConfigResp> getMessageClass() {
                        return StreamAnchor2CThunder.GetStreamConfigResp.class;
                    }
                }
                ,new RetryStrategy());

    }

    public ViewerConfigsFromExternal getConfigsFromExternal() {
        return mConfigsFromExternal;
    }

    public void setConfigsFromExternal(ViewerConfigsFromExternal configsFromExternal) {
        YLKLog.info(TAG, "setConfigsFromExternal:%s", configsFromExternal);
        // Null is ignored, keeping the previous object, which starts as a freshly constructed
        // ViewerConfigsFromExternal.
        if (configsFromExternal != null) {
            mConfigsFromExternal = configsFromExternal;
        }
    }

}
