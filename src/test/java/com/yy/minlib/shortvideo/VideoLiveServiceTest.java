/*
 * Checks IVideoLiveService end to end. A MockWebServer answers /mini/shortVideo with one 10-second
 * video for sid 1001, and an OkHttpClient whose interceptor rewrites every request to the local
 * server is written into MiniOkHttpClientUtils' static field. checkShowShortVideo is polled until
 * the video shows. While it shows, the room audio from AthRoomManager must be off; after pause,
 * resume and stop it must be on again. tearDown writes back the previous client and shuts the
 * server down.
 */
package com.yy.minlib.shortvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.http.MiniOkHttpClientUtils;
import com.yy.minlib.shortvideo.api.IVideoLiveService;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A channel's short video plays over the live room with the room's audio muted; paused and resumed
 * (the user leaves and comes back), then stopped, it gives the room its audio back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveServiceTest {
    private final MockWebServer server = new MockWebServer();
    private Field clientField;
    private Object clientBefore;

    @After
    public void tearDown() throws Exception {
        if (clientField != null) {
            clientField.set(null, clientBefore);
        }
        server.shutdown();
    }

    @Test
    public void stopAfterPauseAndResumeTurnsLiveAudioBackOn() throws Exception {
        // The program start runs first and its Application is used for the video container.
        Application app = ProgramStart.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The match is exact equality, so the path with a query string gets 404. The
                // videoUrl points at the mock server's /v/55.mp4, which also gets 404.
                return request.getPath().equals("/mini/shortVideo")
                        ? new MockResponse().setBody("{\"timestamp\":1,\"code\":0,\"data\":{\"videoInfos\":[{\"id\":55,"
                                + "\"sid\":1001,\"videoUrl\":\"" + server.url("/v/55.mp4") + "\",\"duration\":10}]}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        HttpUrl local = server.url("/");
        OkHttpClient hostClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build();
        // The mini library keeps the first client it is handed; the start has handed its own.
        clientField = MiniOkHttpClientUtils.class.getDeclaredField("okHttpClient");
        clientField.setAccessible(true);
        // The current client is saved before it is overwritten so tearDown can write it back.
        clientBefore = clientField.get(null);
        clientField.set(null, hostClient);

        IVideoLiveService service = DartsApi.getDartsNullable(IVideoLiveService.class);
        FrameLayout container = new FrameLayout(app);
        // Audio is switched on first. That way the later false shows the video muted it, and the
        // final true shows stop turned it back on rather than it never changing.
        AthRoomManager.INSTANCE.getAudioApi().enableAudio(true);

        // The first check asks the server for the channels' videos; the video plays once they are there.
        service.checkShowShortVideo(container, 1001L);
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, calling the check again
        // each round. The loop ends as soon as the video shows.
        for (int i = 0; i < 100 && !service.isShortVideoShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            service.checkShowShortVideo(container, 1001L);
        }
        assertTrue("the channel's short video plays", service.isShortVideoShowing());
        assertFalse("live audio is muted while it plays", AthRoomManager.INSTANCE.getAudioApi().isAudioEnable());

        // Pause and resume run before stop, so the final assertion covers stopping after that
        // sequence.
        service.pausePlay();
        service.resumePlay();
        // END_TYPE_CLICK_SKIP is passed as the end type.
        service.stopShortVideo(IVideoLiveService.END_TYPE_CLICK_SKIP);

        assertFalse(service.isShortVideoShowing());
        assertTrue("live audio is on again once the short video stops", AthRoomManager.INSTANCE.getAudioApi().isAudioEnable());
    }
}
