/*
 * Maps a channel's template ID to a stream scene ID and reports that ID to the flow environment
 * when a channel is joined or its template changes. onEventBind binds the event handlers and pulls
 * a JSON config that, when non-empty, replaces the contents of the shared static map. Both
 * handlers read that map and fall back to scene ID 15013 for templates not in it. The
 * template-change path also sends the scene ID as the "bid" business parameter to the stream
 * publisher. onEventUnBind does nothing unless onEventBind has created the binder.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.basicliveapi.delegate.FlowEnvApiDelegate;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.livebizwrapper.config.StreamSceneIdConfigData;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class StreamSceneIdManager implements EventCompat {
    public static final String TAG = "StreamSceneIdManager";

    public EventBinder eventBinder;

    public static final StreamSceneIdManager INSTANCE = new StreamSceneIdManager();

    /**
     * Default template-ID to scene-ID table; a mutable static HashMap shared by every instance,
     * whose contents a successful config pull overwrites in place.
     */
    public static final Map<String, Integer> sceneIdMap = new HashMap<String, Integer>() {
        {

            put("0", 1070);
            put("16777217", 1002);
            put("268435465", 1080);
            put("33554516", 1082);

            put("33554507", 1081);


        }
    };

    public static Map getSceneIdMap() {
        return sceneIdMap;
    }

    public static StreamSceneIdManager getInstance() {
        return INSTANCE;
    }

    public StreamSceneIdManager() {

    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused on later binds.
        if (eventBinder == null) {
            eventBinder = new StreamSceneIdManager$$EventBinder();
        }
        eventBinder.bindEvent(this);

        Publess.of(StreamSceneIdConfigData.class).pull().subscribe(new Consumer<StreamSceneIdConfigData>() {
            @Override
            public void accept(StreamSceneIdConfigData streamSceneIdConfigData) throws Exception {
                String json = streamSceneIdConfigData.getConfig();

                MLog.info(TAG, "getStreamSceneIdConfigData:" + json);

                // A missing or empty config string keeps the current table.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The JSON must be an object whose keys are template IDs and whose values are
                // integer scene IDs.
                Map<String, Integer> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
                }.getType());

                // An empty JSON object keeps the current table; otherwise the table is cleared
                // first, so defaults absent from the config are dropped, e.g. a config of {"0":5}
                // leaves only key "0".
                if (!map.isEmpty()) {
                    getSceneIdMap().clear();
                    getSceneIdMap().putAll(map);
                }

            }
        }, RxUtils.errorConsumer(TAG));
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs arg) {
        // The event argument is not read; the template comes from the current channel info at the
        // time the event is handled.
        String currentTemplateID = ChannelApi.Factory.get().getCurrentChannelInfo().templateid;

        // Nothing is reported when the current channel has no template ID.
        if (!TextUtils.isEmpty(currentTemplateID)) {
            Integer sceneId = sceneIdMap.get(currentTemplateID);
            if (sceneId != null) {
                MLog.infoTagged(TAG, "onJoinChannelSuccess templateId = %s, sceneId = %d", currentTemplateID, sceneId);
                FlowEnvApiDelegate.getInstance().isFlowFeatureSupported(sceneId);
            } else {
                // 未识别的模板使用默认场景ID
                FlowEnvApiDelegate.getInstance().isFlowFeatureSupported(15013);
            }
        }

    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs arg) {
        ChannelInfo newChannelInfo = arg.getNewInfo();
        ChannelInfo oldChannelInfo = arg.getOldInfo();
        if (newChannelInfo == null || oldChannelInfo == null) {
            return;
        }

        String newTemplateid = newChannelInfo.templateid;
        String oldTemplateid = oldChannelInfo.templateid;

        // A switch requires a non-empty new template that differs from the old one; e.g. old "0"
        // and new "16777217" yields scene 1002 from the defaults, while old and new both "0" does
        // nothing.
        boolean isSwitchTfMode = !TextUtils.isEmpty(newTemplateid) && !TextUtils.equals(oldTemplateid, newTemplateid) ? true : false;
        if (isSwitchTfMode) {
            Integer sceneId = sceneIdMap.get(newTemplateid);
            // 未识别的模板使用默认场景ID
            if (sceneId == null) {
                sceneId = 15013;
            }

            MLog.infoTagged(TAG, "onUpdateCurrentChannelInfo oldTemplateId = %s, newTemplateId = %s, sceneId = %d", oldTemplateid, newTemplateid, sceneId);

            Map<String, Object> param = new HashMap<>();
            // The scene ID goes to the publisher as a string, e.g. 1002 becomes "1002".
            param.put("bid", "" + sceneId);
            FlowEnvApiDelegate.getInstance().isFlowFeatureSupported(sceneId);
            PublishStreamApiDelegate.getInstance().updateBusinessExtendParams(param);
        }
    }


    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }


}
