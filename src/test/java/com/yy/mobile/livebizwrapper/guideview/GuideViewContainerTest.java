package com.yy.mobile.livebizwrapper.guideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.bubble.BubbleStandard;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.livebizwrapper.guideview.event.ChatTipShowEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import kotlin.Unit;

/**
 * The guide container shows a guide when its event arrives and the bubble rules let it: the type
 * must be in the server's bubble table, and a guide of higher priority in the same area keeps it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideViewContainerTest {

    private GuideViewContainer container;

    @Before
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The bubble table the server sends (RuleManager.init fetches it): chat tips below follow-up.
        Field standards = RuleManager.class.getDeclaredField("bubbleStandards");
        standards.setAccessible(true);
        standards.set(null, Arrays.asList(new BubbleStandard(1, 10, "ChatTips", 2),
                new BubbleStandard(2, 10, "FollowUp", 5)));
        container = new GuideViewContainer(RuntimeEnvironment.getApplication());
        container.onEventBind();
    }

    @After
    public void tearDown() {
        container.onEventUnBind();
        RuleManager.dismissBubble("ChatTips");
        RuleManager.dismissBubble("FollowUp");
    }

    private void post(Object event) {
        RxBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatTipShownAndHiddenByItsEvent() {
        post(new ChatTipShowEvent(true));
        assertEquals(1, container.getChildCount());
        assertTrue(RuleManager.isBubbleShowing("ChatTips"));

        post(new ChatTipShowEvent(false));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void shownChatTipCountsAsAGuideView() {
        post(new ChatTipShowEvent(true));
        // The shopping entry reads this count to give way to the guide.
        assertEquals(Integer.valueOf(1), container.getViewCountLiveData().getValue());
    }

    @Test
    public void higherPriorityGuideKeepsChatTipOut() {
        RuleManager.showBubble("FollowUp", new ShowConfig(5), () -> Unit.INSTANCE, () -> Unit.INSTANCE, null, null);

        post(new ChatTipShowEvent(true));
        assertEquals(0, container.getChildCount());
        assertFalse(RuleManager.isBubbleShowing("ChatTips"));
    }
}
