/*
 * Checks that the shared hot-chat animation handler keys one page's video view and animation flag
 * by a hash the page passes to init. A release carrying an older page's hash must leave the newer
 * page's state in place.
 */
package com.duowan.mobile.basemedia.watchlive.hotchat;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.yy.mobile.config.BasicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotChatAnimHandlerTest {

    private Context context;

    @Before
    public void setUp() {
        // The application context is set on BasicConfig before the handler is used.
        context = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(context);
    }

    /**
     * A host whose first child stands for the page's video view; the test compares the handler's
     * view with that child.
     */
    private FrameLayout hostWithVideo() {
        FrameLayout host = new FrameLayout(context);
        host.addView(new FrameLayout(context));
        return host;
    }

    /** An older page's release after a newer page's init leaves the newer page's view and flag. */
    @Test
    public void releaseWithOlderHashKeepsNewerPage() {
        FrameLayout older = hostWithVideo();
        FrameLayout newer = hostWithVideo();
        HotChatAnimHandler.INSTANCE.init(older, older.hashCode());
        HotChatAnimHandler.INSTANCE.init(newer, newer.hashCode());
        HotChatAnimHandler.INSTANCE.setAnimRunning(true);

        HotChatAnimHandler.INSTANCE.release(older.hashCode());

        assertSame(newer.getChildAt(0), HotChatAnimHandler.INSTANCE.getVideoView());
        assertTrue(HotChatAnimHandler.INSTANCE.isChangeHotChatLayout());
        // Releasing the newer page too keeps the singleton's state from reaching other tests.
        HotChatAnimHandler.INSTANCE.release(newer.hashCode());
    }
}
