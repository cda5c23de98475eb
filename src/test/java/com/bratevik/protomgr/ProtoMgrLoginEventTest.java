/*
 * Feeds a raw event into the proto manager's implementation as the native SDK would, then checks
 * that the login module decodes it for its watchers. The manager is released before and after, so
 * the run starts from a new instance. A watcher records what arrives, and a packet of three
 * string16 fields is marshalled. An unknown event type sent along the same path must not reach the
 * watcher.
 */
package com.bratevik.protomgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtoMgrLoginEventTest {

    @Test
    public void loginEventFromTheSdkReachesTheLoginWatchersDecoded() {
        // Releases any earlier instance so instance() builds a new one with no watchers left from
        // other tests.
        IProtoMgr.release();
        IProtoMgr mgr = IProtoMgr.instance();
        final List<ProtoEvent> seen = new ArrayList<>();
        mgr.getLogin().watch(new IWatcher() {
            @Override
            public void onEvent(ProtoEvent event) {
                seen.add(event);
            }
        });
        // Field order matters: the decoded message takes the first string as mContext and the
        // third as msg; the empty second one is not checked.
        ProtoPacket packet = new ProtoPacket();
        packet.pushString16("ctx-1");
        packet.pushString16("");
        packet.pushString16("ap linked");

        // As the native SDK calls back: module 0 (login), event 10015 (access point link up).
        mgr.mProtoMgrImpl.onEvent(0, 10015, packet.marshall());
        // A type the login module does not know is dropped.
        mgr.mProtoMgrImpl.onEvent(0, 4242, packet.marshall());

        // Only the 10015 event arrived; the 4242 one was dropped.
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof LoginEvent.ETAPLinkEstablishedMsg);
        LoginEvent.ETAPLinkEstablishedMsg msg = (LoginEvent.ETAPLinkEstablishedMsg) seen.get(0);
        assertEquals(10015, msg.eventType());
        assertEquals("ctx-1", msg.mContext);
        assertEquals("ap linked", msg.msg);
        // Released again so the watcher added here does not stay on the shared instance.
        IProtoMgr.release();
    }
}
