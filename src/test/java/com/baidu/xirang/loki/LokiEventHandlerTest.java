/*
 * Feeds the process and device event handlers EventObject instances built from a log type and log
 * text, and checks which snapshots they ask the log system for. An out-of-memory Java crash yields
 * one process snapshot and one device snapshot, while a native crash yields none from the process
 * handler. Customized snapshots come back only for a Java crash whose text names loki. The
 * fragment snapshot writes the init type's name into the file it is given.
 */
package com.baidu.xirang.loki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.searchbox.logsystem.logsys.LogType;
import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;
import com.baidu.searchbox.logsystem.logsys.eventscene.snapshot.DeviceSnapshotType;
import com.baidu.searchbox.logsystem.logsys.eventscene.snapshot.ProcessSnapshotType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LokiEventHandlerTest {

    @Test
    public void crashSnapshotsAreAskedOnlyForTheirOwnCases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventObject oom = new EventObject(LogType.JAVA_CRASH, "java.lang.OutOfMemoryError at x");
        EventObject other = new EventObject(LogType.NATIVE_CRASH, "SIGSEGV loki");
        assertEquals(Collections.singleton(ProcessSnapshotType.PROCESS_MEMORY_STATUS),
                new LokiProcessEventHandler().requireGeneralSnapshots(context, oom));
        assertEquals(Collections.singleton(DeviceSnapshotType.DEVICE_LINUX_KERNEL_VERSION),
                new LokiDeviceEventHandler().requireGeneralSnapshots(context, oom));
        // The native crash's text "SIGSEGV loki" does contain loki, yet null is expected, so the
        // log type decides here and not the text alone.
        assertNull(new LokiProcessEventHandler().requireGeneralSnapshots(context, other));
        // Only a Java crash whose log names loki gets an extra file attached.
        new File(context.getFilesDir(), "a.txt").createNewFile();
        assertNull(new LokiProcessEventHandler().getCustomizedSnapshots(context, null, other));
        assertEquals(1, new LokiProcessEventHandler().getCustomizedSnapshots(context, null,
                new EventObject(LogType.JAVA_CRASH, "at loki.Demo")).size());

        // The handler writes into this temporary file; its text must then include the name of
        // LokiHelper.sLokiInitType.
        File event = File.createTempFile("event", ".txt");
        assertTrue(new LokiDeviceEventHandler().saveFragmentSnapshot(context, oom, event));
        assertTrue(new String(Files.readAllBytes(event.toPath())).contains(LokiHelper.sLokiInitType.name()));
    }
}
