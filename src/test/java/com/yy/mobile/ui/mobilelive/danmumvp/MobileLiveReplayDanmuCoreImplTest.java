/*
 * Checks the replay danmu path end to end: a chat message posted on RxBus ends up as a drawn
 * BitmapGunPowder item. The test stubs the ChannelApi with a dynamic proxy, opens the shared
 * ReplayDanMuUtil singleton, and starts the danmu core and makes it visible before posting. It
 * then polls the util's queues until an item shows up. At the end it stops the core and the util
 * and clears the channel api.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.garvato.core.channel.PublicChatMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BitmapGunPowder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveReplayDanmuCoreImplTest {

    /**
     * A replay's chat message, once the replay danmu is started and visible, is queued by the
     * replay danmu util and turned into a danmu item whose bitmap shows the message.
     */
    @Test
    public void replayMessageBecomesADrawnDanmuItem() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room the replay belongs to: no channel admins (the chat parser asks for them).
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    // The proxy returns 0 for long and int, false for boolean and null for
                    // anything else, e.g. a list of admins comes back null. Primitive returns need
                    // real values, because a proxy that returns null for a primitive return type
                    // throws a NullPointerException.
                    Class<?> type = method.getReturnType();
                    return type == long.class ? (Object) 0L : type == int.class ? (Object) 0
                            : type == boolean.class ? (Object) false : null;
                }));
        // getInstance hands out one shared instance, so the flags and queues set here stay on it
        // after this test ends.
        ReplayDanMuUtil util = ReplayDanMuUtil.getInstance();
        util.ignoreOrientation = true;
        // The util is opened before the core is initialised, started and made visible. All of this
        // happens before the message is posted.
        util.open(true);
        MobileLiveReplayDanmuCoreImpl core = new MobileLiveReplayDanmuCoreImpl();
        core.initDanmu(RuntimeEnvironment.getApplication());
        core.startDanmu();
        core.setDanmuVisible(true);

        PublicChatMessage message = new PublicChatMessage();
        message.text = "hello replay";
        message.nickname = "viewer";
        message.uid = 7;
        // The message goes out as a one-element list with 0 as the first argument.
        RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(0,
                Collections.singletonList(message)));

        BitmapGunPowder item = null;
        // Up to 100 rounds of idling the looper and sleeping 50 ms, about 5 s in all. Each round
        // reads normalDanmu first and falls back to priorityDanmu only when normalDanmu is empty.
        // peek leaves the item in its queue.
        for (int i = 0; i < 100 && item == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            item = util.normalDanmu.isEmpty() ? util.priorityDanmu.peek() : util.normalDanmu.peek();
        }
        assertNotNull(item);
        // The bitmap is checked only after prepareBitmap(false) has been called on the item.
        item.prepareBitmap(false);
        assertNotNull(item.bitmap);
        // contains, not equals: the assertion needs only the message text to be inside the item's
        // content.
        assertTrue(item.content.contains("hello replay"));
        core.stopDanmu();
        util.stopDanmu();
        ApiManager.INSTANCE.setChannelApi(null);
    }
}
