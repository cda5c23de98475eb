/*
 * Runs the danmu overlay for replays. Each switch pairs the core's subscription and danmuEnabled
 * flag with ReplayDanMuUtil's open state, so messages are both forwarded and shown.
 * shouldDanmuShow decides the state in syncLiveDanMuUtil and onResume. Landscape turns the danmu
 * on and portrait turns it off, while pause and view destruction shut it down. The core is fetched
 * in onCreate. Tapping a danmu that carries a ticket for another channel offers to join that
 * channel.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.utils.ChannelSwitchDialogUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.mobilelive.IMobileLiveReplayDanmuCore;

import java.util.List;

public class ReplayDanMuComponent extends BaseDanMuComponent {
    public static final String TAG = "ReplayDanMuComponent";

    public static ReplayDanMuComponent newInstance() {
        return new ReplayDanMuComponent();
    }

    /**
     * Fetched in onCreate. syncLiveDanMuUtil uses it without a null check, so it must run after
     * onCreate.
     */
    public IMobileLiveReplayDanmuCore danmuCore;

    @Override
    public boolean isDanmuEnabled2() {
        // The enabled state is read from ReplayDanMuUtil. updateDanmuEnabled is empty, so this
        // component never writes that state.
        return ReplayDanMuUtil.getInstance().isDanmuEnabled();
    }

    @Override
    public void updateDanmuEnabled(boolean danmuEnabled) {
    }

    @Override
    public boolean shouldRefreshOnJoin() {
        // Replays do not refresh on channel join, and refreshAfterJoin is empty to match.
        return false;
    }

    @Override
    public void refreshAfterJoin() {

    }

    @Override
    public boolean getDanmuConfigType() {
        return true;
    }

    @Override
    public void syncLiveDanMuUtil() {
        // Gives the core this component's context and hands the base component's surface flag and
        // danmu view to the util before choosing to show or hide.
        danmuCore.initDanmu(getContext());
        ReplayDanMuUtil.getInstance().setSurfaceView(surfaceViewUsed);
        ReplayDanMuUtil.getInstance().setDanmuView(danmuView);

        if (shouldDanmuShow()) {
            danmuCore.startDanmu();
            danmuCore.setDanmuVisible(true);
            ReplayDanMuUtil.getInstance().open(true);
        } else {
            danmuCore.stopDanmu();
            danmuCore.setDanmuVisible(false);
            ReplayDanMuUtil.getInstance().open(false);
        }
        danmuView.setOnClickListener(danmuClickListener);
        // The click listener is attached, and the view is given the util's current open status.
        danmuView.queryDanmuOpenStatus(ReplayDanMuUtil.getInstance().getDanmuOpenStatus(1));
    }

    @Override
    public void onEnterLandscape() {
        // Rotation does not consult shouldDanmuShow: landscape always starts the danmu and
        // portrait always stops it.
        if(danmuCore != null) {
            danmuCore.startDanmu();
            danmuCore.setDanmuVisible(true);
        }
        ReplayDanMuUtil.getInstance().open(true);
    }

    @Override
    public void onEnterPortrait() {
        if(danmuCore != null) {
            danmuCore.stopDanmu();
            danmuCore.setDanmuVisible(false);
        }
        ReplayDanMuUtil.getInstance().open(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        danmuCore = CoreFactory.getCore(IMobileLiveReplayDanmuCore.class);
    }

    @Override
    public void onDestroyView() {
        // Teardown hides and unsubscribes the core and detaches the surface and view from the
        // util. It then drops the core's context, so later appends fall back to the application
        // context, and finally clears the util.
        super.onDestroyView();
        if(danmuCore != null) {
            danmuCore.setDanmuVisible(false);
            danmuCore.stopDanmu();
        }
        ReplayDanMuUtil.getInstance().setSurfaceView(false);
        ReplayDanMuUtil.getInstance().open(false);
        ReplayDanMuUtil.getInstance().stopDanmu();
        ReplayDanMuUtil.getInstance().setDanmuView(null);
        if (danmuCore != null) {
            danmuCore.initDanmu(null);
        }
        ReplayDanMuUtil.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause hides the danmu and stops drawing. The core stays subscribed, but with
        // danmuEnabled false its events are ignored.
        if(danmuCore != null) {
            danmuCore.setDanmuVisible(false);
        }
        ReplayDanMuUtil.getInstance().open(false);
        ReplayDanMuUtil.getInstance().stopDanmu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume restarts only when shouldDanmuShow agrees, so a danmu turned off stays off.
        if (shouldDanmuShow()) {
            if(danmuCore != null) {
                danmuCore.startDanmu();
                danmuCore.setDanmuVisible(true);
            }
            ReplayDanMuUtil.getInstance().open(true);
        }
    }

    public IDanmuClickListener danmuClickListener = new IDanmuClickListener() {

        @Override
        public void onDanmuClick(DanMuItemStub itemStub) {
            // Only the first ticket parsed from the text counts, and only if its sid or subSid
            // differs from the current channel. For example, with current channel 100/200, a
            // ticket for 100/201 prompts while a ticket for 100/200 does nothing.
            final String msg = itemStub.text;
            if (msg == null) {
                return;
            }
            try {
                List<ChannelTicketInfo> parseTickets = ChannelAirTicketParser.parseTickets(msg);
                final long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                final long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
                if (parseTickets != null && parseTickets.size() > 0) {
                    final ChannelTicketInfo ticket = parseTickets.get(0);
                    if (ticket != null && (ticket.sid != topSid || ticket.subSid != subSid)) {
                        // With channel jumping disabled, the tap is only logged.
                        if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
                            MLog.info(TAG, "jumpChannel enable = false");
                            return;
                        }
                        DialogFactory dialogFactory = new DialogFactory(getContext());
                        ChannelSwitchDialogUtil.INSTANCE.showDialog(dialogFactory, "确定", "取消", true, new OkCancelDialogListener() {
                                @Override
                                public void onOk() {
                                    // Confirming force-joins the ticket's channel, and cancelling
                                    // does nothing.
                                    JoinChannelIntent.newBuilder(ticket.sid, ticket.subSid).setChannelFrom(90001).setForceJoin(true).build2().join(getContext());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    }
                }
            } catch (Throwable e) {
                // Any failure in parsing or in the channel lookup is logged, and the tap is
                // ignored.
                MLog.errorWithThrowable(TAG, e);
            }
        }


    };


}
