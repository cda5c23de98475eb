/*
 * Keeps two lazily created per-key stores: medal images, each a resource id or a url, and lists of
 * ChatMedalInfo. The count and title getters and setters share the image map, so a key holds
 * either a resId entry or a url entry, never both. Other methods post RxBus events or ask
 * IMicAudienceCore to leave the mic.
 */
package com.yy.mobile.yyapi;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChatMedalInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelLinkApiImpl extends ChannelLinkApi {
    public static final String TAG = "ChannelLinkApiImpl";
    /**
     * This stays null until the first accepted setMedals call, and getAllMedals returns it as is.
     */
    public ConcurrentHashMap<String, List<ChatMedalInfo>> chatMedals;
    /**
     * This stays null until setMedalCount or setChannelTitle first stores something; every reader
     * checks for null before using it.
     */
    public ConcurrentHashMap<String, ChatMedalImg> chatMedalImgs;

    /** Medal image given either as a resource id or as a url. */
    private static class ChatMedalImg {
        public final int resId;
        public final String url;

        public ChatMedalImg(int resId, String url) {
            this.resId = resId;
            this.url = url;
        }

        public static ChatMedalImg ofResId(int resId) {
            return new ChatMedalImg(resId, null);
        }

        public static ChatMedalImg ofUrl(String url) {
            return new ChatMedalImg(0, url);
        }
    }

    @Override
    public Map<String, Integer> getMedalCounts() {
        final Map<String, Integer> ret = new HashMap<>();
        if (chatMedalImgs != null) {
            for (Map.Entry<String, ChatMedalImg> entry : chatMedalImgs.entrySet()) {
                ret.put(entry.getKey(), entry.getValue().resId);
            }
        }
        return ret;
    }

    @Override
    public void setMedalCount(String key, int resId) {
        // ConcurrentHashMap rejects null keys, so empty or null keys are dropped here before any
        // put.
        if (TextUtils.isEmpty(key)) return;
        if (chatMedalImgs == null) {
            chatMedalImgs = new ConcurrentHashMap<>();
        }
        // This overwrites any url entry under the same key, so getChannelTitle for that key then
        // falls back to "".
        chatMedalImgs.put(key, ChatMedalImg.ofResId(resId));
    }

    @Override
    public int getMedalCount(String key) {
        // A resId entry returns its id, a url entry returns 0, and a missing key or a missing map
        // also returns 0.
        return !TextUtils.isEmpty(key) && chatMedalImgs != null
                ? Optional.ofNullable(chatMedalImgs.get(key)).map(it -> it.resId).orElse(0)
                : 0;
    }

    @Override
    public void setChannelTitle(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) return;
        if (chatMedalImgs == null) {
            chatMedalImgs = new ConcurrentHashMap<>();
        }
        chatMedalImgs.put(key, ChatMedalImg.ofUrl(url));
    }

    @Override
    public String getChannelTitle(String key) {
        // A resId entry has a null url, and Optional.map turns that null into empty. For example,
        // after setMedalCount("a", 5), getChannelTitle("a") returns "" instead of null.
        return !TextUtils.isEmpty(key) && chatMedalImgs != null
                ? Optional.ofNullable(chatMedalImgs.get(key)).map(it -> it.url).orElse("")
                : "";
    }

    @Override
    public void setMedals(String key, List<ChatMedalInfo> chatMedalInfos) {
        // Both checks together keep null keys and null lists out of the ConcurrentHashMap, which
        // would throw on them; empty lists are ignored as well.
        if (!TextUtils.isEmpty(key) && !FP.isNullOrEmpty((Collection) chatMedalInfos)) {
            MLog.info(TAG, " setChatMedal -> medalId : " + key
                    + " medals.size : " + chatMedalInfos);
            if (chatMedals == null) {
                chatMedals = new ConcurrentHashMap<>();
            }
            chatMedals.put(key, chatMedalInfos);
        }
    }

    @Override
    public void removeMedals(String key) {
        MLog.info(TAG, " removeChatMedal -> medalId : " + key + " mChatMedals : " + chatMedals);
        if (!TextUtils.isEmpty(key)) {
            if (null != chatMedals) {
                chatMedals.remove(key);
            }
        }
    }

    @Override
    public void refreshMedals(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (null != chatMedalImgs) {
                chatMedalImgs.remove(key);
            }
        }
    }

    @Override
    public void clearMedals() {
        MLog.info(TAG, "preLeaveChannel called");
        // It only calls leaveMic when the core is registered, and it touches neither medal map.
        if (CoreFactory.getCore(IMicAudienceCore.class) != null) {
            CoreFactory.getCore(IMicAudienceCore.class).leaveMic();
        }
    }

    @Override
    public Map<String, List<ChatMedalInfo>> getAllMedals() {
        // The live map goes back to the caller, and it may be null if setMedals never stored
        // anything.
        return chatMedals;
    }

    @Override
    public void updateChannelTitle(String mTemId, String jsonToString) {
        // The fixed arguments 0, false, false and 1000L are passed unchanged to the
        // startWebByActId event, tagged with this class's TAG.
        RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs
                (mTemId, null, jsonToString, 0, false, false, 1000L, TAG));
    }

    @Override
    public void setMedalCounts(String key, Map<String, Integer> map) {
        RxBus.getDefault().post(new IWebViewClient_setActWebSite_EventArgs(key, map));
    }
}
