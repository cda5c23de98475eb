/*
 * Builds the live info component through its wrapper and checks what it shows. Setup gives the
 * channel API a filled ChannelInfo and the owner flag. It also copies the find-play switch config
 * from the generated config table into the Publess singleton, and tearDown takes it out again.
 * Online count updates and leaving the channel go through the RxBus, while publish answers go
 * straight to the presenter as JSON. After each of these steps the main looper is idled before the
 * labels are read.
 */
package com.yy.mobile.ui.newgeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.entlive.BasePluginEntryPoint$ConfigCenter$Initialization;
import com.example.configcenter.BaseConfig;
import com.example.configcenter.Publess;
import com.garvato.core.channel.ChannelInfo;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.union.builtin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The new general room's live info, made by the wrapper the ent-live client component table pairs
 * with it (NewGeneralBaseConfig): it shows the room, and for the owner the find-play publish state
 * that the publish answer sets and leaving the channel resets.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLiveInfoComponentTest {

    /**
     * Fields, so tearDown and the text helper can reach the activity and the component.
     */
    private ActivityController<FragmentActivity> screen;
    private NewLiveInfoComponent component;

    /**
     * Proxy that answers every ChannelInfo method with channelInfo. Of the boolean methods only
     * isChannelOW returns owner, and the rest return false. int and long methods return zero and
     * anything else returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Object channelInfo, boolean owner) {
        return (T) Proxy.newProxyInstance(NewLiveInfoComponentTest.class.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (r == ChannelInfo.class) return channelInfo;
                    if (r == boolean.class) return method.getName().equals("isChannelOW") && owner;
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    return null;
                });
    }

    /**
     * Reads the Publess singleton's private configs map by reflection; the map returned is the
     * live one, so entries put into it are seen by the component.
     */
    @SuppressWarnings("unchecked")
    private static Map<Class<?>, BaseConfig<?>> publessConfigs() throws Exception {
        Field f = Publess.class.getDeclaredField("configs");
        f.setAccessible(true);
        return (Map<Class<?>, BaseConfig<?>>) f.get(Publess.INSTANCE);
    }

    @Before
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room the channel API reports: name Room, topSid 100, topASid 12345, and 23456
        // online.
        ChannelInfo info = new ChannelInfo();
        info.channelName = "Room";
        info.topSid = 100L;
        info.topASid = 12345L;
        info.onlineCount = 23456;
        ApiManager.INSTANCE.setChannelApi(answering(ChannelApi.class, info, true));
        // Here ChannelInfo methods return null, so only the channel API carries the room; both
        // APIs report the user as owner.
        ApiManager.INSTANCE.setChannelLoginPowerApi(answering(ChannelLoginPowerApi.class, null, true));
        // The ent-live start's config table registers the find-play switch.
        Map<Class<?>, BaseConfig<?>> table = new HashMap<>();
        // The generated initialization fills a fresh table, and only its NewGeneralSettingData
        // entry is copied into Publess.
        new BasePluginEntryPoint$ConfigCenter$Initialization().loadInto((Map) table);
        publessConfigs().put(NewGeneralSettingData.class, table.get(NewGeneralSettingData.class));
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Removed so the next test starts without the switch config.
        publessConfigs().remove(NewGeneralSettingData.class);
        ApiManager.INSTANCE.setChannelApi(null);
        ApiManager.INSTANCE.setChannelLoginPowerApi(null);
    }

    /**
     * Looks the id up in the attached component's view, so it works only after commitNow.
     */
    private TextView text(int id) {
        return component.requireView().findViewById(id);
    }

    @Test
    public void showsTheRoomAndThePublishStateUntilTheChannelIsLeft() throws Exception {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        component = new NewLiveInfoComponentWrapper().createComponent(null);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();
        // The later updateFindPlayScene calls go through this presenter.
        assertTrue(component.getPresenter() instanceof NewLiveInfoPresenter);

        assertEquals("Room", text(R.id.tv_new_live_info_name).getText().toString());
        // The sid shown is topASid, 12345, not topSid, 100.
        assertEquals("12345", text(R.id.tv_new_live_info_sid).getText().toString());
        // 23456 is shortened to 2.3 with the 万 unit, while the 9999 posted below is shown in full.
        assertEquals("2.3万", text(R.id.tv_new_live_info_online).getText().toString());
        assertEquals("发布房间", text(R.id.tv_new_live_info_publish).getText().toString());

        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(9999, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9999", text(R.id.tv_new_live_info_online).getText().toString());

        // The publish answer: the room keeps its priority for a minute, so a tap would cancel.
        component.getPresenter().updateFindPlayScene(new JSONObject(
                "{\"totalIntervalMillis\":300000,\"remainIntervalMillis\":300000,"
                        + "\"publishPriorityMillis\":60000,\"remainPriorityMillis\":60000}"));
        shadowOf(Looper.getMainLooper()).idle();
        // With 60000 ms of priority left, the label switches to the cancel text.
        assertEquals("取消发布", text(R.id.tv_new_live_info_publish).getText().toString());

        // Leaving the channel returns the label to the publish text, even though priority time was
        // left.
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(null, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布房间", text(R.id.tv_new_live_info_publish).getText().toString());
    }

    @Test
    public void afterThePriorityEndsTheOwnerWaitsForTheNextPublish() throws Exception {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        component = new NewLiveInfoComponentWrapper().createComponent(null);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();

        // No priority time is left, but 5000 ms of the interval remain.
        component.getPresenter().updateFindPlayScene(new JSONObject(
                "{\"totalIntervalMillis\":300000,\"remainIntervalMillis\":5000,"
                        + "\"publishPriorityMillis\":60000,\"remainPriorityMillis\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView publish = text(R.id.tv_new_live_info_publish);
        // 5000 ms is shown as 5 seconds, and the label is disabled until then.
        assertEquals("5秒后可发布", publish.getText().toString());
        assertFalse(publish.isEnabled());
    }
}
