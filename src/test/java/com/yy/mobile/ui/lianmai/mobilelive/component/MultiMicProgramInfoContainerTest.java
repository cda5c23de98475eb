/*
 * Builds the multi-mic programme-info fragment through its container with a channel API proxy that
 * reports top mic 77. It checks that the fragment takes 77 as its anchor and shows attention. Then
 * an anchor-info update carrying 0 makes the anchor uid 0 and hides attention.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The multi-mic room's programme info, as the container the ent-live client table lists for that
 * room makes it: it follows the top mic, and shows no anchor while the anchor is away.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMicProgramInfoContainerTest {

    @After
    public void tearDown() {
        // Clears the shared ApiManager singleton so the next test does not see this test's proxy.
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void programmeInfoFollowsTheTopMicAndTheAnchorsAbsence() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The method name is tested before the return type, so getCurrentTopMicId answers 77 even
        // though it returns long; other ChannelInfo getters get a new object and primitives get
        // zero or false.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (method.getName().equals("getCurrentTopMicId")) return 77L;
                    if (r == ChannelInfo.class) return new ChannelInfo();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    return null;
                }));
        // createGeneralComponent returns a general component; the cast holds only while the
        // container makes this fragment type.
        MobileLiveMultiMicProgramInfoFragment info =
                (MobileLiveMultiMicProgramInfoFragment) new MultiMicProgramInfoContainer().createGeneralComponent();

        assertEquals(77L, info.getCurrentAnchorUid());
        assertFalse(info.shouldHideAttention());

        // An update with 0 stands for an absent anchor: the uid falls from 77 to 0 and
        // shouldHideAttention turns true.
        info.onAnchorInfoUpdate(new AnchorInfoUpdate_EventArgs(0));
        assertEquals(0L, info.getCurrentAnchorUid());
        assertTrue(info.shouldHideAttention());
    }
}
