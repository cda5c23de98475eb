package com.yy.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.garvato.core.CoreFactory;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;
import com.yy.mobile.RxBus;
import com.yy.live.module.EntLiveRoom;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.livebasesdk.BasePluginEntryPoint;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.athena.util.RuntimeInfo;

@RunWith(RobolectricTestRunner.class)
public class JsApiModuleManagerTest {

    /**
     * The ent-live start's addMethod puts the UI methods and the data methods into the web
     * view's JS method core (webviewbiz table, registered by the livebasesdk start).
     */
    @Test
    public void addMethodRegistersUiAndDataMethods() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        BasePluginEntryPoint.INSTANCE.dartsInitialize();

        JsApiModuleManager.INSTANCE.addMethod();

        IJsMethodPluginCore core = CoreFactory.getCore(IJsMethodPluginCore.class);
        assertTrue(core.getCustomApiMethods().containsKey("enableSendChannelDanmaku"));
        assertTrue(core.getApiMethods().containsKey("getGameTemplateAnchorUid"));
    }

    /** The page's danmu settings reach the room as one input-layout event. */
    @Test
    public void enableSendChannelDanmakuPostsTheInputLayoutSettings() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        IApiModule.IApiMethod method = new UIModuleMethods().getApiMethods().get("enableSendChannelDanmaku");
        List<WebOpenDanmuInputLayoutEventArgs> posted = new ArrayList<>();
        Disposable d = RxBus.getDefault().register(WebOpenDanmuInputLayoutEventArgs.class).subscribe(posted::add);
        try {
            method.invoke("{\"enable\":1,\"placeholder\":\"say hi\",\"countdown\":5,\"cooltime\":30}", null,
                    RuntimeEnvironment.getApplication());

            assertEquals(1, posted.size());
            assertEquals(1, posted.get(0).id);
            assertEquals("say hi", posted.get(0).title);
            assertEquals(5, posted.get(0).countTime);
            assertEquals(30, posted.get(0).countDownTime);
        } finally {
            d.dispose();
        }
    }

    /** A team-PK join refused while a plugin plays answers the page with its JSON as one JS string. */
    @Test
    public void teamPKJoinGameRefusalReachesThePageAsOneJsString() throws Exception {
        EntLiveRoom room = new EntLiveRoom();
        room.setUp();
        // The refusal's toast reads the app context from here.
        RuntimeInfo.INSTANCE.appContext(RuntimeEnvironment.getApplication());
        room.register(IPluginCenterCore.class, EntLiveRoom.standIn(IPluginCenterCore.class, new SinglePluginInfo()));
        try {
            List<String> results = new ArrayList<>();
            new UIModuleMethods().getApiMethods().get("teamPKJoinGame").invoke("{}", results::add,
                    RuntimeEnvironment.getApplication());

            assertEquals(1, results.size());
            // The page reads the string literal, then parses the JSON inside it.
            JSONObject json = new JSONObject((String) new JSONTokener(results.get(0)).nextValue());
            assertEquals(-1, json.getInt("code"));
        } finally {
            room.tearDown();
        }
    }
}
