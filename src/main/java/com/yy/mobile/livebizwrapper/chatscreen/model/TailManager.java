/*
 * Holds one process-wide list of tail entries and answers whether the user has a valid tail for
 * the current channel. getInstance creates the singleton lazily, using double-checked locking on
 * the volatile field. Each entry is a string map with sid, ssid and expireTime keys. No code in
 * this class adds entries to tailList.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TailManager {
    public static final String logTag = "TailManager";

    public List<Map<String,String>> tailList = new ArrayList<>();

    public static volatile TailManager instance;

    public static TailManager getInstance() {
        if(instance == null) {
            synchronized (TailManager.class) {
                if(instance == null) {
                    instance = new TailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true at the first entry whose sid equals the current topASid and whose ssid equals
     * the current subSid, both compared as decimal strings, and whose expireTime in ms is later
     * than now. An empty list returns false. Example: an entry with sid "10", ssid "20" and a
     * future expireTime matches channel 10 with sub channel 20.
     */
    public boolean hasTailPermission() {
        long now = System.currentTimeMillis();
        if(tailList.isEmpty()) {
            return false;
        } else {
            for(Map<String,String> map : tailList) {
                String sid = map.get("sid");
                String ssid = map.get("ssid");
                long expireTime = StringUtils.safeParseLong(map.get("expireTime"));
                String lsid = String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topASid);
                String lssid = String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
                MLog.info(logTag , "psid = " +
                        sid + ",sid = " + lsid + ",pssid = " + ssid+ ",ssid =" + lssid+",uid = " + LoginUtil.getCurrentUid());
                if(sid.equals(lsid) && ssid.equals(lssid) && expireTime >now) {
                    return true;
                }
            }
        }
        return false;
    }

}
