/*
 * Starts the program, signs in, joins a channel and answers the sign-in, then waits until
 * YCloudLoginUtil reports the answered uid. It then runs one cost sample from begin to end. The
 * test checks that the last model queued in StatisticNewDataContainer carries the sample key and
 * that uid. The sign-in has to settle before sampling, so that the uid the store holds is the one
 * asserted at the end.
 */
package com.garvato.core.statistic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.searchbox.host.ExampleHost;
import com.baidu.xirang.yywrapper.HostSignInTest;
import com.baidu.xirang.yywrapper.YYSDKWrapper;
import com.garvato.core.login.YCloudLoginUtil;
import com.yy.mobile.statistic.StatisticDataModelBase;
import com.yy.mobile.statistic.StatisticNewDataContainer;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Cost samples: an ended run is queued for sending with the signed-in user's uid. */
@RunWith(RobolectricTestRunner.class)
public class CostCommonOptionSamplingTest {

    @Test
    public void anEndedSampleIsQueuedWithTheSignedInUid() throws Exception {
        ProgramStart.start();
        ExampleHost.signIn("open-172", "Cora");
        YYSDKWrapper.joinChannel(1001L, 1002L);
        HostSignInTest.answerSignIn("open-172", 2000001720L);
        // The store takes the signed-in uid a little after the sign-in.
        for (int i = 0; i < 50 && YCloudLoginUtil.getUid() != 2000001720L; i++) {
            // Idling the main looper runs the sign-in work posted to it, and the real sleep gives
            // other threads time. After at most 50 rounds, about five seconds, the test goes on
            // regardless.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        CostCommonOptionSampling sampling = StatisticUtil.getInstance().getSampling("cost_test_172");
        sampling.begin();
        // Advances the shadow main looper 1200 ms between begin and end, so the sample spans
        // simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        sampling.end();

        List<StatisticDataModelBase> queued = StatisticUtil.getInstance()
                .getContainer(StatisticNewDataContainer.class).statisticDataModels;
        // The last queued entry is taken as the one this sample just added.
        CostCommonOptionSampling sent = (CostCommonOptionSampling) queued.get(queued.size() - 1);
        assertEquals("cost_test_172", sent.key);
        assertEquals(2000001720L, sent.uid);
    }
}
