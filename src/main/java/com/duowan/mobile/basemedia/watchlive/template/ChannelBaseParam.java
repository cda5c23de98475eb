/*
 * Holds channel-entry parameters in one Bundle and exposes typed getters and setters over fixed
 * keys. The bundle is kept by reference, so every setter, merge and replace changes it in place.
 * buildParams copies its entries into another bundle, which is how BaseViewScene fills a
 * container's arguments.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

import com.yy.mobile.util.log.MLog;

import java.util.Map;

import tv.athena.util.FP;

public class ChannelBaseParam implements IChannelBaseParam {

    public static final String TAG = "ChannelBaseParam";
    /**
     * Never null, because the constructor rejects null.
     */
    public final Bundle bundle;

    public ChannelBaseParam(Bundle bundle) {
        if (bundle == null){
            throw new IllegalArgumentException();
        }
        this.bundle = bundle;
        MLog.logFormat(TAG, "ChannelBaseParam bundle = %s", bundle);
    }

    /**
     * Reads the stream info string directly, and falls back to the same key inside the serialized
     * extend-info map when the direct value is empty. If that map is absent or of another type,
     * the exception is logged and the empty string is returned. If the map lacks the key, the
     * result is null.
     */
    public String getStreamJsonStr(){
        String streamJsonStr = "";
        try{
            streamJsonStr = bundle.getString("channel_stream_info","");
            if(FP.empty(streamJsonStr)){
                Map<String,String> channelExtendInfo = (Map<String, String>) bundle.getSerializable("channel_mobile_extend_info");
                streamJsonStr = channelExtendInfo.get("channel_stream_info");
            }
        }catch (Exception e){
            MLog.errorWithThrowableTag(TAG,"getStreamJsonStr failed",e);
        }
        return streamJsonStr;
    }

    @Override
    public void mergeParams(Bundle newInfo) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "updateInfo newInfo = %s", newInfo);
        }
        bundle.putAll(newInfo);
    }

    @Override
    public void applyParams(Bundle newInfo) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "replaceInfo newInfo = %s", newInfo);
        }
        bundle.clear();
        bundle.putAll(newInfo);
    }

    @Override
    public Bundle buildParams(Bundle target) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "saveInfoToBundle bundle = %s", bundle);
        }
        target.putAll(bundle);
        return target;
    }

    @Override
    public long getAnchorUid() {
        // Bundle.getLong returns 0 when the key is missing, and the same holds for getSid and
        // getSsid.
        return bundle.getLong("channel_anchor_uid");
    }


    @Override
    public long getSid() {
        return bundle.getLong("channel_sid");
    }

    @Override
    public long getSsid() {
        return bundle.getLong("channel_ssid");
    }

    @Override
    public String getTemplateId() {
        return bundle.getString("channel_templateId");
    }

    @Override
    public int getLevel() {
        return bundle.getInt("channel_type",0);
    }

    @Override
    public String getPluginName() {
        // Falls back to the literal "default" when no template name has been stored.
        return bundle.getString("functionName", "default");
    }

    @Override
    public String getPluginId() {
        return bundle.getString("channel_screenshot_url");
    }

    @Override
    public void updateUid(long uid) {
        bundle.putLong("channel_anchor_uid", uid);
    }

    @Override
    public void setTemplateName(String templateName) {
        bundle.putString("functionName", templateName);
    }

    @Override
    public void setPluginId(String templateId) {
        MLog.logFormat(TAG, "updateTemplateId templateId = %s", templateId);
        bundle.putString("channel_templateId", templateId);
    }

    @Override
    public void setLevel(int level) {
        bundle.putInt("channel_type",level);
    }

    @Override
    public void setChannel(long sid, long ssid) {
        MLog.logFormat(TAG, "updateSidAndSSid sid = %s, ssid = %s", sid, ssid);
        bundle.putLong("channel_sid", sid);
        bundle.putLong("channel_ssid", ssid);
    }
}
