package com.yy.live.module.ofplayerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.live.module.ofplayer.player.OfPlayer;
import com.yy.mobile.ui.ofplayer.OfPlayerApi;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfPlayerApiImplTest {

    /**
     * The effect player api, registered the way the ent-live plug-in's start registers it, puts a
     * full-size OfPlayer (with its GL view inside) at the asked position of the caller's layout.
     */
    @Test
    public void attachPutsAFullSizePlayerAtTheGivenIndex() {
        CoreApiManager.getInstance().putApi(OfPlayerApi.class, OfPlayerApiImpl.class);
        OfPlayerApi api = CoreApiManager.getInstance().getApi(OfPlayerApi.class);
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        root.addView(new View(context));

        api.attach(root, 0, null);

        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof OfPlayer);
        OfPlayer player = (OfPlayer) root.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(1, player.getChildCount());
        api.release();
    }
}
