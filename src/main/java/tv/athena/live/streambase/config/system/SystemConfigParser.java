/*
 * Parses the two JSON configuration responses with Gson and hands the results to
 * SystemConfigManager.INSTANCE. parseCommonConfig reads the cdnp2p, rendering, audio_conf and
 * cdn_play_report_hiido_conf sections. parseSystemParamConfig reads the flat keys under sysparam.
 * In both methods each missing piece falls back to a default, and the assembled values are passed
 * in one call that also triggers the manager's update callbacks. If the JSON is malformed, or a
 * section is not an object, Gson throws before the manager is called, so nothing is applied.
 */
package tv.athena.live.streambase.config.system;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import tv.athena.live.streambase.config.system.entity.AudioConfigEntity;
import tv.athena.live.streambase.config.system.entity.CdnConfig;
import tv.athena.live.streambase.config.system.entity.HeartbeatIntervalSec;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.utils.JsonUtils;

/**
 * SystemConfig解析
 */
public class SystemConfigParser {
    public static final String TAG = "SystemConfigParser";

    public static void parseCommonConfig(String response) {
        YLKLog.info(TAG, "parseCommonConfig response:" + response);

        JsonObject object = new JsonParser().parse(response).getAsJsonObject();
        JsonElement p2pElement = object.get("cdnp2p");
        // Stays false when the section or its is_cdnp2p field is absent.
        boolean isCdnP2p = false;
        if (null == p2pElement) {
            YLKLog.error(TAG, "parseCommonConfig  p2pElement == null");
        } else {
            JsonObject cdnP2pObject = p2pElement.getAsJsonObject();
            if (cdnP2pObject.has("is_cdnp2p")) {
                isCdnP2p = cdnP2pObject.get("is_cdnp2p").getAsBoolean();
            }
        }

        JsonElement renderElement = object.get("rendering");
        // Defaults to surface view, the same as the manager's initial value.
        String videoViewType = SystemConfigManager.CDN_SURFACE_VIEW;
        if (null == renderElement) {
            YLKLog.error(TAG, "parseCommonConfig renderElement == null");
        } else {
            JsonObject renderObject = renderElement.getAsJsonObject();
            if (renderObject.has("video_view")) {
                videoViewType = renderObject.get("video_view").getAsString();
            }
        }

        JsonElement audioConfig = object.get("audio_conf");
        // Stays null when audio_conf is missing, and the manager then keeps its existing audio
        // config instead of clearing it.
        AudioConfigEntity audioConfigEntity = null;
        if (null == audioConfig) {
            YLKLog.error(TAG, "parseCommonConfig audioConfig == null");
        } else {
            audioConfigEntity = JsonUtils.fromJsonElement(audioConfig, AudioConfigEntity.class);
        }

        JsonElement reporHiidoConf = object.get("cdn_play_report_hiido_conf");
        // -1 is passed when the section or report_type is missing, and it replaces the manager's
        // initial 2.
        int hiidoConf = -1;
        if (null == reporHiidoConf) {
            YLKLog.error(TAG, "parseCommonConfig  reporHiidoConf == null");
        } else {
            JsonObject renderObject = reporHiidoConf.getAsJsonObject();
            if (renderObject.has("report_type")) {
                hiidoConf = renderObject.get("report_type").getAsInt();
            }
        }
        // Called even when every section was missing, so the manager still overwrites isCdnP2p,
        // the view type and the report config with these defaults.
        SystemConfigManager.INSTANCE.didGetCommonConfigFromNet(isCdnP2p, videoViewType, hiidoConf, audioConfigEntity);
    }

    public static void parseSystemParamConfig(String response) {
        YLKLog.info(TAG, "parseSystemParamConfig response:" + response);
        JsonObject object = new JsonParser().parse(response).getAsJsonObject();
        JsonElement element = object.get("sysparam");
        // Without a sysparam section the method returns before touching the manager, so the
        // previous values stay and no SysUpdateCallBack fires.
        if (null == element) {
            YLKLog.error(TAG, "parseSystemParamConfig element == null");
            return;
        }

        JsonObject config = element.getAsJsonObject();
        // Each key below is optional, and every default equals the manager's constructor value;
        // {"sysparam":{"video_heartbeat_time":10}} yields HeartbeatIntervalSec(10, 30, 30).
        long videoHT = 5;
        if (config.has("video_heartbeat_time")) {
            videoHT = config.get("video_heartbeat_time").getAsLong();
        }

        long audioHT = 30;
        if (config.has("only_audio_heartbeat_time")) {
            audioHT = config.get("only_audio_heartbeat_time").getAsLong();
        }

        long templateHT = 30;
        if (config.has("base_template_heartbeat_time")) {
            templateHT = config.get("base_template_heartbeat_time").getAsLong();
        }

        HeartbeatIntervalSec sec = new HeartbeatIntervalSec(videoHT, audioHT, templateHT);

        // An absent hiido_report leaves this empty, and SystemConfigManager.getHiidoReport
        // replaces the empty value with its default address.
        String hiidoReportURL = "";
        if (config.has("hiido_report")) {
            hiidoReportURL = config.get("hiido_report").getAsString();
        }

        int cdnPlayReportTime = 30;
        if (config.has("cdn_play_report_time")) {
            cdnPlayReportTime = config.get("cdn_play_report_time").getAsInt();
        }

        int lineAddrQueryTotalTry = 2;
        if (config.has("line_addr_query_total_try")) {
            lineAddrQueryTotalTry = config.get("line_addr_query_total_try").getAsInt();
        }

        int lineAddrQueryTimeout = 2;
        if (config.has("line_addr_query_timeout")) {
            lineAddrQueryTimeout = config.get("line_addr_query_timeout").getAsInt();
        }

        int lineAddrQueryTimeoutRandomMs = 800;
        if (config.has("line_addr_query_timeout_random_ms")) {
            lineAddrQueryTimeoutRandomMs = config.get("line_addr_query_timeout_random_ms").getAsInt();
        }

        int audioLineAddrQueryTimeout = 2;
        if (config.has("audio_line_addr_query_timeout")) {
            audioLineAddrQueryTimeout = config.get("audio_line_addr_query_timeout").getAsInt();
        }

        int audioLineAddrQueryTimeoutRandomMs = 800;
        if (config.has("audio_line_addr_query_timeout_random_ms")) {
            audioLineAddrQueryTimeoutRandomMs = config.get("audio_line_addr_query_timeout_random_ms").getAsInt();
        }

        int audioLineAddrQueryTotalTry = 4;
        if (config.has("audio_line_addr_query_total_try")) {
            audioLineAddrQueryTotalTry = config.get("audio_line_addr_query_total_try").getAsInt();
        }

        int streamInfosQueryTimeout = 2;
        if (config.has("stream_infos_query_timeout")) {
            streamInfosQueryTimeout = config.get("stream_infos_query_timeout").getAsInt();
        }

        int streamInfosQueryTimeoutRandomMs = 800;
        if (config.has("stream_infos_query_timeout_random_ms")) {
            streamInfosQueryTimeoutRandomMs = config.get("stream_infos_query_timeout_random_ms").getAsInt();
        }

        int streamInfosQueryTotalTry = 3;
        if (config.has("stream_infos_query_total_try")) {
            streamInfosQueryTotalTry = config.get("stream_infos_query_total_try").getAsInt();
        }

        int httpQuerySeconds = 10;
        if (config.has("small_package_http_query_time")) {
            httpQuerySeconds = config.get("small_package_http_query_time").getAsInt();
        }
        // stream_proto_type_over64k defaults to 0, matching the manager's initial protoType64k.
        int protoType64k = 0;
        if (config.has("stream_proto_type_over64k")) {
            protoType64k = config.get("stream_proto_type_over64k").getAsInt();
        }
        // The arguments go in a different order from the parsing: report time first, then for
        // video and then audio a timeout, its random offset and the total tries; with no keys this
        // is CdnConfig(30, 2, 800, 2, 2, 800, 4).
        CdnConfig cdnConfig = new CdnConfig(cdnPlayReportTime, lineAddrQueryTimeout, lineAddrQueryTimeoutRandomMs, lineAddrQueryTotalTry, audioLineAddrQueryTimeout, audioLineAddrQueryTimeoutRandomMs, audioLineAddrQueryTotalTry);
        // With no keys present this is StreamQueryConfig(2, 800, 3).
        StreamQueryConfig streamQueryConfig = new StreamQueryConfig(streamInfosQueryTimeout, streamInfosQueryTimeoutRandomMs, streamInfosQueryTotalTry);

        // Runs on the parsing thread, and the manager notifies its SysUpdateCallBacks before this
        // call returns.
        SystemConfigManager.INSTANCE.didGetSystemParamsFromNet(sec, hiidoReportURL, cdnConfig, streamQueryConfig, httpQuerySeconds, protoType64k);
    }
}
