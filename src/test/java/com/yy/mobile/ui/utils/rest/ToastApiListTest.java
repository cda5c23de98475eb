/*
 * Runs the single rest API from ToastApiList, whose path is "toast", against yyweb links and reads
 * which toast it shows. The open helper sets the app context, binds an activity and the parsed
 * link into an INavParam, runs the API and idles the main looper. It then returns the latest
 * shadow toast, or null when none was shown.
 */
package com.yy.mobile.ui.utils.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToastApiListTest {

    private android.widget.Toast open(String link) {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        List<IRestApiEx> apis = new ToastApiList().getList();
        assertEquals(1, apis.size());
        IRestApiEx api = apis.get(0);
        assertEquals("toast", api.getPath());
        INavParam param = new INavParam();
        param.activity = Robolectric.buildActivity(Activity.class).setup().get();
        param.uri = Uri.parse(link);
        api.setParam(param);
        api.run();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast();
    }

    @Test
    public void toastLinkShowsItsTextLongFromLengthFour() {
        // In these links the first segment is the text and the second the length. Per the asserts,
        // 4 gives LENGTH_LONG and 3 gives LENGTH_SHORT.
        android.widget.Toast shown = open("yyweb://toast/hello/4/x");
        assertEquals("hello", ((TextView) shown.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(android.widget.Toast.LENGTH_LONG, shown.getDuration());

        assertEquals(android.widget.Toast.LENGTH_SHORT, open("yyweb://toast/bye/3/x").getDuration());
    }

    @Test
    public void toastLinkWithoutLengthShowsNothing() {
        // A link with no length segment must show no toast, so open returns null.
        assertNull(open("yyweb://toast/hello"));
    }
}
