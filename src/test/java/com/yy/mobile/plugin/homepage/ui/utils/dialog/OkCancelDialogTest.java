/*
 * Drives OkCancelDialog and OkDialog bodies on a real AlertDialog. Each check is that pressing a
 * button dismisses the dialog and calls only the matching listener method. Each body's init is
 * called on the dialog after show, and the views are then looked up by id in the dialog's window.
 * The main looper is idled after each click so that posted work runs before the assertions.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkCancelDialogTest {

    @Test
    public void cancelButtonClosesTheDialogAndReachesOnlyOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        OkCancelDialog body = new OkCancelDialog("leave?", true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                calls.add("ok");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Binds the body's message and buttons to the shown dialog; the lookups below use the ids
        // in R.
        body.init(dialog);

        assertEquals("leave?", ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
        dialog.getWindow().findViewById(R.id.btn_cancel).performClick();
        // Runs what the click posted to the main looper, such as the dismissal, before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // Exactly one entry: the cancel click must not also fire onOk.
        assertEquals(1, calls.size());
        assertEquals("cancel", calls.get(0));
    }

    @Test
    public void okDialogCallsOnOkOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda increment a counter it captures.
        int[] oks = new int[1];
        OkDialog body = new OkDialog("done", () -> oks[0]++);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        body.init(dialog);

        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // One click must give exactly one onOk call.
        assertEquals(1, oks[0]);
    }
}
