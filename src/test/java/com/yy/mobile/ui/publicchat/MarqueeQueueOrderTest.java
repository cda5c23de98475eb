package com.yy.mobile.ui.publicchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.livebizwrapper.guideview.shopping.DefaultBusAppendRevenueMessageEventArgs;
import com.yy.mobile.ui.startask.TaskChannelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The marquee queue as PublicChatRevenueController rules it: the lower a priority's value, the
 * sooner it is shown; equal priorities keep arrival order; a full queue drops its last item for a
 * better one. (The main looper stays paused, so nothing is dispatched while the test reads.)
 */
@RunWith(RobolectricTestRunner.class)
public class MarqueeQueueOrderTest {

    private static void append(PublicChatRevenueController c, String text, MarqueePriority p) {
        TaskChannelMessage msg = new TaskChannelMessage();
        msg.text = text;
        c.onReceiveAppend(new DefaultBusAppendRevenueMessageEventArgs(msg, p));
    }

    private static String next(PublicChatRevenueController c) {
        return c.priorityQueue.poll().message.text;
    }

    @Test
    public void marqueesComeOutByPriorityThenArrival() {
        PublicChatRevenueController c = new PublicChatRevenueController(null);
        append(c, "turntable", MarqueePriority.TURN_TABLE);
        append(c, "top1-a", MarqueePriority.CONTRIBUTION);
        append(c, "enter", MarqueePriority.ENTER_EFFECT);
        append(c, "top1-b", MarqueePriority.CONTRIBUTION);
        append(c, "plane", MarqueePriority.PLANE);
        // The queue holds five: a sixth, better item pushes out the worst (PLANE).
        append(c, "revenue", MarqueePriority.COMMONREVENUE);

        assertEquals("revenue", next(c));
        assertEquals("top1-a", next(c));
        assertEquals("top1-b", next(c));
        assertEquals("enter", next(c));
        assertEquals("turntable", next(c));
        assertTrue(c.priorityQueue.isEmpty());
    }
}
