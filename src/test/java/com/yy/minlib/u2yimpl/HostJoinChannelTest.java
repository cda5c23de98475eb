package com.yy.minlib.u2yimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.http.MiniOkHttpClientUtils;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction;
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent;
import com.yy.mobile.testing.ProgramStart;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import tv.athena.live.signalapi.IAthLog;
import tv.athena.live.signalapi.IProtoMgrProvider;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * The host's join-room call, from the program's start, goes through the entrance's decorate to the
 * plug-in's channel; once the server answers the channel join, the live kit joins the channel. The
 * program starts once a JVM, so the test that orders the start comes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostJoinChannelTest {

    @After
    public void tearDown() {
        ChannelApi.Factory.get().leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostJoinCallJoinsTheLiveKitsChannel() throws Exception {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(activity,
                new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).templateId("16777217").build());
        answerJoined(awaitJoin());
        for (int i = 0; i < 50 && AthChannel.INSTANCE.getSid() == 0; i++) {
            idle();
        }

        assertEquals(1001L, AthChannel.INSTANCE.getSid());
        assertEquals(1002L, AthChannel.INSTANCE.getSsid());
        // An audience needs no media room: the live kit reports the channel joined.
        assertEquals(Env.State.Joined, Env.getInstance().getState());
    }

    /**
     * The service channel's ready comes while the stream service sets up: as the service hands its
     * watcher to the signal library, after it has read the channel's state (none yet). The service
     * still sees the ready, and the joined room asks for the anchor's streams through the channel.
     */
    @Test
    public void aReadyWhileTheStreamServiceSetsUpStillEndsInTheStreamQuery() throws Exception {
        assertTrue("the library reported the ready as the service set up",
                startWithTheReadyAt("--watch，w:" + BaseService.class.getName() + "$"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(activity,
                new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).templateId("16777217").build());
        answerJoined(awaitJoin());

        assertTrue("the stream query reached the server", askedForTheStreams());
    }

    /**
     * The service channel comes up during the start, while the room's services (the channel's
     * signal launcher, the stream service) register their watchers; the joined room's audience
     * then asks the server for the anchor's streams (9701/3) through it.
     */
    @Test
    public void hostJoinAsksTheServiceChannelForTheStreams() throws Exception {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(activity,
                new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).templateId("16777217").build());
        answerJoined(awaitJoin());

        assertTrue("the stream query reached the server", askedForTheStreams());
    }

    /**
     * The channel's auth server answers the host's join with an empty body: the join goes on with
     * the asked room, as when the server cannot be reached.
     */
    @Test
    public void hostJoinWithAnEmptyAuthAnswerJoinsTheAskedRoom() throws Exception {
        ProgramStart.start();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        HttpUrl local = server.url("/");
        Field clientField = MiniOkHttpClientUtils.class.getDeclaredField("okHttpClient");
        clientField.setAccessible(true);
        Object clientBefore = clientField.get(null);
        clientField.set(null, new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build())
                .build())).build());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(activity,
                    new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).templateId("16777217").build());
            answerJoined(awaitJoin());
            for (int i = 0; i < 50 && AthChannel.INSTANCE.getSid() == 0; i++) {
                idle();
            }

            assertEquals("/yylivechannel/v1/channel/auth", server.takeRequest().getPath());
            assertEquals(1001L, AthChannel.INSTANCE.getSid());
            assertEquals(1002L, AthChannel.INSTANCE.getSsid());
        } finally {
            clientField.set(null, clientBefore);
            server.shutdown();
        }
    }

    /** Once the joined room is left, the channel gives it as the last channel. */
    @Test
    public void leftRoomIsTheLastChannel() throws Exception {
        ProgramStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(activity,
                new UnionJoinChannelIntent.Builder("r1", 1001L, 1002L).templateId("16777217").build());
        answerJoined(awaitJoin());
        for (int i = 0; i < 50 && AthChannel.INSTANCE.getSid() == 0; i++) {
            idle();
        }
        ChannelApi.Factory.get().leaveChannel();
        idle();

        ChannelInfo last = ChannelApi.Factory.get().getLastChannelInfo();
        assertNotNull("the last channel", last);
        assertEquals(1001L, last.topSid);
    }

    /** Waits for the anchor's streams query (9701/3) to reach the signal server through the service channel. */
    private static boolean askedForTheStreams() throws InterruptedException {
        boolean asked = false;
        for (int i = 0; i < 100 && !asked; i++) {
            idle();
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == SvcRequest.mtype && request.reqType == SvcRequest.SvcDataReq.rtype) {
                    ProtoPacket data = new ProtoPacket();
                    data.unmarshall(request.body);
                    data.popInt();
                    data.popInt();
                    data.popInt();
                    Unpack content = new Unpack(data.popBytes32());
                    asked |= content.popUint16().intValue() == 9701 && content.popUint16().intValue() == 3;
                }
            }
        }
        return asked;
    }

    /**
     * Starts the program (first in its JVM) with the signal library's link held until the signal
     * layer logs a line that begins with the given text: the library's thread reports the ready
     * there, and the logging thread goes on once that thread is done. Gives whether it was so.
     */
    public static boolean startWithTheReadyAt(String log) {
        assertFalse("the program starts in this test", ProgramStart.started());
        CountDownLatch link = new CountDownLatch(1);
        YYSdkNative.link = link;
        boolean[] reported = new boolean[1];
        IProtoMgrProvider.INSTANCE.registerLog(new IAthLog() {
            @Override
            public void info(String tag, String msg) {
                if (msg.startsWith(log) && link.getCount() > 0) {
                    try {
                        // The library's thread, made as the library starts, waits at the link.
                        Thread library = null;
                        for (int i = 0; i < 500 && library == null; i++) {
                            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                                if (thread.getName().equals("yysignalsdk-connect")) {
                                    library = thread;
                                }
                            }
                            if (library == null) {
                                Thread.sleep(10);
                            }
                        }
                        link.countDown();
                        if (library != null) {
                            library.join(5000);
                            reported[0] = !library.isAlive();
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            @Override
            public void debug(String tag, String msg) {
            }

            @Override
            public void verbose(String tag, String msg) {
            }

            @Override
            public void warn(String tag, String msg) {
            }

            @Override
            public void error(String tag, String msg) {
            }

            @Override
            public void error(String tag, String msg, Throwable tr) {
            }
        });
        try {
            ProgramStart.start();
        } finally {
            IProtoMgrProvider.INSTANCE.registerLog(null);
            link.countDown();
        }
        return reported[0];
    }

    /** Waits for the channel join to reach the signal server, and gives its request. */
    public static YYSdkNative.Request awaitJoin() throws InterruptedException {
        YYSdkNative.Request join = null;
        for (int i = 0; i < 100 && join == null; i++) {
            idle();
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == SessRequest.SessBaseReq.mtype && request.reqType == SessRequest.SessJoinReq.rtype) {
                    join = request;
                } else {
                    SignalServer.receive(request); // left for the later awaits
                }
            }
        }
        assertNotNull("the channel join reached the server", join);
        return join;
    }

    /** The server's answer to a channel join (its request read in the wire order): joined. */
    public static void answerJoined(YYSdkNative.Request join) {
        ProtoPacket request = new ProtoPacket();
        request.unmarshall(join.body);
        int asid = request.popInt();
        int subSid = request.popInt();
        request.popInt();
        for (int props = request.popInt(); props > 0; props--) {
            request.popInt();
            request.popBytes();
        }
        request.popInt();
        int sid = request.popInt();
        ProtoPacket answer = new ProtoPacket();
        answer.pushString16(request.popString16());
        answer.pushString16("");
        answer.pushInt(sid);
        answer.pushInt(asid);
        answer.pushBool(true);
        answer.pushInt(200);
        answer.pushInt(sid);
        answer.pushInt(asid);
        answer.pushInt(subSid);
        answer.pushString16("");
        SignalServer.send(SessRequest.SessBaseReq.mtype, SessEvent.evtType.EVENT_JOIN_RES, answer.marshall());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}
