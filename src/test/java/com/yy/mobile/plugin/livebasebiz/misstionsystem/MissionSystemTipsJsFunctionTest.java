/*
 * Injects the livebasebiz JS binders and calls "showLiveRoomTaskSystemBubble" twice through the
 * "ui" module. The first call has full bubble JSON with showSeconds "5"; the second has only org.
 * The first must be handled, put one BubbleData on the plug-in bus with org as its content and 5
 * as its priority, and call back with code 0. The second must call back with code -1 and post
 * nothing.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.js.JsManager;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.plugin.livebasebiz.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.ytp.service.rpc.bubble.nano.CustomTaskBubble;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class MissionSystemTipsJsFunctionTest {

    /**
     * Kept as a field so tearDown can dispose it even after a failed assertion.
     */
    private Disposable subscription;

    @After
    public void tearDown() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The livebasebiz start injects its JS binders; a page's "showLiveRoomTaskSystemBubble" call
     * puts the task bubble on the plug-in bus for the mission tips, its show seconds as the
     * priority; a call without show seconds answers code -1 and posts nothing.
     */
    @Test
    public void pageBubbleReachesThePluginBusAndABubbleWithoutSecondsIsRefused() {
        // Registers the plug-in's binders with JsManager before any invoke.
        JsManager.INSTANCE.inject(BasePluginEntryPoint.INSTANCE);
        List<CustomTaskBubble.BubbleData> bubbles = new ArrayList<>();
        subscription = PluginBus.INSTANCE.get().register(CustomTaskBubble.BubbleData.class).subscribe(bubbles::add);
        List<String> callbacks = new ArrayList<>();

        // The showSeconds string "5" must become the bubble's int priority 5.
        IApiModule.JsInvokeResult shown = new ApiModuleManagerV2(null).invoke("ui", "showLiveRoomTaskSystemBubble",
                "{\"org\":\"Watch 5 minutes\",\"bubbleText\":\"b\",\"btnText\":\"go\",\"command\":\"c\",\"showSeconds\":\"5\"}",
                callbacks::add);
        // Only org and no showSeconds: the expected answer is code -1 with no bubble posted.
        new ApiModuleManagerV2(null).invoke("ui", "showLiveRoomTaskSystemBubble", "{\"org\":\"x\"}", callbacks::add);
        // Runs whatever the calls queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown.handled);
        assertEquals(1, bubbles.size());
        assertEquals("Watch 5 minutes", bubbles.get(0).content);
        assertEquals(5, bubbles.get(0).priority);
        // The callbacks arrive in call order: index 0 belongs to the full bubble and index 1 to
        // the refused one.
        assertTrue(callbacks.get(0).contains("\"code\":0"));
        assertTrue(callbacks.get(1).contains("\"code\":-1"));
    }
}
