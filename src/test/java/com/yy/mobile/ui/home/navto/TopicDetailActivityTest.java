package com.yy.mobile.ui.home.navto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;
import android.os.Looper;

import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livedata.TopicDetailInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicDetailInfo_EventArgs;
import com.yy.mobile.ui.utils.NavigationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Run: mvn test -Dtest=TopicDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private final List<List<Object>> pageRequests = new ArrayList<>();
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final Object liveCore = Proxy.newProxyInstance(ILiveCore.class.getClassLoader(), new Class[]{ILiveCore.class},
                (proxy, method, args) -> {
                    if ("setTabPosition".equals(method.getName())) {
                        pageRequests.add(Arrays.asList(args));
                    }
                    return null;
                });
        // Page-transition options, which the framework table's core reads from the host's
        // plug-in runtime: plain options here.
        final Object animOptions = Proxy.newProxyInstance(IActAnimOptionCore.class.getClassLoader(),
                new Class[]{IActAnimOptionCore.class}, (proxy, method, args) -> ActivityOptionsCompat.makeBasic());
        DartsLauncher.mMarket.put(IActAnimOptionCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return animOptions;
            }
        }));
        DartsLauncher.mMarket.put(ILiveCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return liveCore;
            }
        }));
    }

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void topicPageOpensFromNavigationUtilsAndShowsTheLoadedTopic() {
        PluginBus.INSTANCE.get();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toTopicDetail(caller, 42);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());

        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1, 42), pageRequests.get(0));

        TopicDetailInfo info = new TopicDetailInfo();
        info.topicName = "Dance";
        info.bannerUrl = "http://127.0.0.1/banner.jpg";
        PluginBus.INSTANCE.get().post(new ILiveCoreClient_onTopicDetailInfo_EventArgs(0, info));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Dance", page.titleBar.getCenterTitleTextView().getText().toString());
        assertEquals(info.bannerUrl, page.bannerLink);
    }
}
