/*
 * Shows the room's sticker component in a Robolectric activity and checks that its sticker layout
 * gains and loses child views as RxBus events arrive. The component comes from its wrapper and is
 * added to the activity's content view. A sticker update is then posted, and the view count is
 * checked; a leave-channel event follows, and the count is checked again. Each post is followed by
 * idling the main looper, so queued work runs before the assertions read the layout. The activity
 * controller is kept in a field so tearDown can take it through pause, stop and destroy.
 */
package com.yy.textsticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent;
import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TextStickerComponentTest {

    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        // screen stays null if the test throws before building the activity, so the check keeps
        // tearDown from throwing on top of the test's own failure.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Only the margins differ between stickers; the test counts the views made for them and does
     * not check where they sit.
     */
    private static StickerPosInfo sticker(int left, int top) {
        StickerPosInfo info = new StickerPosInfo();
        info.url = "http://127.0.0.1/sticker.png";
        info.marginLef = left;
        info.marginTop = top;
        return info;
    }

    /**
     * The room's sticker component, made by its wrapper: the stickers of every mic user in a
     * sticker update are put up at their places, and leaving the channel takes them down.
     */
    @Test
    public void stickersOfAnUpdateAreShownAndLeavingTheChannelClearsThem() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The sticker core holds no earlier channel's stickers, as after leaving one.
        StickerTextCore.getInstance().onLeaveChannel(null);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        TextStickerComponent component = new TextStickerComponentWrapper().createComponent(null);
        // commitNow runs the transaction at once, so the fragment is attached before the looper is
        // idled and getView can be read later.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Map<Long, List<StickerPosInfo>> stickers = new HashMap<>();
        // Two mic users are given stickers: uid 1 has two and uid 2 has one, so three views are
        // expected in all.
        stickers.put(1L, Arrays.asList(sticker(10, 20), sticker(30, 40)));
        stickers.put(2L, Collections.singletonList(sticker(50, 60)));
        // The first and third arguments are left empty, so only the sticker map can produce views.
        RxBus.getDefault().post(new StickerTextEvent(new ArrayList<>(), stickers, new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stickerLayout = component.getView().findViewById(R.id.sticker_layout);
        // Counts every sticker across all users: 2 + 1 = 3.
        assertEquals(3, stickerLayout.getChildCount());

        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo(), false));
        shadowOf(Looper.getMainLooper()).idle();
        // The same layout object is read again, so a zero here means the old views were removed,
        // not that a new layout was made.
        assertEquals(0, stickerLayout.getChildCount());
    }
}
