/*
 * Tests that CommonLiveInfoPresenter, bound to a BaseLiveInfoComponent, takes the top-mic uid as
 * its anchor and writes the sub channel's online count into the component's count TextView. The
 * channel API proxy answers three methods by name and all others by return type. onlineCount is
 * read whenever the proxy is asked, so a test can change it between startObserve calls. The second
 * test only calls an event handler on a presenter that has no view.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.events.OnShowAnchorMomentEvent;
import com.yy.mobile.livebizwrapper.programinfo.presenter.CommonLiveInfoPresenter;
import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The live-info header shows the anchor the presenter picks and the online count it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLiveInfoComponentTest {

    /**
     * Read by the proxy at call time, not when the proxy is installed.
     */
    private int onlineCount;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // A room with anchor 42 on the top mic; sub channel 7 holds onlineCount users.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCurrentTopMicId":
                            return 42L;
                        case "getSubChannelOnlineCount":
                            // Only sub channel 7 reports onlineCount; any other id gives 0. The
                            // long argument arrives boxed, hence the Long cast.
                            return (Long) args[0] == 7L ? onlineCount : 0;
                        case "getCurrentChannelInfo":
                            ChannelInfo info = new ChannelInfo();
                            // Matches the id the count branch accepts, so asking by the current
                            // subSid yields onlineCount.
                            info.subSid = 7L;
                            return info;
                        default:
                            break;
                    }
                    // Any other method falls back to a zero, false or null answer chosen by its
                    // return type.
                    Class<?> type = method.getReturnType();
                    if (type == long.class) {
                        return 0L;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        // ApiManager.INSTANCE is shared, so the proxy is removed after each test.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void showsAnchorAndOnlineCountFromPresenter() {
        BaseLiveInfoComponent<CommonLiveInfoPresenter<IBaseLiveInfoCompView>, IBaseLiveInfoCompView> component =
                new BaseLiveInfoComponent<>();
        // The component is never inflated, so its count view is assigned by hand.
        component.onlineCountView = new TextView(RuntimeEnvironment.getApplication());
        CommonLiveInfoPresenter<IBaseLiveInfoCompView> presenter = new CommonLiveInfoPresenter<>();
        presenter.setView(component);

        onlineCount = 1234;
        // initData comes before startObserve. Calling startObserve again later reads the count
        // afresh.
        presenter.initData();
        presenter.startObserve();

        assertEquals(42L, presenter.getUsingAnchorUid());
        assertEquals("1234", component.onlineCountView.getText().toString());

        // No one counted yet: the header shows the "..." placeholder instead of 0.
        onlineCount = 0;
        presenter.startObserve();
        // With a count of 0 the view shows "..." rather than "0".
        assertEquals("...", component.onlineCountView.getText().toString());
    }

    @Test
    public void anchorMomentWithNoViewAttachedDoesNotCrash() {
        // Detached (no view yet or any more) but not destroyed: the event still reaches the presenter.
        CommonLiveInfoPresenter<IBaseLiveInfoCompView> presenter = new CommonLiveInfoPresenter<>();
        // The test passes if this call returns without throwing.
        presenter.onShowAnchorMoment(new OnShowAnchorMomentEvent());
    }
}
