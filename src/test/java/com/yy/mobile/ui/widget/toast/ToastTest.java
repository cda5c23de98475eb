/*
 * Tests the app's Toast wrapper and SafeToastContext. The first test makes a long toast and checks
 * that the toast shown is the wrapper's base toast, with the text in its toast_text view and a
 * long duration. The second builds a context whose window service is a proxy that throws
 * BadTokenException from addView. It wraps that context in SafeToastContext with a toast, and
 * expects the exception to be caught and that toast passed to the bad-token listener.
 */
package com.yy.mobile.ui.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    public void makeTextShowsTheToastLayoutWithTheText() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);

        Toast toast = Toast.makeText(app, "network is down", Toast.LENGTH_LONG);
        toast.show();

        android.widget.Toast shown = ShadowToast.getLatestToast();
        // assertSame proves that the wrapper shows its own base toast rather than a copy.
        assertSame(toast.getBaseToast(), shown);
        TextView text = shown.getView().findViewById(R.id.toast_text);
        assertEquals("network is down", text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, shown.getDuration());
    }

    @Test
    public void badWindowTokenIsCaughtAndReportedToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final WindowManager failing = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    // Only addView throws; every other WindowManager call on the proxy returns
                    // null, and the test calls no other.
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("token gone");
                    }
                    return null;
                });
        Context base = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning this keeps the failing window service reachable through
                // getApplicationContext, which is how the window manager is fetched below.
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                return Context.WINDOW_SERVICE.equals(name) ? failing : super.getSystemService(name);
            }
        };
        android.widget.Toast toast = new android.widget.Toast(app);
        SafeToastContext safe = new SafeToastContext(base, toast);
        final android.widget.Toast[] caught = new android.widget.Toast[1];
        safe.setBadTokenListener(t -> caught[0] = t);

        WindowManager wm = (WindowManager) safe.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // If the exception escaped, the test would fail here; instead it must reach the listener.
        wm.addView(new View(app), new WindowManager.LayoutParams());

        assertSame(toast, caught[0]);
    }
}
