package com.yy.live.module.quickbackmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.entlive.UnionQuickBackImpl;
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge;
import com.yy.mobile.ui.quickback.QuickBackManager;
import com.yy.union.builtin.R;
import com.yy.live.module.EntLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickBackModuleTest {

    private static final String KEY = "com.yy.live.module.quickbackmodule.QuickBackModule";

    private final EntLiveRoom room = new EntLiveRoom();
    private IQuickBackBtnBridge before;
    private QuickBackModule module;

    @Before
    public void setUp() {
        room.setUp();
        before = QuickBackManager.Companion.getINSTANCE().getQuickBackBtnBridge();
        // The ent-live start's quick-back button.
        QuickBackManager.Companion.getINSTANCE().registerQuickBtnBridge(new UnionQuickBackImpl());
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onDispose();
        }
        // The manager takes no empty bridge back; a later start registers its own anyway.
        if (before != null) {
            QuickBackManager.Companion.getINSTANCE().registerQuickBtnBridge(before);
        }
        room.tearDown();
    }

    /**
     * The live room's table makes the quick-back module, which puts the start's quick-back button
     * into its layer; with no room to go back to, the button waits there unseen.
     */
    @Test
    public void buttonWaitsUnseenWithoutARoomToGoBackTo() {
        module = room.load(KEY);
        module.onCreate();

        ViewGroup layer = room.context.getModuleLayout(KEY);
        assertSame(room.container, layer.getParent());
        assertEquals(1, layer.getChildCount());
        View button = layer.getChildAt(0);
        assertNotNull(button.findViewById(R.id.iv_avatar));
        assertEquals(View.INVISIBLE, button.getVisibility());
    }
}
