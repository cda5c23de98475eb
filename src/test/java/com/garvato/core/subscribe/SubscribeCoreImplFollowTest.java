/*
 * Follows an anchor through the ISubscribeCore that CoreFactory gives after the ycloud Darts table
 * is initialised. The BookAnchorReq is caught on an EntTestChannel and answered with a hand-built
 * BookAnchorRsp. The follow helper fills the shared results list from RxBus onSubscribeResult
 * events, and it sets the subscription that tearDown disposes. Each test therefore calls follow or
 * sets subscription itself. The tests check the cache state, the posted result event, client
 * callbacks when one client unregisters mid-delivery, and that a logged-out follow sends no
 * request.
 */
package com.garvato.core.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntTestChannel;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following an anchor with the subscribe core the ycloud table gives, answered over the ent transport. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeCoreImplFollowTest {

    /**
     * Captures the requests the core sends and lets the test deliver answers to them; it is closed
     * in tearDown.
     */
    private final EntTestChannel channel = new EntTestChannel();
    /**
     * Holds every onSubscribeResult event posted on the default RxBus while subscribed, in arrival
     * order.
     */
    private final List<ISubscribeClient_onSubscribeResult_EventArgs> results = new ArrayList<>();
    private Disposable subscription;

    @After
    public void tearDown() {
        // Each test assigns subscription before tearDown runs, either through follow or directly.
        subscription.dispose();
        channel.close();
    }

    /**
     * Initialises the table, gets the core, listens for results and triggers the follow through
     * getSubscribeTips. It checks that the request body is actionFollow followed by the anchor
     * uid. It then answers with the given result code and returns the core once the answer has
     * been delivered.
     */
    private ISubscribeCore follow(long anchorUid, int result) {
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        ISubscribeCore core = CoreFactory.getCore(ISubscribeCore.class);
        subscription = RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class).subscribe(results::add);
        core.clearBookedAnchor(anchorUid);

        // This is the call that sends the BookAnchorReq here; the assertion below fails if none is
        // pending.
        core.getSubscribeTips(anchorUid);
        EntTestChannel.Sent sent = channel.pending(SubscribeProtocol.BookAnchorReq.class);
        assertNotNull("the follow request is sent", sent);
        Unpack req = sent.unpack();
        // The request body holds the action first, then the anchor uid as a Uint32; for example,
        // 4242 reads back as 4242L.
        assertEquals(SubscribeProtocol.BookAnchorReq.actionFollow, req.popUint32());
        assertEquals(anchorUid, req.popUint32().longValue());

        Pack body = new Pack();
        // The reply body holds the result code, the action and the anchor uid, then an empty
        // string map for extras. The accepted test passes result 0 and the refused test passes 1.
        body.push(new Uint32(result)).push(SubscribeProtocol.BookAnchorReq.actionFollow).push(new Uint32(anchorUid));
        MarshalContainer.marshalMapStringString(body, Collections.<String, String>emptyMap());
        channel.answer(sent, new SubscribeProtocol.BookAnchorRsp(), body.toBytes());
        return core;
    }

    @Test
    public void acceptedFollowIsCachedAndAnnounced() {
        ISubscribeCore core = follow(4242L, 0);

        // Result 0 leaves the anchor cached as Subscribe and posts exactly one successful event
        // for 4242.
        assertEquals(QueryResult.Subscribe, core.querySubscribeResult(4242L));
        assertEquals(1, results.size());
        assertEquals(4242L, results.get(0).anchorId);
        assertTrue(results.get(0).success);
    }

    @Test
    public void refusedFollowLeavesTheCacheAndReportsFailure() {
        ISubscribeCore core = follow(4243L, 1);

        // Result 1 leaves the anchor as NoCache and still posts exactly one event, marked as a
        // failure.
        assertEquals(QueryResult.NoCache, core.querySubscribeResult(4243L));
        assertEquals(1, results.size());
        assertEquals(false, results.get(0).success);
    }

    @Test
    public void clientLeavingOnItsResultLeavesTheNextClientItsResult() {
        // The leaving client removes itself from SubscribeClients inside its first callback, while
        // the staying client remains. Both must still receive 4245, so delivery cannot skip the
        // client that follows one which unregisters mid-notification.
        ResultClient leaving = new ResultClient(true);
        ResultClient staying = new ResultClient(false);
        SubscribeClients.add(leaving);
        SubscribeClients.add(staying);
        try {
            follow(4245L, 0);

            assertEquals(Collections.singletonList(4245L), leaving.anchors);
            assertEquals(Collections.singletonList(4245L), staying.anchors);
        } finally {
            // Only the staying client needs removing, because the leaving one already removed
            // itself during its callback.
            SubscribeClients.remove(staying);
        }
    }

    @Test
    public void loggedOutFollowIsRefusedWithoutAsking() {
        // Sets the login state to NotLogin before the core is fetched, so the follow is refused
        // without a request.
        YCloudStore.INSTANCE.dispatch(new UpdateLoginStateAction(LoginStateType.NotLogin));
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy());
        ISubscribeCore core = CoreFactory.getCore(ISubscribeCore.class);
        subscription = RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class).subscribe(results::add);
        // Takes a snapshot of what is pending before the call; assertSame afterwards proves that
        // no new BookAnchorReq went out.
        EntTestChannel.Sent before = channel.pending(SubscribeProtocol.BookAnchorReq.class);

        TestObserver<SubscribeProtocol.BookAnchorRsp> follow = core.getBookAnchorRsp(4244L).test();

        // The Rx stream ends in a RuntimeException, and the results list stays empty because no
        // event was posted.
        follow.assertError(RuntimeException.class);
        assertSame(before, channel.pending(SubscribeProtocol.BookAnchorReq.class));
        assertTrue(results.isEmpty());
    }

    /** Records follow results; a one-shot client unregisters on its first result, as a script's follow call does. */
    private static class ResultClient implements ISubscribeClient {
        /**
         * Anchor uids from each onSubscribeResult call, in arrival order.
         */
        final List<Long> anchors = new ArrayList<>();
        final boolean oneShot;

        ResultClient(boolean oneShot) {
            this.oneShot = oneShot;
        }

        @Override
        public void onSubscribeResult(long subUid, boolean isChecked, String message) {
            // The client unregisters before recording, so even its one-shot callback still records
            // the anchor.
            if (oneShot) {
                SubscribeClients.remove(this);
            }
            anchors.add(subUid);
        }

        @Override
        public void onSubscribeListLoaded(long subUid, List<SubscribeInfo> items, boolean isLoadMore) {
        }

        @Override
        public void onSubscribeStatus(long subUid, boolean isChecked) {
        }

        @Override
        public void onSubscribeChanged(long subUid, long fee) {
        }
    }
}
