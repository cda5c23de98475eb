/*
 * Starts the program, the RTC engine and the ycloud union table, then registers a speech-message
 * notify with MediaCoreFlowImpl for an empty temporary file and expects the notify to hear start
 * and then stop with result 0. showMediaInfo and pausePublish are the calls made between
 * registering and checking, and the recorded list shows the order of callbacks. tearDown resets
 * the media protocol, deinitializes the engine and restores the Darts table copied at
 * construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import static org.junit.Assert.assertEquals;

import com.garvato.core.media.bratevik.FileRecorder;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.ycloudunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.livebasebiz.flowmanagement.MediaCoreFlowImpl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.thunder.ThunderManager;

@RunWith(RobolectricTestRunner.class)
public class MediaVideoProtocolSpeechTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MediaVideoProtocol.Factory.create().reset();
        ThunderManager.getInstance().deInit();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void mediaCorePlaysTheRegisteredSpeechMessageAndTellsItsNotify() throws Exception {
        // The RTC engine as the stream base starts it; the ycloud union table as the ycloud start loads it.
        // The program's start started the stream engine (its ids, names and version).
        com.yy.mobile.testing.ProgramStart.start();
        ThunderManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", 0);
        DartsApi.init(new ycloudunionimpl$$$DartsFactory$$$proxy());
        final List<String> told = new ArrayList<>();
        // Progress is ignored, so the list holds only start, stop with its result and error with
        // its code.
        FileRecorder.SpeechMsgPlayerNotify notify = new FileRecorder.SpeechMsgPlayerNotify() {
            public void onPlayStart() { told.add("start"); }
            public void onPlayProgress(int time, int bufferTime) { }
            public void onPlayStop(int ret, int durationMs, int reason) { told.add("stop " + ret); }
            public void onPlayError(int ret, int error) { told.add("error " + error); }
        };

        // A new empty file under the rule's folder, which the rule deletes after the test.
        String speech = folder.newFile("speech.aac").getPath();

        MediaCoreFlowImpl mediaCore = new MediaCoreFlowImpl();
        mediaCore.registerSpeechPlayerNotify(speech, notify);
        mediaCore.showMediaInfo();
        mediaCore.pausePublish();

        // Exactly start, then a stop with ret 0; any error callback or a second start would change
        // the string.
        assertEquals("[start, stop 0]", told.toString());
    }
}
