/*
 * Covers two cashier pieces: PolyWebViewActivity, which loads the URL it was opened with, and
 * StayDialogController, which decides from server config whether to prompt before leaving and then
 * shows that prompt. The web test checks the loaded URL, JavaScript and the back icon. The dialog
 * test checks that only the first config counts, and that the first button gives up payment and
 * closes the dialog.
 */
package com.baidu.poly.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.poly.R;
import com.baidu.poly.widget.activity.PolyWebViewActivity;
import com.baidu.poly.widget.staydialog.IStayResultCallBack;
import com.baidu.poly.widget.staydialog.StayDialogController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cashier's H5 page and its stay-or-leave prompt. */
@RunWith(RobolectricTestRunner.class)
public class PolyCashierPagesTest {

    @Test
    public void theH5PageLoadsItsUrlAndBackClosesItWithoutHistory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openActivity builds the launch intent carrying the URL, and Robolectric starts the page
        // with that intent.
        PolyWebViewActivity page = Robolectric.buildActivity(PolyWebViewActivity.class,
                PolyWebViewActivity.openActivity(host, "https://pay.service.example/agreement")).setup().get();
        WebView web = page.findViewById(R.id.poly_web_view);
        assertEquals("https://pay.service.example/agreement", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // With nothing else loaded in the web view, the back icon finishes the page.
        page.findViewById(R.id.poly_back_icon).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyTheFirstServerConfigDecidesTheStayPromptAndLeavingGivesUp() throws Exception {
        StayDialogController controller = new StayDialogController();
        // Before any config arrives, no stay prompt is wanted.
        assertFalse(controller.isShowStayDialog());
        controller.setCloseDialogObject(new JSONObject("{\"is_show_dialog\":1,\"dialog_title\":\"Leave?\"}"));
        // This second config says not to show, but the first one already decided, so
        // isShowStayDialog stays true.
        controller.setCloseDialogObject(new JSONObject("{\"is_show_dialog\":0}"));
        assertTrue(controller.isShowStayDialog());

        final StringBuilder choice = new StringBuilder();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller.showStayDialog(host, new IStayResultCallBack() {
            @Override
            public void giveUpPay() {
                choice.append("give up");
            }

            @Override
            public void keepOnPay() {
                choice.append("keep on");
            }
        });
        // The cashier's dialog lays out the title first and the two buttons last.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's own layout is the first child of the window's content frame.
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        assertEquals("Leave?", ((TextView) content.getChildAt(0)).getText().toString());
        // The button row is the layout's last child, and its first button is the give-up choice.
        ViewGroup buttons = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        buttons.getChildAt(0).performClick();
        assertEquals("give up", choice.toString());
        // The same click both reports giveUpPay and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
