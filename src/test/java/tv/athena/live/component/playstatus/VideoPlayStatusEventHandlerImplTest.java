/*
 * Checks the viewer component's play-status handler that ProgramStart sets up. Two listeners are
 * registered, a stop for a live info of uid 7 is sent, and the first listener removes itself while
 * handling that stop. The test passes only if the second listener still records the stop, so a
 * removal during dispatch must not cut short the pass over the remaining listeners.
 */
package tv.athena.live.component.playstatus;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.athena.live.api.entity.VideoPlayInfo;
import tv.athena.live.api.playstatus.AbsPlayStatusListener;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayStatusEventHandlerImplTest {

    /**
     * The viewer's play-status handler of the program's start: a listener that unregisters itself
     * in its onStop does not keep the stop from the listeners after it.
     */
    @Test
    public void aListenerLeavingOnStopLetsTheNextOneHearTheStop() {
        ProgramStart.start();
        // The cast gives access to notifyStop$live_plugin, which is called below.
        VideoPlayStatusEventHandlerImpl handler = (VideoPlayStatusEventHandlerImpl)
                AthRoomManager.INSTANCE.getViewerComponentApi().getVideoPlayStatusEventHandler();
        List<Long> stops = new ArrayList<>();
        // Records nothing and only removes itself in the middle of the stop dispatch, so any entry
        // in stops comes from the other listener.
        AbsPlayStatusListener leaving = new Listener() {
            @Override
            public void onStop(VideoPlayInfo playInfo) {
                handler.removePlayStatusListener(this);
            }
        };
        AbsPlayStatusListener staying = new Listener() {
            @Override
            public void onStop(VideoPlayInfo playInfo) {
                stops.add(playInfo.getUid());
            }
        };
        // Added first, so that if dispatch follows registration order, its removal happens while
        // the staying listener is still ahead of it.
        handler.addPlayStatusListener(leaving);
        handler.addPlayStatusListener(staying);
        // Only the video part is filled and the stream has no audio; the uid that the staying
        // listener reads back through getUid is the 7 given to LiveInfo below.
        VideoInfo video = new VideoInfo("1", "s1", "key1", 0, 0, false, 720, 1280, 1, 1500, 100, 24, 0,
                null, null, null, false, "1", null, null, null, null);
        StreamInfo stream = new StreamInfo(video, null, 0);
        try {
            handler.notifyStop$live_plugin(null, new LiveInfo(7L, 0, 0, Collections.singletonList(stream), false), stream);
        } finally {
            handler.removePlayStatusListener(leaving);
            handler.removePlayStatusListener(staying);
        }

        // Exactly one stop, with uid 7; an empty list would mean the self-removal ended the
        // dispatch early.
        assertEquals(Collections.singletonList(7L), stops);
    }

    /**
     * Empty callbacks, so each test listener overrides only the one it needs.
     */
    private static class Listener extends AbsPlayStatusListener {
        @Override
        public void onLoading(VideoPlayInfo playInfo) {
        }

        @Override
        public void onPlaying(VideoPlayInfo playInfo) {
        }

        @Override
        public void onPlayFailed(VideoPlayInfo playInfo, Integer errorCode) {
        }

        @Override
        public void onStop(VideoPlayInfo playInfo) {
        }
    }
}
