package com.yy.mobile.ui.basicgunview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.basemediaunionimpl$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.commonscreen.CommonScreenImpl;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view.DanmuViewCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * The ent-live client table's general danmu component, in landscape, with the danmu config core
 * answering "canvas" (as the config server's canvasflag 1 does): a public chat text of the channel
 * reaches the common screen core's queue, and the canvas view's next frames take it onto a line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GeneralDanmuComponentTest {

    private FragmentActivity activity;
    private GeneralDanmuComponent component;
    /** The livebasebiz start's table (the common screen core) and livebasemedia's (the jump switch). */
    private final DartsFactory[] tables = {new livebasebiz$$$DartsFactory$$$proxy(), new basemediaunionimpl$$$DartsFactory$$$proxy()};

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(tables);
        IDanmuConfigCoreImp config = new IDanmuConfigCoreImp();
        config.canvasFlag = 1;
        config.configLoaded = true;
        DartsLauncher.mMarket.put(IDanmuConfigCore.class, new Darts<IDanmuConfigCore>(true, () -> config));
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(ChannelApi.class.getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) ->
                        "getCurrentChannelInfo".equals(method.getName()) ? new ChannelInfo() : null));
    }

    @After
    public void tearDown() {
        activity.getSupportFragmentManager().beginTransaction().remove(component).commitNow();
        DartsLauncher.mMarket.remove(IDanmuConfigCore.class);
        for (DartsFactory table : tables) {
            DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        }
        ApiManager.INSTANCE.setChannelApi(null);
    }

    private DanmuViewCanvas openRoom() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        component = (GeneralDanmuComponent) new GeneralDanmuComponentWrapper().createComponent(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        assertTrue(component.danmuView instanceof DanmuViewCanvas);
        return (DanmuViewCanvas) component.danmuView;
    }

    private static void chat(long uid, String body) {
        SessOnText text = new SessOnText();
        text.uid = uid;
        text.nickname = "viewer";
        text.text = body;
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMessage_EventArgs(text));
    }

    /** Runs the drawing loop for the given time in 16 ms frames. */
    private static void frames(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Runs frames until an item is on the view, and returns the last one. */
    private static BaseDanmaku firstShown(DanmuViewCanvas view) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            frames(16);
            IDanmakus visible = view.getCurrentVisibleDanmakus();
            if (!visible.isEmpty()) {
                return visible.last();
            }
        }
        return null;
    }

    @Test
    public void channelTextRunsOnTheCanvasView() throws Exception {
        DanmuViewCanvas view = openRoom();
        chat(7L, "hello danmu");

        BaseDanmaku shown = firstShown(view);
        assertNotNull("the text is drawn onto the canvas", shown);
        assertEquals("hello danmu", shown.content);
        assertEquals(7L, shown.senderUid);
        assertNotNull(shown.bitmap);
        assertTrue(DartsApi.getDartsNullable(ICommonScreenCore.class).getScreenMessages().isEmpty());
    }

    /**
     * Three lines take three texts at once; the fourth waits until an item's right end has moved
     * 30 dp in from the right edge of the view and freed its line.
     */
    @Test
    public void aBusyLineHoldsTheNextTextBack() throws Exception {
        DanmuViewCanvas view = openRoom();
        ICommonScreenCore screen = DartsApi.getDartsNullable(ICommonScreenCore.class);
        for (int i = 0; i < 4; i++) {
            chat(10L + i, "text " + i);
        }
        for (int i = 0; i < 200 && screen.getScreenMessages().size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(4, screen.getScreenMessages().size());

        frames(48);
        assertEquals(3, view.getCurrentVisibleDanmakus().size());
        assertEquals(1, screen.getScreenMessages().size());

        frames(1000);
        assertEquals(4, view.getCurrentVisibleDanmakus().size());
        assertTrue(screen.getScreenMessages().isEmpty());
    }

    /**
     * A text carrying another channel's ticket runs as a ticket item that keeps the ticket; a tap
     * on it asks whether to leave this room for that channel.
     */
    @Test
    public void tappingATicketItemOffersTheJump() throws Exception {
        DanmuViewCanvas view = openRoom();
        chat(8L, "come to yy://123");

        BaseDanmaku shown = firstShown(view);
        assertNotNull(shown);
        assertEquals("come to yy://123", shown.content);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                shown.getLeft() + 1, shown.getTop() + 1, 0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the jump is offered", dialog);
        assertTrue(dialog.isShowing());
    }

    /**
     * A text of the channel being left, already parsed but not yet put on the queue when the user
     * leaves, does not turn up on the queue afterwards.
     */
    @Test
    public void aTextOfTheLeftChannelStaysOffTheQueue() throws Exception {
        openRoom();
        CommonScreenImpl screen = (CommonScreenImpl) DartsApi.getDartsNullable(ICommonScreenCore.class);
        SessOnText text = new SessOnText();
        text.uid = 11L;
        text.nickname = "viewer";
        text.text = "old room";
        screen.onUpdateCurrentChannelMessage(new IChannelLinkClient_updateCurrentChannelMessage_EventArgs(text));
        // The text is parsed off the main thread; the main thread is not run here, so its append
        // waits in the queue.
        for (int i = 0; i < 200 && !screen.dispatchHandler.hasMessages(CommonScreenImpl.appendMessageWhat); i++) {
            Thread.sleep(5);
        }
        assertTrue(screen.dispatchHandler.hasMessages(CommonScreenImpl.appendMessageWhat));

        screen.onLeaveCurrentChannel(new IChannelLinkClient_leaveCurrentChannel_EventArgs(new ChannelInfo(), false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getScreenMessages().isEmpty());
    }
}
