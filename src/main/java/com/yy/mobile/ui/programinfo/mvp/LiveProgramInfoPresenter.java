/*
 * Presenter for a program-info view that keeps only the view's root and leaves most lifecycle
 * callbacks empty. onCreate hides that root. onDestroy drops the reference, so an onCreate after
 * it skips the hiding. reportAttention is independent of the view: it marks the join-channel
 * promotion core's interactive type as attention, then sends a statistic event with the current
 * sub-channel id and the given anchor uid.
 */
package com.yy.mobile.ui.programinfo.mvp;

import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore;
import com.garvato.core.channel.promotion.InteractiveType;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.Map;

public class LiveProgramInfoPresenter implements IProgramInfoPresenter {
    /**
     * Taken from the view at construction and set to null in onDestroy; onCreate checks for null
     * before using it.
     */
    public View rootView;

    public LiveProgramInfoPresenter(IProgramInfoView iProgramInfoView) {
        this.rootView = iProgramInfoView.getRootView();
    }

    @Override
    public void onAnchorChanged(long anchorUid) {

    }

    @Override
    public void onSubscribeChanged(long anchorUid) {

    }

    @Override
    public void onUidChanged(long uid) {

    }

    @Override
    public void reportAttention(long anchorUid){
        CoreFactory.getCore(IJoinChannelPromotionCore.class).setInteractiveType(InteractiveType.TYPE_INTERACTIVE_ATTENTION);
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();

        // Starts from the shared live statistic parameters, then adds key4 as the current
        // sub-channel id and key5 as the anchor uid, both as decimal strings.
        Map<String, String> map = LiveStatistic.buildParams();
        map.put("key4", String.valueOf(channelInfo.subSid));
        map.put("key5", String.valueOf(anchorUid));
        // The event goes out under the logged-in user's uid with the fixed ids "51001" and "0002".
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0002", map);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy(){

        rootView=null;
    }

    @Override
    public void onCreate() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {}

    @Override
    public void onViewerChanged(long viewers) {}

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
