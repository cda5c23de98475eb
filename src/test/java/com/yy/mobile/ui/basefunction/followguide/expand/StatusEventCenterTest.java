package com.yy.mobile.ui.basefunction.followguide.expand;

import static org.junit.Assert.assertSame;

import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiState;
import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

/**
 * The ent-live start installs StatusEventCenter as the video UI state interceptor: it records
 * every update, leaves a mic card alone outside the live room, and lets a page's own interceptor
 * decide instead of the follow guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusEventCenterTest {

    @After
    public void tearDown() {
        StatusEventCenter.INSTANCE.removeStatusEventInterceptor();
        StatusEventCenter.INSTANCE.mVideoUiStateUpdateInfo = null;
        VideoUiStateControlApi.getInstance().setInterceptor(null);
    }

    @Test
    public void micCardOutsideTheRoomIsNotInterceptedUnlessAPageDecides() {
        StatusEventCenter.INSTANCE.initListener();

        VideoUiStateUpdateInfo micCard = new VideoUiStateUpdateInfo(VideoUiState.MIC_CARD);
        VideoUiStateControlApi.getInstance().shouldIntercept(micCard).test().assertValue(false);
        assertSame(micCard, StatusEventCenter.INSTANCE.getVideoUiStateUpdateInfo());

        StatusEventCenter.INSTANCE.setStatusEventInterceptor(info -> Observable.just(info.getState() == VideoUiState.MIC_CARD));
        VideoUiStateControlApi.getInstance().shouldIntercept(micCard).test().assertValue(true);
    }
}
