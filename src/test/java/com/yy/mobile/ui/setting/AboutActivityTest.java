/*
 * Runs the about page's version check end to end against a MockWebServer. The servers are started
 * before ProgramStart.start(). The about page is opened through NavigationUtils.toAbout and its
 * check button is tapped. The test polls until the update dialog appears, taps the dialog's OK
 * button, then polls the server's recorded requests until the apk path is requested. Each poll
 * runs at most 100 rounds, and the finally block stops the servers even when an assert fails.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomShareGuideTest;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * On the about page a finger on the check asks the update server; with a newer version answered
     * (its detail at the answer's CDN host), the update prompt shows the server's message; a finger on
     * its 立即更新 starts the download: the apk is asked for at the CDN host.
     */
    @Test
    public void checkShowsTheUpdateServersNewerVersionAndUpdateNowDownloadsIt() throws Exception {
        // The check answer names version 9.9.85 and an xml path, which has its own entry. That xml
        // names /update/live.apk, which has no answer here and is only looked for among the
        // recorded requests.
        Map<String, String> answers = new HashMap<>();
        answers.put("/?", "{\"ver\":\"9.9.85\",\"note\":\"新版本：直播间更流畅\",\"cdnList\":[\"api.example\"],\"relativeUrl\":\"/update/9.9.85.xml\",\"updateInfo\":\"/update/9.9.85.xml\"}");
        answers.put("/update/9.9.85.xml", "<update version=\"9.9.85\"><apk url=\"/update/live.apk\" hash=\"{md5}0a1b\"/></update>");
        // played before the start, whose HTTP client then trusts them
        MockWebServer servers = LiveRoomShareGuideTest.playServers(answers);
        try {
            ProgramStart.start();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            NavigationUtils.toAbout(from);
            // Builds the about page from the intent that toAbout recorded on the caller.
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            MessageHistoryActivityTest.tap(about, about.findViewById(R.id.btn_check_new_version));
            // Each round advances the main looper's clock by 100 ms and sleeps 20 ms of real time,
            // so the reply can arrive. The loop stops as soon as any dialog is recorded, or after
            // 100 rounds.
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // The prompt's message view shows the note field from the check answer.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            assertEquals("新版本：直播间更流畅", message.getText().toString());
            Dialog prompt = ShadowDialog.getLatestDialog();
            // btn_ok is the dialog's update-now button. Tapping it should lead to the apk request
            // polled for below.
            SettingActivityTest.tap(prompt, prompt.findViewById(R.id.btn_ok));
            // asked starts empty, so the loop runs until a recorded path starts with the apk path
            // or 100 rounds pass.
            String asked = "";
            for (int i = 0; i < 100 && !asked.startsWith("/update/live.apk"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Waits up to 20 ms for a request. On null, asked keeps its last value.
                RecordedRequest request = servers.takeRequest(20, TimeUnit.MILLISECONDS);
                asked = request != null ? String.valueOf(request.getPath()) : asked;
            }
            assertTrue("the apk is asked for", asked.startsWith("/update/live.apk"));
        } finally {
            // Stops the servers whether the test passed or failed.
            LiveRoomShareGuideTest.stopServers(servers);
        }
    }
}
