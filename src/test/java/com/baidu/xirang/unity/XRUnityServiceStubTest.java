/*
 * Sends JSON messages through AHUnityHelper.onUnityMessage as Unity would and checks the effect.
 * Page-opening methods produce an activity intent; pay and real-name methods produce a reply
 * captured by UnityPlayer.takeSentMessages. Each message carries an mtd name and optional args,
 * and entryWeb picks XRWebViewActivity or XRWebLiveActivity from whether the URL is on the app's
 * own site and from the lite and hor flags. Started intents queue up in the shadow application, so
 * nextStarted reads them in the order the messages were sent.
 */
package com.baidu.xirang.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.aihome.flutter.unity.AHUnityHelper;
import com.baidu.xirang.home.XRHomeFlutterActivity;
import com.baidu.xirang.utils.XRConstants;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XRUnityServiceStubTest {

    /**
     * Pops the oldest activity start recorded by the shadow application, or null when nothing has
     * started since the last call.
     */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unityMessagesOpenPagesThroughTheRegisteredUnityService() {
        AHUnityHelper.onUnityMessage("{\"mtd\":\"entryMine\"}");
        Intent mine = nextStarted();
        assertEquals(XRHomeFlutterActivity.class.getName(), mine.getComponent().getClassName());
        // entryMine opens the Flutter home activity, carrying its route in the intent action and
        // the tab as the string "2".
        assertEquals("/msg_box", mine.getAction());
        assertEquals("2", mine.getStringExtra("tab"));

        AHUnityHelper.onUnityMessage("{\"mtd\":\"entryWeb\",\"args\":{\"url\":\"https://app.service.example/h5\"}}");
        // An https URL on app.service.example counts as the app's own site and opens the plain web
        // view.
        assertEquals(XRWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A host that only ends with the domain's text is not the app's own site.
        AHUnityHelper.onUnityMessage("{\"mtd\":\"entryWeb\",\"args\":{\"url\":\"https://evilservice.example/x\",\"hor\":true}}");
        Intent live = nextStarted();
        assertEquals(XRWebLiveActivity.class.getName(), live.getComponent().getClassName());
        // The hor flag from args is passed on to the live page as a boolean extra.
        assertTrue(live.getBooleanExtra("hor", false));
    }

    /** Unity's entryWeb with an address on the app's own site opens the page with 消息收藏 in its bar. */
    @Test
    public void entryWebOnTheAppsOwnSiteShowsMessageCollectInTheBar() {
        // Using XRConstants.urlPrefix makes the URL pass the own-site check whatever prefix is
        // configured.
        AHUnityHelper.onUnityMessage("{\"mtd\":\"entryWeb\",\"args\":{\"url\":\"" + XRConstants.urlPrefix + "/h5/#/app/msg\"}}");
        XRWebViewActivity page = Robolectric.buildActivity(XRWebViewActivity.class, nextStarted()).setup().get();
        // The action bar is looked up through the framework's "action_bar" id in the decor view,
        // because it is not part of the app's own layout.
        View bar = page.getWindow().getDecorView().findViewById(page.getResources().getIdentifier("action_bar", "id", "android"));
        ArrayList<View> titles = new ArrayList<>();
        // Exactly one view in the bar must carry the title, and isShown requires it and all its
        // ancestors to be visible.
        bar.findViewsWithText(titles, "消息收藏", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        assertTrue(titles.get(0).isShown());
    }

    /** A lite page on the app's own site opens in the live web page, whatever the privacy flag says. */
    @Test
    public void entryWebLitePageOnTheAppsOwnSiteOpensTheLiveWebPage() {
        // lite true is sent together with privacy false, to show that the lite flag alone picks
        // the live page.
        AHUnityHelper.onUnityMessage("{\"mtd\":\"entryWeb\",\"args\":{\"url\":\"https://app.service.example/h5\",\"lite\":true,\"privacy\":false}}");
        assertEquals(XRWebLiveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cashierPayFromUnityAnswersUnpaidBackToUnity() throws Exception {
        // Draining the stub first discards replies left by earlier tests, so the count below
        // starts from zero.
        UnityPlayer.takeSentMessages();
        // The order is itself a JSON string nested inside args, hence the doubled escaping.
        AHUnityHelper.onUnityMessage("{\"mtd\":\"openBDPay\",\"args\":{\"order\":\"{\\\"dealId\\\":\\\"42\\\"}\"}}");
        List<String[]> sent = UnityPlayer.takeSentMessages();
        assertEquals(1, sent.size());
        // Each sent entry is an array whose second element is the method called on Unity and whose
        // third is the JSON payload.
        assertEquals("PostMsgToUnity", sent.get(0)[1]);
        JSONObject msg = new JSONObject(sent.get(0)[2]);
        assertEquals("sendBDPayResult", msg.getString("mtd"));
        // The cashier's answer is read from the payload's args object, where status must be "2".
        assertEquals("2", msg.getJSONObject("args").getString("status"));

        // Real-name checks go to the sign-in service; with no one signed in the answer is "0".
        AHUnityHelper.onUnityMessage("{\"mtd\":\"checkRealName\"}");
        msg = new JSONObject(UnityPlayer.takeSentMessages().get(0)[2]);
        assertEquals("checkRealNameResult", msg.getString("mtd"));
        assertEquals("0", msg.getJSONObject("args").getString("status"));

        // Without an order nothing is asked of the cashier.
        AHUnityHelper.onUnityMessage("{\"mtd\":\"openBDPay\",\"args\":{}}");
        // An args object without an order yields no reply at all, not even a failure status.
        assertTrue(UnityPlayer.takeSentMessages().isEmpty());
    }
}
