/*
 * Handles in-room LiveRoom links by turning URI query values into room actions instead of opening
 * screens. Each handler reads the URI from getParam() and works on the UI thread through the
 * caller's activity. GiftPacks stores normalized settings in the shared ChannelLiveARouterEx
 * singleton and may post a selection event. Treasure, GiftTab and Speak each post one RxBus event
 * for room components to react to.
 */
package com.yy.mobile.ui.utils.rest;

import android.net.Uri;

import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.chatscreen.event.ShowChatInputPopEvent;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.ui.utils.ChannelLiveARouterEx;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelLiveARouterApiList implements IRestApiList {

    public static final String LOG_TAG = "ChannelLiveARouterApiList";
    public static final String MODULE_NAME = "LiveRoom";

    /**
     * The gift-pack settings go into a singleton, so a later GiftPacks link replaces the earlier
     * map for every reader of ChannelLiveARouterEx.
     */
    public IRestApiEx createGiftPacksApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                MLog.info(LOG_TAG, "#giftPacksGo");
                final INavParam param = getParam();
                final Uri uri = param.uri;
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String giftPackType = uri.getQueryParameter("giftPackType");
                        String waitTime = uri.getQueryParameter("waitTime");
                        String isNeedReq = uri.getQueryParameter("isNeedReq");
                        // All three values are parsed before use, so the stored map holds the
                        // parsed forms and not the raw query strings.
                        final int scenePacketType = StringUtils.safeParseInt(giftPackType);
                        long waitTimeType = StringUtils.safeParseLong(waitTime);
                        boolean isNeedReqType = StringUtils.safeParseBoolean(isNeedReq);
                        MLog.infoTagged(LOG_TAG, "#giftPacksGo giftPackType:%d,waitTime:%d, isNeedReq:%s", scenePacketType, waitTimeType, isNeedReqType);
                        Map<String, String> map = new HashMap<>();
                        map.put("giftPackType", String.valueOf(scenePacketType));
                        // A negative wait is stored as 0: waitTime=-5 becomes "0", and waitTime=30
                        // stays "30".
                        map.put("waitTime", String.valueOf( waitTimeType < 0 ? 0 : waitTimeType));
                        map.put("isNeedReq", String.valueOf(isNeedReqType));
                        // The map is stored even when isNeedReq is false; only the event below
                        // depends on that flag.
                        ChannelLiveARouterEx.getInstance().setGiftPacks(map);
                        if (isNeedReqType) {
                            MLog.info(LOG_TAG, "#giftPacksGo post ScenePacketSelectEvent");
                            // The event carries the same parsed type that was stored in the map,
                            // so listeners and the stored settings agree.
                            RxBus.getDefault().post(new ScenePacketSelectEvent(scenePacketType));
                        }
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "GiftPacks";
            }
        };
    }

    /**
     * Ignores the URI completely: any Treasure link posts the open-treasure event with true.
     */
    public IRestApiEx createTreasureApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                MLog.info(LOG_TAG, "#treaureGo");
                final INavParam param = getParam();
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs(true));
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "Treasure";
            }
        };
    }

    public IRestApiEx createGiftTabApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam param = getParam();
                final Uri uri = param.uri;
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // giftType is read from the query, such as ...?giftType=2, and parsed to
                        // an int before the gift component event is posted.
                        String giftType = uri.getQueryParameter("giftType");
                        final int type = StringUtils.safeParseInt(giftType);
                        MLog.infoTagged(LOG_TAG, "#openGiftTab giftType:%d", type);
                        RxBus.getDefault().post(new WebOpenGiftComponentEventArgs(type));
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "GiftTab";
            }
        };
    }

    public IRestApiEx createSpeakApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                MLog.info(LOG_TAG, "#speakGo");
                final INavParam param = getParam();
                final Uri uri = param.uri;
                param.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getQueryParameter returns null when defaultText is missing, and that
                        // null is passed into the event.
                        String defaultText = uri.getQueryParameter("defaultText");
                        MLog.infoTagged(LOG_TAG, "#speakGo defaultText:%s", defaultText);
                        RxBus.getDefault().post(new ShowChatInputPopEvent(defaultText, false));
                    }
                });
            }

            @Override
            public String getPath() {
                return MODULE_NAME;
            }

            @Override
            public String getTag() {
                return "Speak";
            }
        };
    }

    /**
     * Each call makes four new handlers, in GiftPacks, Treasure, GiftTab, Speak order, and logs
     * that the list was built.
     */
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> analysisUrls = new ArrayList<>();
        analysisUrls.add(createGiftPacksApi());
        analysisUrls.add(createTreasureApi());
        analysisUrls.add(createGiftTabApi());
        analysisUrls.add(createSpeakApi());
        MLog.info(LOG_TAG, "#getList");
        return analysisUrls;
    }
}
