/*
 * Drives the share activity's buttons under Robolectric and checks what leaves the activity. With
 * the target app's package registered in the shadow package manager, a click yields an ACTION_SEND
 * intent carrying the share image and the activity finishes. Without that package, a toast appears
 * and no activity starts. Each test builds its own activity, so the two cases share only the
 * Robolectric application.
 */
package com.baidu.xirang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.xirang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XRShareActivityTest {

    @Test
    public void shareToQqHandsTheShareImageToTheQqApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package is what sends the click down the share path instead of the
        // not-installed toast; the second test leaves this step out.
        shadowOf(app.getPackageManager()).installPackage(qq);

        XRShareActivity activity = Robolectric.buildActivity(XRShareActivity.class).setup().get();
        activity.findViewById(R.id.share_qq).performClick();

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the file name is checked, because the directory the image is written to is chosen
        // by the activity.
        assertTrue(image.getPath().endsWith("xirang_share_image.png"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWithoutTheClientAppSaysItIsNotInstalled() {
        XRShareActivity activity = Robolectric.buildActivity(XRShareActivity.class).setup().get();
        activity.findViewById(R.id.share_weibo).performClick();
        // Idling the main looper runs any work the click posted, so a toast shown from a posted
        // task is also visible to getLatestToast.
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
