package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import com.yy.mobile.testing.ProgramStart;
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
        // The program's start: host "1", the livebasesdk start's web modules (YYWebMethodInit.inject).
        ProgramStart.start();
        List<String> callbacks = new ArrayList<>();

        IApiModule.JsInvokeResult result =
                new ApiModuleManagerV2(null).invoke("data", "getHostId", "{}", callbacks::add);

        assertTrue(result.handled);
        assertEquals("\"1\"", result.result);
        assertEquals("'\"1\"'", callbacks.get(0));
    }
}
