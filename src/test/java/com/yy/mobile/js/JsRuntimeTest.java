/*
 * Checks that ApiModuleManagerV2.invoke reaches a binder by module and method name. DemoModule is
 * registered under "demo", and JsBinders injects the binders of the test package, including
 * demo$$Binder. An "echo" call is handled, returns the binder's answer and passes it to the
 * callback. A method the binder does not contain comes back unhandled.
 */
package com.yy.mobile.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.js.module.AbsTypeModule;
import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsRuntimeTest {

    /**
     * A module whose only job is to supply the name "demo" that the binder answers to.
     */
    static class DemoModule extends AbsTypeModule {
        @Override
        public String moduleName() {
            return "demo";
        }
    }

    @Test
    public void callByModuleAndMethodNameReachesTheBinderAndReturnsItsResult() {
        JsManager.INSTANCE.registerModule(new DemoModule());
        JsBinders.INSTANCE.inject("com.yy.mobile.js.jstest");
        List<String> callbacks = new ArrayList<>();
        // No UI parameters are needed, because the echo binder ignores its JsApiParam.
        ApiModuleManagerV2 manager = new ApiModuleManagerV2(null);

        // With param {"a":1} the binder returns {"echo":{"a":1}}.
        IApiModule.JsInvokeResult result = manager.invoke("demo", "echo", "{\"a\":1}", callbacks::add);
        // A null callback is allowed for the call that is expected to go unhandled.
        IApiModule.JsInvokeResult unknown = manager.invoke("demo", "nothing", "{}", null);

        assertTrue(result.handled);
        assertEquals("{\"echo\":{\"a\":1}}", result.result);
        // The callback receives the same string that invoke returns.
        assertEquals(result.result, callbacks.get(0));
        assertFalse(unknown.handled);
    }
}
