package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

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

    @Test
    public void pageAsksForTheHostIdAndGetsItThroughTheDataBinder() {
        HostId.setHostId("host-7");
        YYWebMethodInit.Companion.inject();
        List<String> callbacks = new ArrayList<>();

        IApiModule.JsInvokeResult result =
                new ApiModuleManagerV2(null).invoke("data", "getHostId", "{}", callbacks::add);

        assertTrue(result.handled);
        assertEquals("\"host-7\"", result.result);
        assertEquals("'\"host-7\"'", callbacks.get(0));
    }
}
