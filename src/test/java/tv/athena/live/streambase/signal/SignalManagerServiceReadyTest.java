package tv.athena.live.streambase.signal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SvcRequest;
import com.yy.minlib.u2yimpl.HostJoinChannelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tv.athena.live.streambase.Env;

/**
 * The live kit's signal manager from the program's start: the service channel's ready, reported as
 * the manager starts listening for the channel's state (after it has read none), still reaches it,
 * and it subscribes the service's app id at the signal server.
 */
// Run: mvn surefire:test@started -Dtest=SignalManagerServiceReadyTest
@RunWith(RobolectricTestRunner.class)
public class SignalManagerServiceReadyTest {

    @Test
    public void aReadyWhileTheManagerStartsListeningStillSubscribesTheServiceAppId() throws Exception {
        assertTrue("the library reported the ready as the manager started listening",
                HostJoinChannelTest.startWithTheReadyAt("--addYYHandlerToYYHandlerMgr, messageWhat:3"));
        boolean subscribed = false;
        for (int i = 0; i < 50 && !subscribed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
                if (request.modType == SvcRequest.mtype && request.reqType == SvcRequest.SvcSubscribeReq.rtype) {
                    ProtoPacket subscribe = new ProtoPacket();
                    subscribe.unmarshall(request.body);
                    for (int appId : subscribe.popIntArray()) {
                        subscribed |= appId == Env.svcTypeSecondary;
                    }
                }
            }
        }

        assertTrue("the service's app id was subscribed", subscribed);
    }
}
