package com.yy.mobile.newphotopick.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector;
import com.yy.mobile.ui.ylink.YLink;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.PhotoPickerApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class YImageMainActivityTest {

    /**
     * The start-up's YLink step registers the photo picker api; a page asking it for photos opens
     * the new picker for its request code, which loads the albums, shows all images and, cancelled,
     * gives no result.
     */
    @After
    public void tearDown() {
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        SelectedItemCollector.INSTANCE.clearSelection();
    }

    @Test
    public void pickerApiOpensThePickerThatShowsAllImages() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        YLink.init();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's activity tracker holds the resumed page while the picker is being created.
        YYActivityManager.INSTANCE.setCurrentActivity(page);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CoreApiManager.getInstance().getApi(PhotoPickerApi.class).takePhoto(page, 3, 77, 0);

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(77, started.requestCode);
        assertEquals(YImageMainActivity.class.getName(), started.intent.getComponent().getClassName());
        YImageMainActivity picker = Robolectric.buildActivity(YImageMainActivity.class, started.intent).setup().get();
        // The album loader works on a background thread and answers on the main one.
        for (int i = 0; i < 250 && SelectedItemCollector.INSTANCE.getCurrentAlbum() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SelectedItemCollector.INSTANCE.getCurrentAlbum().isAll());
        assertNotNull(picker.getSupportFragmentManager().findFragmentByTag("YImageMainFragment"));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
