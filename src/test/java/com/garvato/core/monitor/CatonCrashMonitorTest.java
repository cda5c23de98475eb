/*
 * Turns the block monitor on through a parsed config-centre answer, then fakes one slow
 * main-thread message and checks that exactly one stack file is written. The looper's own logging
 * printer is called by hand with the start and end markers of a dispatch. Meanwhile a second
 * thread asks the sampler for a stack during the 300 ms gap. tearDown resets the static flags and
 * the looper's printer so the monitor stays off for other tests.
 */
package com.garvato.core.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Printer;

import com.example.configcenter.Publess;
import com.yy.mobile.catonmonitorsdk.CatonConfiguration;
import com.yy.mobile.catonmonitorsdk.monitor.BlockMonitor;
import com.yy.mobile.catonmonitorsdk.monitor.CatonStackCollect;
import com.yy.sdk.crashreport.anr.CatonChecker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CatonCrashMonitorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Looper.getMainLooper().setMessageLogging(null);
        BlockMonitor.isOpen = false;
        BlockMonitor.configuration = null;
        CatonStackCollect.collectEnabled = false;
    }

    @Test
    public void slowMainThreadMessageLeavesItsStackOnceTheConfigTurnsTheMonitorOn() throws Exception {
        // The config centre's answer, through the config the ent-live start updates.
        Publess.of(CatonCrashMonitorUnitData.class).dataParser().parse(Collections.singletonMap(
                "catoncrash_monitor", "{\"is_open_caton_monitor\":1,\"caton_min_threshold\":100}"));
        // Parsing alone must set the static isOpen flag; the 100 ms threshold is below the 300 ms
        // the fake message takes.
        assertTrue(BlockMonitor.isOpen);
        CatonConfiguration configuration = new CatonConfiguration.Builder()
                .setContext(RuntimeEnvironment.getApplication())
                .setAppId("live")
                .setRootDir(folder.getRoot().getPath())
                .setStackCollectEnabled(true)
                .build();
        // Idling runs any work delayInit queued on the main looper before the printer is read
        // below.
        BlockMonitor.delayInit(configuration, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The main looper prints around each message it dispatches; this one takes 300 ms, during
        // which the crash SDK's sampler takes the main thread's stack.
        Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        Thread sampler = new Thread(() -> {
            try {
                // The 100 ms wait places the sample inside the 300 ms dispatch window rather than
                // before it opens.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            CatonChecker.getIns().getStackSampler().sample();
        });
        printer.println(">>>>> Dispatching");
        sampler.start();
        Thread.sleep(300);
        printer.println("<<<<< Finished");

        File[] stacks = new File[0];
        // Polls for up to 50 rounds of 50 ms, about 2.5 seconds, because the stack file is written
        // off the test thread. listFiles gives null while the caton directory does not yet exist.
        for (int i = 0; i < 50 && stacks.length == 0; i++) {
            Thread.sleep(50);
            File[] found = new File(folder.getRoot(), "caton").listFiles();
            stacks = found == null ? new File[0] : found;
        }
        assertEquals(1, stacks.length);
        String text = new String(Files.readAllBytes(stacks[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("wallTime="));
        assertTrue(text.contains("Thread.sleep"));
    }
}
