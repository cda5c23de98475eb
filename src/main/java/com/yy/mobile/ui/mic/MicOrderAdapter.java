/*
 * Backs a ListView that shows a channel's admin list and its mic queue as one flat run of
 * positions, each section under its own header row. getCount, getItem and getItemViewType share
 * the same index arithmetic over adminList and micTopList, and bindViewHolder fills the four
 * holder types from that mapping. Bus events and the public update methods change the lists, the
 * header flags or the countdown, then call notifyDataSetChanged so every visible row rebinds. For
 * a viewer who is channel owner or VP, a queue row's more button opens a menu whose actions call
 * the channel APIs and report statistics. onDestroy unbinds events, disposes subscriptions and
 * drops the context.
 */
package com.yy.mobile.ui.mic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.audience.HeadInfo;
import com.garvato.core.medal.MedalJsonView;
import com.garvato.core.mic.IMicCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.role.RoleHeader;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.athena.util.toast.ToastUtil;

/**
 * The TYPE_ constants are the values getItemViewType returns. ListView requires every returned
 * type to be below getViewTypeCount, so adding a row type means raising that count as well.
 */
public class MicOrderAdapter extends ViewHolderAdapter implements EventCompat {
    public static final String TAG = "MicOrderAdapter";
    public static final int ROLE_MANAGER = 1;
    public static final int ROLE_OWNER = 2;
    public static final int ROLE_VICE = 3;
    public static final int TYPE_MIC = 0;
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ROLE_HEADER = 2;
    public static final int TYPE_ROLE = 3;

    public Context context ;
    /**
     * True when the power API reports the logged-in user as channel owner or VP. It is set in the
     * constructor and refreshed on role-change events for the current user, and it decides whether
     * queue rows show the more button.
     */
    public boolean isManager ;
    /**
     * Optional receiver for follow and more-button callbacks. Each use checks it for null, and
     * onItemClick does nothing at all while it is null.
     */
    public OnSubscribeListener subscribeListener;
    public EventBinder eventBinder;
    /**
     * Holds at most one pending wait for a role-change result; subscribeSetVpResult disposes and
     * replaces it, and onDestroy disposes it.
     */
    public Disposable busDisposable;


    /**
     * Queue rows in the order updateMicList received them; that method clears and refills this
     * same list object.
     */
    public List<MicTopInfo> micTopList;
    /**
     * Header row of the queue section. updateMicList and updateHeadStatus mutate this one
     * instance, and onDestroy sets it to null.
     */
    public HeadInfo headInfo = new HeadInfo();
    /**
     * Header row of the admin section; initRoleHeader recreates it if it is null and resets its
     * title and type.
     */
    public RoleHeader roleHeader =  new RoleHeader();
    /**
     * Admins shown in the admin section. updateAdminRoles sorts it by descending role, while
     * onChannelRolesChange appends or removes single entries.
     */
    public List<AdminInfo> adminList =new ArrayList<>();
    /**
     * Keys decide whether an admin row may show its role icon; entries are added by
     * updateAdminRoles and onChannelRolesChange.
     */
    public HashMap<Long,AdminInfo> adminRolesMap = new HashMap<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public int defaultPadding  = ScreenUtil.getInstance().dpToPx(18);

    /**
     * Seconds shown on the rank 1 queue row; only values above zero are displayed, and
     * updateCountdown stores new values.
     */
    public long remainSeconds ;
    /**
     * Created lazily by the mute-all confirmation and reused on later confirmations.
     */
    public DialogLinkManager dialogManager;
    public FragmentManager fragmentManager;
    public int screenHeight;
    public int screenWidth;

    /**
     * Looks up every queue-row view once when the holder is created, so binding does not search
     * the layout again.
     */
    public class MicViewHolder extends ViewHolder {
        public View normalLayout;
        public TextView rankView;
        public CircleImageView portraitView;
        public TextView nickNameView;
        public TextView clockView;
        public ImageView micIconView;
        public TextView focusView;
        public FrameLayout focusWrapper;
        public ImageView forbiddenView;
        public ImageView roleIconView;
        public View multiMicLayout;
        public TextView multiMicView;
        public ImageView moreView;
        public int index;
        public MedalJsonView medalView;
        public ImageView guardIconView;
        public TextView extraTextView;

        public MicViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.list_item_normal);
            rankView = (TextView) itemView.findViewById(R.id.tv_title_mark);
            portraitView = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            nickNameView = (TextView) itemView.findViewById(R.id.tv_nick_name);
            clockView = (TextView) itemView.findViewById(R.id.tv_clock);
            micIconView = (ImageView) itemView.findViewById(R.id.iv_icon_mic);
            focusView = (TextView) itemView.findViewById(R.id.focus);
            focusWrapper = (FrameLayout) itemView.findViewById(R.id.focus_wrapper);
            forbiddenView = (ImageView) itemView.findViewById(R.id.onlineUserForbiden);
            roleIconView = (ImageView) itemView.findViewById(R.id.role);
            multiMicLayout = itemView.findViewById(R.id.multi_mic_layout);
            multiMicView = (TextView) itemView.findViewById(R.id.multi_mic);
            moreView = (ImageView) itemView.findViewById(R.id.more);
            medalView = (MedalJsonView) itemView.findViewById(R.id.medal_list);
            guardIconView = (ImageView) itemView.findViewById(R.id.iv_guard_icon);
        }

        /**
         * Picks the displayed name from the template type returned for the uid. Without user info
         * both candidates equal micTopInfo.nickName. With user info, an empty nickname becomes 用户
         * followed by the userId, and the second candidate takes reserve1 when that is non-empty.
         * Example: userInfo with empty nickName, userId 42 and empty reserve1 gives 用户42 for types
         * 1 and 2.
         */
        public void bindNickName(MicTopInfo micTopInfo, UserInfo userInfo) {
            String uinfoNickName = micTopInfo.nickName;
            String vUinfoNickName = uinfoNickName;

            if (userInfo != null) {
                if (StringUtils.isEmpty(userInfo.nickName)) {
                    uinfoNickName = "用户" + userInfo.userId;
                } else {
                    uinfoNickName = userInfo.nickName;
                }
                vUinfoNickName = (StringUtils.isEmpty(userInfo.reserve1)) ? uinfoNickName : userInfo.reserve1;
            }
            // Type 1 shows the first candidate and type 2 the reserve1 candidate. Any other type
            // prefers the queue entry's own nickname and only falls back to the reserve1 candidate
            // when that is empty.
            int nickNameTemplateItemId = CoreFactory.getCore(IPersonalCardDiversity.class).getDiversityType(micTopInfo.uid);
            switch (nickNameTemplateItemId) {
                case 1:
                    nickNameView.setText(uinfoNickName);
                    break;
                case 2:
                    nickNameView.setText(vUinfoNickName);
                    break;
                default:
                    final String nickName = TextUtils.isEmpty(micTopInfo.nickName) ? vUinfoNickName : micTopInfo.nickName;
                    nickNameView.setText(nickName);
                    break;
            }
        }
    }


    /**
     * Holds only the title text of the admin section header.
     */
    public class RoleHeaderHolder extends ViewHolder {
        public TextView titleView;
        public View rootView;
        public RoleHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_count);
        }
    }

    public class RoleViewHolder extends ViewHolder {

        public View normalLayout;
        public CircleImageView portraitView;
        public ImageView vIconView;
        public TextView nickNameView;
        public ImageView forbiddenView;
        public ImageView roleIconView;
        public int position;

        public RoleViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.list_item_normal);
            portraitView = (CircleImageView) itemView.findViewById(R.id.iv_portrait);
            vIconView = (ImageView)itemView.findViewById(R.id.iv_icon_add_v);
            nickNameView = (TextView) itemView.findViewById(R.id.tv_nick_name);
            forbiddenView = (ImageView) itemView.findViewById(R.id.onlineUserForbiden);
            roleIconView = (ImageView) itemView.findViewById(R.id.role);
        }

        /**
         * Starts from the admin entry's userName and replaces it with the user info nickname when
         * that is non-empty. Only template type 2 further swaps in reserve1, so types 1 and any
         * other value show the same name.
         */
        public void bindAdminInfo(AdminInfo admin,UserInfo userInfo){
            String uinfoNickName = admin.userName;

            if (userInfo != null) {
                uinfoNickName = (TextUtils.isEmpty(userInfo.nickName)) ?
                            uinfoNickName : userInfo.nickName;
            }
            int nickNameTemplateItemId = CoreFactory.getCore(IPersonalCardDiversity.class).getDiversityType(admin.uid);
            switch (nickNameTemplateItemId) {
                case 1:
                    nickNameView.setText(uinfoNickName);
                    break;
                case 2:
                    String vUinfoNickName = (userInfo == null || StringUtils.isEmpty(userInfo.reserve1)) ? uinfoNickName : userInfo.reserve1;
                    nickNameView.setText(vUinfoNickName);
                    break;
                default:
                    nickNameView.setText(uinfoNickName);
                    break;
            }
        }

    }

    /**
     * Holds the queue section header: count text, a status line, a more icon used in the seatIndex
     * 2 layout, and a divider shown when admins are listed above.
     */
    public class TitleHolder extends ViewHolder {
        public LinearLayout titleLayout;
        public TextView countView;
        public TextView micInfoView;
        public View moreView;
        public View dividerView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.online_and_mic_title);
            countView = (TextView) itemView.findViewById(R.id.tv_title_count);
            micInfoView = (TextView) itemView.findViewById(R.id.tv_mic_info);
            moreView = itemView.findViewById(R.id.iv_more);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * The context must be an Activity, because its window manager supplies the screen size; any
     * other Context fails the cast. Events are bound here, so a new adapter starts receiving bus
     * events at construction.
     */
    public MicOrderAdapter(FragmentManager fragmentManager, Context context) {
        micTopList = new ArrayList<>();
        this.onEventBind();
        this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.fragmentManager = fragmentManager;
        // isManager keeps its default false when nobody is logged in. Otherwise owner power is
        // checked first, and VP power is only queried when the user is not owner.
        if (LoginUtil.isLogined()) {
            isManager = ChannelLoginPowerApi.Factory.get().isChannelOW();
            if (!isManager) {
                isManager = ChannelLoginPowerApi.Factory.get().isChannelVP();
            }
            MLog.info(TAG, "isChannelManamger: " + isManager);
        }
    }

    /**
     * 判断当前登录用户在当前频道是否有MA权限
     */
    public boolean hasChannelAdminPower() {
        // Reads the current channel's top and sub ids at call time and passes both to the power
        // check, so the answer follows the channel the user is in now.
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        return ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelMA(topSid, subSid);
    }

    public List<MicTopInfo> getMicTopList() {
        return this.micTopList;
    }

    public Map<Long, UserInfo> getUserInfoMap() {
        // Uses the mic core's shared uid-to-UserInfo cache. Rows whose uid is missing fall back to
        // data carried on their own list entries.
        return CoreFactory.getCore(IMicCore.class).getMicUserInfoMap();
    }

    /**
     * 子类可在管理菜单前添加额外按钮
     */
    public List<ButtonItem> createExtraButtons(int position, MicTopInfo audienceInfo) {
        // The null default is allowed: showItemMenu skips a null or empty result, and any returned
        // buttons are placed before all built-in ones.
        return null;
    }

    /**
     * 显示麦序用户的管理菜单
     */
    public void showItemMenu(final int position, final MicTopInfo micTopInfo) {
        // Reports the menu open, then builds the menu anew from the viewer's current powers and
        // the target's queue membership and role level. The buttons come in this order: extra
        // buttons, owner role buttons, queue add or remove, then mute and kick.
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0007");
        List<ButtonItem> buttonList = new ArrayList<>();

        List<ButtonItem> extraButtons = createExtraButtons(position, micTopInfo);
        if (extraButtons != null && extraButtons.size() > 0) {
            buttonList.addAll(extraButtons);
        }

        // The queue is read once here, so each branch below tests membership against the same
        // snapshot.
        List<Long> micQueue = ChannelApi.Factory.get().getCurrentMicQueue();
        // Role buttons are offered only to the channel owner, and only for users currently in the
        // queue.
        if (ChannelLoginPowerApi.Factory.get().isChannelOW()) {
            int mapMicTopRoleLevel = RoleMobuleUtil.getRoleLevelByUid(micTopInfo.uid);
            // Level 230 and above gets no toggle in this group. Level exactly 200 gets the revoke
            // button, and any lower level gets the grant button.
            if (micQueue.contains(micTopInfo.uid) && (mapMicTopRoleLevel < 230)) {
                if (mapMicTopRoleLevel == 200) {
                    ButtonItem dismissManager = new ButtonItem("撤销管理员（卡黄）", new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Channel state is checked at click time, so a tap after leaving the
                            // channel sends nothing.
                            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0006");
                                // Moves the user from level 200 to 100, then waits for the change
                                // result with isSet false, which selects the remove toast.
                                ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                                        (int) ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                        (int) ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                        micTopInfo.uid,
                                        200,
                                        100);
                                subscribeSetVpResultFor(MicOrderAdapter.this, false);
                            }
                        }
                    });

                    buttonList.add(dismissManager);
                } else {
                    ButtonItem setManager = new ButtonItem("设为管理员（卡黄）", new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0005");
                                // The old level sent here was read when the menu was built, so the
                                // request carries that value even if the level changed before the
                                // tap.
                                ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                                        (int) ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                        (int) ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                        micTopInfo.uid,
                                        mapMicTopRoleLevel,
                                        200);
                                subscribeSetVpResultFor(MicOrderAdapter.this, true);
                            }

                        }
                    });

                    buttonList.add(setManager);
                }
            }
            // The level is read again for the second group. Below 230 offers promotion to 230 and
            // exactly 230 offers demotion; both go through a confirmation dialog.
            final int mapMicTopRoleLevel2 =  RoleMobuleUtil.getRoleLevelByUid(micTopInfo.uid);
            if (micQueue.contains(micTopInfo.uid)) {
                if (mapMicTopRoleLevel2 < 230) {
                    ButtonItem vp;
                    vp = new ButtonItem("设为频道总管理", new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            // A destroyed adapter has a null context, and no dialog can be built
                            // without one.
                            if (MicOrderAdapter.this.context == null) {
                                return;
                            }
                            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                                DialogLinkManager dialogManager = new DialogLinkManager(MicOrderAdapter.this.context);
                                String message = "确定将此用户设置为频道总管理？";
                                String ok = "确定";
                                String cancel = "取消";
                                OkCancelDialog okCancleDialog = new OkCancelDialog(message, ok, cancel, true, true, new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0003");
                                        // Requests a change from the level captured at menu build
                                        // to 230, then waits for the result with isSet true, which
                                        // selects the set toast.
                                        ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                                                (int) ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                                (int) ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                                micTopInfo.uid,
                                                mapMicTopRoleLevel2,
                                                230);
                                        subscribeSetVpResultFor(MicOrderAdapter.this, true);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialogManager.showDialog(okCancleDialog);
                            }
                        }
                    });
                    buttonList.add(vp);
                } else if (mapMicTopRoleLevel2 == 230) {
                    ButtonItem vp;
                    vp = new ButtonItem("撤销频道总管理", new ButtonItem.OnClickListener() {
                        @Override
                        public void onClick() {
                            if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                                DialogLinkManager dialogManager = new DialogLinkManager(MicOrderAdapter.this.context);
                                String message = "确定撤销其频道总管理？";
                                String ok = "撤销管理";
                                String cancel = "取消";
                                OkCancelDialog okCancleDialog = new OkCancelDialog(message, ok, cancel, true, true, new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        // Demotion goes through setChannelSuperAdmin, which sends
                                        // 230 to 100.
                                        setChannelSuperAdmin(micTopInfo);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialogManager.showDialog(okCancleDialog);
                            }
                        }
                    });
                    buttonList.add(vp);
                }
            }
        }

        // Owners and VPs get exactly one queue button: remove when the user is in the queue
        // snapshot, add otherwise.
        if (ChannelLoginPowerApi.Factory.get().isChannelVP() || ChannelLoginPowerApi.Factory.get().isChannelOW()) {
            if (micQueue.contains(micTopInfo.uid)) {
                buttonList.add(new ButtonItem("从麦序移除", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0009");
                            ChannelApi.Factory.get().sessMicKickOffReq(micTopInfo.uid);
                        }
                    }
                }));
            } else {
                buttonList.add(new ButtonItem("添加到麦序", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0008");
                            ChannelApi.Factory.get().sessMicTuorenReq(micTopInfo.uid);
                        }
                    }
                }));
            }
        }


        //禁言
        if (RoleMobuleUtil.getRoleLevelByUid(micTopInfo.uid) < 255
                && LoginUtil.getCurrentUid() != micTopInfo.uid) {
            // Mute and kick only appear for targets below level 255 who are not the viewer. Which
            // mute button appears depends on whether the uid is on the current forbidden-text
            // list.
            if (ChannelApi.Factory.get().getForbiddenTextUserIdList().contains(micTopInfo.uid)) {
                buttonList.add(new ButtonItem("解除禁言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51305", "0003");
                        // Passing false lifts the comment ban for this uid in the current top and
                        // sub channel; the mute button below passes true.
                        ChannelApi.Factory.get().forbidUserComment(
                                ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                false,
                                micTopInfo.uid,
                                null);
                    }
                }));
            } else {
                buttonList.add(new ButtonItem("禁言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51305", "0002");
                        /*
                         * 禁言
                         */
                        ChannelApi.Factory.get().forbidUserComment(
                                ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                                ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                                true,
                                micTopInfo.uid,
                                null);
                    }
                }));
            }
            // addKickOffButton applies its own owner-or-VP and not-self checks before adding
            // anything.
            addKickOffButton(buttonList, micTopInfo.uid, micTopInfo.nickName);
        }


        // No dialog opens when no rule produced a button, so a tap on the more button can show
        // nothing.
        if (buttonList.size() > 0) {
            DialogLinkManager dialogManager = new DialogLinkManager(context);
            dialogManager.showCommonPopupDialog(null, buttonList, "取消", true, true);
        }
    }

    /**
     * Reports the demotion, moves the user from level 230 to 100, and waits for the result with
     * isSet false so the remove toast is shown.
     */
    public void setChannelSuperAdmin(MicTopInfo micTopInfo) {
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51022", "0004");
        ChannelLoginPowerApi.Factory.get().setUserChannelRoler(
                (int) ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                (int) ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                micTopInfo.uid,
                230,
                100);
        subscribeSetVpResult(false);
    }

    /**
     * Static bridge that lets the anonymous click listeners start the private result wait on a
     * given adapter.
     */
    public static void subscribeSetVpResultFor(MicOrderAdapter micOrderAdapter, boolean isSet) {
        micOrderAdapter.subscribeSetVpResult(isSet);
    }

    /**
     * Each time the kick button is added, one shown event is reported, so every reopening of the
     * menu reports again.
     */
    private void addKickOffButton(List<ButtonItem> buttonList, final long uid, final String nickName) {
        boolean showKick = ChannelLoginPowerApi.Factory.get().isChannelVP() || ChannelLoginPowerApi.Factory.get().isChannelOW();
        if (showKick && LoginUtil.getCurrentUid() != uid) {
            buttonList.add(new KickoffChannelButtonItem(context, uid, nickName));
            reportShownStatistic();
        }
    }

    /**
     * Disposes any earlier wait first, so only the latest role change can show a toast. It takes
     * the first change-success event from the bus, fails with a timeout if none arrives within 5
     * seconds, and moves to the main thread before the toast. Errors, including the timeout, go to
     * the error consumer tagged with TAG.
     */
    private void subscribeSetVpResult(final boolean isSet){
        RxUtils.dispose(busDisposable);
        busDisposable = RxBus.getDefault().toObservable(IChannelLinkClient_onChangeVPSuccess_EventArgs.class)
                .firstOrError()
                .timeout(5,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IChannelLinkClient_onChangeVPSuccess_EventArgs>(){

                    @Override
                    public void accept(IChannelLinkClient_onChangeVPSuccess_EventArgs object) throws Exception {
                        if (isSet)
                            SingleToastUtil.showToast(R.string.set_user_channel_roler_owner);
                        else
                            SingleToastUtil.showToast(R.string.remove_user_channel_roler_owner);
                    }

        }, RxUtils.errorConsumer(TAG, "registSetVpResultBroadcast"));


    }

    /**
     * Recreates the header if it was set to null and resets its title and type, so callers can run
     * it before each admin update.
     */
    private void initRoleHeader(){
        if (roleHeader == null ) {
            roleHeader = new RoleHeader();
        }
        roleHeader.title = "管理员";
        roleHeader.type = 3;
    }
    /**
     * Logs and reports one times-event each time a kick button is added to a menu.
     */
    private void reportShownStatistic() {
        MLog.info(TAG,"shownStatistic");
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51022", "0014");
    }

    /**
     * Always reports the click event. The second event, with user_type 1 for owners and 2
     * otherwise, is only sent when the row at position is a queue entry.
     */
    public void reportRoleStatistic(int position,boolean isOwner) {
        Property property = new Property();
        property.putString("click_src", "1");
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51003", "0002", property);


        if (getItem(position) instanceof MicTopInfo){
            Map<String, String> params = new HashMap<>();
            params.put("user_type", isOwner?"1":"2");
            LiveStatistic.sendStatisticWithParams(LoginUtil.getCurrentUid(), "51001", "0045", params);
        }
    }

    /**
     * followSte is passed through as given: this class sends 1 from a tap on an unfollowed row and
     * 2 from onUnsubscribeConfirmed. The sid is the current channel's top id.
     */
    public void reportFollowStatistic(long aid, String followSte) {
        Property property = new Property();
        property.putString("aid", String.valueOf(aid));
        property.putString("follow_ste", followSte);
        property.putString("sid", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51003", "0003", property);
    }

    /**
     * The integer received is passed through getItemViewType, which looks the item up by position,
     * and the holder is chosen from the type that lookup returns. An unmatched type only logs and
     * returns null.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (getItemViewType(viewType)) {
            case TYPE_MIC:
                holder = createMicViewHolder(parent);
                break;
            case TYPE_HEAD:
                holder = new TitleHolder(LayoutInflater.from(context).inflate(
                        R.layout.mic_info_online_head_item, parent, false));
                break;
            case TYPE_ROLE_HEADER :
                holder = new RoleHeaderHolder(LayoutInflater.from(context).inflate(R.layout.online_role_vp_header_item,parent,false));
                break;

            case TYPE_ROLE:
                holder = new RoleViewHolder(LayoutInflater.from(context).inflate(R.layout.online_role_vp_item,parent,false));
                break;
            default:
                MLog.info(TAG,"return error");
                break;
        }
        return holder;
    }

    /**
     * Public and non-final, so overriding this method alone replaces the queue row layout and
     * holder.
     */
    public MicViewHolder createMicViewHolder(ViewGroup parent) {
        return new MicViewHolder(LayoutInflater.from(context).inflate(
                R.layout.mic_info_online_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed above a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover TYPE_MIC through TYPE_ROLE, the values 0 to 3 that getItemViewType can
        // return.
        return 4;
    }

    /**
     * Only refreshes; new user info is read from the mic core's map when rows rebind.
     */
    public void onMicOrderLineUserInfo(IMicClient_onMicOderLineUserInfo_EventArgs args) {

        notifyDataSetChanged();
    }


    /**
     * Logs the change, then decides two things: whether rows must redraw because the current
     * user's powers or a queued user's role changed, and whether the admin section must change.
     */
    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs args) {
        long uid = args.getUid();
        AdminInfo role = args.getAdminInfo();
        MLog.info(TAG, "onChannelRolesChange  uid = " + uid + " isUp = " + args.isUp() + " role = " + role);
        boolean needRefresh = false;
        // Only a positive role for the current user triggers the power recheck; a null role or
        // role 0 leaves isManager as it was.
        if (LoginUtil.isLogined()) {
            // For the current user, isManager is recomputed from isChannelOW and isChannelVP.
            if (uid > 0 && uid == LoginUtil.getCurrentUid() && role != null && role.role > 0) {
                //当前登录用户
                isManager = ChannelLoginPowerApi.Factory.get().isChannelOW() || ChannelLoginPowerApi.Factory.get().isChannelVP();
                MLog.info(TAG,"isChannelManamger: " +isManager);
                needRefresh = true;
            }
        }

        //处理麦序上的人员身份变化
        if (uid > 0 && !FP.empty(ChannelApi.Factory.get().getCurrentMicQueue()) && ChannelApi.Factory.get().getCurrentMicQueue().contains(uid)) {
            needRefresh = true;
        }

        // Both checks above can set the flag, but this refresh runs at most once; the admin update
        // below may refresh again.
        if (needRefresh) {
            notifyDataSetChanged();
        }
        // Role 230 or above moves the entry to the end of adminList, without resorting, and a
        // lower role drops it; contains and remove rely on AdminInfo equality. Example: a role 230
        // entry already listed is removed and re-added, so it appears once at the end. The map
        // stores the entry either way.
        if (uid > 0 && role != null  && role.role > 0 && adminRolesMap != null){
            if (role.role >= 230){
                initRoleHeader();
                if (adminList.contains(role)){
                    adminList.remove(role);
                }
                adminList.add(role);
            } else {
                adminList.remove(role);
            }
            adminRolesMap.put(uid,role);
            notifyDataSetChanged();
        }
    }

    /**
     * True only when the channel template id equals the string 0; a null id gives false.
     */
    private boolean isNoTemplate() {
        String templateId = ChannelApi.Factory.get().getTemplateId();
        return templateId != null && templateId.equals("0");
    }

    @Override
    public int getCount() {
        // Counts one header per non-empty section. Example: 2 admins and 3 queue entries give 3 +
        // 2 + 2 = 7 rows, 3 entries alone give 4, 2 admins alone give 3, and both empty give 0.
        if (adminList!= null && adminList.size() > 0  && (micTopList != null && micTopList.size() > 0)) {
            return micTopList.size() + adminList.size() + 2;
        }
        if (micTopList != null && micTopList.size() > 0) {
            return micTopList.size() + 1;
        }
        if (adminList != null && adminList.size() > 0) {
            return adminList.size() + 1;
        }
        return 0;
    }
    /**
     * Unbinds the bus first so no handler runs against the cleared fields, then disposes the
     * pending role wait and the composite, and drops the context, header, dialog, fragment manager
     * and listener references.
     */
    public void onDestroy() {
        this.onEventUnBind();
        RxUtils.dispose(busDisposable);
        this.context = null;
        this.headInfo = null;
        this.dialogManager = null;
        this.fragmentManager = null;
        this.subscribeListener = null;
        disposables.dispose();
    }

    // 顺序：管理员标题、管理员列表、麦序标题、麦序列表
    @Override
    public Object getItem(int position) {
        // Example with 2 admins and 3 entries: position 0 is roleHeader, 1 and 2 are admins, 3 is
        // headInfo, 4 to 6 are queue entries at index position minus 4, and 7 or more returns
        // null.
        if (adminList != null && adminList.size() > 0  && micTopList != null && micTopList.size() > 0) {
            if (position == 0) {
                return roleHeader;
            }
            if (position < adminList.size() + 1) {
                return adminList.get(position - 1);
            }
            if (position == adminList.size() + 1) {
                return headInfo;
            }
            if (position < adminList.size() + micTopList.size() + 2) {
                return micTopList.get(position - (adminList.size() + 2));
            }
            return null;
        }
        // With only queue entries, position 0 is the queue header and entry i sits at position i +
        // 1.
        if (micTopList != null && micTopList.size() > 0) {
            if (position == 0) {
                return headInfo;
            }

            if (position < micTopList.size() + 1) {
                return micTopList.get(position - 1);
            }
            return null;
        } else {
            // With only admins the queue header is left out; positions past the last admin, and
            // any position when both lists are empty, return null.
            if (adminList != null && adminList.size() > 0) {
                if (position == 0) {
                    return roleHeader;
                }
                if (position < adminList.size() + 1) {
                    return adminList.get(position - 1);
                }
            }
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Derives the type from the item class; a null item or an unmatched class falls back to
        // TYPE_MIC.
        Object item = getItem(position);
        int viewType = TYPE_MIC;
        if (item instanceof HeadInfo) {
            viewType = TYPE_HEAD;
        } else if (item instanceof MicTopInfo) {
            viewType = TYPE_MIC;
        } else if (item instanceof RoleHeader){
            viewType = TYPE_ROLE_HEADER;
        } else if (item instanceof AdminInfo){
            viewType = TYPE_ROLE;
        }
        return viewType;
    }

    /**
     * 更新麦序列表
     *
     * @param micOrderLine
     */
    public void updateMicList(List<MicTopInfo> micOrderLine) {
        // A null or empty list only clears the rows. headInfo keeps its previous values but is not
        // shown, because getCount then leaves out the queue section.
        if (micOrderLine == null || micOrderLine.size() == 0) {
            micTopList.clear();
            notifyDataSetChanged();
            return;
        }
        micTopList.clear();
        micTopList.addAll(micOrderLine);
        // seatIndex 1 selects the mic status layout in bindViewHolder, and onLine feeds the count
        // in the header text.
        headInfo.title = "麦序";
        headInfo.seatIndex = 1;
        headInfo.onLine = micTopList.size();
        // initPlay turns false when the logged-in user is in the queue, and the final value
        // becomes the auto-play setting.
        boolean initPlay = true;
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < micOrderLine.size(); i++) {
            long uid = micOrderLine.get(i).uid;
            // Uids without cached user info are collected and passed in one batch to the user
            // core; cached uids are skipped.
            if (!getUserInfoMap().containsKey(uid)) {
                uids.add(uid);
            }
            if (uid == LoginUtil.getCurrentUid()) {
                initPlay = false;
            }
        }
        CoreFactory.getCore(IUserCore.class).buildUserIdsParam(uids,true);
        MLog.info(TAG, "upadteMicList  micList.size() = " + micOrderLine.size());
        notifyDataSetChanged();
        // The setting core may be absent, so auto-play is only set when it exists.
        ISettingCore settingCore = CoreFactory.getCore(ISettingCore.class);
        if (settingCore != null) {
            settingCore.setAutoPlay(initPlay);
        }
    }

    /**
     * Only entries whose uid appears in result take the new flag; the others keep theirs. One
     * refresh follows the loop.
     */
    public void updateSubscribeStates(Map<Long, Boolean> result) {
        for(int i=0;i<micTopList.size();i++) {
            MicTopInfo micTopInfo = micTopList.get(i);
            if(micTopInfo!=null&&result.containsKey(micTopInfo.uid)) {
                micTopInfo.subscribed = result.get(micTopInfo.uid);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first entry with the uid and refreshes only if one matched; a uid absent from
     * the queue changes nothing.
     */
    public void clearSubscribe(long uid) {
        MLog.info(TAG, "updateSubscribe uid:" + uid);
        for (MicTopInfo micTopInfos : micTopList) {
            if (micTopInfos != null && micTopInfos.uid == uid) {
                micTopInfos.subscribed = false;
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Mirror of clearSubscribe that sets the flag to true, with the same first-match and refresh
     * rule.
     */
    public void markSubscribed(long uid) {
        MLog.info(TAG, "updateSubscribe uid:" + uid);
        for (MicTopInfo micTopInfos : micTopList) {
            if (micTopInfos != null && micTopInfos.uid == uid) {
                micTopInfos.subscribed = true;
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Looks the item up again by position and binds by holder class. Each branch also checks the
     * item class, so a holder paired with another item type is left as it was.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        Object item = getItem(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            if (item instanceof HeadInfo) {
                HeadInfo headInfo = (HeadInfo) item;
                // Shows the title and the current count, for example 麦序 3 for three entries.
                titleHolder.countView.setText(headInfo.title + " " + headInfo.onLine);
                // The divider separates this header from an admin section above it, so it is only
                // visible when admins exist.
                if (adminList.size() > 0){
                    titleHolder.dividerView.setVisibility(View.VISIBLE);
                } else{
                    titleHolder.dividerView.setVisibility(View.GONE);
                }
                // In the seatIndex 1 layout the status line shows one message with a fixed
                // priority: disabled mic, then controlled mic, then guest limit. With none set it
                // is hidden.
                if (headInfo.seatIndex == 1) {
                    titleHolder.micInfoView.setVisibility(View.VISIBLE);
                    titleHolder.moreView.setVisibility(View.GONE);
                    if (headInfo.isDisableMic) {
                        titleHolder.micInfoView.setVisibility(View.VISIBLE);
                        titleHolder.micInfoView.setText("管理员禁麦");
                    } else if (headInfo.isControlMicMic) {
                        titleHolder.micInfoView.setVisibility(View.VISIBLE);
                        titleHolder.micInfoView.setText("管理员控麦");
                    } else if (headInfo.isGuestLimited) {
                        titleHolder.micInfoView.setVisibility(View.VISIBLE);
                        titleHolder.micInfoView.setText("游客被管理员禁麦");
                    } else {
                        titleHolder.micInfoView.setVisibility(View.GONE);
                    }
                } else if (headInfo.seatIndex == 2) {
                    // In the seatIndex 2 layout a connected mobile live session shows the more
                    // icon, which opens the mute-all menu, and the status line only appears while
                    // mute-all is on.
                    if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        titleHolder.micInfoView.setVisibility(View.GONE);
                        titleHolder.moreView.setVisibility(View.VISIBLE);
                        titleHolder.moreView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toggleDisableAllText();
                                      }
                                }
                        );
                        if (ChannelApi.Factory.get().getCurrentChannelInfo().disableAllText) {
                            titleHolder.micInfoView.setVisibility(View.VISIBLE);
                            titleHolder.micInfoView.setText("除黑金大客户已全体禁言");
                            titleHolder.micInfoView.setTextColor(context.getResources().getColor(R.color.txt_color_four));
                        } else {
                            titleHolder.micInfoView.setVisibility(View.GONE);
                        }
                    } else if (!CoreFactory.getCore(IMobileLiveCore.class).isConnected() && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
                        // In the channel but not connected, the more icon stays hidden while the
                        // mute-all notice can still appear.
                        titleHolder.micInfoView.setVisibility(View.GONE);
                        titleHolder.moreView.setVisibility(View.GONE);
                        if (ChannelApi.Factory.get().getCurrentChannelInfo().disableAllText) {
                            titleHolder.micInfoView.setVisibility(View.VISIBLE);
                            titleHolder.micInfoView.setText("除黑金大客户已全体禁言");
                            titleHolder.micInfoView.setTextColor(context.getResources().getColor(R.color.txt_color_four));
                        }
                    } else if (headInfo.seatIndex == 2) {
                        titleHolder.micInfoView.setVisibility(View.GONE);
                        titleHolder.moreView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof MicViewHolder) {
            MicViewHolder micViewHolder = (MicViewHolder) holder;
            if (item instanceof MicTopInfo) {
                MicTopInfo micTopInfo = (MicTopInfo) item;
                bindMicItem(micViewHolder, micTopInfo, position);
                // Medal and guard views are hidden after each bind; hideMedalAndGuard is public,
                // so a subclass can change this.
                hideMedalAndGuard(micViewHolder, micTopInfo);
            }
        } else if (holder instanceof RoleViewHolder) {
            RoleViewHolder roleViewHolder = (RoleViewHolder) holder;
            // The position is copied to a final local so the click listener opens the row that was
            // bound.
            final int adminPosition = position;
            Object adminItem = getItem(position);
            if (adminItem instanceof AdminInfo ) {
                AdminInfo adminInfo = (AdminInfo) adminItem;
                // The muted icon needs both the uid on the forbidden-text list and a connected
                // mobile live session.
                if (ChannelApi.Factory.get().getForbiddenTextUserIdList().contains(adminInfo.uid)
                        && CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                    roleViewHolder.forbiddenView.setVisibility(View.VISIBLE);
                } else {
                    roleViewHolder.forbiddenView.setVisibility(View.GONE);
                }
                UserInfo userInfo = getUserInfoMap().get(adminInfo.uid);
                // Portrait source priority: the 100 by 100 url, then the plain url or a positive
                // icon index, else the default image.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                    FaceHelperFactory.loadFace(userInfo.iconUrl_100_100,userInfo.iconIndex,FaceHelperFactory.FaceType.FriendFace,roleViewHolder.portraitView, ImageConfig.portraitConfig(), R.drawable.default_portrait);
                } else if (userInfo != null && (!TextUtils.isEmpty(userInfo.iconUrl) || userInfo.iconIndex > 0)) {
                    FaceHelperFactory.loadFace(userInfo.iconUrl,userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace,roleViewHolder.portraitView,ImageConfig.portraitConfig(), R.drawable.default_portrait);
                } else {
                    roleViewHolder.portraitView.setImageResource(R.drawable.default_portrait);
                }

                roleViewHolder.bindAdminInfo(adminInfo,userInfo);

                // The role icon needs a map entry for the uid and a drawable from the role
                // utility. Otherwise it is hidden, so recycled rows lose stale icons.
                if (adminRolesMap.containsKey(adminInfo.uid)) {
                    Drawable roleDrawable = RoleMobuleUtil.getRoleDrawableByUid(adminInfo.uid);
                    if(roleDrawable != null) {
                        roleViewHolder.roleIconView.setVisibility(View.VISIBLE);
                        roleViewHolder.roleIconView.setImageDrawable(roleDrawable);
                    } else {
                        roleViewHolder.roleIconView.setVisibility(View.GONE);
                    }
                } else {
                    roleViewHolder.roleIconView.setVisibility(View.GONE);
                }

            }

            // onItemClick opens a card only for AdminInfo or AudienceInfo items, so this listener
            // acts only when the bound row holds one.
            roleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(adminPosition);
                }
            });
        } else if (holder instanceof RoleHeaderHolder) {
            RoleHeaderHolder headerHolder = (RoleHeaderHolder) holder;
            Object headerItem = getItem(position);
            if (headerItem instanceof RoleHeader){
                RoleHeader header = (RoleHeader) headerItem;
                headerHolder.titleView.setText(header.title);
            }
        }
    }


    /**
     * Resets visibility on recycled views, computes the rank, then binds portrait, mic state,
     * name, follow button, countdown, role icon and listeners. The listeners capture position and
     * micTopInfo from this bind.
     */
    public void bindMicItem(MicViewHolder micViewHolder, final MicTopInfo micTopInfo, final int position) {
        micViewHolder.rankView.setVisibility(View.VISIBLE);
        micViewHolder.micIconView.setVisibility(View.VISIBLE);
        micViewHolder.focusView.setVisibility(View.VISIBLE);
        micViewHolder.clockView.setVisibility(View.VISIBLE);
        //由于麦序头部信息,所以排名要减去一
        int rankPosition = position;
        // Example with 2 admins: the first entry is at position 4 and gets rank 4 minus 3, which
        // is 1. Without admins the first entry is at position 1, which already equals its rank.
        if (adminList.size() > 0){
            rankPosition = position - (adminList.size() + 1);
        }
        micViewHolder.rankView.setText(String.valueOf(rankPosition));
        UserInfo userinfo = getUserInfoMap().get(micTopInfo.uid);
        if (userinfo != null && !TextUtils.isEmpty(userinfo.iconUrl_100_100)) {
            FaceHelperFactory.loadFace(userinfo.iconUrl_100_100, userinfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, micViewHolder.portraitView, ImageConfig.portraitConfig(), R.drawable.default_portrait);
        } else if (userinfo != null && (!TextUtils.isEmpty(userinfo.iconUrl) || userinfo.iconIndex > 0)) {
            FaceHelperFactory.loadFace(userinfo.iconUrl,userinfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, micViewHolder.portraitView, ImageConfig.portraitConfig(), R.drawable.default_portrait);
        } else {
            // Without usable cached info the portrait comes from the queue entry's own url, with
            // the default image as placeholder and on failure.
            ImageLoader.displayImageLegacy(micTopInfo.portraitUrl, micViewHolder.portraitView, ImageConfig.defaultConfig(), R.drawable.default_portrait, R.drawable.default_portrait);
        }
        if (micTopInfo.isSpeaking) {
            // 在麦上
            micViewHolder.micIconView.setVisibility(View.VISIBLE);
            micViewHolder.micIconView.setImageResource(R.drawable.icon_mic_queue_ing);
        } else {
            // 未在麦上
            micViewHolder.micIconView.setVisibility(View.VISIBLE);
            micViewHolder.micIconView.setImageResource(R.drawable.icon_mic_queue_wait);
        }
        micViewHolder.bindNickName(micTopInfo,userinfo);

        // On the viewer's own row the follow button is hidden, and a non-clickable 连麦中 label
        // appears while the lian mai core reports connecting.
        if (LoginUtil.getCurrentUid() == micTopInfo.uid) {
            micViewHolder.focusView.setVisibility(View.GONE);
            if (CoreFactory.getCore(ILianMaiCore.class).isConnecting()) {
                micViewHolder.multiMicLayout.setVisibility(View.VISIBLE);
                micViewHolder.multiMicLayout.setClickable(false);

                micViewHolder.multiMicView.setText("连麦中");
                micViewHolder.multiMicView.setTextColor(0xffff4f4f);
                micViewHolder.multiMicView.setBackgroundResource(R.drawable.bg_lian_mai_apply_waiting);

            } else {
                micViewHolder.multiMicLayout.setVisibility(View.GONE);
            }
        } else {
            micViewHolder.focusView.setVisibility(View.VISIBLE);
            micViewHolder.multiMicLayout.setVisibility(View.GONE);
        }
        // The follow button's style follows the entry's subscribed flag. The unfollowed style sets
        // explicit bounds first, because setCompoundDrawables draws with the bounds the drawable
        // already has.
        if (micTopInfo.subscribed) {
            micViewHolder.focusView.setText("已关注");
            micViewHolder.focusView.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);
            micViewHolder.focusView.setTextColor(context.getResources().getColor(R.color.txt_color_follow));
            micViewHolder.focusView.setGravity(Gravity.CENTER);
            micViewHolder.focusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            micViewHolder.focusView.setCompoundDrawables(drawable, null, null, null);
            micViewHolder.focusView.setBackgroundResource(R.drawable.bg_follow_apply_text);
            micViewHolder.focusView.setTextColor(context.getResources().getColor(R.color.main_text_color));
            micViewHolder.focusView.setText("关注");
            micViewHolder.focusView.setGravity(Gravity.CENTER_VERTICAL);
        }

        // The countdown only appears on rank 1, only for positive remainSeconds, and not while the
        // current channel is under mic control.
        if (rankPosition == 1) {
            if (remainSeconds > 0 && !ChannelApi.Factory.get().getCurrentChannelInfo().isControlMic ) {
                micViewHolder.clockView.setVisibility(View.VISIBLE);
                micViewHolder.clockView.setText("剩余：" + String.valueOf(remainSeconds) + "秒");
            } else {
                micViewHolder.clockView.setVisibility(View.GONE);
            }
        } else {
            micViewHolder.clockView.setVisibility(View.GONE);
        }


        // The role icon needs an admin role record for the uid and a drawable. Hiding it otherwise
        // clears icons from recycled rows.
        if (ChannelApi.Factory.get().getChannelAdminRoles(micTopInfo.uid) != null) {
            Drawable roleDrawable = RoleMobuleUtil.getRoleDrawableByUid(micTopInfo.uid);
            if(roleDrawable != null) {
                micViewHolder.roleIconView.setVisibility(View.VISIBLE);
                micViewHolder.roleIconView.setImageDrawable(roleDrawable);
            } else {
                micViewHolder.roleIconView.setVisibility(View.GONE);
            }
        } else {
            micViewHolder.roleIconView.setVisibility(View.GONE);
        }

        // The more button only exists for managers. A tap notifies the listener before building
        // the menu.
        if (isManager) {
            micViewHolder.moreView.setVisibility(View.VISIBLE);
            micViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribeListener != null) {
                        subscribeListener.onMicTopInfo(position, micTopInfo);
                    }
                    showItemMenu(position, micTopInfo);
                }
            });
        } else {
            micViewHolder.moreView.setVisibility(View.GONE);
        }

        micViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });

        // A tap on an unfollowed row calls onSubscribeFailure with code 2 and reports follow_ste
        // 1. A followed row, when getItem still returns something for that position, calls
        // onSubscribeSuccess with code 3.
        micViewHolder.focusWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (micTopInfo != null && !micTopInfo.subscribed) {
                    if (subscribeListener != null) {
                        subscribeListener.onSubscribeFailure(position, "正在加载中", 2);
                    }
                    reportFollowStatistic(micTopInfo.uid, "1");
                } else if (getItem(position) != null && micTopInfo.subscribed) {
                    if (subscribeListener != null) {
                        subscribeListener.onSubscribeSuccess(position, "正在加载中", 3);
                    }
                }
            }
        });


        // Runs the same dispatch as the click listener on ACTION_DOWN and returns true, so this
        // listener consumes the whole gesture.
        micViewHolder.focusWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MLog.info(TAG, "on touch up");
                    if (getItem(position) != null && !micTopInfo.subscribed) {
                        if (subscribeListener != null) {
                            subscribeListener.onSubscribeFailure(position, "正在加载中", 2);
                        }
                        reportFollowStatistic(micTopInfo.uid, "1");
                    } else if (getItem(position) != null && micTopInfo.subscribed) {
                        if (subscribeListener != null) {
                            subscribeListener.onSubscribeSuccess(position, "正在加载中", 3);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Hides both views for every row; micTopInfo lets an override decide per entry.
     */
    public void hideMedalAndGuard(MicViewHolder holder,MicTopInfo micTopInfo) {
        holder.medalView.setVisibility(View.GONE);
        holder.guardIconView.setVisibility(View.GONE);
    }


    /**
     * Needs a listener set before it does anything. Null items and types other than AudienceInfo
     * and AdminInfo do nothing. Both card paths take the style code from the same template lookup
     * used for names, then report the click.
     */
    public void onItemClick(int itemPosition) {
        if (subscribeListener != null) {
            Object item = getItem(itemPosition);
            if (item == null) {
                return;
            }
            if  (item instanceof  AudienceInfo){
                AudienceInfo aInfo = (AudienceInfo) item;
                new PersonalInfoCardBuilder(aInfo.uid).setIsAnchor(aInfo.isOwner())
                        .withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getDiversityType(aInfo.uid)).withFragmentManager(fragmentManager).showCard();
                reportRoleStatistic(itemPosition, aInfo.isOwner());
            } else if (item instanceof AdminInfo){
                AdminInfo adminInfo = (AdminInfo) item;
                new PersonalInfoCardBuilder(adminInfo.uid).
                        withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getDiversityType(adminInfo.uid)).withFragmentManager(fragmentManager).showCard();
                reportRoleStatistic(itemPosition,false);
            }
        }
    }


    /**
     * Sorts by descending role: for lhs 230 and rhs 255 it returns 25, so 255 comes first.
     */
    public final Comparator<AdminInfo> roleComparator = new Comparator<AdminInfo>() {
        @Override
        public int compare(AdminInfo lhs, AdminInfo rhs) {
            return rhs.role - lhs.role;
        }
    };

    /**
     * A null or empty array returns early and keeps the previous admins; clearAdminRoles is the
     * way to empty the list. The list takes the array values, but each map value comes from the
     * channel API's role lookup for that uid. After sorting, user info for every admin uid is
     * requested and the header is reset.
     */
    public void updateAdminRoles(LongSparseArray<AdminInfo> adminListArr){
        if (adminListArr == null || adminListArr.size() == 0 ) {
            return;
        }
        adminList.clear();
        List<Long> uidList = new ArrayList<>();
        for (int i = 0; i < adminListArr.size(); i++) {
            long uid = adminListArr.keyAt(i);
            adminRolesMap.put(uid, ChannelApi.Factory.get().getChannelAdminRoles(uid));
            adminList.add(adminListArr.valueAt(i));
            uidList.add(uid);
        }
        Collections.sort(adminList,roleComparator);
        CoreFactory.getCore(IUserCore.class).buildUserIdsParam(uidList,true);
        initRoleHeader();
        notifyDataSetChanged();
    }

    /**
     * Empties only the list; once it is empty getCount and getItem leave out the admin section.
     */
    public void clearAdminRoles(){
        adminList.clear();
        notifyDataSetChanged();
    }

    /**
     * Each flag write checks headInfo, which is null after onDestroy; the refresh runs either way.
     */
    public void updateHeadStatus(boolean isDisableMic, boolean isControlMic, boolean isGuestLimited) {
        if (headInfo != null) {
            headInfo.isDisableMic = isDisableMic;
        }
        if (headInfo != null) {
            headInfo.isControlMicMic = isControlMic;
        }
        if (headInfo != null) {
            headInfo.isGuestLimited = isGuestLimited;
        }
        notifyDataSetChanged();
    }

    /**
     * A null listView returns without storing the new value. Otherwise the whole list refreshes,
     * and the value only shows on the rank 1 row.
     */
    public void updateCountdown(int position, ListView listView, long mRemainSecond) {
        if (listView == null) {
            return;
        }
        this.remainSeconds = mRemainSecond;
        notifyDataSetChanged();
    }

    /**
     * Refreshes only when the event names the current channel and both current ids are nonzero, so
     * events for other channels, or before a channel is joined, are ignored.
     */
    public void onDisableAllTextChanged(IChannelLinkClient_onDisableAllText_EventArgs arg){
        long topSid = arg.getTopSid();
        long subSid = arg.getSubSid();
        long currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long curretntSubSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        if (currentTopSid != 0 && curretntSubSid != 0 && currentTopSid == topSid && curretntSubSid == subSid) {
            notifyDataSetChanged();
        }
    }


    /**
     * Reports the tap, then offers one button chosen by the current mute-all flag. Enabling goes
     * through a confirmation dialog, while lifting applies as soon as its button is tapped.
     */
    public void toggleDisableAllText() {
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        Property property = new Property();
        property.putString("key1",String.valueOf(channelInfo.topSid));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0004", property);
        if (!channelInfo.disableAllText) {
            DialogLinkManager dialogManager = new DialogLinkManager(context);
            List<ButtonItem> buttonList = new ArrayList<>();
            buttonList.add(new ButtonItem("禁止所有人发言", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    // The confirmation reuses the adapter's dialog manager and creates it here on
                    // first use.
                    if (getDialogManager(MicOrderAdapter.this) == null) {
                        setDialogManager(MicOrderAdapter.this,new DialogLinkManager(context));
                    }
                    String allText = "确定禁止所有人发言吗？\n禁止后所有人将无法在公屏发言";
                    SpannableString ss = new SpannableString(allText);
                    //文本居中
                    AlignmentSpan.Standard as1 = new AlignmentSpan.Standard(android.text.Layout.Alignment.ALIGN_CENTER);
                    // The span ranges depend on the message text: the question is its first 11
                    // characters, index 11 is the newline, and 12 to the end is the second line.
                    // Changing the text means updating these indices.
                    ss.setSpan(as1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //字体缩放
                    RelativeSizeSpan rss = new RelativeSizeSpan((float) 0.80);
                    ss.setSpan(rss, 12, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_color_three));
                    ss.setSpan(colorSpan, 12, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //文本居中
                    AlignmentSpan.Standard as2 = new AlignmentSpan.Standard(android.text.Layout.Alignment.ALIGN_CENTER);
                    ss.setSpan(as2, 12, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    DialogLinkManager manager = getDialogManager(MicOrderAdapter.this);
                    String ok = "确定";
                    String cancel = "取消";
                    OkCancelDialog okCancleDialog = new OkCancelDialog(ss, ok, cancel, true, true, new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                            Property property = new Property();
                            property.putString("key1",String.valueOf(info.topSid));
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0005", property);
                            // The confirm path sends mode 2 and shows a toast right away, without
                            // waiting for a result event.
                            ChannelApi.Factory.get().forbidSubChannelText(info.topSid,info.subSid,2);
                            ToastUtil.showToast("该频道已禁止所有人（除黑金大客户）发言");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    manager.showDialog(okCancleDialog);
                }
            }));
            dialogManager.showCommonPopupDialog(null, buttonList, "取消", true, true);
        } else {
            DialogLinkManager dialogManager = new DialogLinkManager(context);
            List<ButtonItem> buttonList = new ArrayList<>();
            buttonList.add(new ButtonItem("解除禁止所有人发言", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                    Property property = new Property();
                    property.putString("key1",String.valueOf(info.topSid));
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0006", property);
                    // The lift path sends mode 1 with no confirmation and no toast.
                    ChannelApi.Factory.get().forbidSubChannelText(info.topSid,info.subSid,1);
                }
            }));
            dialogManager.showCommonPopupDialog(null, buttonList, "取消", true, true);
        }
    }

    /**
     * Static accessors let the nested listeners read and set the shared dialog manager; the setter
     * returns what it stored.
     */
    public static DialogLinkManager getDialogManager(MicOrderAdapter micOrderAdapter) {
        return micOrderAdapter.dialogManager;
    }

    public static DialogLinkManager setDialogManager(MicOrderAdapter micOrderAdapter, DialogLinkManager dialogLinkManager) {
        micOrderAdapter.dialogManager = dialogLinkManager;
        return dialogLinkManager;
    }

    public void setSubscribeListener(OnSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    /**
     * Reports follow_ste 2 only when the row at position is an AudienceInfo; any other row only
     * logs.
     */
    public void onUnsubscribeConfirmed(int position) {
        MLog.info(TAG, "onClickUnSubscribeOkBtn");
        if (getItem(position) != null && getItem(position) instanceof AudienceInfo ) {
            AudienceInfo info = (AudienceInfo) getItem(position);
            reportFollowStatistic(info.uid,"2");
        }


    }

    /**
     * Creates the binder on first use and binds it; repeated calls reuse the same binder, whose
     * bindEvent ignores every call after the first.
     */
    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new MicOrderAdapter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Does nothing if no binder was ever created; otherwise hands the release to the binder.
     */
    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
