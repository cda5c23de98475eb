/*
 * Sets up the runtime, the minlib tables, the channel api, a kinds module and a Darts table for
 * the scene provider. It then joins a channel through a viewing room and checks the scene returned
 * and how the watch-live layout parsers place its portrait and landscape streams. Parsers are
 * tried in the order getAllParsers returns them, and the first that accepts a stream lays it out.
 * Each stream is built by the stream helper with one video and the given parent size.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.watchlive.activity.BaseViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.main.kinds.Kinds;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.livebasemedia.BaseViewSceneProviderCoreImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class MixLayoutParsersFactoryTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before the program's start, so code that reads the app context during it finds one.
        BasicConfig.getInstance().setAppContext(context);
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The entrance's start registers the minlib tables.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        // What the media plug-in's start (not built yet) registers: the channel api, its A/B kinds
        // and the scene provider of its basemediaunionimpl table.
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        // Registers the module key string exactly as given.
        Kinds.registerModuleArray(new String[]{"livebasemediaparentKINDSlivebaseapi"});
        final Map<Class, Darts> table = new HashMap<>();
        // Maps the scene provider interface to a Darts entry that builds
        // BaseViewSceneProviderCoreImpl through its constructor.
        table.put(IViewSceneProviderCore.class, new Darts<IViewSceneProviderCore>(true, BaseViewSceneProviderCoreImpl::new));
        // The factory hands the table above to DartsApi under the name basemediaunionimpl.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return table;
            }

            @Override
            public String getDartsFactoryName() {
                return "basemediaunionimpl";
            }
        });
    }

    /** The viewing room of a joined channel finds its scene; the parsers then lay out under it. */
    private IViewScene joinRoom(long sid, long ssid, String templateId) {
        Bundle bundle = new Bundle();
        bundle.putLong("channel_sid", sid);
        bundle.putLong("channel_ssid", ssid);
        bundle.putString("channel_templateId", templateId);
        // The room is made with no first argument and the channel bundle.
        BaseViewingRoom room = new BaseViewingRoom(null, bundle);
        // The room is registered with the viewing room api; the test later checks that the api's
        // current scene matches the one returned here.
        ViewingRoomApi.Factory.getViewingRoomApi().createViewingRoom(room);
        // updateChannelInfo gives a stream of scenes; blockingFirst waits for the first and
        // returns it.
        return room.updateChannelInfo(room.getChannelBaseParam()).blockingFirst();
    }

    /** As the audience layout controller does: the first of the watch-live parsers that accepts the stream lays it out. */
    private AbsVideoLayoutParser firstAccepting(VideoSizeInfo info) {
        // Order matters: a stream that more than one parser accepts goes to the earliest.
        for (AbsVideoLayoutParser parser : MixLayoutParsersFactory.getAllParsers()) {
            if (parser.accepts(info)) {
                return parser;
            }
        }
        return null;
    }

    /**
     * The stream's own size is width by height. parentW and parentH give the area it is laid out
     * in, and portraitScreen sets the orientation flag.
     */
    private static VideoSizeInfo stream(int width, int height, boolean portraitScreen, int parentW, int parentH) {
        VideoSizeInfo info = new VideoSizeInfo(1001L, width, height, true, VideoSizeInfo.ChangeFrom.VIDEO_STREAM, ClientType.UNKNOWN);
        // One video by default; a test sets more for a multi-stream layout.
        info.videoCount = 1;
        info.verticalOrientation = portraitScreen;
        info.parentWidth = parentW;
        info.parentHeight = parentH;
        return info;
    }

    /**
     * A channel joined with the Baidu game template gets the BDGAME scene without asking the
     * template server; its landscape streams then take the game parser, split side by side.
     */
    @Test
    public void joinedGameChannelLaysOutItsStreams() {
        // Here sid and ssid are the same id.
        IViewScene scene = joinRoom(54880976L, 54880976L, "33554533");
        assertSame(BaseViewScene.BDGAME, scene);
        assertSame(scene, ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene());

        VideoSizeInfo portrait = stream(720, 1280, true, 1080, 1920);
        AbsVideoLayoutParser parser = firstAccepting(portrait);
        assertEquals("VerticalFullParser", parser.getName());
        // A 720 by 1280 stream in a 1080 by 1920 parent is clipped to bounds, with its height
        // filling the parent's 1920.
        VideoRect rect = parser.getVideoRect(context, portrait);
        assertEquals(VideoScaleMode.CLIP_TO_BOUNDS, rect.videoScaleMode);
        assertEquals(1920, rect.height);

        VideoSizeInfo landscape = stream(1280, 720, false, 1920, 1080);
        // Two streams make the landscape case a split layout.
        landscape.videoCount = 2;
        parser = firstAccepting(landscape);
        assertEquals("BaiduGameLiveHorizontalFullParser", parser.getName());
        List<MediaVideoViewSite> sites = parser.getVideoSites(context, landscape);
        assertEquals(2, sites.size());
        // Side by side in a 1920-wide parent, each site is 1920 / 2 = 960 wide and the second
        // starts at x 960.
        assertEquals(960, sites.get(1).getViewX());
        assertEquals(960, sites.get(1).getVideoWidth());
    }
}
