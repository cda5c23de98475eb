package com.yy.mobile.livebizwrapper.chatinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.chatemotion.IChatEmotionCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * The public screen asks its ShowChatPresenter to show the chat input: outside the entertainment
 * and party scenes the base input opens in the screen's fragment manager with the given text. A
 * later request without text brings back the same input; one with text opens a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowChatPresenterTest {

    private Fragment screen;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The emotion core the input reads its hot words from, as livebasebiz's Darts table registers it.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.singletonMap(IChatEmotionCore.class, new Darts<>(true, () -> new IChatEmotionCoreImpl()));
            }

            @Override
            public String getDartsFactoryName() {
                return "livebasebiz";
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
    }

    @Test
    public void chatInputOpensWithTextAndIsReusedWhenEmpty() {
        ShowChatPresenter presenter = new ShowChatPresenter();
        presenter.showChatInputForScene(screen, "hello", false, false, -1, false);
        BaseChatInputPopComponent first = presenter.chatInputComponent;
        assertTrue(first instanceof BaseChatInputPopComponent);
        assertEquals("hello", first.getPendingText());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, screen.getFragmentManager().findFragmentByTag("BaseChatInputPopComponent"));

        presenter.showChatInputForScene(screen, "", false, false, -1, false);
        assertSame(first, presenter.chatInputComponent);

        presenter.showChatInputForScene(screen, "again", false, false, -1, false);
        assertNotSame(first, presenter.chatInputComponent);
        assertEquals("again", presenter.chatInputComponent.getPendingText());
    }

    /** Closing the input gives the screen back the keyboard mode it had before the input opened. */
    @Test
    public void closingTheChatInputRestoresTheScreensKeyboardMode() {
        Window window = screen.requireActivity().getWindow();
        int before = window.getAttributes().softInputMode;
        ShowChatPresenter presenter = new ShowChatPresenter();
        presenter.showChatInputForScene(screen, "hello", false, false, -1, false);
        shadowOf(Looper.getMainLooper()).idle();

        presenter.chatInputComponent.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, window.getAttributes().softInputMode);
    }

    /** The opened input finds its expanded hot-word panel, which its "more" button opens. */
    @Test
    public void chatInputFindsItsHotWordPanel() {
        ShowChatPresenter presenter = new ShowChatPresenter();
        presenter.showChatInputForScene(screen, "hello", false, false, -1, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(presenter.chatInputComponent.getMoreHotWordView());
    }
}
