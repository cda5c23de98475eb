/*
 * Tests the channel service by handing it signal packets built by hand, as if they came from the
 * signal SDK. Before each test, Axis builds the service, which is then given a started
 * HandlerThread and initialised. After each test, the service and the signal manager are destroyed
 * and IProtoMgr is released. Packets start with the fields written by header, followed by event
 * fields, and are passed to the proto manager's onEvent with module 1 and an event id. The signal
 * thread's looper is then idled so handling finishes before the assertions. The join tests read
 * the context of the pending request through reflection, so the hand-made answer matches the
 * request that is waiting.
 */
package tv.athena.live.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.ICSInitParams;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.JoinResult;
import tv.athena.live.channel.api.JoinStatus;
import tv.athena.live.channel.api.listener.AbsChannelEventHandler;
import tv.athena.live.channel.api.listener.AbsChatEventHandler;
import tv.athena.live.channel.api.listener.AbsMicEventHandler;
import tv.athena.live.channel.callback.ChannelCallback;
import tv.athena.live.channel.request.ChannelRequest;
import tv.athena.live.signalapi.IAthProtoMgr;

/** The channel service as the SDK adapter starts it: Axis builds it, a worker thread and init follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelServiceImplTest {

    /**
     * Signal work runs on this thread's looper; the tests idle that looper to run queued handling
     * before they assert.
     */
    private HandlerThread signalThread;
    private IChannelService service;

    @Before
    public void startService() {
        // The thread is started before it is handed over, so it already has a looper.
        signalThread = new HandlerThread("signal");
        signalThread.start();
        service = Axis.Companion.getService(IChannelService.class);
        service.setHandlerThread(signalThread);
        service.init(new ICSInitParams(null));
    }

    @After
    public void stopService() {
        // Destroying the service makes the next test's getService build a fresh one rather than
        // reuse this one and its handlers.
        Axis.Companion.destroyService(IChannelService.class);
        // The next test builds the signal layer afresh, without this one's watchers.
        Axis.Companion.destroyService(IAthProtoMgr.class);
        IProtoMgr.release();
    }

    @Test
    public void joinAnsweredBySignalEntersTheChannelAndReceivesItsOnlineCounts() throws Exception {
        IChannelApi channelApi = service.getChannelApi();
        final List<Object> seen = new ArrayList<>();
        channelApi.addEventHandler(new AbsChannelEventHandler() {
            @Override
            public void onOnlineStatChange(OnlineStatChangeEventArgs args) {
                seen.add(args);
            }
        });
        channelApi.join(new ChannelRequest.JoinRequest(1000L, 1001L), new ChannelCallback<JoinResult>() {
            @Override
            public void onSuccess(JoinResult result) {
                seen.add(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                seen.add(msg);
            }
        });
        // Idling sends the join, so the launcher holds the pending request that pendingContext
        // reads.
        shadowOf(signalThread.getLooper()).idle();

        // The signal SDK echoes the request's context in its answer: module 1, event 10001 (join result).
        ProtoPacket joinRes = header(pendingContext(), 1000);
        // The 1000 and 1001 repeat the request's two channel ids; 1001 is read back below as the
        // current sub channel.
        joinRes.pushBool(true);
        joinRes.pushInt(0);
        joinRes.pushInt(1000);
        joinRes.pushInt(88);
        joinRes.pushInt(1001);
        joinRes.pushString16("");
        // Event 10001 on module 1 goes straight into the proto manager implementation, in place of
        // a real network answer.
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10001, joinRes.marshall());
        shadowOf(signalThread.getLooper()).idle();

        assertEquals(JoinStatus.JOINED, channelApi.getJoinStatus());
        assertEquals(1001L, channelApi.getCurrentChannel().subSid);
        // The join result is seen first because the online push has not been sent yet.
        assertTrue(seen.get(0) instanceof JoinResult);

        // A pushed online count (event 10006): total 57, of which 40 in sub channel 1001.
        ProtoPacket online = header("", 1000);
        online.pushInt(57);
        // One entry follows: sub channel 1001 with 40 online.
        online.pushInt(1);
        online.pushInt(1001);
        online.pushInt(40);
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10006, online.marshall());
        shadowOf(signalThread.getLooper()).idle();

        // Two entries: the join result and then the online-count event.
        assertEquals(2, seen.size());
        assertEquals(57, channelApi.getOnTotalLineCount());
        assertEquals(Integer.valueOf(40), channelApi.getSubOnlineCountMap().get(1001L));
    }

    /**
     * Every packet starts with the context, an empty string, and the top channel id written twice.
     */
    private static ProtoPacket header(String context, int topSid) {
        ProtoPacket packet = new ProtoPacket();
        packet.pushString16(context);
        packet.pushString16("");
        packet.pushInt(topSid);
        packet.pushInt(topSid);
        return packet;
    }

    /** The context the launcher gave the request it still waits an answer for. */
    private String pendingContext() throws Exception {
        // Reads the mSignalLauncher field, then its reqPairs field, then calls getMap on it; a
        // rename of any of these breaks this test helper.
        Object requests = field(field(service, "mSignalLauncher"), "reqPairs");
        Map<?, ?> pending = (Map<?, ?>) requests.getClass().getMethod("getMap").invoke(requests);
        // Exactly one request must be waiting, so the single key is the join's context.
        assertEquals(1, pending.size());
        return (String) pending.keySet().iterator().next();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the owner's own class, so a field inherited from a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void unansweredJoinFailsAfterTheTimeoutAndLeavesTheChannelUnjoined() {
        IChannelApi channelApi = service.getChannelApi();
        final List<String> failures = new ArrayList<>();
        channelApi.join(new ChannelRequest.JoinRequest(1000L, 1000L), new ChannelCallback<JoinResult>() {
            @Override
            public void onSuccess(JoinResult result) {
                failures.add("joined");
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + ":" + msg);
            }
        });
        // The status reads JOINING as soon as join returns, before the signal thread has run.
        assertEquals(JoinStatus.JOINING, channelApi.getJoinStatus());
        shadowOf(signalThread.getLooper()).idle();

        // The timeout runs on the main looper's clock: after 4000 ms nothing has failed, and after
        // 5500 ms in all the join has failed once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(failures.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, failures.size());
        // The failure has code -1 and the message "timeout".
        assertEquals("-1:timeout", failures.get(0));
        // After the timeout the channel is back to unjoined, not stuck in JOINING.
        assertEquals(JoinStatus.UN_JOIN, channelApi.getJoinStatus());
    }

    @Test
    public void privateChatBroadcastReachesChatHandlersWithTextAsContentAndNickAsSender() {
        final List<PrivateChatTextEventArgs> seen = new ArrayList<>();
        service.getChatApi().addEventHandler(new AbsChatEventHandler() {
            @Override
            public void onPrivateChatText(PrivateChatTextEventArgs args) {
                seen.add(args);
            }
        });
        // Event 10046: sender uid, text (UTF-16LE), nick, baidu nick, tieba nick, yy id (UTF-8).
        ProtoPacket chat = header("", 1000);
        // Sender uid 42.
        chat.pushInt64(42L);
        chat.pushBytes("hello".getBytes(StandardCharsets.UTF_16LE));
        chat.pushBytes("anna".getBytes(StandardCharsets.UTF_8));
        // Empty baidu and tieba nicks.
        chat.pushBytes(new byte[0]);
        chat.pushBytes(new byte[0]);
        chat.pushBytes("7".getBytes(StandardCharsets.UTF_8));
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10046, chat.marshall());
        shadowOf(signalThread.getLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals(42L, seen.get(0).getSenderUid());
        assertEquals("hello", seen.get(0).getContent());
        // The sender name comes from the nick field; the yy id "7" is written but not checked.
        assertEquals("anna", seen.get(0).getSenderName());
    }

    @Test
    public void micQueueOfAnotherSubChannelDoesNotReachMicHandlers() throws Exception {
        final List<MicStatusChangeEventArgs> seen = new ArrayList<>();
        service.getMicApi().addEventHandler(new AbsMicEventHandler() {
            @Override
            public void onMicStatusChange(MicStatusChangeEventArgs args) {
                seen.add(args);
            }
        });
        // No callback is needed; the test only needs the service to hold the joined sub channel.
        service.getChannelApi().join(new ChannelRequest.JoinRequest(1000L, 1001L), null);
        shadowOf(signalThread.getLooper()).idle();
        ProtoPacket joinRes = header(pendingContext(), 1000);
        joinRes.pushBool(true);
        joinRes.pushInt(0);
        joinRes.pushInt(1000);
        joinRes.pushInt(88);
        joinRes.pushInt(1001);
        joinRes.pushString16("");
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10001, joinRes.marshall());
        // Idling runs the join answer so the current channel is set before any mic queue is
        // pushed.
        shadowOf(signalThread.getLooper()).idle();
        assertEquals(1001L, service.getChannelApi().getCurrentChannel().subSid);

        // A pushed mic queue of sub channel 1002 is not this channel's; one of 1001 is.
        pushMicQueue(1002);
        // A queue for sub channel 1002 does not match the joined 1001, so no handler is called.
        assertEquals(0, seen.size());
        pushMicQueue(1001);
        assertEquals(1, seen.size());
    }

    /** A pushed mic queue sync (event 10002, kind 4) of the given sub channel: one uid in the queue. */
    private void pushMicQueue(int subSid) {
        ProtoPacket sync = header("", 1000);
        // Kind 4, the sub channel, a queue length of 1, then uid 42.
        sync.pushInt(4);
        sync.pushInt(subSid);
        sync.pushInt(1);
        sync.pushInt(42);
        sync.pushInt(0);
        IProtoMgr.instance().mProtoMgrImpl.onEvent(1, 10002, sync.marshall());
        // Idling after each push lets the caller assert right away on what the handlers saw.
        shadowOf(signalThread.getLooper()).idle();
    }
}
