/*
 * Exercises the Java side of the Hydra bridge. login rejects an empty token and refreshToken
 * rejects a null one, each through its completion with code 400. HydraDelegateHolders fans native
 * state, connection and kickoff reports out to delegates added with the static Hydra.addDelegate.
 * The seen list records, as text, everything the completions and delegates receive, so order and
 * count can both be asserted. tearDown removes the shared delegate. A second test shows that
 * delegates removing themselves during a kickoff each still receive it. getNetType is checked
 * against the active network set on the shadow ConnectivityManager.
 */
package com.renvaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvaza._internal.HydraDelegateHolders;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The Java side of the Hydra signal bridge: what it refuses itself, and what the native side reports to it. */
@RunWith(RobolectricTestRunner.class)
public class HydraTest {

    /**
     * Records each callback as text in arrival order; the completions and delegates in these tests
     * all write to it.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Formats each callback as text; for example, onKickoff(3, "other device") becomes "kickoff 3
     * other device".
     */
    private final Hydra.Delegate delegate = new Hydra.Delegate() {
        @Override
        public void onConnectionChanged(Hydra.ConnectionState newState) {
            seen.add("connection " + newState);
        }

        @Override
        public void onKickoff(int reason, String extInfo) {
            seen.add("kickoff " + reason + " " + extInfo);
        }

        @Override
        public void onStateChanged(Hydra.State oldState, Hydra.State newState) {
            seen.add("state " + oldState + "->" + newState);
        }

        @Override
        public void onTokenEvent(long code, int reason, String info) {
            seen.add("token " + code);
        }
    };

    @After
    public void tearDown() {
        // Removes the field delegate in case an assertion fails before the test's own removal, so
        // it does not stay registered for later tests.
        Hydra.removeDelegate(delegate);
    }

    @Test
    public void anEmptyTokenIsRefusedBeforeTheNativeSideAndDelegatesHearItsReports() {
        Hydra.Completion completion = new Hydra.Completion() {
            @Override
            public void onSuccess() {
                seen.add("ok");
            }

            @Override
            public void onFailed(Code code) {
                seen.add("failed " + code.code);
            }
        };
        // An empty token byte array is reported as failed 400, which becomes seen entry 0.
        Hydra.login(1L, new Token(Token.Type.Domestic, new byte[0]), completion);
        // A null token is also reported as failed 400, which becomes entry 1.
        Hydra.refreshToken(null, completion);

        // The delegate is added only after the token calls, so their failures arrive through the
        // completion alone.
        Hydra.addDelegate(delegate);
        // What the native library calls when its state and link change.
        HydraDelegateHolders.getInstance().onStateChange(0, 1);
        // State codes 0 and 1 arrive as Unavailable->Connecting, and connection code 1 arrives as
        // Connecting.
        HydraDelegateHolders.getInstance().onConnectionChange(1);
        HydraDelegateHolders.getInstance().onKickoff(3, "other device");
        // Removed before the second kickoff, so "after removal" must not appear; a final size of 5
        // proves it.
        Hydra.removeDelegate(delegate);
        HydraDelegateHolders.getInstance().onKickoff(4, "after removal");

        assertEquals("failed 400", seen.get(0));
        assertEquals("failed 400", seen.get(1));
        assertEquals("state Unavailable->Connecting", seen.get(2));
        assertEquals("connection Connecting", seen.get(3));
        assertEquals("kickoff 3 other device", seen.get(4));
        assertEquals(5, seen.size());
    }

    /** Delegates that unregister themselves on kickoff each still hear it. */
    @Test
    public void delegatesThatLeaveOnKickoffAllHearIt() {
        // Registers two anonymous delegates, each of which removes itself inside onKickoff.
        for (int i = 0; i < 2; i++) {
            Hydra.addDelegate(new Hydra.Delegate() {
                @Override
                public void onConnectionChanged(Hydra.ConnectionState newState) {
                }

                @Override
                public void onKickoff(int reason, String extInfo) {
                    seen.add("kickoff " + reason);
                    // Removing a delegate during the notification must not make the holder skip
                    // the next one; both must add to seen.
                    Hydra.removeDelegate(this);
                }

                @Override
                public void onStateChanged(Hydra.State oldState, Hydra.State newState) {
                }

                @Override
                public void onTokenEvent(long code, int reason, String info) {
                }
            });
        }
        // One kickoff report must reach both delegates, so seen ends with exactly 2 entries.
        HydraDelegateHolders.getInstance().onKickoff(3, "other device");

        assertEquals(2, seen.size());
    }

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi active network gives STATE_WIFI, and a mobile one below gives
        // STATE_MOBILE.
        assertEquals(Hydra.NetState.STATE_WIFI, Hydra.getNetType(context).status);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Hydra.NetState.STATE_MOBILE, Hydra.getNetType(context).status);
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network gives STATE_DISCONNECT.
        assertEquals(Hydra.NetState.STATE_DISCONNECT, Hydra.getNetType(context).status);
    }
}
