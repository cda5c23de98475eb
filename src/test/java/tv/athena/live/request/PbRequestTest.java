/*
 * Drives PbRequest proxies of the live-room API with no server. setUp sets BaseService.svcState to
 * 2 and initializes the Service, and deliver feeds encoded svc packets straight into
 * Service.onSvcData. An answer finds its callback through the pending-op table and an appData of
 * the service tag plus the op id. A broadcast reaches its subscribers by max 2020 and min 10, and
 * unsubscribing by key stops delivery. The tests also check that two proxies are distinct set
 * members with non-empty text, and that a subscriber removing itself during dispatch does not keep
 * the push from the next one.
 */
package tv.athena.live.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.athena.live.pbcommon.api.ILiveRoomRequestApi;
import tv.athena.live.request.callback.BroadcastCallback;
import tv.athena.live.request.callback.FailureBody;
import tv.athena.live.request.callback.PbCallback;
import tv.athena.live.request.callback.SuccessBody;
import tv.athena.live.request.env.YYServiceEnv;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.ServiceParamsBuilder;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Unpack;

/** A PbRequest proxy of the live-room API sends over the svc Service, which routes the answer and pushes back. */
@RunWith(RobolectricTestRunner.class)
public class PbRequestTest {

    /**
     * PRODUCT maps 60035 to 15013, as the env test shows. Every delivered packet carries this type
     * both in the event and inside the encoded request.
     */
    private static final int SVC_TYPE = YYServiceEnv.PRODUCT.getServiceType(60035);
    /**
     * Saved so that tearDown can put the shared static state back.
     */
    private int oldSvcState;

    @Before
    public void setUp() {
        oldSvcState = BaseService.svcState;
        // Overwritten only for the test's duration; tearDown restores the saved value.
        BaseService.svcState = 2;
        Service.getInstance().initServiceBuilder(new ServiceParamsBuilder());
    }

    @After
    public void tearDown() {
        BaseService.svcState = oldSvcState;
    }

    @Test
    public void anAnsweredCallReachesItsCallbackDecoded() throws Exception {
        ILiveRoomRequestApi api = PbRequest.Companion.create(ILiveRoomRequestApi.class);
        final List<Object> seen = new ArrayList<>();
        // Read before the call, so opId is the id this request is expected to take; the loop below
        // waits for it to appear in pendingOps.
        int opId = BaseService.opIdGenerator.get();
        api.getLiveRoomInfo(new Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq()).enqueue(
                new PbCallback<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>() {
                    @Override
                    public void onSuccess(SuccessBody<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp> body) {
                        seen.add(body.getRsp());
                    }

                    @Override
                    public void onFailure(FailureBody body) {
                        seen.add(body);
                    }

                    @Override
                    public Channel getChannel() {
                        return null;
                    }
                });
        // The double cast reads pendingOps as a SparseArray keyed by op id; only the presence of
        // an entry is checked.
        SparseArray<?> pending = (SparseArray<?>) (Object) Service.getInstance().pendingOps;
        // Polls up to 200 times at 10 ms, about two seconds, for the op to be registered, since
        // the send need not finish on the test thread.
        for (int i = 0; i < 200 && pending.get(opId) == null; i++) {
            Thread.sleep(10);
        }
        assertTrue("the call is pending", pending.get(opId) != null);

        Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp resp = new Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp();
        resp.clientLiveRoomInfo = new Lpfm2ClientLiveroom.ClientLiveRoomInfo();
        resp.clientLiveRoomInfo.title = "room title";
        // Answers with max 2020, min 2 and an appData of the service tag followed by opId, which
        // matches the response to this pending op.
        deliver(2020, 2, Service.getInstance().tag + opId, MessageNano.toByteArray(resp));
        // Runs anything the answer posted to the main looper before seen is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals("room title", ((Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp) seen.get(0)).clientLiveRoomInfo.title);
        // A matched answer also removes the op from the pending table.
        assertTrue(pending.get(opId) == null);
    }

    @Test
    public void aSubscribedBroadcastIsDecodedUntilUnsubscribed() {
        ILiveRoomRequestApi api = PbRequest.Companion.create(ILiveRoomRequestApi.class);
        final List<Long> seen = new ArrayList<>();
        String key = api.updateLiveRoomInfoBroadcast().subscribe(
                new BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>() {
                    @Override
                    public void onSuccess(SuccessBody<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast> body) {
                        seen.add(body.getRsp().timestamp);
                    }

                    @Override
                    public boolean handleUnpack(Unpack unpack) {
                        // false is returned here, and the broadcast still reaches onSuccess
                        // decoded, as the assertions require.
                        return false;
                    }
                });
        Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast push = new Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast();
        push.timestamp = 77L;
        // A broadcast has no appData, and max 2020 with min 10 routes it to this subscription. No
        // looper is idled before the check, so it is handled synchronously.
        deliver(2020, 10, null, MessageNano.toByteArray(push));
        // The key returned by subscribe is what unsubscribes, even through a second
        // updateLiveRoomInfoBroadcast() call.
        api.updateLiveRoomInfoBroadcast().unsubscribe(key);
        deliver(2020, 10, null, MessageNano.toByteArray(push));

        // Only the push sent before unsubscribe counts: 77 once, not twice.
        assertEquals(1, seen.size());
        assertEquals(Long.valueOf(77L), seen.get(0));
    }

    @Test
    public void anApiCanBeLoggedAndKeptInASet() {
        ILiveRoomRequestApi api = PbRequest.Companion.create(ILiveRoomRequestApi.class);
        Set<Object> apis = new HashSet<>();
        apis.add(api);
        // A second proxy of the same interface.
        apis.add(PbRequest.Companion.create(ILiveRoomRequestApi.class));

        // equals, hashCode and toString on a proxy must return normally: each proxy equals only
        // itself, and its text is not empty.
        assertEquals(2, apis.size());
        assertTrue(apis.contains(api));
        assertTrue(String.valueOf(api).length() > 0);
    }

    @Test
    public void aSubscriberThatUnsubscribesInItsCallbackDoesNotKeepTheBroadcastFromTheNext() {
        final ILiveRoomRequestApi api = PbRequest.Companion.create(ILiveRoomRequestApi.class);
        final List<Long> seen = new ArrayList<>();
        // A one-element array lets the anonymous callback read the key, which is known only after
        // subscribe returns.
        final String[] firstKey = new String[1];
        firstKey[0] = api.updateLiveRoomInfoBroadcast().subscribe(
                new BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>() {
                    @Override
                    public void onSuccess(SuccessBody<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast> body) {
                        // Unsubscribes itself while the broadcast is being dispatched.
                        api.updateLiveRoomInfoBroadcast().unsubscribe(firstKey[0]);
                    }

                    @Override
                    public boolean handleUnpack(Unpack unpack) {
                        return false;
                    }
                });
        String secondKey = api.updateLiveRoomInfoBroadcast().subscribe(
                new BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>() {
                    @Override
                    public void onSuccess(SuccessBody<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast> body) {
                        seen.add(body.getRsp().timestamp);
                    }

                    @Override
                    public boolean handleUnpack(Unpack unpack) {
                        return false;
                    }
                });
        Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast push = new Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast();
        push.timestamp = 88L;
        deliver(2020, 10, null, MessageNano.toByteArray(push));
        // Removes the second subscription so it does not outlive the test.
        api.updateLiveRoomInfoBroadcast().unsubscribe(secondKey);

        // The second subscriber still got 88, exactly once, so the first one's removal neither
        // skipped it nor stopped the dispatch.
        assertEquals(1, seen.size());
        assertEquals(Long.valueOf(88L), seen.get(0));
    }

    /**
     * Encodes the packet with Mob.encodeRequest: max and min select the message, appData is null
     * for broadcasts or the tag plus op id for answers, and the payload is the nano-encoded
     * protobuf. The result is passed to onSvcData as if it had arrived on the svc channel.
     */
    private static void deliver(int max, int min, String appData, byte[] payload) {
        AthSvcEvent.ETSvcData data = new AthSvcEvent.ETSvcData();
        data.mSvcType = SVC_TYPE;
        data.mData = Mob.encodeRequest(max, min, 0L, appData, false, SVC_TYPE, payload);
        Service.getInstance().onSvcData(data);
    }
}
