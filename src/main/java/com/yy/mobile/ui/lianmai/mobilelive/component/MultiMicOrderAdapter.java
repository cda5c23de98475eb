package com.yy.mobile.ui.lianmai.mobilelive.component;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.miclist.LiveMicOrderAdapter;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.lianmai.LianMaiInfo;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.ui.mic.OnSubscribeListener;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.maskedkingbiz.MaskedKingApi;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.liveapi.plugincenter.PluginCenterApi;

import java.util.ArrayList;
import java.util.List;

public class MultiMicOrderAdapter extends LiveMicOrderAdapter implements EventCompat {

    public static final String TAG = "MultiMicOrderAdapter";

    public MultiMicOrderAdapter(FragmentManager fm, Context context) {
        super(fm, context);
        MLog.info(TAG, "MultiMicOrderAdapter construct");
    }

    public void updateMicButton(MicOrderAdapter.MicViewHolder holder, MicTopInfo info, final int position) {
        // The current uid, mic permission and running state are read once here, and the
        // more-button listener keeps using these bind-time values until the row is rebound.
        long uid = LoginUtil.getCurrentUid();
        boolean hasMicAuth = CoreFactory.getCore(ILianMaiCore.class).hasMicPermission();
        boolean isLianMaiRunning = CoreFactory.getCore(ILianMaiCore.class).isLianMaiRunning();
        // The viewer's own row gets no follow, lianmai or more controls, but it still passes
        // through the final visibility check at the end of the method.
        if (uid == info.uid) {
            holder.focusView.setVisibility(View.GONE);
            holder.multiMicLayout.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.GONE);
        } else {
            // Follow is offered only to viewers who have no mic permission while no lianmai is
            // running, and the lianmai control appears only with mic permission.
            holder.focusView.setVisibility(hasMicAuth || isLianMaiRunning ? View.GONE : View.VISIBLE);
            holder.multiMicLayout.setVisibility(hasMicAuth ? View.VISIBLE : View.GONE);
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a lianmai is running, the more button opens the item menu; otherwise
                    // it opens the popup built from createExtraButtons.
                    if (isLianMaiRunning) {
                        sendMicAction(MultiMicOrderAdapter.this, position, info);
                    } else {
                        showMicPopup(position, info);
                    }
                }
            });

            if (hasMicAuth) {

                // Channel ids are read at bind time for the auth checks below, and the click
                // handler reads them again so it uses the channel that is current at click time.
                ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                final long topSid = channelInfo.topSid;
                final long subSid = channelInfo.subSid;
                final long ownUid = info.uid;

                // checkViewerAuth decides between an active lianmai button and a disabled one
                // whose click only shows a toast explaining why no lianmai is possible.
                boolean canLianMai = CoreFactory.getCore(ILianMaiCore.class).checkViewerAuth(ownUid, topSid, subSid);
                if (canLianMai) {
                    holder.multiMicLayout.setClickable(true);
                    holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
                    holder.multiMicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An online anchor blocks any lianmai action with a toast, before any
                            // channel ids are read.
                            if (CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline()) {
                                SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_18);
                                return;
                            }
                            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                            final long topSid = channelInfo.topSid;
                            final long subSid = channelInfo.subSid;
                            long uid = LoginUtil.getCurrentUid();
                            // When checkAnchorAuth passes for this row's uid, the click offers to
                            // end the lianmai through a confirmation dialog, and confirming calls
                            // stopLianMai. The statistic below is sent when the dialog is shown,
                            // not when it is confirmed.
                            if (CoreFactory.getCore(ILianMaiCore.class).checkAnchorAuth(info.uid, topSid, subSid)) {
                                new DialogLinkManager(getContext(MultiMicOrderAdapter.this)).showDialog(new OkCancelDialog(
                                        getHostContext(MultiMicOrderAdapter.this).getString(R.string.lianmai_cancel_msg), "结束连麦", "取消", true, true, new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        stopLianMai(MultiMicOrderAdapter.this);
                                    }

                                    @Override
                                    public void onCancel() {
                                        //No Operation
                                    }
                                }));
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0007");
                            } else {
                                // Otherwise the click may request a lianmai, depending on the
                                // core's current partner uid and state. For example, with partner
                                // uid 100 in state 1, a click on row uid 200 shows the connecting
                                // toast, while state 0 would send the request. On the partner's
                                // own row a request is sent only in state 0, and any other state
                                // does nothing.
                                LianMaiInfo lianMaiInfo = CoreFactory.getCore(ILianMaiCore.class).getLianMaiInfo();
                                int state = CoreFactory.getCore(ILianMaiCore.class).getLianMaiState();
                                MLog.info(TAG, "state =" + state + " uid =" + lianMaiInfo.uid);
                                if (info.uid != lianMaiInfo.uid) {
                                    if (state == 1) {
                                        SingleToastUtil.showToast(R.string.str_multi_mic_state_connecting);

                                    } else if (state == 2) {
                                        SingleToastUtil.showToast(R.string.str_multi_mic_state_connected);
                                    } else {
                                        CoreFactory.getCore(ILianMaiCore.class).requestLianMai(uid, uid, info.uid, topSid, subSid);
                                    }
                                } else if (state == 0) {
                                    CoreFactory.getCore(ILianMaiCore.class).requestLianMai(uid, uid, info.uid, topSid, subSid);
                                }
                                // This statistic is sent on every click that reaches this branch,
                                // including clicks that only show a toast or send nothing.
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0006");
                            }
                        }
                    });
                    // The look is chosen after the listener is set, so a greyed button stays
                    // clickable and its click still reaches the handler above, which then shows
                    // the matching toast.
                    LianMaiInfo lianMaiInfo = CoreFactory.getCore(ILianMaiCore.class).getLianMaiInfo();
                    boolean isNotMatchInfo = CoreFactory.getCore(ILianMaiCore.class).getLianMaiState() != 0 && lianMaiInfo.uid != info.uid;
                    // The button is greyed when the core is busy with a different uid, or when the
                    // live status is anything other than 3.
                    if (isNotMatchInfo || CoreFactory.getCore(IMobileLiveCore.class).getLiveStatus() != 3) {
                        holder.multiMicLayout.setClickable(true);
                        holder.multiMicView.setTextColor(0xffbbbbbb);
                        holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
                    } else {
                        int state = CoreFactory.getCore(ILianMaiCore.class).getAuthResult(info.uid, topSid, subSid);
                        if (BasicConfig.getInstance().isDebuggable()) {
                            MLog.info(TAG, "state = " + state);
                        }
                        // 0: can invite, 1: inviting, 2: connected
                        switch (state) {
                            case 0:
                                holder.multiMicLayout.setClickable(true);
                                holder.multiMicView.setText(R.string.str_multi_mic);
                                holder.multiMicView.setTextColor(context.getResources().getColor(R.color.txt_color_unfollow));
                                holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);
                                break;
                            case 1:
                                holder.multiMicLayout.setClickable(false);
                                holder.multiMicView.setText("邀请中");
                                holder.multiMicView.setTextColor(context.getResources().getColor(R.color.color_multi_mic_connecting));
                                holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_waiting);
                                break;
                            case 2:
                                holder.multiMicView.setText("连麦中");
                                holder.multiMicLayout.setClickable(false);
                                holder.multiMicView.setTextColor(0xffff4f4f);
                                holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_waiting);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Without viewer auth the button stays clickable only to show a toast, whose
                    // text depends on whether the live business type is link-mic.
                    holder.multiMicLayout.setClickable(true);
                    holder.multiMicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (LiveBizTypeHolder.getInstance().isLinkMic()) {
                                SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_2);
                            } else {
                                SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_6);
                            }
                        }
                    });
                    holder.multiMicView.setTextColor(0xffbbbbbb);
                    holder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
                }
            }
        }
        // This check runs for every row after all the branches above. It hides the lianmai control
        // when PK has ended, isYiQiBo holds, masked king is set or the plugin centre disallows
        // linking, and so overrides the visibility chosen earlier.
        if (CoreFactory.getCore(IPkCore.class).isPkEnded() || LiveBizTypeHolder.getInstance().isYiQiBo()
                || MaskedKingApi.getInstance().isMaskedKingSet()
                || !CoreApiManager.getInstance().getApi(PluginCenterApi.class).isAllowLink()) {
            holder.multiMicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor that lets the anonymous listeners reach the adapter's context;
     * getHostContext returns the same field.
     */
    public static Context getContext(MultiMicOrderAdapter adapter) {
        return adapter.context;
    }

    private void releaseLianMai() {
        // Ends the lianmai from this side by setting the mic type to 0, then records a statistic.
        CoreFactory.getCore(ILianMaiCore.class).setMicType(0);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0008");
    }

    public static void stopLianMai(MultiMicOrderAdapter adapter) {
        adapter.releaseLianMai();
    }

    public static OnSubscribeListener getSubscribeListener(MultiMicOrderAdapter adapter) {
        // getSubscribeListener and getMicSubscribeListener both return the same subscribeListener
        // field.
        return adapter.subscribeListener;
    }

    public static OnSubscribeListener getMicSubscribeListener(MultiMicOrderAdapter adapter) {
        return adapter.subscribeListener;
    }

    public static Context getHostContext(MultiMicOrderAdapter adapter) {
        return adapter.context;
    }

    public static void sendMicAction(MultiMicOrderAdapter adapter, int position, MicTopInfo info) {
        adapter.showItemMenu(position, info);
    }

    public void showMicPopup(int position, MicTopInfo info) {
        // The menu comes only from createExtraButtons; on the viewer's own row that list is empty,
        // so no dialog appears.
        List<ButtonItem> buttons = new ArrayList<>();
        buttons.addAll(createExtraButtons(position, info));
        if (buttons.size() > 0) {
            DialogLinkManager dialog = new DialogLinkManager(context);
            dialog.showCommonPopupDialog(null, buttons, "取消", true, true);
        }
    }

    @Override
    public void bindViewHolder(ViewHolderAdapter.ViewHolder holder, int position) {
        // Only LiveMicViewHolder rows whose item is a MicTopInfo are bound here. Such a holder
        // with any other item type is left as it was, and other holder types go to the parent
        // adapter.
        if (holder instanceof LiveMicOrderAdapter.LiveMicViewHolder) {
            final LiveMicOrderAdapter.LiveMicViewHolder viewHolder = (LiveMicOrderAdapter.LiveMicViewHolder) holder;
            Object obj = getItem(position);
            if (obj instanceof MicTopInfo) {
                MicTopInfo info = (MicTopInfo) obj;
                bindMicItem(viewHolder, info, position);
                hideMedalAndGuard(viewHolder, info);
                updateMicButton(viewHolder, info, position);
            }
        } else {
            super.bindViewHolder(holder, position);
        }
    }

    public void onInviteeLianMaiStateChanged(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs eventArgs) {
        // Rebinds all rows so every lianmai button and more-button listener picks up the new
        // state; the event's fields are only logged.
        MLog.info(TAG, "onInviteeLianMaiStateChanged  state =" + eventArgs.getState() + " uid =" + eventArgs.getUid() + " tcid =" + eventArgs.getTopSid() + " scid =" + eventArgs.getSubSid());
        notifyDataSetChanged();
    }

    /*
     * 创建额外需要添加的按钮
     */
    @Override
    public List<ButtonItem> createExtraButtons(int postion, MicTopInfo info) {
        // Returns an empty list for the viewer's own row, and otherwise one follow or unfollow
        // button whose label comes from info.subscribed at build time.
        List<ButtonItem> buttons = new ArrayList<>();

        //主播本人不需要弹出底部菜单
        if (LoginUtil.getCurrentUid() != info.uid) {
            final int position = postion;
            String btnTxt = info.subscribed ? "取消关注" : "关注";
            buttons.add(new ButtonItem(btnTxt, new ButtonItem.OnClickListener() {

                @Override
                public void onClick() {
                    // The click re-reads the item at the position, so it acts only when that item
                    // is an AudienceInfo, and it chooses its path from that item's current
                    // subscribed flag, reporting "1" when unsubscribed and "2" when subscribed.
                    if (getItem(position) instanceof AudienceInfo) {
                        AudienceInfo userInfo = (AudienceInfo) getItem(position);
                        if (getItem(position) != null && !userInfo.subscribed) {
                            getSubscribeListener(MultiMicOrderAdapter.this).onSubscribeFailure(position, "正在加载中", 2);
                            reportFollowStatistic(userInfo.uid, "1");
                        } else if (getItem(position) != null && userInfo.subscribed) {
                            getMicSubscribeListener(MultiMicOrderAdapter.this).onSubscribeSuccess(position, "正在加载中", 3);
                            reportFollowStatistic(userInfo.uid, "2");
                        }
                    }
                }
            }));
        }
        return buttons;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; because bindEvent ignores calls while already
        // bound, repeated binding adds no second subscription.
        if (eventBinder18 == null) {
            eventBinder18 = new MultiMicOrderAdapter$$EventBinder();
        }
        eventBinder18.bindEvent(this);
    }

    public EventBinder eventBinder18;

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding keeps the binder object, so a later onEventBind reuses it.
        if (eventBinder18 != null) {
            eventBinder18.unBindEvent();
        }
    }
}
