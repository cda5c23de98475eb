package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction;
import com.yy.mobile.baseapi.model.store.action.YYState_UidAction;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import com.yy.mobile.testing.ProgramStart;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page's "data" module, joined the way the livebasesdk plug-in start does it
 * (YYWebMethodInit.inject), answers a JS call through its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDataMethodsTest {

    /** Back to a guest, so the later tests of this program do not start logged in. */
    @After
    public void logOut() {
        YYStore.INSTANCE.dispatch(new YYState_LoginedAction(false));
        YYStore.INSTANCE.dispatch(new YYState_UidAction(0L));
    }

    @Test
    public void pageAsksForTheHostIdAndGetsItThroughTheDataBinder() {
        // The program's start: host "1", the livebasesdk start's web modules (YYWebMethodInit.inject).
        ProgramStart.start();
        List<String> callbacks = new ArrayList<>();

        IApiModule.JsInvokeResult result =
                new ApiModuleManagerV2(null).invoke("data", "getHostId", "{}", callbacks::add);

        assertTrue(result.handled);
        assertEquals("\"1\"", result.result);
        assertEquals("'\"1\"'", callbacks.get(0));
    }

    @Test
    public void pageAskingAgainAfterTheUserLogsInGetsTheUsersUid() {
        ProgramStart.start();
        ApiModuleManagerV2 page = new ApiModuleManagerV2(null);
        assertTrue(page.invoke("data", "getCommonParam", "{}", null).result.contains("\"uid\":\"0\""));

        // The user logs in, as the login sync sets it in the store.
        YYStore.INSTANCE.dispatch(new YYState_UidAction(1234L));
        YYStore.INSTANCE.dispatch(new YYState_LoginedAction(true));

        assertTrue(page.invoke("data", "getCommonParam", "{}", null).result.contains("\"uid\":\"1234\""));
    }
}
