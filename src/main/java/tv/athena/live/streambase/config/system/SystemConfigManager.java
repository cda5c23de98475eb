/*
 * Holds the shared system configuration received from the network, starting from built-in
 * defaults. SystemConfigParser turns the common-config response into didGetCommonConfigFromNet and
 * the sysparam response into didGetSystemParamsFromNet. Each of these replaces the stored values
 * and then notifies listeners: the single CommonUpdateCallBack for common config, and every
 * registered SysUpdateCallBack for system params. Readers use the plain getters, and
 * getHiidoReport substitutes a default report address when none was delivered.
 */
package tv.athena.live.streambase.config.system;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.config.system.entity.AudioConfigEntity;
import tv.athena.live.streambase.config.system.entity.CdnConfig;
import tv.athena.live.streambase.config.system.entity.HeartbeatIntervalSec;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.utils.JsonUtils;

/**
 * SystemConfig，保存从Common，SysParam接口返回的系统配置数据，包括
 * {@link HeartbeatIntervalSec},
 * {@link CdnConfig},
 * {@link StreamQueryConfig},
 * AudioConfigEntity，
 * hiidoReport，hiido上报URL
 * cdnPlayReportHiidoConf，CDN播放的hiido上报配置
 */
public enum SystemConfigManager {
    INSTANCE;

    /**
     * Listeners for system-param updates; as a HashSet it keeps one entry when the same callback
     * is added twice, and notification order is unspecified.
     */
    public final Set<SysUpdateCallBack> updateCallBackSet = new HashSet<>();

    public static final String CDN_SURFACE_VIEW = "surfaceview";

    public static final String TAG = "SystemConfigManager";

    public HeartbeatIntervalSec heartbeatSec;

    public String hiidoReport;

    public CdnConfig cdnConfig;

    public StreamQueryConfig streamQueryConfig;

    public boolean isCdnP2p;
    public String cdnViewType;

    public int smallHttpQuerySeconds;

    public int cdnPlayReportHiidoConf;

    /**
     * Built-in audio config used until the network supplies one; as a compile-time String constant
     * it is already usable when the INSTANCE constant's field initializers run.
     */
    public static final String DEFAULT_AUDIO_CONFIG_JSON = "{\"default\":{\"name\":\"默认\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"template\":{\"0\":{\"name\":\"基础模板0\",\"rate\":18,\"server_code\":80,\"thunder_code\":6},\"16777217\":{\"name\":\"娱乐模板\",\"rate\":128,\"server_code\":80,\"thunder_code\":8},\"268435460\":{\"name\":\"交友模板\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"268435466\":{\"name\":\"宝贝模板\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"33554520\":{\"name\":\"手Y语音房\",\"rate\":18,\"server_code\":80,\"thunder_code\":6},\"33554522\":{\"name\":\"约战模板\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"33554528\":{\"name\":\"基础模版极速版,基础模版web版\",\"rate\":18,\"server_code\":80,\"thunder_code\":6}}}";
    public AudioConfigEntity audioConfigEntity = JsonUtils.fromJsonString(DEFAULT_AUDIO_CONFIG_JSON, AudioConfigEntity.class);

    public int protoType64k = 0;

    /**
     * Defaults match the fallbacks parseSystemParamConfig uses for absent keys, e.g. CdnConfig(30,
     * 2, 800, 2, 2, 800, 4) and StreamQueryConfig(2, 800, 3); cdnPlayReportHiidoConf starts at 2
     * here, while parseCommonConfig passes -1 when its section is missing.
     */
    SystemConfigManager() {
        this.heartbeatSec = new HeartbeatIntervalSec(5, 30, 30);
        // The default report address depends on Env's compat-default flag, and getHiidoReport
        // repeats the same choice.
        this.hiidoReport = Env.getInstance().isCompatDefaultEnabled() ? "http://mlog.report.example/c.gif" : "http://hlog.report.example";
        this.cdnConfig = new CdnConfig(30, 2, 800, 2, 2, 800, 4);
        this.streamQueryConfig = new StreamQueryConfig(2, 800, 3);
        this.isCdnP2p = false;
        this.smallHttpQuerySeconds = 10;
        this.cdnPlayReportHiidoConf = 2;
        this.cdnViewType = CDN_SURFACE_VIEW;
        this.protoType64k = 0;
    }

    /**
     * Null is ignored; the method shares the lock with didGetSystemParamsFromNet, so no callback
     * is added while that method iterates the set.
     */
    public synchronized void addUpdateCallBack(SysUpdateCallBack callback) {
        if (callback != null) {
            YLKLog.info(TAG, "addUpdateCallBack callback:" + callback);
            this.updateCallBackSet.add(callback);
        }
    }

    public synchronized void didGetCommonConfigFromNet(boolean isCdnP2p, String videoViewType, int cdnPlayReportHiidoConf, AudioConfigEntity audioConfigEntity) {
        YLKLog.info(TAG, "didGetCommonConfigFromNet: isCdnP2p=" + isCdnP2p + ", videoViewType=" + videoViewType
                + ", cdnPlayReportHiidoConf=" + cdnPlayReportHiidoConf + ", audioConfigEntity=" + audioConfigEntity +", this.audioConfigEntity"+ this.audioConfigEntity);
        // A null entity, which parseCommonConfig passes when audio_conf is absent, keeps the
        // current audio config, possibly the built-in one; the other three fields are overwritten
        // on every call.
        if (null != audioConfigEntity) {
            this.audioConfigEntity = audioConfigEntity;
        }
        this.isCdnP2p = isCdnP2p;
        this.cdnViewType = videoViewType;
        this.cdnPlayReportHiidoConf = cdnPlayReportHiidoConf;
        // Only the one callback set through setCommonUpdateCallBack is notified, on the caller's
        // thread while this manager's lock is held.
        if (null != this.mCommonUpdateCallBack) {
            this.mCommonUpdateCallBack.onCommonConfigUpdated();
        }
    }

    public AudioConfigEntity getAudioConfigEntity() {
        return audioConfigEntity;
    }

    public CdnConfig getCdnConfig() {
        return cdnConfig;
    }

    public int getCdnPlayReportHiidoConf() {
        return cdnPlayReportHiidoConf;
    }

    public String getHiidoReport() {
        // Covers both null and "", and "" is what parseSystemParamConfig stores when hiido_report
        // is absent.
        if (TextUtils.isEmpty(hiidoReport)) {
            String hiidoURL = Env.getInstance().isCompatDefaultEnabled() ? "http://mlog.report.example/c.gif" : "http://hlog.report.example";
            YLKLog.info(TAG, "hiidoReport is null, use default url. hiidoURL=" + hiidoURL);
            return hiidoURL;
        } else {
            return hiidoReport;
        }
    }

    public int getProtoType64k() {
        return protoType64k;
    }

    public int getSmallHttpQuerySeconds() {
        return smallHttpQuerySeconds;
    }

    public StreamQueryConfig getStreamQueryConfig() {
        return streamQueryConfig;
    }

    public HeartbeatIntervalSec heartbeatIntervalSec() {
        return heartbeatSec;
    }

    public boolean isCdnP2p() {
        return isCdnP2p;
    }

    /**
     * Replaces any previous callback; passing null stops common-config notifications.
     */
    public void setCommonUpdateCallBack(CommonUpdateCallBack callBack) {
        mCommonUpdateCallBack = callBack;
    }

    public String videoViewType() {
        return cdnViewType;
    }

    public synchronized void didGetSystemParamsFromNet(HeartbeatIntervalSec beatSec, String hiidoReportURL, CdnConfig cdnConfig, StreamQueryConfig streamQueryConfig, int httpQuerySeconds, int protoType64k) {
        YLKLog.info(TAG, "didGetSystemParamsFromNet: beatSec:%s, protoType64k:%d, hiidoReportURL:%s, cdnConfig:%s, streamQueryConfig:%s, cdnPlayReportHiidoConf:%s", beatSec, protoType64k, hiidoReportURL, cdnConfig, streamQueryConfig, cdnPlayReportHiidoConf);
        // Every field is replaced, so a key left out of a later response reverts to the parser's
        // default instead of keeping the earlier value.
        this.heartbeatSec = beatSec;
        this.hiidoReport = hiidoReportURL;
        this.cdnConfig = cdnConfig;
        this.streamQueryConfig = streamQueryConfig;
        this.protoType64k = protoType64k;
        this.smallHttpQuerySeconds = httpQuerySeconds;
        // Callbacks run synchronously, after all fields are assigned, so they read the new values.
        for (SysUpdateCallBack callBack : updateCallBackSet) {
            callBack.onSysConfigUpdated();
        }
    }

    public CommonUpdateCallBack mCommonUpdateCallBack;

    public interface CommonUpdateCallBack {
        void onCommonConfigUpdated();
    }

    public interface SysUpdateCallBack {
        void onSysConfigUpdated();
    }
}
