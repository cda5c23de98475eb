/*
 * Shows a list of upcoming program previews with reserve buttons, one expandable detail row and
 * sharing. onCreateView inflates the list, sizes the thumbnails, creates the adapter, shows the
 * loading state and requests the list from the official-channel core with a ten-second timeout.
 * Results come back as bus events through the generated binder attached in onEventBind.
 * onRequestProgramPreList fills the adapter, records the event ids and, when a user is logged in,
 * asks the core for their reservation states. A follow click calls reserveProgramPre and disables
 * its button until onReserveProgramPreResult arrives. Login, logout and kick-off events refresh or
 * clear the reservation marks.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.IChannelInfoUIDiversity;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.officialchannel.ProgramPreItemInfo;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.widget.ListViewForScrollView;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.utils.PublicMessagePlusManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramPreComponent extends Component {

    public static final String EXPAND_ID_KEY = "key_expand_id";
    /**
     * Used as the whole share text when the program has no title.
     */
    public static String defaultShareText = "这个YY直播有点意思！千万别点错！";
    /**
     * Fallback used when the share-info core returns no template; shareProgramPre replaces each
     * ${...} placeholder with the program title, the formatted start time and a share phrase.
     */
    public static String shareTemplate = "《${objectTitle}》将在${startTime}准时开播！${shareWord}";

    public ProgramPreComponent() {
        super();
    }

    public static ProgramPreComponent newInstance() {
        return new ProgramPreComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_program_pre_list_layout, container, false);
        listView = (ListViewForScrollView) content.findViewById(R.id.program_pre_list_view);
        // Must run before the adapter builds any row, because createViewHolder reads itemHeight to
        // give each thumbnail its fixed height.
        computeItemHeight();
        adapter = new ProgramPreAdapter(getActivity());
        listView.setAdapter(adapter);
        showLoading(content);
        // Shows the loading state first; the request also posts timeoutTask, which swaps that
        // state for an error if no list arrives.
        requestProgramPreList();
        return content;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // The retry on the load-error view and the one on the no-data view both use the same
        // listener, which reloads the whole list.
        return loadClickListener;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return loadClickListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public ListViewForScrollView listView;
    public ProgramPreAdapter adapter;
    /**
     * Event ids of the list currently shown. Used to re-request reservation states after login and
     * to ignore reserve results for programs no longer listed.
     */
    public List<Integer> eventIds = new ArrayList<>();
    public EventBinder mEventBinder;
    public int itemHeight;
    /**
     * Formats a program's start time as month, day and hour for the ${startTime} placeholder in
     * the share text.
     */
    public SimpleDateFormat dateFormat = CommonUtils.getSimpleDateFormat("MM月dd日HH点");
    /**
     * Looks the program's biz value up in the homepage core's string map to get the category tag
     * text. It falls back to "其他" when the name is empty, the map is null or there is no entry.
     * For example, a biz missing from the map gets the tag "其他".
     */
    private String lookupCategoryName(String channelName) {
        HashMap<String, String> dataMap = CoreFactory.getCore(IHomepageLiveCore.class).getStringMap();
        String groupName = "其他";
        if (!FP.isNullOrEmpty(channelName) && null != dataMap) {
            String val = dataMap.get(channelName);
            if (val != null) {
                groupName = val;
            }
        }
        return groupName;
    }


    public static final String TAG = "ProgramPreComponent";
    public static float thumbRatio = 0.56f; // 这个是宽高比

    /**
     * Thumbnail height is the screen width times thumbRatio. For example, a 1080-pixel width gives
     * (int)(1080 × 0.56) = 604 pixels. In landscape the smaller of the two screen dimensions is
     * used, so thumbnails keep their portrait size. Without an app context a fixed 405 is used.
     */
    private void computeItemHeight() {
        Context ctx = BasicConfig.getInstance().getAppContext();
        if (ctx == null) {
            itemHeight = 405;
        } else {
            int widthPixels = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
            if (PublicMessagePlusManager.isLandscape(getContext())) {
                widthPixels = Math.min(ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()),
                        ResolutionUtils.getScreenHeight(BasicConfig.getInstance().getAppContext()));
            }
            int itemWidth = widthPixels;
            itemHeight = (int) (itemWidth * thumbRatio);
        }
    }

    /**
     * Binds the preview list. Its rows all come from one layout, and extra sections are shown or
     * hidden depending on whether the row is the expanded one.
     */
    private class ProgramPreAdapter extends BaseAdapter {
        public static final int VIEW_TYPE_SHRINK = 0;
        public static final int VIEW_TYPE_EXPAND = 1;
        /**
         * ListView requires every value returned by getItemViewType to lie between 0 and
         * VIEW_TYPE_COUNT - 1, so each item's viewType must stay within 0 to 2.
         */
        public static final int VIEW_TYPE_COUNT = 3;
        /**
         * The last follow button pressed; it stays disabled until updateFollowState or a failed
         * result re-enables it.
         */
        public TextView pendingFollowButton;
        public List<ProgramPreItemInfo> items = new ArrayList<>();
        public Context context;

        public ProgramPreAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the item's own viewType field rather than from the expanded
            // state.
            return getItem(position).viewType;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ProgramPreItemInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every position, so row ids cannot be used to tell items apart.
            return 0;
        }

        /**
         * Looks up each row's child views once, when the row layout is inflated, so recycled rows
         * reuse them through the tag. The thumbnail is given full width and the precomputed
         * itemHeight.
         */
        public ViewHolder createViewHolder(View v) {
            ViewHolder holder = new ViewHolder();
            holder.container = v.findViewById(R.id.pre_container_d);
            holder.topLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_top);
            holder.followButton = (TextView) v.findViewById(R.id.pre_follow_btn_d);
            holder.infoText = (TextView) v.findViewById(R.id.pre_info_d);
            holder.titleText = (TextView) v.findViewById(R.id.pre_title_d);
            holder.titleTagText = (TextView) v.findViewById(R.id.pre_title_tag_d);

            holder.thumbLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_thumnb_d);
            holder.thumbImage = (RecycleImageView) v.findViewById(R.id.pre_thumb_d);
            holder.thumbImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    itemHeight));

            holder.playIcon = (RecycleImageView) v.findViewById(R.id.pre_play_d);
            holder.descText = (TextView) v.findViewById(R.id.pre_desc_d);
            holder.cycleTipsText = (TextView) v.findViewById(R.id.pre_cycle_tips_d);
            holder.shareLayout = (RelativeLayout) v.findViewById(R.id.rl_pre_share_d);
            holder.shareImage = (RecycleImageView) v.findViewById(R.id.pre_share_d);
            return holder;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProgramPreItemInfo item = getItem(position);
            // Expansion state lives in the official-channel core: a row is expanded only when its
            // position equals getOfficialCount(), so at most one row is expanded at a time.
            final boolean expanded = CoreFactory.getCore(IChannelOfficialInfoCore.class).getOfficialCount() == position;

            ViewHolder holder;
            // Inflates and builds a holder only for a fresh row; recycled rows take the holder
            // back from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_live_preview_detail, parent, false);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is re-bound on each call, including the hidden sections, because a
            // recycled view may still show another item's content.
            bindItem(holder, expanded, item);

            // The listener is replaced on every bind so it captures this row's current position
            // and expanded flag. Clicking a collapsed row passes its position to the core and
            // redraws the list; clicking the expanded row does nothing.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expanded) {
                        CoreFactory.getCore(IChannelOfficialInfoCore.class).requestProgramPreList(position);
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the elements are copied into
         * the adapter's own list.
         */
        public void setItems(List<ProgramPreItemInfo> items) {
            if (items == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        /**
         * Applies a successful reserve or cancel to the first item with this event id and moves
         * its fans count by one, never below zero; for example 5 fans become 6 on a follow. The
         * pending button is re-enabled even when no item matches. An empty list returns before
         * that happens.
         */
        public void updateFollowState(int eventId, boolean isFollow) {
            if (FP.isNullOrEmpty(items)) {
                return;
            }
            for (ProgramPreItemInfo eachInfo : items) {
                if (eachInfo.eventId == eventId) {
                    eachInfo.isFollow = isFollow;
                    if (isFollow) {
                        eachInfo.fans += 1;
                    } else if (eachInfo.fans > 0) {
                        eachInfo.fans -= 1;
                    }
                    break;
                }
            }
            if (pendingFollowButton != null) {
                pendingFollowButton.setEnabled(true);
            }
            notifyDataSetChanged();
        }

        /**
         * Only items whose event id is a key in states are changed; the others keep their flag.
         * Fans counts are not touched, and the list is redrawn even when states is empty.
         */
        public void updateFollowStates(Map<Integer, Boolean> states) {
            if (FP.isNullOrEmpty(items)) {
                return;
            }
            if (!FP.isNullOrEmpty(states)) {
                for (ProgramPreItemInfo eachInfo : items) {
                    if (states.containsKey(eachInfo.eventId)) {
                        eachInfo.isFollow = states.get(eachInfo.eventId);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clears every reservation mark after logout or kick-off. Fans counts are left unchanged.
         */
        public void resetFollowState() {
            if (FP.isNullOrEmpty(items)) {
                return;
            }
            for (ProgramPreItemInfo eachInfo : items) {
                eachInfo.isFollow = false;
            }
            notifyDataSetChanged();
        }

        /**
         * A reserved item shows the "previewed" text on a transparent background; otherwise it
         * shows the "preview" text in white on the button selector.
         */
        public void bindFollowState(ViewHolder holder, ProgramPreItemInfo item) {
            if (item.isFollow) {
                holder.followButton.setText(getResources().getString(R.string.previewed));
                holder.followButton.setTextColor(getResources().getColor(R.color.txt_color_four));
                holder.followButton.setBackgroundResource(R.drawable.transparent);
            } else {
                holder.followButton.setText(getResources().getString(R.string.preview));
                holder.followButton.setTextColor(Color.WHITE);
                holder.followButton.setBackgroundResource(R.drawable.bg_preview_btn_selector);
            }
        }

        public void bindItem(final ViewHolder holder, boolean expanded, final ProgramPreItemInfo item) {
            // The info line is the formatted start time, six spaces, then the fans count followed
            // by "人预订".
            holder.infoText.setText(DateUtils.formatTime(item.timeStart) + "      " + String.valueOf(item.fans) + "人预订");
            holder.titleText.setText(item.title);
            String categoryName = lookupCategoryName(item.biz);
            // The right padding equals the width that measureTextWidth computes for the category
            // tag, so the title text stops before the tag drawn over the same row.
            holder.titleText.setPadding(0, 0, measureTextWidth(categoryName), 0);
            holder.titleTagText.setText(categoryName);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                // Holds the item this row was bound with, so a later click acts on that item.
                ProgramPreItemInfo info = item;

                @Override
                public void onClick(View v) {
                    // A guest is sent to the login screen and no reservation request is made.
                    if (!LoginUtil.isLogined()) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(getActivity(), true, false);
                        return;
                    }
                    // Users cannot reserve their own program; they only see a tip.
                    boolean hostIsMe = LoginUtil.getCurrentUid() == info.uid;
                    if (hostIsMe) {
                        Toast.makeText(getContext(), context.getResources().getString(R.string.xianchang_follow_tips), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends 1 when the item is already reserved (cancel) and 0 otherwise
                    // (reserve), matching the 0/1 meaning that onReserveProgramPreResult reads
                    // back.
                    Uint32 result = info.isFollow ? new Uint32(1) : new Uint32(0);
                    holder.followButton.setEnabled(false);
                    // Only the last pressed button is remembered. If a second button is pressed
                    // before the first result arrives, the first is no longer tracked here.
                    pendingFollowButton = holder.followButton;
                    CoreFactory.getCore(IChannelOfficialInfoCore.class).reserveProgramPre(info.eventId, result);
                }
            });

            bindFollowState(holder, item);
            // Expanded rows show the thumbnail, description, cycle tips and share area; collapsed
            // rows hide all of them. Cycle tips and description are hidden again when their text
            // is empty.
            if (expanded) {
                holder.topLayout.setBackgroundColor(getResources().getColor(R.color.ent_live_bg_preview_expand));
                holder.thumbLayout.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.VISIBLE);

                if (FP.isNullOrEmpty(item.cycleTips)) {
                    holder.cycleTipsText.setVisibility(View.GONE);
                } else {
                    holder.cycleTipsText.setVisibility(View.VISIBLE);
                    holder.cycleTipsText.setText(item.cycleTips);
                }

                if (FP.isNullOrEmpty(item.desc)) {
                    holder.descText.setVisibility(View.GONE);
                } else {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(item.desc);
                }

                holder.shareImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareProgramPre(item);
                    }
                });
                ImageLoader.displayImage(item.thumb, holder.thumbImage, ImageConfig.defaultImageConfig(), R.drawable.mobile_live_default_background);
                // Only previewType 1 shows the play icon. Tapping it opens the preview video and
                // casts the adapter context, which is the hosting activity, to Activity.
                if (item.previewType == 1) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toPlayPreviewVideo((Activity) context, item.video);
                        }
                    });
                } else {
                    holder.playIcon.setVisibility(View.GONE);
                }
                ICoreManagerBase.getCore(IChannelInfoUIDiversity.class).hideChannelInfo(holder.shareImage);
            } else {
                holder.topLayout.setBackgroundColor(getResources().getColor(R.color.bg_preview_shrink));
                holder.thumbLayout.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                holder.cycleTipsText.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Estimates the tag width as 10 dp per character plus (12 − length) dp, with each part
         * converted to pixels separately. For example, "其他" (2 characters) gives 2 × 10 dp + 10
         * dp, which is 90 px at density 3. Empty or null text gives 0.
         */
        public int measureTextWidth(String str) {
            if (FP.isNullOrEmpty(str)) {
                return 0;
            }
            int origin_width = 12;
            int item_width = 10;
            int lenth = str.length();
            int space = origin_width - lenth;
            return DimenConverter.dipToPx(context, item_width) * lenth + DimenConverter.dipToPx(context, space);
        }
    }

    private static class ViewHolder {
        public View container;
        public RelativeLayout topLayout;
        public TextView followButton;
        public TextView infoText;
        public TextView titleText;
        public TextView titleTagText;
        public RelativeLayout thumbLayout;
        public RecycleImageView thumbImage;
        public RecycleImageView playIcon;
        public TextView descText;
        public TextView cycleTipsText;
        public RelativeLayout shareLayout;
        public RecycleImageView shareImage;
    }

    /**
     * After login, asks the core for the new user's reservation states for the listed programs.
     * Nothing is sent before a list has loaded.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginSucceed_EventArgs) {
        loginSucceed_EventArgs.getUid();
        if (!FP.isNullOrEmpty(eventIds)) {
            CoreFactory.getCore(IChannelOfficialInfoCore.class).requestProgramPreStates(eventIds);
        }
    }

    /**
     * Runs 10 seconds after a request unless the list response removes it first. If rows are
     * already shown, it only shows a network toast; otherwise it switches to the network-error
     * view.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
        }
    };
    /**
     * Retry handler: shows the loading state again and repeats the list request together with its
     * timeout.
     */
    public View.OnClickListener loadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showLoading();
            requestProgramPreList();
        }
    };

    /**
     * Each call posts another timeout without removing earlier ones. The removeCallbacks in
     * onRequestProgramPreList clears every pending copy at once.
     */
    private void requestProgramPreList() {
        getHandler().postDelayed(timeoutTask, 10000);
        CoreFactory.getCore(IChannelOfficialInfoCore.class).requestOfficialInfoList();
    }

    /**
     * Handles the list response. The timeout is cancelled and the status view hidden first. A null
     * list or result code -1 counts as failure: existing rows stay and only a toast is shown, or
     * the network-error view appears when the list is empty. An empty list shows the no-data view.
     */
    public void onRequestProgramPreList(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs event) {
        int resultCode = event.getResultCode();
        ArrayList<ProgramPreItemInfo> items = event.getPrograms();
        getHandler().removeCallbacks(timeoutTask);
        hideStatus();
        if (items == null || resultCode == -1) {
            if (adapter != null && adapter.getCount() > 0) {
                checkNetToast();
            } else {
                showNetworkErr();
            }
            return;
        }
        if (items.size() == 0) {
            adapter.clearItems();
            showNoData(R.drawable.icon_none_content_data_newstyle, "暂无预告，请稍后再来");
        } else {
            adapter.setItems(items);

            // Passes index 0 to the core, the same call a row click makes with its position. The
            // event ids are then rebuilt from the new list so that later reserve results and
            // logins refer to these programs.
            CoreFactory.getCore(IChannelOfficialInfoCore.class).requestProgramPreList(0);
            eventIds.clear();
            for (ProgramPreItemInfo eachInfo : items) {
                eventIds.add(eachInfo.eventId);
            }
            // Reservation states are only requested for a logged-in user; for guests every button
            // stays in its unreserved look.
            if (LoginUtil.isLogined() && !FP.isNullOrEmpty(eventIds)) {
                CoreFactory.getCore(IChannelOfficialInfoCore.class).requestProgramPreStates(eventIds);
            }
        }
    }

    public void onReserveProgramPreState(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs event) {
        Map<Integer, Boolean> states = event.getStates();
        adapter.updateFollowStates(states);
    }

    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        adapter.resetFollowState();
    }

    /**
     * Kick-off is handled the same way as logout: all reservation marks are cleared.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getData();
        event.getReason();
        adapter.resetFollowState();
    }

    /**
     * On failure, the pending button is re-enabled and the list is left unchanged. Successful
     * results for ids not in eventIds are ignored. Otherwise result 0 marks the item reserved and
     * any other value marks it not reserved, and updateFollowState adjusts the fans count.
     */
    public void onReserveProgramPreResult(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs event) {
        boolean success = event.isSuccess();
        int eventId = event.getReserveId();
        Uint32 result = event.getResult();
        if (!success) {
            if (adapter.pendingFollowButton != null) {
                adapter.pendingFollowButton.setEnabled(true);
            }
            return;
        } else if (FP.isNullOrEmpty(eventIds) || !eventIds.contains(eventId)) {
            return;
        }
//        result : 0 预约 result：1 退订
        boolean isFollow = false;
        if (result.equals(new Uint32(0))) {
            isFollow = true;
        } else {
            isFollow = false;
        }
        adapter.updateFollowState(eventId, isFollow);
    }


    /**
     * Builds a ShareRequest for one program and opens the share API. The link is the core's
     * official name followed by the program id, ".html?u=" and the host uid. The title is the
     * share-info text for keys (3, 1, 2) with ${objectTitle} replaced. Because it defaults to
     * "${objectTitle}" alone, the title becomes the plain program name, or "YY直播" when there is no
     * title.
     */
    public void shareProgramPre(ProgramPreItemInfo info) {
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (api == null) {
            MLog.error("share", "shareapi is null");
            return;
        }
        final String shareUrl = CoreFactory.getCore(IChannelOfficialInfoCore.class).getOfficialName() + info.id + ".html?u=" + info.uid;

        ShareRequest shareRequest = new ShareRequest();
        String programName = info == null ? "" : info.title;

        String channelTitle = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 2);
        if (FP.isNullOrEmpty(channelTitle)) {
            channelTitle = "${objectTitle}";
        }
        if (FP.isNullOrEmpty(programName)) {
            shareRequest.title = "YY直播";
        } else {
            shareRequest.title = channelTitle.replace("${objectTitle}", programName);
        }
        // With the default template and default share word, a program titled "晚会" gives "《晚会》将在" +
        // formatted start + "准时开播！明明有才华，偏要靠颜值！".
        String template = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 4);
        if (FP.isNullOrEmpty(template)) {
            template = shareTemplate;
        }
        String text = "";
        if (FP.isNullOrEmpty(programName)) {
            text = defaultShareText;
        } else {
            String shareWord = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 0);
            if (FP.isNullOrEmpty(shareWord)) {
                shareWord = "明明有才华，偏要靠颜值！";
            }
            String start_time = "";
            if (info != null) {
                try {
                    // If formatting fails, the error is logged and the ${startTime} placeholder is
                    // replaced with an empty string.
                    start_time = dateFormat.format(info.timeStart);
                } catch (Throwable e) {
                    MLog.error(TAG, "convert to date error e=" + e);
                }
            }
            text = template.replace("${objectTitle}", programName).replace("${shareWord}", shareWord).replace("${startTime}", start_time);
        }
        shareRequest.text = text;
        shareRequest.context = getContext().getApplicationContext();

        shareRequest.showText = true;
        shareRequest.imageUrl = info.thumb;
        shareRequest.notificationIcon = R.drawable.ic_launcher_yy;
        shareRequest.url = shareUrl;
        shareRequest.titleUrl = shareUrl;
        // Programs without a thumbnail URL are shared with the bundled logo bitmap as the image.
        if (FP.isNullOrEmpty(shareRequest.imageUrl)) {
            MLog.info(TAG, "no imageurl, use default.");
            shareRequest.imageData = BitmapFactory.decodeResource(getResources(), R.drawable.yy_bear_logo);
        }
        // The copy action copies the share link, not the share text.
        shareRequest.copyClickListener = new BaseCopyClickListener() {
            @Override public String getText() {
                return shareUrl;
            }
        };
        final String shareContent = text;
        // Adjusts the content per platform. When the platform name equals api.getAppSecret(), the
        // text becomes the (3, 1, 1) share text, or "#YY直播#" by default, followed by the share
        // text and " @手机YY". When it equals api.getPackageName(), the share text becomes the
        // title.
        BaseShareContentCustomizeCallback shareContentCustomizeCallback = new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams paramsToShare) {
                if (null != platform && platform.getPlatformName() != null) {
                    String platfromName = platform.getPlatformName();
                    MLog.info(TAG, "platformName=" + platfromName);
                    if (platfromName.equals(api.getAppSecret())) {
                        String qqprefix = CoreFactory.getCore(IShareInfoCore.class).getShareText(3, 1, 1);
                        if (FP.isNullOrEmpty(qqprefix)) {
                            qqprefix = "#YY直播#";
                        }
                        paramsToShare.setText(qqprefix + shareContent + " @手机YY");
                    } else if (platfromName.equals(api.getPackageName())) {
                        paramsToShare.setTitle(shareContent);
                    }
                }
                return false;
            }
        };
        api.shareContentWithListener(getContext(), shareRequest, shareContentCustomizeCallback, new BasePlatformActionListener() {
            @Override public void onComplete(BasePlatform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            }

            @Override
            public void onError(BasePlatform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(BasePlatform platform, int i) {

            }
        });
    }


    /**
     * The binder is created once and reused for every bind. Its own compare-and-set makes a
     * repeated bindEvent harmless.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == mEventBinder) {
            mEventBinder = new ProgramPreComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding only happens if a binder was ever created by onEventBind.
        if (null != mEventBinder) {
            mEventBinder.unBindEvent();
        }
    }
}
