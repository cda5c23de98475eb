/*
 * Starts the ycloud, ent-live core, livebasebiz and ent-live client Darts factories. It then shows
 * a notice whose revenueMedal field holds two tlove medals, and checks which of them become medal
 * entries on the message. tablesBefore copies the Darts table when the test object is made, and
 * tearDown puts that copy back, so the factories started here do not remain for other tests.
 */
package com.garvato.core.publicchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.medal.MedalTrueLoveEntry;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.livebasebiz$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.INoticeMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room notice's revenue medals turned into the chat message's medal entries: the ent-live start
 * hands the chat's medal models to the plug-in, then the notice core of its core table fills the message.
 */
@RunWith(RobolectricTestRunner.class)
public class INoticeMessageCoreImplTest {

    /**
     * A copy of the table taken at construction, before the test calls DartsApi.init.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        // Clearing and then refilling also drops the entries this test added, not only the ones it
        // changed.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void usableFanClubMedalBecomesAnEntryAndAnUnusableOneDoesNot() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        DartsApi.init(new ycloud$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy(),
                new livebasebiz$$$DartsFactory$$$proxy(), new plugin_ent_live_client$$$DartsFactory$$$proxy());
        // Passes the public message core's medal model factory to the plug-in side before any
        // notice is shown.
        CoreFactory.getCore(IPublicMessageToLivePlugin.class)
                .setMedalModelFactory(CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory());

        // The medal list is a JSON string nested inside the notice JSON, so its quotes are escaped
        // twice in Java. The first medal, id 8, has a res url. The second, id 9, has no res at
        // all.
        String medals = "{\\\"mobMedal\\\":[{\\\"type\\\":\\\"tlove\\\",\\\"id\\\":\\\"8\\\",\\\"res\\\":{\\\"url\\\":\\\"https://img.example/t.png\\\"},"
                + "\\\"tlove\\\":{\\\"fansLv\\\":\\\"5\\\",\\\"medalName\\\":\\\"Fans\\\"}},"
                + "{\\\"type\\\":\\\"tlove\\\",\\\"id\\\":\\\"9\\\",\\\"tlove\\\":{\\\"fansLv\\\":\\\"2\\\",\\\"medalName\\\":\\\"NoPicture\\\"}}]}";
        ChannelMessage message = new NoticeMessage();
        // The notice text is a JSON object whose revenueMedal value is the escaped medal list.
        CoreFactory.getCore(INoticeMessageCore.class).showNotice(message, "{\"revenueMedal\":\"" + medals + "\"}");

        // The two medals yield one entry, and the one kept is id 8, the medal that has a picture
        // url.
        assertEquals(1, message.medalEntryList.size());
        assertTrue(message.medalEntryList.get(0) instanceof MedalTrueLoveEntry);
        assertEquals("8", ((MedalTrueLoveEntry) message.medalEntryList.get(0)).medalConfig.getId());
    }
}
