/*
 * Checks that AddDataModuleApiMethodAction maps dispatched to HostStore are merged into its state,
 * and that a later method replaces an earlier one with the same name. The data and UI middlewares
 * are configured on the HostStore singleton, two actions are dispatched, and the state's
 * data-module method map is read back.
 */
package com.yy.mobile.model.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.action.AddDataModuleApiMethodAction;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddModuleApiMethodMiddlewareTest {

    /**
     * Builds a stub whose name and invoke result are both the given name. Two stubs with the same
     * name are still distinct objects, which lets assertSame tell b1 from b2.
     */
    private static IApiModule.IApiMethod method(final String name) {
        return new IApiModule.IApiMethod() {
            @Override
            public String methodName() {
                return name;
            }

            @Override
            public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
                return name;
            }
        };
    }

    @Test
    public void laterRegistrationIsMergedAndReplacesSameName() {
        // As StartupManager joins the host store.
        HostStore.INSTANCE.configureMiddlewares(Arrays.<Middleware>asList(
                new AddDataModuleApiMethodMiddleware(), new AddUiModuleApiMethodMiddleware()));
        IApiModule.IApiMethod a = method("a");
        IApiModule.IApiMethod b1 = method("b");
        IApiModule.IApiMethod b2 = method("b");
        Map<String, IApiModule.IApiMethod> first = new HashMap<>();
        first.put("a", a);
        first.put("b", b1);
        HostStore.INSTANCE.dispatch(new AddDataModuleApiMethodAction(first));
        // The first action adds a and b1, and this one adds only b2. The expected result is {a: a,
        // b: b2}, size 2, which shows the maps are merged rather than the whole map being
        // replaced.
        HostStore.INSTANCE.dispatch(new AddDataModuleApiMethodAction(Collections.singletonMap("b", b2)));

        Map<String, IApiModule.IApiMethod> methods = HostStore.INSTANCE.getState().getDataModuleApiMethods();
        assertEquals(2, methods.size());
        assertSame(a, methods.get("a"));
        assertSame(b2, methods.get("b"));
    }
}
