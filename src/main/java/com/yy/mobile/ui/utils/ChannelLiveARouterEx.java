/*
 * Holds one process-wide map of gift pack strings behind a lazily created singleton. getInstance
 * uses double-checked locking on the volatile instance field. setGiftPacks swaps in the caller's
 * map and ignores null; getGiftPacks and clearGiftPacks work on whichever map is current.
 */
package com.yy.mobile.ui.utils;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class ChannelLiveARouterEx {
    public static final String TAG = "ChannelLiveARouterEx";
    public Map<String,String> giftPacks = new HashMap<>();


    public static ChannelLiveARouterEx getInstance() {
        if (instance == null) {
            synchronized (ChannelLiveARouterEx.class) {
                if (instance == null) {
                    instance = new ChannelLiveARouterEx();
                }
            }
        }
        return instance;
    }

    public static volatile ChannelLiveARouterEx instance;


    public void setGiftPacks(Map<String,String> exGiftPacks){
        MLog.info(TAG,"setGiftPacksEx = " + exGiftPacks);
        if(exGiftPacks != null){
            // The caller's map object itself is stored, not copied, so a later clearGiftPacks also
            // empties that caller's map.
            giftPacks = exGiftPacks;
        }
    }

    public Map<String,String> getGiftPacks(){
        return giftPacks;
    }

    /**
     * 清空礼物包数据
     */
    public void clearGiftPacks(){
        MLog.info(TAG,"clearGiftPacksEx");
        if(giftPacks != null)
            giftPacks.clear();
    }
}
