/*
 * Mutable holder for transcoding request parameters, with plain getters and setters: channel and
 * subchannel ids, uid, video size, bitrate, frame rate, scale, terminal type, client version and a
 * mac flag. Device details such as machine type, power source, remaining charge percentage and
 * HEVC ability go into the extend map under fixed string keys rather than into fields.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

@DontProguardClass
public class MobileLiveTranscodingReq {
    public static final String TAG = "MobileLiveTranscodingReq";
    /**
     * Has no getter, so readers use the public field; within this class only setExtendInfo fills
     * it.
     */
    public Map<String, Object> extend = new HashMap<String, Object>();
    public int bitrate;
    public long cid;
    public int framerate;
    public int height;
    public boolean ismac;
    public String scale;
    public long subcid;
    public int terminalType;
    public long uid;
    public int width;
    public String yyversion;


    public int getBitrate() {
        return bitrate;
    }

    public long getCid() {
        return cid;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getHeight() {
        return height;
    }

    public String getScale() {
        return scale;
    }

    public long getSubcid() {
        return subcid;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public long getUid() {
        return uid;
    }

    public int getWidth() {
        return width;
    }

    public String getYyversion() {
        return yyversion;
    }

    public boolean ismac() {
        return ismac;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * Writes the keys machine_type, power_source and electric_quantity, overwriting earlier
     * values. Any exception from put is logged and swallowed, so the caller carries on.
     */
    public void setExtendInfo(String machineType, int powerSource, int percentLeft) {
        try {
            extend.put("machine_type", machineType);
            extend.put("power_source", powerSource);
            extend.put("electric_quantity", percentLeft);
        }catch (Exception e){
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Calls the three-value form first, then adds the hevc key; a failure in either step is logged
     * on its own and does not stop the other.
     */
    public void setExtendInfo(String machineType, int powerSource, int percentLeft, String hevcAbility) {
        setExtendInfo(machineType, powerSource, percentLeft);
        try{
            extend.put("hevc", hevcAbility);
        }catch (Exception e){
            MLog.errorWithThrowable(TAG, e);
        }
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsmac(boolean ismac) {
        this.ismac = ismac;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setSubcid(long subcid) {
        this.subcid = subcid;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setYyversion(String yyversion) {
        this.yyversion = yyversion;
    }
}
