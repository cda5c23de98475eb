/*
 * Turns the current channel's audience into a list with one title row followed by one row per
 * audience entry. Data arrives through addAudienceList. bindViewHolder fills the title row from
 * headInfo and each entry row from AudienceInfo, preferring mic user info from IMicCore when it is
 * present. Tapping a row opens a personal info card. An event binder, set up in the constructor,
 * redraws the list on mic user info and disable-all-text events until onDestroy unbinds it and
 * drops references. The title row's more button opens dialogs that ban all channel text or lift
 * that ban.
 */
package com.yy.mobile.ui.mic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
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
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.toast.ToastUtil;

/**
 * 直播间观众列表适配器
 */
public class OnlineAdapter extends ViewHolderAdapter implements EventCompat {
    public static final String TAG16 = "OnlineAdapter";

    /**
     * View types from getItemViewType: the title row sits at position 0 and audience rows follow
     * it.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_AUDIENCE = 1;
    /**
     * 观众标题的分组类型
     */
    public static final int STATUS_AUDIENCE = 2;

    /**
     * Created on first use by the ban-all action and reused for its confirm dialog; onDestroy sets
     * it back to null.
     */
    public DialogLinkManager dialogLinkManager;
    public Context context;
    /**
     * One instance is shared by the more button of every title row.
     */
    public MoreClickListener moreClickListener = new MoreClickListener();
    public FragmentManager fragmentManager;
    /**
     * Backs position 0. addAudienceList sets its title and seatIndex, and recreates it if
     * onDestroy set it to null.
     */
    public HeadInfo headInfo = new HeadInfo();
    /**
     * Holds the entries for positions 1 onward; addAudienceList appends to it instead of replacing
     * it.
     */
    public List<AudienceInfo> audienceList = new ArrayList<>();
    public EventBinder eventBinder;

    /**
     * When false, the title row hides the more button, so the ban dialogs cannot be opened.
     */
    public boolean manageable = true;

    public int iconSizePx = ScreenUtil.getInstance().dpToPx(18);
    public int pendingPosition;

    public int screenHeight;
    public int screenWidth;

    /**
     * showPersonalCard does nothing while this is null.
     */
    public OnSubscribeListener subscribeListener;

    public OnlineAdapter(FragmentManager fragmentManager, Context context) {
        // Passes manageable as false, so this constructor gives a list without the more button.
        this(fragmentManager, false, context);
    }

    /**
     * Fetched from IMicCore on every call, so each bind sees the map current at that moment.
     */
    public Map<Long, UserInfo> getUserInfoMap() {
        return CoreFactory.getCore(IMicCore.class).getMicUserInfoMap();
    }

    public OnlineAdapter(FragmentManager fragmentManager, boolean manageable, Context context) {
        // Events are bound before any field is set, so handlers can run as soon as the adapter
        // exists.
        onEventBind();
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.manageable = manageable;
    }

    /**
     * True only when the template id is exactly "0"; a null id counts as not default. In this case
     * the personal card hides Manage and Report.
     */
    private boolean isDefaultTemplate() {
        String templateId = ChannelApi.Factory.get().getTemplateId();
        return templateId != null && templateId.equals("0");
    }

    @Override
    public int getCount() {
        // Adds one extra row for the title, and gives no rows at all when the list is empty. For
        // example, three entries give a count of 4.
        return audienceList != null && audienceList.size() > 0 ? audienceList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no entries there is no title row either, which matches getCount returning 0.
        if (audienceList == null || audienceList.size() <= 0) {
            return null;
        }
        // Position 0 is the title. Positions 1 to size map to index position - 1; for example,
        // position 3 of four rows is audienceList index 2. Any later position gives null.
        if (position == 0) {
            return headInfo;
        } else if (position < audienceList.size() + 1) {
            return audienceList.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list reserves four view type slots, and getItemViewType uses two of them.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof HeadInfo) {
            return TYPE_HEAD;
        }
        if (item instanceof AudienceInfo) {
            return TYPE_AUDIENCE;
        }
        // A null item, such as a position past the end, falls back to the title type.
        return TYPE_HEAD;
    }

    /**
     * Unbinds bus events, then drops the context, dialogs, click listener and title data. After
     * this, getItem(0) returns null until addAudienceList creates a new headInfo.
     */
    public void onDestroy() {
        onEventUnBind();
        context = null;
        dialogLinkManager = null;
        moreClickListener = null;
        fragmentManager = null;
        headInfo = null;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        // The title type inflates the head layout, the audience type goes through
        // createOnlineViewHolder, and any other type yields null.
        switch (getItemViewType(itemType)) {
        case TYPE_HEAD:
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.online_info_online_head_item, parent, false));
        case TYPE_AUDIENCE:
            return createOnlineViewHolder(parent);
        }
        return null;
    }

    public OnlineViewHolder createOnlineViewHolder(ViewGroup parent) {
        return new OnlineViewHolder(LayoutInflater.from(context).inflate(R.layout.online_info_online_item, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            final TitleHolder titleHolder = (TitleHolder) holder;
            Object item = getItem(position);
            if (item instanceof HeadInfo) {
                HeadInfo title = (HeadInfo)item;
                // The title text comes straight from headInfo.title, which addAudienceList sets to
                // the audience label.
                titleHolder.countText.setText(title.title);

                if(MLog.isDebuggable3())
                MLog.debug(TAG16, "onBindViewHolder  title= " + title.title
                        + " onLine= " + title.onLine
                        + " isDisableMic = " + title.isDisableMic
                        + " isGuestLimited = " + title.isGuestLimited
                        + " isControlMicMic = " + title.isControlMicMic);
                // Audience title while mobile live is connected: the more button follows
                // manageable, and the grey notice line appears only when the channel has a
                // disable-all-text ban.
                if(title.seatIndex == STATUS_AUDIENCE && CoreFactory.getCore(IMobileLiveCore.class).isConnected()){
                    titleHolder.micInfoText.setVisibility(View.GONE);
                    if (manageable) {
                        titleHolder.moreButton.setVisibility(View.VISIBLE);
                        titleHolder.moreButton.setOnClickListener(moreClickListener);
                    } else {
                        titleHolder.moreButton.setVisibility(View.GONE);
                    }
                    boolean disableAll = ChannelApi.Factory.get().getCurrentChannelInfo().disableAllText;
                    if (disableAll) {
                        titleHolder.micInfoText.setVisibility(View.VISIBLE);
                        titleHolder.micInfoText.setText("除黑金大客户已全体禁言");
                        titleHolder.micInfoText.setTextColor(Color.parseColor("#ff999999"));
                    } else {
                        titleHolder.micInfoText.setVisibility(View.GONE);
                    }
                }else if(title.seatIndex == STATUS_AUDIENCE && !CoreFactory.getCore(IMobileLiveCore.class).isConnected()
                        && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel){

                    // Audience title while mobile live is not connected but the user is in the
                    // channel: there is no more button, and the notice line shows only for a
                    // channel-wide ban.
                    titleHolder.micInfoText.setVisibility(View.GONE);
                    titleHolder.moreButton.setVisibility(View.GONE);
                    boolean disableAll = ChannelApi.Factory.get().getCurrentChannelInfo().disableAllText;
                    if (disableAll) {
                        titleHolder.micInfoText.setVisibility(View.VISIBLE);
                        titleHolder.micInfoText.setText("除黑金大客户已全体禁言");
                        titleHolder.micInfoText.setTextColor(Color.parseColor("#ff999999"));
                    }
                }

            }
        } else if (holder instanceof OnlineViewHolder) {
            final OnlineViewHolder itemViewHolder = (OnlineViewHolder) holder;
            Object item = getItem(position);
            if (item instanceof AudienceInfo) {
                AudienceInfo entry = (AudienceInfo) item;
                // Fills the portrait, nickname, role and forbidden icon. resetExtraViews then
                // hides the rank, medal and guard views, which a reused row might otherwise still
                // show.
                bindOnlineItem(itemViewHolder, entry, position);
                resetExtraViews(itemViewHolder, entry);
            }

            // showPersonalCard reads the item again at click time, so it uses whatever the list
            // holds at that position when tapped.
            itemViewHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPersonalCard(position);
                }
            });
        }
    }

    public void bindOnlineItem(final OnlineViewHolder itemViewHolder, AudienceInfo entry, final int position) {

        // The forbidden icon shows only when the uid is on the channel's forbidden-text list and
        // mobile live is connected.
        List<Long> forbiddenTextUserIdList = ChannelApi.Factory.get().getForbiddenTextUserIdList();
        if (forbiddenTextUserIdList.contains(entry.uid) && CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            itemViewHolder.forbiddenIcon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.forbiddenIcon.setVisibility(View.GONE);
        }
        // The avatar source is chosen in this order: the mic user's 100x100 url, then the mic
        // user's plain url or an icon index above 0, then the audience entry's own url and index.
        // Every branch passes default_portrait.
        UserInfo micMember = getUserInfoMap().get(entry.uid);
        if (micMember != null && !TextUtils.isEmpty(micMember.iconUrl_100_100)) {
            FaceHelperFactory.loadFace(micMember.iconUrl_100_100, micMember.iconIndex, FaceHelperFactory.FaceType.FriendFace, itemViewHolder.portraitImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        } else if (micMember != null && (!TextUtils.isEmpty(micMember.iconUrl) || micMember.iconIndex > 0)) {
            FaceHelperFactory.loadFace(micMember.iconUrl, micMember.iconIndex, FaceHelperFactory.FaceType.FriendFace, itemViewHolder.portraitImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        } else {
            FaceHelperFactory.loadFace(entry.iconUrl, entry.iconIndex, FaceHelperFactory.FaceType.FriendFace, itemViewHolder.portraitImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        }
        // micMember may be null; in that case bindNickName uses the entry's nickname.
        itemViewHolder.bindNickName(entry, micMember);
        // The role icon is hidden when no drawable is found for the uid.
        Drawable drawable = RoleMobuleUtil.getRoleDrawableByUid(entry.uid);
        if (null != drawable) {
            itemViewHolder.roleIcon.setVisibility(View.VISIBLE);
            itemViewHolder.roleIcon.setImageDrawable(drawable);
        } else {
            itemViewHolder.roleIcon.setVisibility(View.GONE);
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonalCard(position);
            }
        });
    }

    public void resetExtraViews(OnlineViewHolder itemViewHolder, AudienceInfo entry) {
        // Hides all three extra views on every row; the entry is not read.
        itemViewHolder.rankLayout.setVisibility(View.GONE);
        itemViewHolder.medalList.setVisibility(View.GONE);
        itemViewHolder.guardIcon.setVisibility(View.GONE);
    }


    /**
     * 点击列表项时弹出的个人信息卡片
     */
    public void showPersonalCard(int position) {
        // Nothing opens while no subscribe listener is set.
        if (subscribeListener != null) {
            Object item = getItem(position);
            if (item == null) {
                return;
            }
            if (item instanceof AudienceInfo) {
                AudienceInfo entry = (AudienceInfo) item;
                // Follow is always visible. Manage and Report show only outside the default
                // template. The card style comes from the user's nick show type.
                new PersonalInfoCardBuilder(entry.uid).
                        addVisibilityRule(OrignBtn.Follow, true).
                        addVisibilityRule(OrignBtn.Manage, !isDefaultTemplate()).
                        withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getNickShowType(entry.uid)).
                        addVisibilityRule(OrignBtn.Report, !isDefaultTemplate()).
                        withFragmentManager(fragmentManager).
                        showCard();
                // entry.isMic() is forwarded so reportClickStatistic can set user_type.
                reportClickStatistic(position, entry.isMic());
            } else if (item instanceof AdminInfo) {
                AdminInfo adminInfo = (AdminInfo) item;
                new PersonalInfoCardBuilder(adminInfo.uid).
                        addVisibilityRule(OrignBtn.Follow, true).
                        addVisibilityRule(OrignBtn.Manage, !isDefaultTemplate()).
                        addVisibilityRule(OrignBtn.Report, !isDefaultTemplate()).
                        withStyleCode(CoreFactory.getCore(IPersonalCardDiversity.class).getNickShowType(adminInfo.uid)).
                        withFragmentManager(fragmentManager).
                        showCard();
                reportClickStatistic(position, false);
            }
        }
    }

    public void addAudienceList(List<AudienceInfo> audienceList) {
        // Null or empty input is ignored and triggers no redraw.
        if (audienceList != null && audienceList.size() != 0) {
            // Appends, so entries already held stay; clearAudienceList is what empties the list.
            this.audienceList.addAll(audienceList);
            if (headInfo == null) {
                headInfo = new HeadInfo();
            }
            headInfo.title = "观众";
            // bindViewHolder checks for STATUS_AUDIENCE before showing the more button and the ban
            // notice.
            headInfo.seatIndex = STATUS_AUDIENCE;
            MLog.info(TAG16, " addAudienceList  audienceList.size() = " + audienceList.size());
            notifyDataSetChanged();
        }
    }

    public void clearAudienceList() {
        // Does not notify the list; rows change at the next notifyDataSetChanged, such as from
        // addAudienceList or a bus event.
        audienceList.clear();
    }

    public String formatUserId(long position) {
        // Starts as a plain decimal string, so that value is returned if formatNumber throws; the
        // error is only logged.
        String result = "" + position;
        try {
            result = StringUtils.formatNumber(position);
        } catch (Throwable throwable) {
            MLog.errorWithThrowableTag(TAG16, "parse error: ", throwable);
        }
        return result;
    }

    /**
     * Handles the title row's more button. It reports the click with event 0004, then offers
     * either to ban all text or to lift the ban, depending on the channel's current disableAllText
     * flag.
     */
    private class MoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            Property property = new Property();
            property.putString("key1", String.valueOf(info.topSid));
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0004", property);
            if (!info.disableAllText) {
                // A new DialogLinkManager shows the popup menu, while the confirm dialog goes
                // through the shared dialogLinkManager field.
                DialogLinkManager linkManager = new DialogLinkManager(context);
                List<ButtonItem> items = new ArrayList<ButtonItem>();
                items.add(new ButtonItem("禁止所有人发言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (dialogLinkManager == null) {
                            dialogLinkManager = new DialogLinkManager(context);
                        }

                        String message = "确定禁止所有人发言吗？\n禁止后所有人将无法在公屏发言";
                        SpannableString spanString = new SpannableString(message);
                        // The question, 11 characters at 0 to 11, is centred. The explanation from
                        // 12 (after the newline at 11) to 26 is shrunk to 0.8 size, recoloured and
                        // centred.
                        spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, "确定禁止所有人发言吗？".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new RelativeSizeSpan(0.8f), "确定禁止所有人发言吗？\n".length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_color_three)), "确定禁止所有人发言吗？\n".length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), "确定禁止所有人发言吗？\n".length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        OkCancelDialog dialog = new OkCancelDialog(
                                spanString,
                                "确定",
                                "取消",
                                true,
                                true, new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                // Channel info is read again at confirm time, so the request uses
                                // the channel that is current when OK is pressed.
                                ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                                Property property = new Property();
                                property.putString("key1", String.valueOf(info.topSid));
                                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0005", property);
                                // The ban request passes 2 for the current top and sub channel;
                                // the lift path below passes 1.
                                ChannelApi.Factory.get().forbidSubChannelText(info.topSid, info.subSid, 2);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                        dialogLinkManager.showDialog(dialog);
                    }
                }));
                linkManager.showCommonPopupDialog(null, items, "取消", true, true);
            } else {
                // When a ban is active, the menu offers only lifting it, which is sent at once
                // with no confirm dialog.
                DialogLinkManager linkManager = new DialogLinkManager(context);
                List<ButtonItem> items = new ArrayList<>();
                items.add(new ButtonItem("解除禁止所有人发言", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
                        Property property = new Property();
                        property.putString("key1", String.valueOf(info.topSid));
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51305", "0006", property);
                        ChannelApi.Factory.get().forbidSubChannelText(info.topSid, info.subSid, 1);
                    }
                }));
                linkManager.showCommonPopupDialog(null, items, "取消", true, true);
            }
        }
    }

    /**
     * Views of the title row: the title text, the notice line and the more button.
     */
    public class TitleHolder extends ViewHolder {
        public TextView countText;
        public LinearLayout titleLayout;
        public TextView micInfoText;
        public View moreButton;

        public TitleHolder(View convertView) {
            super(convertView);
            titleLayout = (LinearLayout) convertView.findViewById(R.id.online_and_mic_title);
            countText = (TextView) convertView.findViewById(R.id.tv_title_count);
            micInfoText = (TextView) convertView.findViewById(R.id.tv_mic_info);
            moreButton = convertView.findViewById(R.id.iv_more);
        }
    }

    /**
     * Views of one audience row, looked up once when the row is inflated.
     */
    public class OnlineViewHolder extends ViewHolder {
        public View normalItem;
        public CircleImageView portraitImage;
        public TextView nickNameText;
        public int holderPosition;
        public ImageView roleIcon;
        public MedalJsonView medalList;
        public View rankLayout;
        public TextView rankValueText;
        public ImageView guardIcon;
        public ImageView forbiddenIcon;

        public OnlineViewHolder(View convertView) {
            super(convertView);
            normalItem = convertView.findViewById(R.id.list_item_normal);
            portraitImage = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            nickNameText = (TextView) convertView.findViewById(R.id.tv_nick_name);
            forbiddenIcon = (ImageView) convertView.findViewById(R.id.onlineUserForbiden);
            roleIcon = (ImageView) convertView.findViewById(R.id.role);
            rankLayout = convertView.findViewById(R.id.rank_value_layout);
            rankValueText = (TextView) convertView.findViewById(R.id.rank_value_tv);
            medalList = (MedalJsonView) convertView.findViewById(R.id.medal_list);
            guardIcon = (ImageView) convertView.findViewById(R.id.iv_guard_icon);
        }

        /**
         * 绑定昵称
         */
        public void bindNickName(AudienceInfo entry, UserInfo UserInfo) {
            // The name is chosen by precedence. It starts as the entry's nickname, is replaced by
            // the mic user's nickname if that is non-empty, and with show type 2 is replaced by
            // the mic user's reserve1 if that is non-empty. Show type 1 keeps the nickname already
            // chosen.
            String nickName = entry.nickName;
            if (UserInfo != null && !TextUtils.isEmpty(UserInfo.nickName)) {
                nickName = UserInfo.nickName;
            }
            int showType = CoreFactory.getCore(IPersonalCardDiversity.class).getNickShowType(entry.uid);
            if (showType != 1) {
                if (showType == 2 && UserInfo != null
                        && !TextUtils.isEmpty(UserInfo.reserve1)) {
                    nickName = UserInfo.reserve1;
                }
            }
            nickNameText.setText(nickName);
        }

    }

    public void reportClickStatistic(int position, boolean isMic) {
        // Every card open reports event 0002 with click_src 2.
        Property property = new Property();
        property.putString("click_src", "2");
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportObjectEventExt(LoginUtil.getCurrentUid(), "51003", "0002", property);

        // The extra report fires only when the clicked item is a MicTopInfo, with user_type 1 for
        // mic users and 2 otherwise.
        if (getItem(position) instanceof MicTopInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("user_type", isMic ? "1" : "2");
            //上报顶部麦上人员
            LiveStatistic.sendStatisticWithParams(LoginUtil.getCurrentUid(), "51001", "0045", map);
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused; its one-time flag means a repeat bind registers
        // nothing new.
        if (eventBinder == null) {
            eventBinder = new OnlineAdapter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            // Does nothing when no binder exists.
            eventBinder.unBindEvent();
        }
    }


    public void onMicOrderLineUserInfo(IMicClient_onMicOderLineUserInfo_EventArgs args) {
        // Just redraws rows, and binding rereads getUserInfoMap for the new mic user info.
        notifyDataSetChanged();
    }

    public void onDisableAllTextEvent(IChannelLinkClient_onDisableAllText_EventArgs eventArgs) {
        long topSid = eventArgs.getTopSid();
        long subSid = eventArgs.getSubSid();
        eventArgs.getUid();
        boolean disableAll = eventArgs.isDisableAll();

        long topSidCurr = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSidCurr = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        // Redraws only when a current channel is known (both ids nonzero) and the event is for
        // that channel. For example, an event for 100/200 while in 100/201 causes no redraw.
        if (topSidCurr != 0L && subSidCurr != 0L) {
            if (topSidCurr == topSid && subSidCurr == subSid) {
                notifyDataSetChanged();
            }
        }
        // The toast shows for any disable-all event, even one for another channel.
        if (disableAll) {
            ToastUtil.showToast("该频道已禁止所有人（除黑金大客户）发言");
        }
    }

    public void setOnSubscribeListener(OnSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    public static interface OnSubscribeListener {
        boolean isSubscribable();
    }
}
