/*
 * Keeps a private SharedPreferences store of recently entered channels, plus a flat string map of
 * extra details for each channel. recordAccess is the write path: it queues an update of the
 * recent list on YYTaskExecutor, stored as JSON under a bucket-suffixed key, and it writes extra
 * fields into the extend map at once on the caller's thread. getAccessList and getExtendMap read
 * both back by parsing JSON, and give empty collections when nothing is stored. Official-channel
 * status is kept in BridgeSyncDataStore, not in these preferences.
 */
package com.garvato.core.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.BridgeSyncDataStore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Preference for recent channel access
public class LatestAccessPref extends YSharedPref {
    public static final String TAG = "LatestAccessPref";
    public static final String ACCESS_LIST_KEY = "myAccessList";
    public static final String EXTEND_KEY = "myAccessExtend";
    /**
     * Created lazily by getInstance. loadAccessList and clearAccessList go through it rather than
     * this, so they act on the singleton's preferences even when called on another instance.
     */
    public static LatestAccessPref instance;
    // LatestAccessPref constructor
    public LatestAccessPref(SharedPreferences preferences) {
        super(preferences);
    }

    /**
     * Appends the bucket after a bar, so bucket 0 gives "myAccessList|0". Every caller here passes
     * 0L, so only that key is ever used.
     */
    private String buildListKey(long bucket) {
        return ACCESS_LIST_KEY + "|" + bucket;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance, backed by the private
     * preferences file "LatestAccessPref".
     */
    public static synchronized LatestAccessPref getInstance() {
        if (instance == null) {
            SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), "LatestAccessPref", Context.MODE_PRIVATE);
            instance = new LatestAccessPref(sp);
        }
        return instance;
    }

    /**
     * Newest entry first, because addToRecent inserts at index 0. The list is parsed anew from the
     * stored JSON, so edits to it are not saved until saveAccessList is called.
     */
    public List<MyChannelInfo> getAccessList() {
        return loadAccessList(0L);
    }

    /**
     * Tries JsonParser first, then Gson on any Throwable. An exception thrown by the Gson fallback
     * is not caught here.
     */
    public Map<String,String> getExtendMap() {
        Map<String, String> extendMap = new HashMap<>();
        String extendMapJson = getString(EXTEND_KEY, "");
        if (!TextUtils.isEmpty(extendMapJson)) {
            try {
                extendMap = JsonParser.parseMap(extendMapJson, String.class, String.class);
            } catch (Throwable t) {
                // Fall back to Gson when JsonParser fails
                extendMap = new Gson().fromJson(extendMapJson, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }
        return extendMap;
    }

    /**
     * Keys are topSid_subSid_field, so topSid 100 and subSid 200 give
     * "100_200_channel_anchor_uid". The official flag is always written, as "1" or as an empty
     * string. Nickname and screenshot are written only for non-official channels. Any failure is
     * logged and swallowed, and an exception before the final put leaves the stored map unchanged.
     */
    private void saveExtendInfo(ChannelInfo channelInfo, HashMap<String, String> score) {
        try {
            // Replaced with an empty map so that the score.get calls below cannot throw on a null
            // map.
            if (score == null) {
                score = new HashMap<>();
            }
            boolean isOfficial = isOfficialChannel(channelInfo.topSid);
            MLog.info(TAG, "saveExtendMap isOfficial :" + isOfficial);
            String extendKeyTag = channelInfo.topSid + "_" + channelInfo.subSid;
            Map<String, String> extendMap = getExtendMap();
            extendMap.put(extendKeyTag + "_" + "channel_official_program", isOfficial ? "1" : "");
            String anchorUid = score.get("channel_anchor_uid");
            if (!isOfficial) {
                String showName = score.get("channel_show_nick_name");
                if (!TextUtils.isEmpty(showName)) {
                    extendMap.put(extendKeyTag + "_" + "channel_show_nick_name", showName);
                } else if (CoreFactory.getCore(IUserCore.class) != null) {
                    UserInfo info = CoreFactory.getCore(IUserCore.class).getUserInfo(StringUtils.safeParseLong(anchorUid));
                    if (info != null) {
                        showName = !TextUtils.isEmpty(info.reserve1) ? info.reserve1 : info.nickName;
                        extendMap.put(extendKeyTag + "_" + "channel_show_nick_name", showName);
                    }
                }
            }
            if (!TextUtils.isEmpty(anchorUid)) {
                extendMap.put(extendKeyTag + "_" + "channel_anchor_uid", anchorUid);
            }
            if (!isOfficial) {
                if (!TextUtils.isEmpty(channelInfo.channelLogo)) {
                    extendMap.put(extendKeyTag + "_" + "channel_screenshot_url", channelInfo.channelLogo);
                }
            }
            // Rewrites the whole map, so entries for other channels are kept only because
            // getExtendMap loaded them first.
            put(EXTEND_KEY, JsonParser.toJson(extendMap));
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * A parse failure is logged and yields an empty list. The next addToRecent then overwrites the
     * unreadable entry with a list holding only the new channel.
     */
    private List<MyChannelInfo> loadAccessList(long bucket) {
        String accessListJson = getInstance().get(buildListKey(bucket));
        List<MyChannelInfo> accessList = new ArrayList<>();
        if (!TextUtils.isEmpty(accessListJson)) {
            try {
                accessList = JsonParser.parseList(accessListJson, MyChannelInfo.class);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return accessList;
    }

    /**
     * The list update runs later on the executor, while extend info is written now, so a reader
     * right after this call may see the extend data before the list entry. A channel with topSid 0
     * gets extend info but no list entry.
     */
    public void recordAccess(ChannelInfo channelInfo, HashMap<String, String> marks) {
        addToRecent(0L, channelInfo);
        saveExtendInfo(channelInfo, marks);
    }

    public void clearAccessList() {
        getInstance().clear();
    }

    /**
     * Null is ignored. Otherwise the map replaces the stored one whole, with no merge.
     */
    public void saveExtendMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        put(EXTEND_KEY, JsonParser.toJson(map));
    }

    /**
     * Entries are matched by topSid alone, so entering another subSid of the same top channel
     * updates the same entry. An empty logo keeps the stored one, and role and isLiving are never
     * set here, so an existing entry keeps its stored values.
     */
    private void addToRecent(long bucket, final ChannelInfo channel) {
        if (channel.topSid == 0) {
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MyChannelInfo> accessList = loadAccessList(bucket);
                    MyChannelInfo newChanItem = new MyChannelInfo();
                    newChanItem.setTopAsid(channel.topASid);
                    newChanItem.setTopSid(channel.topSid);
                    newChanItem.setSubSid(channel.subSid);
                    if (!TextUtils.isEmpty(channel.channelLogo)) {
                        newChanItem.setChannelLogo(channel.channelLogo);
                    }
                    newChanItem.setChannelName(channel.channelTopName);
                    newChanItem.setOnlineCount(channel.onlineCount);
                    newChanItem.setTemplateid(channel.templateid);
                    newChanItem.setEnterChannelTime(channel.enterChannelTime);
                    // Detecting record existence
                    int recordIdx = -1;
                    MyChannelInfo exitingChan = null;
                    for (int i = 0; i < accessList.size(); i++) {
                        MyChannelInfo chan = accessList.get(i);
                        if (chan.getTopSid() == channel.topSid) {
                            exitingChan = chan;
                            recordIdx = i;
                            break;
                        }
                    }
                    // Removing before the reinsert at index 0 moves the entry to the front: with
                    // [A, B, C] stored, entering C gives [C, A, B].
                    if (recordIdx != -1) {
                        accessList.remove(recordIdx);
                    }
                    if (exitingChan != null) {
                        exitingChan.setTopAsid(channel.topASid);
                        exitingChan.setTopSid(channel.topSid);
                        exitingChan.setSubSid(channel.subSid);
                        if (!TextUtils.isEmpty(channel.channelLogo)) {
                            exitingChan.setChannelLogo(channel.channelLogo);
                        }
                        exitingChan.setChannelName(channel.channelTopName);
                        exitingChan.setOnlineCount(channel.onlineCount);
                        exitingChan.setTemplateid(channel.templateid);
                        exitingChan.setEnterChannelTime(channel.enterChannelTime);
                        accessList.add(0, exitingChan);
                    } else {
                        accessList.add(0, newChanItem);
                    }
                    // Maximum records.
                    if (accessList.size() > 20) {
                        // Drops only the oldest entry: 20 stored plus a new channel makes 21,
                        // trimmed back to 20.
                        accessList.remove(accessList.size() - 1);
                    }
                    String recentListJson = JsonParser.toJson(accessList);
                    put(buildListKey(bucket), recentListJson);
                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        });
    }

    /**
     * Replaces the bucket-0 list whole on the caller's thread, with no 20-entry cap.
     */
    public void saveAccessList(List<MyChannelInfo> list) {
        try {
            String recentListJson = JsonParser.toJson(list);
            put(buildListKey(0L), recentListJson);
            MLog.info(TAG, "update bucket");
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    public void addOfficialChannel(long topSid) {
        BridgeSyncDataStore.INSTANCE.addOfficialSet(topSid);
    }

    /**
     * saveExtendInfo consults this, so a channel must be marked through addOfficialChannel before
     * recordAccess for its flag to be written as "1".
     */
    public boolean isOfficialChannel(long topSid) {
        return BridgeSyncDataStore.INSTANCE.isOfficialSet(topSid);
    }

}
