/*
 * Checks the app's start in the main UI process. The application is an XRApplication.
 * AppCommonParam reports the device id only after privacy is agreed. XRLaunchActivity forwards its
 * launch data to the Flutter home and closes itself.
 */
package com.baidu.xirang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.xirang.framework.privacy.PrivacyHelper;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.service.device.DeviceHelper;
import com.baidu.xirang.home.XRHomeFlutterActivity;
import com.baidu.xirang.third.pyramid.AppCommonParam_Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XRAppStartTest {

    @Test
    public void startInMainProcessServesPrivacyAndOpensFlutterHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XRApplication);
        // Without the process rename that the Flutter tests apply, the default process is seen as
        // the UI process.
        assertEquals(ServiceHelper.PROCESS_UI, ServiceHelper.getCurrentProcessType());

        // The device id goes to the host modules only once the privacy terms are agreed; the
        // PrivacyService keeps that state in SPService, both registered by the start.
        assertEquals("", AppCommonParam_Factory.get().getDeviceId());
        // Agreeing stores the state through the privacy service; after that the param factory
        // returns the real device id instead of "".
        PrivacyHelper.setPrivacyState(true);
        assertTrue(PrivacyHelper.getPrivacyState());
        assertEquals(DeviceHelper.getDeviceId(), AppCommonParam_Factory.get().getDeviceId());

        // The deep link given as data must reach the home unchanged.
        Intent launch = new Intent(app, XRLaunchActivity.class).setData(Uri.parse("xirang://room?id=7"));
        XRLaunchActivity activity = Robolectric.buildActivity(XRLaunchActivity.class, launch).setup().get();
        // Takes the first intent the launch activity started while it went through setup.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(XRHomeFlutterActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with ACTION_MAIN; the home test shows that a home started without an
        // action closes itself.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        // The launch data travels as the "extra_data" string, not as the intent's data URI.
        assertEquals("xirang://room?id=7", home.getStringExtra("extra_data"));
        // The launch activity closes itself once it has handed off to the home.
        assertTrue(activity.isFinishing());
    }
}
