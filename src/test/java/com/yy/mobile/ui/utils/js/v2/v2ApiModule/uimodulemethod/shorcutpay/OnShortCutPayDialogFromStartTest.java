package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.js.module.ApiModuleManagerV2;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page's quick-pay call, made the way a web page makes it after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OnShortCutPayDialogFromStartTest {

    /** The call answers the page with a result object whose code it can read. */
    @Test
    public void quickPayCallAnswersTheResultObject() throws Exception {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UiJsParam param = new UiJsParam();
        param.setContextHolder(new WeakReference<>(activity));

        IApiModule.JsInvokeResult result = new ApiModuleManagerV2(param)
                .invoke("ui", "onShortCutPayDialog", "{\"source\":1,\"balance\":1}", answer -> { });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.handled);
        assertEquals(result.result, 0, new JSONObject((String) result.result).getInt("code"));
    }
}
