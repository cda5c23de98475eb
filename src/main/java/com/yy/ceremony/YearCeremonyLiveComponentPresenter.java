/*
 * Presenter for a live-room component that points the basic video view at the mic-card token and
 * posts connected-mic start and end events when the video stream count changes. onCreate sets the
 * video source once and applies the environment URI setting. onQueryMicCard repeats the
 * video-source setup, but only while the user is in a channel. onEventBind and onEventUnBind
 * create, reuse and release one generated binder, which delivers the mic-card and stream-size
 * events to the two handler methods.
 */
package com.yy.ceremony;

import android.os.Bundle;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.livetemplate.LiveBaseModulesComponentPresenter;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.UriProvider;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.earningsatellite.EarningSatelliteUtils;

public class YearCeremonyLiveComponentPresenter extends LiveBaseModulesComponentPresenter {
    public static final String TAG = "YearCeremonyLiveComponentPresenter";
    /**
     * Created on the first onEventBind and then kept, so later binds reuse the same instance.
     */
    public EventBinder eventBinder;

    /**
     * Only counts of 1 and 2 post anything: 1 posts the end event and 2 posts the start event; 0
     * or 3 and above post nothing.
     */
    public void onVideoStreamSizeChanged(VideoStreamListSizeChangeEvent videoStreamEvent) {
        int videoStreamSize = videoStreamEvent.videoStreamListSize;
        if (videoStreamSize == 1) {
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_lianmai_end", null);
        } else if (videoStreamSize == 2) {
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_lianmai_start", null);
        }
    }

    @Override // com.yy.live.livetemplate.LiveBaseModulesComponentPresenter
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MLog.info("YearCeremonyLiveComponentPresenter", "onCreate: ");
        IMicCardCore micCardCore = CoreFactory.getCore(IMicCardCore.class);
        // The token is read from the mic-card core at call time, so this uses whatever token the
        // core holds when onCreate runs.
        String micCardToken = micCardCore.getMicCardToken();
        IMediaVideoBasicCore iMediaVideoBasicCore = CoreFactory.getCore(IMediaVideoBasicCore.class);
        // The same token is passed as both of the first two arguments, with fit-center scaling.
        iMediaVideoBasicCore.setVideoSource(micCardToken, micCardToken, ImageView.ScaleType.FIT_CENTER);
        UriProvider.applyEnvironment(EnvUriSetting.getUriSetting());
    }

    public void onQueryMicCard(IMicCardClient_onQueryMicCard_EventArgs args) {
        MLog.info("YearCeremonyLiveComponentPresenter", "onQueryMicCard: ");
        // Mic-card query results are ignored unless ChannelApi reports In_Channel, so the video
        // source is not reset outside a channel.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            IMicCardCore micCardCore = CoreFactory.getCore(IMicCardCore.class);
            String micCardToken = micCardCore.getMicCardToken();
            IMediaVideoBasicCore iMediaVideoBasicCore = CoreFactory.getCore(IMediaVideoBasicCore.class);
            iMediaVideoBasicCore.setVideoSource(micCardToken, micCardToken, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override // com.yy.live.livetemplate.LiveBaseModulesComponentPresenter
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new YearCeremonyLiveComponentPresenter$$EventBinder();
        }
        // bindEvent is called on every onEventBind, but the binder registers only on its first
        // call.
        this.eventBinder.bindEvent(this);
    }

    @Override // com.yy.live.livetemplate.LiveBaseModulesComponentPresenter
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder eventBinder = this.eventBinder;
        // The null check covers an unbind that runs before any bind has created the binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
