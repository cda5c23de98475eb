/*
 * Registers a JsMethodPluginCoreImpl as IJsMethodPluginCore through DartsApi and stores one echo
 * method in it under the module name union. It then checks that UnionModule runs a method found
 * there and reports a name it lacks as unhandled.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvato.core.ICoreManagerBase;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionModuleTest {

    @Test
    public void unionCallsGoToTheMethodsThePluginCoreHoldsForUnion() {
        final JsMethodPluginCoreImpl impl = new JsMethodPluginCoreImpl();
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // Every lookup of IJsMethodPluginCore returns the one impl made above.
                return Collections.<Class, Darts>singletonMap(IJsMethodPluginCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return impl;
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "webviewbiz";
            }
        });
        Map<String, IApiModule.IApiMethod> methods = new HashMap<>();
        // Answers with got followed by the raw parameter, ignoring the callback and the context.
        methods.put("echo", new IApiModule.IApiMethod() {
            @Override
            public String methodName() {
                return "echo";
            }

            @Override
            public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
                return "got " + param;
            }
        });
        // Looked up through the factory just set, so the methods are stored in impl.
        ICoreManagerBase.getCore(IJsMethodPluginCore.class).setModuleApiMethods("union", methods);

        UnionModule module = new UnionModule(null);
        // The third argument is null, and echo does not use it.
        IApiModule.JsInvokeResult known = module.invoke("echo", "{\"a\":1}", null);
        // missing is not in the map, so handled is false and the result is null.
        IApiModule.JsInvokeResult unknown = module.invoke("missing", "{}", null);

        assertTrue(known.handled);
        assertEquals("got {\"a\":1}", known.result);
        assertFalse(unknown.handled);
        assertNull(unknown.result);
        // The module's name matches the key the methods were stored under.
        assertEquals("union", module.moduleName());
    }
}
