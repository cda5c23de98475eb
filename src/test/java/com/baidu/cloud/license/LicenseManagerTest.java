/*
 * Runs a license check for AuthCode.UNITY against a local LicenseServer that stands behind the
 * SDK's HTTP host, and expects a refused check. The callback reports failure with the server's
 * message, and no license is kept in shared preferences.
 */
package com.baidu.cloud.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.baidu.cloud.license.auth.AuthCode;
import com.baidu.cloud.license.server.LicenseServer;
import com.baidu.cloud.license.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    @Test
    public void refusedLicenceIsNotStoredAndTheCheckFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LicenseServer server = new LicenseServer();
        try {
            // The host is set before init so that the check's requests reach the local server.
            SDKHttpConfig.setHOST(server.url());
            LicenseManager.init(context, "53", "1.0");
            final boolean[] authorized = {true};
            final String[] msg = {null};
            final CountDownLatch done = new CountDownLatch(1);
            LicenseManager.checkLicense(AuthCode.UNITY, (ok, m) -> {
                authorized[0] = ok;
                msg[0] = m;
                done.countDown();
            });
            // Idles the main looper and waits 20 ms, up to 200 times (about four seconds), until
            // the callback counts the latch down.
            for (int i = 0; i < 200 && done.getCount() > 0; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                done.await(20, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, done.getCount());
            assertFalse(authorized[0]);
            assertEquals("licence refused", msg[0]);
            assertEquals("", SharedPreferencesUtils.getLicense(context));
        } finally {
            // The server is closed even when an assertion fails.
            server.close();
        }
    }
}
