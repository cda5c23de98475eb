/*
 * Module presenter for LiveComponent, built on the base module lifecycle. It sets the video source
 * from the mic card token at creation, and again when a mic card query arrives while in a channel.
 * It posts satellite earning markers when the number of video streams changes, and it applies the
 * environment URI setting in onCreate. Its event binder is created once and bound or unbound
 * through the presenter's event hooks.
 */
package com.yy.live.livetemplate;

import android.os.Bundle;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.UriProvider;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.earningsatellite.EarningSatelliteUtils;

public class LiveComponentPresenter extends LiveBaseModulesComponentPresenter {

    public static final String TAG12 = "LiveComponentPresenter";
    public EventBinder eventBinder;

    //连麦人数变化
    public void onVideoStreamSizeChanged(VideoStreamListSizeChangeEvent event) {
        int videoStreamListSize = event.videoStreamListSize;
        // Only sizes 1 and 2 post anything: 2 posts the start marker and 1 posts the end marker,
        // while 0 or 3 and above post nothing, so going from 2 to 3 streams is silent.
        if (videoStreamListSize == 1) {
            //连麦结束
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_lianmai_end", null);
        } else if (videoStreamListSize == 2) {
            //开始连麦
            EarningSatelliteUtils.postSatelliteEarningOnly2("ysfn_lianmai_start", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // super.onCreate runs first so that moduleContext exists before the mic card work below.
        super.onCreate(savedInstance);
        MLog.info(TAG12, "onCreate: ");

        String micCardToken = CoreFactory.getCore(IMicCardCore.class).getMicCardToken();
        CoreFactory.getCore(IMediaVideoBasicCore.class).setVideoSource(micCardToken, micCardToken,
                ImageView.ScaleType.FIT_CENTER);

        UriProvider.applyEnvironment(EnvUriSetting.getUriSetting());
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG12, "onDestroy: ");
        super.onDestroy();
    }

    public void onQueryMicCard(IMicCardClient_onQueryMicCard_EventArgs event) {
        MLog.info(TAG12, "onQueryMicCard: ");
        // The source is refreshed only while In_Channel; a query received in any other state
        // leaves it unchanged.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            //刷新麦牌
            String micCardToken = CoreFactory.getCore(IMicCardCore.class).getMicCardToken();
            CoreFactory.getCore(IMediaVideoBasicCore.class).setVideoSource(micCardToken, micCardToken,
                    ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LiveComponentPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
