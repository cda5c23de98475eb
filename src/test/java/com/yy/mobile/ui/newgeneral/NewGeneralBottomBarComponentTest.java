package com.yy.mobile.ui.newgeneral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.garvato.core.channel.ChannelInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The new general room's bottom bar, made by its wrapper from the ent-live client table: the voice
 * button shows only while the room locks the mic, and then follows the mic state.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGeneralBottomBarComponentTest {

    /**
     * Kept so tearDown can run the activity through pause, stop and destroy; it is null if a test
     * failed before building it.
     */
    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The mic core entry and both channel APIs are process-wide, so each is cleared here.
        DartsLauncher.mMarket.remove(IMicDiversity.class);
        ApiManager.INSTANCE.setChannelApi(null);
        ApiManager.INSTANCE.setChannelLoginPowerApi(null);
    }

    /**
     * Proxy whose boolean methods all return false except one named isMicLocked, which returns
     * micLocked. ChannelInfo methods get a fresh empty ChannelInfo, int and long methods get zero,
     * and anything else gets null, so no primitive return is ever handed a null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, boolean micLocked) {
        return (T) Proxy.newProxyInstance(NewGeneralBottomBarComponentTest.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return method.getName().equals("isMicLocked") && micLocked;
                    if (r == ChannelInfo.class) return new ChannelInfo();
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    return null;
                });
    }

    /**
     * Runs the whole setup and returns the attached component's voice button, so each test calls
     * it exactly once.
     */
    private ImageView voiceButton(boolean micLocked) {
        // The app context is set before anything built below can ask for it.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, micLocked));
        ApiManager.INSTANCE.setChannelLoginPowerApi(answering(ChannelLoginPowerApi.class, micLocked));
        IMicDiversity mic = answering(IMicDiversity.class, micLocked);
        Map<Class, Darts> cores = new HashMap<>();
        // The supplier returns the same proxy on every lookup.
        cores.put(IMicDiversity.class, new Darts<>(true, () -> mic));
        // The factory registers the map above, so the component finds the proxy when it asks for
        // IMicDiversity.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return cores;
            }

            @Override
            public String getDartsFactoryName() {
                return "mic";
            }
        });
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the component synchronously, so its view exists when the button is looked
        // up on the next line.
        NewGeneralBottomBarComponent bar = new NewGeneralBottomBarComponentWrapper().createComponent(null);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        return bar.requireView().findViewById(R.id.iv_general_new_voice);
    }

    @Test
    public void voiceButtonIsHiddenWhileTheMicIsFree() {
        assertEquals(View.GONE, voiceButton(false).getVisibility());
    }

    @Test
    public void lockedMicsVoiceButtonOffersClosingOnceTheMicOpens() {
        ImageView voice = voiceButton(true);
        assertEquals(View.VISIBLE, voice.getVisibility());
        // getCreatedFromResId names the resource the button's current image was built from; with
        // the mic locked it starts as the open icon.
        assertEquals(R.drawable.ic_general_new_open_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());

        RxBus.getDefault().post(new IChannelMicStateClient_channelMicStateisOpen_EventArgs(new ChannelInfo()));
        // Idling the main looper runs whatever the post queued there before the icon is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_general_new_close_voice, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }
}
