package com.yy.mobile.http.download.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.download.recoder.RecorderManager;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The program's downloader (RequestManager's url-only download, which queues on DownloadManager)
 * fetches a file into its download directory and records it with the file's checksum; asked for the
 * same url again, it finds the file unchanged and answers with it, without asking the server again;
 * a file changed since is downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final String BODY = "{\"effect\":\"big gift\"}";

    private final MockWebServer server = new MockWebServer();
    private String url;
    private String path;

    @After
    public void tearDown() throws Exception {
        if (url != null) {
            RecorderManager.getInstance().getRecorder("_download").clear(url);
            RecorderManager.getInstance().getRecorder("_download_md5").clear(url);
        }
        if (path != null) {
            new File(path).delete();
        }
        server.shutdown();
    }

    @Test
    public void aDownloadedFileAskedForAgainComesFromTheCacheUntilItChanges() throws Exception {
        ProgramStart.start();
        // A second response is there only so that a second download, if one is made, ends.
        server.enqueue(new MockResponse().setBody(BODY));
        server.enqueue(new MockResponse().setBody(BODY));
        url = server.url("/gift/effect-info.json").toString();

        path = download(url);
        assertEquals(BODY, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals(1, server.getRequestCount());

        assertEquals(path, download(url));
        assertEquals("requests the server saw", 1, server.getRequestCount());
        assertTrue(new File(path).exists());

        // A file changed on disk no longer matches its checksum and is downloaded again.
        Files.write(new File(path).toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        path = download(url);
        assertEquals(2, server.getRequestCount());
        assertEquals(BODY, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    /** Asks the downloader for url and waits for its answer: the local path. */
    private static String download(String url) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<RequestError> error = new AtomicReference<>();
        RequestManager.getInstance().downloadFile(url, answer::set, error::set, null);
        // The download runs on the program's IO pool and its answer is posted to the main thread.
        for (int i = 0; i < 500 && answer.get() == null && error.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            if (answer.get() == null && error.get() == null) {
                Thread.sleep(20);
            }
        }
        assertNull(String.valueOf(error.get()), error.get());
        assertNotNull("the downloader answered", answer.get());
        return answer.get();
    }
}
