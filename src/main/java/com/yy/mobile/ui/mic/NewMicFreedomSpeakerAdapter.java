/*
 * Backs the free-mode mic grid, where each cell shows a speaker's avatar, head and mic
 * decorations, speaking indicator, nickname and owner or admin tag. The component feeds it through
 * setSpeakers and setDecorations. User info arrives on the bus through onBasicUserInfoEvent and is
 * cached in userInfos. All three paths end in notifyDataChangedThrottled, which limits redraws.
 * The adapter subscribes in its constructor, so onDestroy must be called to unsubscribe it and to
 * drop its lists and activity.
 */
package com.yy.mobile.ui.mic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.watchlive.general.MicSpeaker;
import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.FP;

/**
 * 自由模式，上麦用户列表
 */
public class NewMicFreedomSpeakerAdapter extends BaseAdapter implements EventCompat {

    public static final String TAG = "NewMicFreedomSpeakerAdapter";

    public Activity activity;

    public LayoutInflater inflater;

    /**
     * Cache of user info keyed by uid, filled by bus events and only emptied in onDestroy; a later
     * event for the same uid replaces the entry.
     */
    public HashMap<Long, UserInfo> userInfos = new HashMap<>();

    public List<MicSpeaker> speakerList = new ArrayList<>();
    //套装集合
    public Map<Long, BaseChannelDecoration.UserDecoration> decorationMap = new HashMap<>();
    /**
     * Scratch value that getView rewrites for each cell with mic decorations, so it reflects only
     * the most recently bound such cell.
     */
    public long decorationId = 0L;
    /**
     * Time in milliseconds of the last throttled refresh; its start value of zero lets the first
     * call through.
     */
    public long lastRefreshTime = 0L;

    public NewMicFreedomSpeakerAdapter(Activity activity) {
        // Subscribing here means user info events reach this adapter from construction until
        // onDestroy.
        onEventBind();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public List<MicSpeaker> getSpeakerList() {
        return speakerList;
    }

    /**
     * Refreshes at most once per second, except when the only speaker is the logged-in user, which
     * refreshes on every call. Calls inside the window are dropped rather than deferred: after a
     * refresh at t=0, a call at t=800 does nothing and one at t=1200 refreshes. Exceptions are
     * printed and swallowed.
     */
    public void notifyDataChangedThrottled() {
        try {
            if (speakerList != null && speakerList.size() == 1
                    && speakerList.get(0) != null && speakerList.get(0).getUserId() == LoginUtil.getCurrentUid()) {
                notifyDataSetChanged();
            } else {
                if (System.currentTimeMillis() - lastRefreshTime > 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Caps the grid at eight cells: ten speakers give 8, while an empty or null list gives 0.
        return speakerList == null || speakerList.size() <= 0 ? 0 : Math.min(8, speakerList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null for out-of-range positions, and getView then leaves the cell untouched.
        return (speakerList != null && position >= 0 && position < speakerList.size()) ? speakerList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeModeSpeakViewHolder holder;
        // A new view gets its holder stored as the tag; a recycled view brings back its holder
        // along with whatever the previous speaker left in it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_channel_video_free_speaker_item_new, parent, false);

            holder = new FreeModeSpeakViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.ll_general_speaker_item_root);
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.iconParent = convertView.findViewById(R.id.rl_icon_parent);
            holder.micTagView = convertView.findViewById(R.id.iv_mic_tag);
            holder.textView = convertView.findViewById(R.id.tv_text);
            holder.headDecorationView = convertView.findViewById(R.id.img_head_decoration);
            holder.micDecorationView = convertView.findViewById(R.id.iv_mic_decoration);

            convertView.setTag(holder);
        } else {
            holder = (FreeModeSpeakViewHolder) convertView.getTag();
        }

        MicSpeaker speaker = (MicSpeaker) getItem(position);
        if (speaker != null) {
            // Tapping the cell opens the speaker's personal info card, with isOwner passed as the
            // first flag.
            holder.rootLayout.setOnClickListener(v -> {
                new PersonalInfoCardBuilder(speaker.getUserId()).
                        setFlags(speaker.isOwner(), false).showCard();
            });

            // Picks the avatar source from the cached 100x100 icon, or, when that is empty and
            // iconIndex is positive, from the format string filled with that index; for example,
            // an empty icon with iconIndex 3 formats str_friend_head_index_url_format with 3.
            String url = null;
            boolean containsKey = userInfos.containsKey(speaker.getUserId());

            if (containsKey) {
                UserInfo userInfo = userInfos.get(speaker.getUserId());
                if (userInfo != null) {
                    url = userInfo.iconUrl_100_100;
                    if (StringUtils.isEmpty(url)) {
                        if (userInfo != null && userInfo.iconIndex > 0) {
                            url = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format, userInfo.iconIndex);
                        }
                    }
                }
            }

            // The display name becomes the image source only while url is still null, meaning no
            // cached info or a null icon with iconIndex 0; an empty cached icon with iconIndex 0
            // leaves url empty instead.
            if (url == null) {
                url = speaker.getDisplayName();
            }
            // An empty source shows the default portrait, and an unchanged source skips the Glide
            // load, so a redraw does not reload the same avatar.
            if (url == null || url.isEmpty()) {
                holder.iconView.setImageResource(R.drawable.default_protrait_circle);
            } else if (!url.equals(holder.iconUrl)) {
                Glide.with(activity).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iconView);
            }
            // Kept on the holder so the next bind of this view can compare against it.
            holder.iconUrl = url;
            final long userId = speaker.getUserId();
            BaseChannelDecoration.UserDecoration userDecoration = decorationMap.get(userId);
            boolean hasHeadDecoration = false;
            boolean hasMicDecoration = false;
            if (userDecoration != null) {
                // Decoration slots are looked up by key, 1 for the head and 2 for the mic. Only
                // the first item of each slot is shown, and its name is used as the image URL.
                BaseChannelDecoration.Decorations headDecorations = userDecoration.decorationsByUid.get(1L);
                BaseChannelDecoration.Decorations micDecorations = userDecoration.decorationsByUid.get(2L);
                String url2;
                // url2 is assigned inside the condition, and only after the null and emptiness
                // checks pass.
                if (headDecorations != null && !FP.empty(headDecorations.items) && !(url2 = headDecorations.items[0].name).isEmpty()) {
                    hasHeadDecoration = true;
                    Glide.with(activity).load(url2).into(holder.headDecorationView);
                }
                if (micDecorations != null && !FP.empty(micDecorations.items)) {
                    hasMicDecoration = true;
                    String url3 = micDecorations.items[0].name;
                    // decorationId is recorded even when the name is empty and the mic decoration
                    // ends up hidden.
                    decorationId = micDecorations.items[0].decorationId;
                    if (!url3.isEmpty()) {
                        Glide.with(activity).load(url3).into(holder.micDecorationView);
                    } else {
                        hasMicDecoration = false;
                    }
                }

                // the id of the decoration bound to this item, not of the last bound item
                final long itemDecorationId = decorationId;
                // A tap on someone else's decoration posts their uid and 1, while a tap on your
                // own posts 0L and 0; both carry this cell's decoration id.
                holder.micDecorationView.setOnClickListener(v -> {
                    if (LoginUtil.getCurrentUid() != userId) {
                        RxBus.getDefault().post(new GeneralShowDecorationDialogEventArgs(userId, 1, itemDecorationId));
                    } else {
                        RxBus.getDefault().post(new GeneralShowDecorationDialogEventArgs(0L, 0, itemDecorationId));
                    }
                });
            }
            // Each decoration view stays hidden unless a non-empty image was found, which also
            // clears what a recycled view showed before.
            holder.headDecorationView.setVisibility(hasHeadDecoration ? View.VISIBLE : View.GONE);
            holder.micDecorationView.setVisibility(hasMicDecoration ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(speaker.getNickname())) {
                holder.textView.setText(speaker.getNickname());
            }
            // iconParent is visible only while the speaker is talking.
            holder.iconParent.setVisibility(speaker.isSpeaking() ? View.VISIBLE : View.GONE);


            // Owner takes precedence over sub-admin. Anyone else gets no tag, and clearing the
            // image resource keeps a recycled view from showing a stale one.
            if (speaker.isOwner()) {
                holder.micTagView.setImageResource(R.drawable.iv_general_new_owner);
                holder.micTagView.setVisibility(View.VISIBLE);
            } else if (speaker.isSubAdmin()) {
                holder.micTagView.setImageResource(R.drawable.iv_general_new_admin);
                holder.micTagView.setVisibility(View.VISIBLE);
            } else {
                holder.micTagView.setImageResource(0);
                holder.micTagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new NewMicFreedomSpeakerAdapter$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Unsubscribes from the bus, empties the speaker list and the user cache, and drops the
     * activity reference; decorationMap is left as it is.
     */
    public void onDestroy() {
        onEventUnBind();
        if (speakerList != null) {
            speakerList.clear();
        }
        if (userInfos != null) {
            userInfos.clear();
        }
        activity = null;
    }

    /**
     * Replaces the list with the given items. A null or empty list triggers a refresh right away.
     * A non-empty one instead passes every speaker uid to the user core with false and does not
     * refresh here, so the grid updates on a later throttled refresh, such as the one after a user
     * info event.
     */
    public void setSpeakers(List<MicSpeaker> datas) {
        speakerList.clear();
        if (datas == null || datas.size() <= 0) {
            notifyDataChangedThrottled();
        } else {
            speakerList.addAll(datas);

            List<Long> userIdList = new ArrayList<>();
            for (int i = 0; i < speakerList.size(); i++) {
                userIdList.add(speakerList.get(i).getUserId());
            }
            ICoreManagerBase.getCore(IUserCore.class).buildUserIdsParam(userIdList, false);
        }
        MLog.info(TAG, "setData(), mSpeakerList:" + speakerList.toString());
    }

    /**
     * Replaces all decorations at once, so a user missing from the new map loses their
     * decorations; a null map makes putAll throw.
     */
    public void setDecorations(Map<Long, BaseChannelDecoration.UserDecoration> mapDress) {
        decorationMap.clear();
        //套装数据
        decorationMap.putAll(mapDress);
        notifyDataChangedThrottled();
    }

    /**
     * Pairs uids and infos by index, so the info list must be at least as long as the uid list;
     * the debug line logs the info count. Each pair overwrites the cached entry, and the method
     * ends in a throttled refresh.
     */
    public void onBasicUserInfoEvent(IUserClient_onRequestBasicUserInfo_EventArgs event) {
        List<Long> userIdList = event.getUids();
        List<UserInfo> userInfoList = event.getUserInfos();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "userIdList.size =" + userInfoList.size());
        }
        for (int i = 0; i < userIdList.size(); i++) {
            userInfos.put(userIdList.get(i), userInfoList.get(i));
        }
        notifyDataChangedThrottled();
    }

    /**
     * Views of one grid cell, looked up once per inflated view; iconUrl holds the avatar source
     * last loaded into iconView.
     */
    static class FreeModeSpeakViewHolder {
        public RelativeLayout rootLayout;

        public ImageView iconView;
        public ImageView iconParent;
        public ImageView micTagView;
        public MarqueeTextView textView;
        public ImageView headDecorationView;
        public ImageView micDecorationView;

        public String iconUrl;

        public FreeModeSpeakViewHolder() {
        }
    }
}
