/*
 * Drives the ui module through ApiModuleManagerV2, with a UiJsParam that holds a Robolectric
 * Activity. openCameraOrAlbumCommon with type 1 must start the picture taker for a result under
 * request code 6101 and call back code 0. openCameraOrAlbum with type 9 must start nothing and
 * call back once with code -1. The last test works MultiPickerControl directly with three
 * NumberPickerViews.
 */
package com.yy.mobile.webviewbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.ui.dialog.multipicker.MultiPickerControl;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.widget.NumberPickerView;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The web page's "ui" module, joined the way the livebasesdk plug-in start does it
 * (YYWebMethodInit.inject), answers JS calls through its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUiMethodsTest {

    @Test
    public void pageOpensTheCameraPickerForItsRequestCode() {
        YYWebMethodInit.Companion.inject();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        UiJsParam param = new UiJsParam();
        // The holder is weak, but the local activity variable keeps the Activity reachable for the
        // whole call.
        param.setContextHolder(new WeakReference<>(activity));
        List<String> callbacks = new ArrayList<>();

        IApiModule.JsInvokeResult result = new ApiModuleManagerV2(param)
                .invoke("ui", "openCameraOrAlbumCommon", "{\"type\":1}", callbacks::add);

        assertTrue(result.handled);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 6101 appears both as the request code and as the from_req_code extra, and the JSON type
        // 1 is passed on as take_photo_method_key.
        assertEquals(6101, started.requestCode);
        assertEquals("com.yy.mobile.ui.profile.takephoto.PictureTakerActivity", started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("take_photo_method_key", -1));
        assertEquals(6101, started.intent.getIntExtra("from_req_code", -1));
        assertTrue(callbacks.get(0).contains("\"code\":0"));
    }

    @Test
    public void pageAskingForAnUnknownPickerTypeGetsAnErrorAndNothingOpens() {
        YYWebMethodInit.Companion.inject();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        UiJsParam param = new UiJsParam();
        param.setContextHolder(new WeakReference<>(activity));
        List<String> callbacks = new ArrayList<>();

        // A different method name from the first test; the unknown type 9 must produce exactly one
        // callback, carrying code -1.
        new ApiModuleManagerV2(param).invoke("ui", "openCameraOrAlbum", "{\"type\":9}", callbacks::add);

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, callbacks.size());
        assertTrue(callbacks.get(0).contains("\"code\":-1"));
    }

    @Test
    public void columnPickerHidesAnEmptyColumnAndReportsThePickedTitles() {
        // Mode 2 with three columns, where the middle column has no entries.
        String range = "{\"mode\":2,\"content\":[[\"x\",\"y\"],[],[\"z\"]]}";
        MultiPickerControl control = new MultiPickerControl(range);
        NumberPickerView first = new NumberPickerView(RuntimeEnvironment.getApplication());
        NumberPickerView second = new NumberPickerView(RuntimeEnvironment.getApplication());
        NumberPickerView third = new NumberPickerView(RuntimeEnvironment.getApplication());
        control.setPickerView(first, second, third);
        // Choosing index 1 in the first column picks "y". The empty second column is hidden and
        // left out of the JSON, so the titles are y and z, with indexes 1 and 0, 0 being the third
        // column's untouched position.
        first.setValue(1);

        assertEquals(View.GONE, second.getVisibility());
        assertEquals("{\"title\":[\"y\",\"z\"],\"index\":[1,0]}", control.getSelectedJson());
    }
}
