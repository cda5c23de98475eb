/*
 * Requests stream configuration from the server for one uid and channel. packRequest builds a
 * GetStreamConfigReq from a request head, the Purpose's keys and a JSON payload of device and
 * purpose factors, and returns the head's seq, or PACK_ERROR when anything throws. processResponse
 * parses a GetStreamConfigResp and hands its configs map to Purpose.applyParams, or calls
 * Failure.onFailure when that map is empty. Subclasses choose only the max and min values; the
 * service type is fixed to Env.svcTypePrimary.
 */
package tv.athena.live.streambase.services;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;

import java.util.Map;

import org.json.JSONObject;

import protocol.stream_manager.nano.StreamAnchor2CThunder;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.StreamReqHeadMaker;

public abstract class OpGetMediaMeta extends Operation {
    /**
     * key() lists the config keys requested; getFactors supplies extra payload entries that can
     * override the built-in defaults.
     */
    public interface Purpose {
        String[] key();

        Map<String, Object> getFactors();

        /**
         * Applies the config values returned by the server.
         *
         * @param params result
         */
        void applyParams(Map<String, String> params);
    }

    /**
     * Called synchronously from processResponse when the response carries no configs.
     */
    public interface Failure {
        void onFailure();
    }

    public static final String TAG = "OpGetMediaMeta";

    /**
     * uid and channel feed the request head; channel is also what Service reads for topSid and
     * subSid routing.
     */
    public final long uid;
    public final Channel channel;
    public final Purpose purpose;
    public final Failure failure;

    public OpGetMediaMeta(long uid, Channel channel, Purpose purpose, Failure failure) {
        this.uid = uid;
        this.channel = channel;
        this.purpose = purpose;
        this.failure = failure;
    }

    @Override
    public PackType packType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return Env.svcTypePrimary;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public long packRequest(Pack pack) {
        try {
            StreamAnchor2CThunder.GetStreamConfigReq streamConfigReq = new StreamAnchor2CThunder.GetStreamConfigReq();
            streamConfigReq.head = StreamReqHeadMaker.makeReqHead(uid, channel);
            streamConfigReq.keys = purpose.key();
            Map<String, Object> purposeFactors = purpose.getFactors();
            String lvalueFactors = buildLvalueFactors(purposeFactors);
            // The payload is the JSON object's text as UTF-8 bytes; an encoding exception here is
            // caught below and becomes PACK_ERROR.
            streamConfigReq.payload = lvalueFactors.getBytes("UTF-8");
            pack.pushBytes(MessageNano.toByteArray(streamConfigReq));
            YLKLog.info(TAG, "OpGetMediaMeta   [ serviceType:" + this.serviceType() + " ]" + "  [ streamConfigReq " + streamConfigReq.toString() + " ] ");
            // Service throws IllegalStateException when PACK_ERROR comes back, so any other value
            // means the pack is ready to send.
            return streamConfigReq.head.seq;
        } catch (Throwable tr) {
            YLKLog.error(TAG, "OpGetMediaMeta packRequest Throwable:" + tr);
        }

        return ServiceResCode.PACK_ERROR;
    }

    @Override
    public void processResponse(int minorType, Unpack unpack) {
        StreamAnchor2CThunder.GetStreamConfigResp resp = new StreamAnchor2CThunder.GetStreamConfigResp();
        byte[] data = unpack.popAllBytes();
        try {
            MessageNano.mergeFrom(resp, data);
        } catch (Throwable tr) {
            YLKLog.error(TAG, "OpGetMediaMeta processResponse Throwable:" + tr);
        }

        // resp.code is only logged; success is decided solely by whether configs is non-empty.
        YLKLog.info(TAG, "OpGetMediaMeta response ret:" + resp.code);

        // When FP.empty reports the configs map empty, the failure callback runs and applyParams
        // is skipped.
        if (FP.empty(resp.configs)) {
            YLKLog.error(TAG, "OpGetMediaMeta processResponse config null");
            failure.onFailure();
            return;
        }

        // apply key values from server
        purpose.applyParams(resp.configs);
    }


    /**
     * Writes common device fields and zeroed stream fields first, then the purpose factors, so a
     * factor with the same key replaces the default; for example a factor width=1280 turns
     * "width":0 into "width":1280. If a put throws, the partly filled object's text is still
     * returned.
     */
    private String buildLvalueFactors(Map<String, Object> purposeFactors) {
        JSONObject lvalueFactors = new JSONObject();
        try {
            // common
            lvalueFactors.put("version", Env.getInstance().getRuntimeKey());
            lvalueFactors.put("model", Build.MODEL.toLowerCase());
            lvalueFactors.put("os", "android");
            lvalueFactors.put("osversion", Build.VERSION.RELEASE);
            lvalueFactors.put("ismac", false);
            lvalueFactors.put("electric_quantity", 0);
            lvalueFactors.put("power_source", 0);
            lvalueFactors.put("terminalType", 0);

            // stream
            lvalueFactors.put("bitrate", 0);
            lvalueFactors.put("width", 0);
            lvalueFactors.put("framerate", 0);
            lvalueFactors.put("height", 0);

            // purpose factors
            if (!FP.empty(purposeFactors)) {
                // Each factor value goes in as-is, so it must be a type JSONObject accepts.
                for (Map.Entry<String, Object> factor : purposeFactors.entrySet()) {
                    lvalueFactors.put(factor.getKey(), factor.getValue());
                }
            }

            YLKLog.info(TAG, "OpGetMediaMeta lvalueFactors lvalue = [" + lvalueFactors.toString() + "]");
        } catch (Throwable tr) {
            YLKLog.error(TAG, "OpGetMediaMeta lvalueFactors Throwable:" + tr);
        }

        return lvalueFactors.toString();
    }
}
