/*
 * Runs NetworkCheckInterceptor directly with no active network. The connectivity shadow reports
 * none, and BaseNetworkUtils' cached info is cleared so no earlier answer is reused. A postcard
 * with extra 8 | 1 is interrupted and never continued. One with extra 4 is passed on unchanged.
 * The callback stores what it receives in the two fields.
 */
package com.yy.mobile.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.BaseNetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckInterceptorTest {

    /**
     * Postcard last given to onContinue and throwable last given to onInterrupt. Both start null
     * in each test instance.
     */
    private Postcard continued;
    private Throwable interrupted;

    @Test
    public void offlinePageNeedingNetworkIsInterruptedOthersContinue() {
        Context app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without clearing the cache, a network state stored earlier could answer in place of the
        // shadow's "no network".
        BaseNetworkUtils.cachedNetworkInfo = null;
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                continued = postcard;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                interrupted = exception;
            }
        };
        NetworkCheckInterceptor interceptor = new NetworkCheckInterceptor();

        Postcard needsNetwork = new Postcard("/live/room", "live");
        // 8 | 1 sets the extra to 9.
        needsNetwork.setExtra(8 | 1);
        interceptor.process(needsNetwork, callback);
        assertNotNull(interrupted);
        assertNull(continued);

        Postcard plain = new Postcard("/home/main", "home");
        plain.setExtra(4);
        interceptor.process(plain, callback);
        // assertSame: the very postcard object handed in is the one continued.
        assertSame(plain, continued);
    }
}
