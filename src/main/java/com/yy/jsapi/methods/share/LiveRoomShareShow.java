/*
 * Opens the live-room share UI on behalf of the page. The callback is stored in
 * LiveRoomShareManage first; then the Share plugin is loaded behind a loading dialog on the
 * current activity. Once loading finishes, a live-share request event is posted on RxBus. The
 * share outcome reaches the page later through the manager's stored callback, while this method
 * returns an empty LiveRoomShareResult at once and never invokes the callback itself.
 */
package com.yy.jsapi.methods.share;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.event.IBasicFunctionClient_onRequestLiveShare_EventArgs;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog;
import com.yy.mobile.pref2.CommonUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 直播间内-js调用展示分享界面接口
 */
public class LiveRoomShareShow {
    public static final String TAG = "LiveRoomShareShow";

    @JsMethod(description = "直播间内-js调用展示分享界面接口", methodName = "liveRoomShareShow", module = "ui")
    public String liveRoomShareShow(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        MLog.info(TAG, "invoke liveRoomShareShow");

        // Stored before the plugin load starts, so the callback is already in the manager when the
        // share flow posts its result.
        LiveRoomShareManage.getInstance().setJsCallback(jsCallback);


        try {
            PluginLoadingDialog.Companion.createLoader(YYActivityManager.INSTANCE.getCurrentActivity())
                    .setPlugin(Plugin.Share).setPortraitLayout(-1, 203, 80)
                    .setLandscapeLayout(-1, 274, 80)
                    .load(new Runnable() {
                        @Override
                        public void run() {
                            // When CommonUtils.isFastClick(600L) reports a fast click, the event
                            // is not posted, yet the callback stored above stays pending in the
                            // manager.
                            if (CommonUtils.isFastClick(600L)) {
                                MLog.info(TAG, "#liveRoomShareShow fast click!!!");
                                return;
                            }
                            RxBus.getDefault().post(new IBasicFunctionClient_onRequestLiveShare_EventArgs());
                        }
                    });
        } catch (Throwable e) {
            // A failure while building or starting the loader is only logged; the stored callback
            // is left in the manager, and the empty result is still returned.
            MLog.info(TAG, "invoke liveRoomShareShow e : " + e);
        }

        // Returned synchronously, whatever the plugin load later does.
        LiveRoomShareResult result = new LiveRoomShareResult();
        return JsonParser.toJson(result);
    }

    public static final String DESCRIPTION = "直播间内-js调用展示分享界面接口";
}
