/*
 * Calls InnerSkipDispatcherImpl.dispatch directly with a module, action and JSON params, and
 * checks both the error callback and the started intent. A location/open call with valid JSON
 * reports null and launches XRLaunchActivity with a scheme made of sHEADER, the app id, module and
 * action, plus query parameters. An unsupported module or unparsable params report an ErrCode and
 * start nothing.
 */
package com.baidu.xirang.swanapp.impl.openbdbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.xirang.XRLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerSkipDispatcherImplTest {

    @Test
    public void locationJumpOpensTheLaunchActivityWithAStandardModeScheme() {
        // The mini-program hands its page's activity; that context starts the launch activity.
        Activity app = Robolectric.setupActivity(Activity.class);
        // A one-slot array lets the lambda write the result; it starts non-null, so the assertNull
        // below proves the callback ran with null rather than never running.
        ErrCode[] result = {new ErrCode()};

        new InnerSkipDispatcherImpl().dispatch(app, "app1", null, "location", "open",
                "{\"lat\":\"1 2\"}", err -> result[0] = err);

        assertNull(result[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(XRLaunchActivity.class.getName(), started.getComponent().getClassName());
        String uri = started.getDataString();
        // For app "app1", everything before '?' must read sHEADER + "app1/location/open"; the
        // query is checked separately.
        assertEquals(InnerSkipDispatcherImpl.sHEADER + "app1/location/open", uri.substring(0, uri.indexOf('?')));
        // The space in "1 2" must arrive percent-encoded as %20, and launchMode=standard must be
        // present although the params never mention it.
        assertEquals(true, uri.contains("launchMode=standard") && uri.contains("lat=1%202"));
    }

    @Test
    public void otherModulesAndBadParamsFailWithoutStartingAnything() {
        Application app = RuntimeEnvironment.getApplication();
        // Two slots keep the two failures apart; both start null, so a callback that never ran
        // would throw NullPointerException at the asserts.
        ErrCode[] result = new ErrCode[2];

        new InnerSkipDispatcherImpl().dispatch(app, "app1", null, "pay", "open", "{}", err -> result[0] = err);
        new InnerSkipDispatcherImpl().dispatch(app, "app1", null, "location", "open", "not json", err -> result[1] = err);

        assertEquals("invoke failed", result[0].getDetail());
        // The bad-JSON case is identified by its feature code rather than its detail text.
        assertEquals(5, result[1].getFeature());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
