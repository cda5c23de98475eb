/*
 * Keeps the current user's favourite channels as a JSON list in the private cache client, under a
 * key built from the login uid, with a seven-day expiry. Every read goes through the client's
 * asynchronous get callback. Updates read and parse the cached JSON, change a list in memory, then
 * write it back with saveFavorList, which deletes the key when the list is empty. Entries are
 * matched by top sid. When the private client is null, each operation does nothing and no callback
 * runs.
 */
package com.garvato.core.channel.favor;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.cache.CacheClient;
import com.yy.mobile.cache.CacheClientFactory;
import com.yy.mobile.cache.CacheException;
import com.yy.mobile.cache.ErrorCallback;
import com.yy.mobile.cache.ReturnCallback;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏频道缓存
 *
 */
public class FavorChannelCache {
    public static final String TAG = "FavorChannelCache";

    /**
     * Expiry passed to putWithExpiry, in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000, which
     * is seven days.
     */
    public long cacheDuration = 7 * 24 * 3600 * 1000L;

    public static FavorChannelCache instance;

    public static FavorChannelCache getInstance(){
        if(instance == null ){

            instance = new FavorChannelCache();
        }
        return instance;
    }

    public interface UpdateCallback{
        void onUpdated(List<MyChannelInfo>  myTemp);
    }

    /** 刷新数据 */
    public void refreshFavorList(final List<MyChannelInfo> list, final UpdateCallback callback){
        // Stores the given list as the new favourites. A null or empty list clears the key and
        // calls back at once with that same list. Otherwise the old cache is read first, so that
        // its online counts can be carried into the new entries before saving.
        CacheClient privateClient = CacheClientFactory.getPrivateClient();
        if(privateClient != null){
            if(BlankUtil.isEmpty(list)){
                privateClient.remove(cacheKey());
                if(callback != null) {
                    callback.onUpdated(list);
                }
                return;
            }

            privateClient.get(cacheKey(), new ReturnCallback() {
                @Override
                public void onReturn(String s) throws Exception {
                    List<MyChannelInfo> myTemp = parseFavorList(s);
                    // Any positive cached count for the same top sid overwrites the count in the
                    // new entry, even if the new entry already has one.
                    mergeOnlineCounts(list, myTemp);
                    saveFavorList(list);
                    if(callback != null) {
                        callback.onUpdated(list);
                    }
                }
            });
        }
    }

    /**
     * Never returns null. Null or empty text, a null or empty parse result, and a parse exception
     * (which is logged) all give a fresh empty ArrayList that callers can add to.
     */
    public List<MyChannelInfo> parseFavorList(String text){
        List<MyChannelInfo> myTemp = null;
        if(isEmptyString(text)){
            myTemp = new ArrayList<MyChannelInfo>();
        }else{
            try {
                myTemp = JsonParser.parseList(text, MyChannelInfo.class);
                if (myTemp == null || myTemp.isEmpty()) {
                    myTemp = new ArrayList<MyChannelInfo>();
                }
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
                myTemp = new ArrayList<MyChannelInfo>();
            }
        }
        return myTemp;
    }


    /**
     * A null or empty list removes the key instead of storing an empty array. Cache and
     * serialisation exceptions are logged and then swallowed.
     */
    public void saveFavorList(List<MyChannelInfo> list){
        CacheClient privateClient = CacheClientFactory.getPrivateClient();
        if(privateClient != null){
            try {
                if (BlankUtil.isEmpty(list)) {
                    privateClient.remove(cacheKey());
                } else {
                    String js = JsonParser.toJson(list);
                    privateClient.putWithExpiry(cacheKey(), js, cacheDuration);
                }
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
    }


    private MyChannelInfo newFavorInfo(ChannelInfo channelInfo){
        return fillChannelInfo(new MyChannelInfo(), channelInfo);
    }

    /**
     * Indexes b by top sid, then copies b's count into each entry of a with the same top sid when
     * that count is above zero. If b holds a sid twice, the later entry wins. Example: a has sid
     * 100 with count 3 and b has sid 100 with 50, so a's entry becomes 50; if b's count were 0, a
     * would keep 3.
     */
    private void mergeOnlineCounts(List<MyChannelInfo> a, List<MyChannelInfo> b){
        if(!BlankUtil.isEmpty(a) && !BlankUtil.isEmpty(b)){
            Map<Long,Integer> map = new HashMap<Long,Integer>();
            for(int i = 0; i < b.size(); i++){
                MyChannelInfo info = b.get(i);
                map.put(info.getTopSid(), info.getOnlineCount());
            }

            for(int i = 0; i < a.size(); i++){
                MyChannelInfo info = a.get(i);
                Integer count = map.get(info.getTopSid());
                if(count != null && count > 0){
                    info.setOnlineCount(count);
                }
            }
        }
    }

    public void loadFavorList(ReturnCallback callback){
        CacheClient privateClient = CacheClientFactory.getPrivateClient();
        if(privateClient != null){
            privateClient.get(cacheKey(), callback);
        }
    }

    /**
     * Keyed per user: uid 12345 gives "12345_ch_favor_list".
     */
    public String cacheKey(){
        return LoginUtil.getCurrentUid() + "_ch_favor_list";
    }

    /**
     * Reads the current cache, then adds or updates the channel when isFavor is true, or removes
     * it when false.
     */
    public void setFavorChannelAsync(final boolean isFavor, final ChannelInfo channelInfo) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "asynFavorChannel begin sid=" + channelInfo.topSid + ",isFavor=" + isFavor);
        }
        loadFavorList(new ReturnCallback() {
            @Override
            public void onReturn(String s) throws Exception {
                updateFavorLocal(isFavor, channelInfo, parseFavorList(s));
            }
        });
    }

    /**
     * Refreshes the stored fields of a favourite that is already cached; a channel not in the list
     * is not added. Read errors go to the empty error callback and are ignored.
     */
    public void asynUpdateChannel(final ChannelInfo channelInfo){
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "asynUpdateChannel begin sid=" + channelInfo.topSid);
        }
        CacheClient privateClient = CacheClientFactory.getPrivateClient();
        if(privateClient == null){
            return;
        }

        privateClient.get(cacheKey(), new ReturnCallback() {
            @Override
            public void onReturn(String s) throws Exception {
                List<MyChannelInfo> chList = parseFavorList(s);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "asynUpdateChannel sid=" + channelInfo.topSid + ",online=" + channelInfo.onlineCount + ",chList size=" + chList.size());
                }
                for (MyChannelInfo info : chList) {
                    if(info.getTopSid() != channelInfo.topSid){
                        continue;
                    }
                    // Only the first entry with this top sid is changed; the loop stops there.
                    fillChannelInfo(info, channelInfo);
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "asynUpdateChannel sid=" + info.getTopSid() + ",online=" + info.getOnlineCount());
                    }
                    break;
                }
                // The list is rewritten whenever it is non-empty, even if nothing matched. An
                // empty parsed list is not written, so the key is left as it is instead of being
                // removed.
                if(!chList.isEmpty()) {
                    saveFavorList(chList);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(CacheException e) throws Exception {

            }
        });
    }



    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }


    /**
     * Works on the parsed list in place and always saves it afterwards. Removing the last
     * favourite leaves an empty list, which saveFavorList turns into a key removal.
     */
    private void updateFavorLocal(boolean isFavor, ChannelInfo channelInfo, List<MyChannelInfo> chList) {
        if (isFavor) {
            boolean found = false;
            for (MyChannelInfo info : chList) {
                if (info.getTopSid() != channelInfo.topSid) {
                    continue;
                }
                found = true;
                MLog.info(TAG, "updata favor channel  sid=" + channelInfo.topSid);
                fillChannelInfo(info, channelInfo);
                break;
            }
            if (!found) {
                MLog.info(TAG, "add channel favor sid=" + channelInfo.topSid);
                chList.add(newFavorInfo(channelInfo));
            }
        } else {
            for (MyChannelInfo info : chList) {
                if (info.getTopSid() != channelInfo.topSid) {
                    continue;
                }
                MLog.info(TAG, "remove channel favor sid=" + channelInfo.topSid);
                // The break right after the removal means the for-each iterator never advances
                // past the change to the list.
                chList.remove(info);
                break;
            }
        }
        saveFavorList(chList);
    }

    /**
     * Copies the ids, logo and top name onto the given entry and returns that same entry.
     * onlineCount is copied only when it is positive, so a channel seen with no count keeps the
     * cached one.
     */
    private MyChannelInfo fillChannelInfo(MyChannelInfo info, ChannelInfo channelInfo){
        info.setTopAsid(channelInfo.topASid);
        info.setTopSid(channelInfo.topSid);
        info.setSubSid(channelInfo.subSid);
        info.setChannelLogo(channelInfo.channelLogo);
        info.setChannelName(channelInfo.channelTopName);
        if(channelInfo.onlineCount > 0) {
            info.setOnlineCount(channelInfo.onlineCount);
        }
        return info;
    }

}
