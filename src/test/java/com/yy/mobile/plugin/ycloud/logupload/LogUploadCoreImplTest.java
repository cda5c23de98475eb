/*
 * Checks how LogUploadCoreImpl queues upload requests. Each test starts with a core whose queue
 * already holds one LOW request, so new requests stay in the queue where the test can read them.
 * One test feeds a log-collect status reply and checks the request built from its session. The
 * other adds a plain request and a feedback request and checks which one is at the head.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.garvato.core.logupload.UploadRequestInfo;
import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yy.mobile.plugin.ycloud.logupload.event.ILogUploadClient_onLogCollectStatusResult_EventArgs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogUploadCoreImplTest {

    /** A request already waiting at the head keeps the core from starting new ones at once. */
    private static LogUploadCoreImpl coreWithBusyQueue() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        LogUploadCoreImpl core = new LogUploadCoreImpl();
        // The request's handler runs on the main looper.
        LogUploadRequest waiting = new LogUploadRequest(new Handler(Looper.getMainLooper()));
        waiting.setPriority(IUploadBS2Request.Priority.LOW);
        waiting.setOrder(0);
        // Session id s0 with start and end hours; the first argument is left empty.
        waiting.setUploadInfo(new UploadRequestInfo("", "s0", "2026-12-15 01", "2026-12-15 02"));
        // Put straight onto the queue, bypassing addUploadRequest.
        core.uploadRequestQueue.offer(waiting);
        return core;
    }

    @Test
    public void statusReplyQueuesAnUploadForEachListedSession() {
        LogUploadCoreImpl core = coreWithBusyQueue();
        Map<String, String> session = new HashMap<>();
        session.put("start", "2026-12-15 10");
        session.put("end", "2026-12-15 12");
        session.put("sessionid", "sess-1");

        // A result of 0 with one session and an empty extra map.
        core.onLogCollectStatusResult(new ILogUploadClient_onLogCollectStatusResult_EventArgs(
                0, Collections.singletonList(session), new HashMap<String, String>()));

        // The waiting request plus one new request for the single session.
        assertEquals(2, core.uploadRequestQueue.size());
        LogUploadRequest queued = null;
        for (IUploadBS2Request r : core.uploadRequestQueue) {
            // The new request is the only one at NORMAL, which tells it apart from the LOW one
            // already waiting.
            if (r.getPriority() == IUploadBS2Request.Priority.NORMAL) {
                queued = (LogUploadRequest) r;
            }
        }
        // The start, end and sessionid entries of the session map are copied into the upload info,
        // and the content type is set to application/zip.
        UploadBS2Info info = queued.request.uploadInfo;
        assertEquals("sess-1", info.uploadSessionid);
        assertEquals("2026-12-15 10", info.uploadStartTime);
        assertEquals("2026-12-15 12", info.uploadEndTime);
        assertEquals("application/zip", info.contentType);
    }

    @Test
    public void feedbackUploadGoesAheadOfEarlierOnes() {
        LogUploadCoreImpl core = coreWithBusyQueue();
        // A plain request added first, after the LOW one already waiting.
        core.addUploadRequest(new UploadRequestInfo("", "s1", "2026-12-15 03", "2026-12-15 04"));
        UploadRequestInfo feedback = new UploadRequestInfo("", "s2", "2026-12-15 05", "2026-12-15 06");
        feedback.mIsFeedBack = true;
        // The feedback flag is set before the add, so the request is built as a feedback upload.
        core.addUploadRequest(feedback);

        // After both adds the head is the feedback request, at HIGH priority, ahead of the LOW
        // request and of s1, which was added before it.
        LogUploadRequest head = (LogUploadRequest) core.uploadRequestQueue.peek();
        assertTrue(head.isFeedBack);
        assertEquals(IUploadBS2Request.Priority.HIGH, head.getPriority());
    }
}
