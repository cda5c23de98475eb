/*
 * Feeds an ExpandableListView with two levels of channels: each group is a ChannelInfo from
 * groups, and its children are that channel's subChannelList. Group and child rows inflate the
 * same item layout and are filled the same way: a logo or lock icon, a title, an online count, and
 * a looping animated marker when the row matches the current channel reported by ChannelApi.
 * Counts are read from onlineCountMap by subSid, fall back to the channel's stored onlineCount,
 * and a group adds its children's counts to its own. setGroups and setOnlineCountMap only replace
 * data and do not call notifyDataSetChanged, so the caller has to refresh the list afterwards.
 */
package com.yy.mobile.ui.channellinklist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.image.RoundConerPressedImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OnlineUsersHandle;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ChannelLinkSubListAdapter extends BaseExpandableListAdapter {
    public static final String TAG = "ChannelLinkSubListAdapter";

    public Context context;
    /**
     * Held weakly so the adapter does not keep the list view alive; the toggle click handler reads
     * it and does nothing once it has been cleared.
     */
    public WeakReference<ExpandableListView> listViewRef;
    public List<ChannelInfo> groups = new ArrayList<ChannelInfo>();
    /**
     * Maps subSid to an online count; setOnlineCountMap refills this same instance instead of
     * replacing it.
     */
    public TreeMap<Long, Integer> onlineCountMap = new TreeMap<Long, Integer>();
    /**
     * Shared left-margin template for the toggle slot of child rows; createChildView copies it
     * into a new params object for each child view it inflates.
     */
    public ViewGroup.MarginLayoutParams layoutParams;

    public ChannelLinkSubListAdapter(Context context, ExpandableListView listViewRef) {
        this.context = context;
        this.listViewRef = new WeakReference<ExpandableListView>(listViewRef);
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left margin is set, from a dimension resource; top, right and bottom stay 0.
        layoutParams.setMargins(this.context.getResources().getDimensionPixelSize(R.dimen.sub_channel_child_margin_left), 0, 0, 0);
    }

	@Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return false;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).subChannelList == null ? 0 : getGroup(groupPosition).subChannelList.size();
    }

    @Override
    public ChannelInfo getGroup(int groupPosition) {
        // Out-of-range positions return null instead of throwing; with 3 groups, positions -1 and
        // 3 both give null.
        final int groupSize = groups == null ? 0 : groups.size();
        final boolean isvalidGroupPosition = groupPosition < groupSize && groupPosition >= 0;
        return isvalidGroupPosition ? groups.get(groupPosition) : null;
    }

    @Override
    public ChannelInfo getChild(int groupPosition, int childPosition) {
        final ChannelInfo group = getGroup(groupPosition);
        if (group != null) {
            final int childSize = group.subChannelList == null ? 0 : group.subChannelList.size();
            // Same bounds rule for children: a null subChannelList counts as empty, and any
            // position outside 0..size-1 gives null.
            final boolean isvalidChildPosition = childSize > childPosition && childPosition >= 0;
            return isvalidChildPosition ? group.subChannelList.get(childPosition) : null;
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return  groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children in different groups share ids, e.g. (0,1)
        // and (2,1) both give 1.
        return  childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder = null;
        // A new row gets a fresh holder stored as its tag by createHeaderView; a recycled row
        // reads that holder back.
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();

            convertView = createHeaderView(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        final ChannelInfo channelInfo = getGroup(groupPosition);

        if (channelInfo != null) {
            int childrenCount = getChildrenCount(groupPosition);
            // The toggle arrow shows only when the group has children, and its icon follows
            // isExpanded; the click handler captures groupPosition and flips the group through the
            // list view.
            if (childrenCount > 0) {
                if (isExpanded) {
                    viewHolder.toggleView.setImageResource(R.drawable.icon_zhankai);
                } else {
                    viewHolder.toggleView.setImageResource(R.drawable.icon_weizhankai);
                }
                viewHolder.toggleView.setVisibility(View.VISIBLE);
                viewHolder.toggleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ExpandableListView listView = listViewRef.get();
                        if (listView != null) {
                            if (listView.isGroupExpanded(groupPosition)) {
                                listView.collapseGroup(groupPosition);
                            } else {
                                listView.expandGroup(groupPosition);
                            }
                        }
                    }
                });
            } else {
                viewHolder.toggleView.setVisibility(View.INVISIBLE); // 为了占位，否则默认对齐标题
            }
            // A locked top-level channel (topSid nonzero and equal to subSid) still loads its
            // logo; any other locked group shows the lock icon. Unlocked groups load channelLogo,
            // with channel_icon_default passed for both fallback images.
            if (channelInfo.hasPassWord) {
                if (channelInfo.topSid != 0 && channelInfo.topSid == channelInfo.subSid) {

                    ImageLoader.displayImageLegacy(channelInfo.channelLogo, viewHolder.logoView, ImageConfig.defaultImageConfig(),
                            R.drawable.channel_icon_default, R.drawable.channel_icon_default);
                } else {
                    viewHolder.logoView.setImageResource(R.drawable.icon_channel_sublist_lock_default);
                }
            } else {
                ImageLoader.displayImageLegacy(channelInfo.channelLogo, viewHolder.logoView, ImageConfig.defaultImageConfig(),
                        R.drawable.channel_icon_default, R.drawable.channel_icon_default);
            }
            // Both branches set the text colour, background and marker visibility, so a recycled
            // row never keeps styling from the channel it showed before.
            if(isCurrentChannel(channelInfo)){
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.bg_high_light));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_white));
                viewHolder.currentView.setVisibility(View.VISIBLE);
                // The image resource is set again on every bind, and the drawable is then made to
                // loop and started.
                viewHolder.currentView.setImageResource(R.drawable.living_music_anim);
                Drawable drawable = viewHolder.currentView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable mRoomAnimation = (AnimationDrawable) drawable;
                    mRoomAnimation.setOneShot(false);
                    mRoomAnimation.start();
                }
            }else{
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.social_color_txt1));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_white));
                viewHolder.currentView.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleView.setText(channelInfo.channelName);

            // Passing false leaves the group's stored onlineCount unchanged; the shown total is
            // the group's own count plus the sum of its children's counts.
            int groupOnlineCount = getGroupOnlineCount(channelInfo, false);
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "getGroupView, groupOnlineCount = " + groupOnlineCount);
            }
            // The icon resource comes from OnlineUsersHandle and is drawn in the left slot of the
            // count text.
            Drawable playIcon = convertView.getResources().getDrawable(OnlineUsersHandle.Companion.getInstance().getPlayNumberIcon());
            setTextDrawable(playIcon, viewHolder.onlineCountView);
            viewHolder.onlineCountView.setText(String.valueOf(groupOnlineCount));

            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "getGroupView, groupOnlineCount = " + groupOnlineCount + " groupPosition = " + groupPosition
                    + ", channelInfo = " + channelInfo);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChannelLinkSubListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ChannelLinkSubListAdapter.ViewHolder();

            convertView = createChildView(viewHolder);
        } else {
            viewHolder = (ChannelLinkSubListAdapter.ViewHolder) convertView.getTag();
        }

        final ChannelInfo channelInfo = getChild(groupPosition, childPosition);

        if (channelInfo != null) {
            // Unlike group rows, any child with a password shows the lock icon, whether or not it
            // is a top-level channel.
            if (channelInfo.hasPassWord) {
                viewHolder.logoView.setImageResource(R.drawable.icon_channel_sublist_lock_default);
            } else {
                ImageLoader.displayImageLegacy(channelInfo.channelLogo, viewHolder.logoView, ImageConfig.defaultImageConfig(),
                        R.drawable.channel_icon_default, R.drawable.channel_icon_default);
            }

            if(isCurrentChannel(channelInfo)){
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.bg_high_light));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_white));
                viewHolder.currentView.setVisibility(View.VISIBLE);
                viewHolder.currentView.setImageResource(R.drawable.living_music_anim);

                Drawable drawable = viewHolder.currentView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable mRoomAnimation = (AnimationDrawable) drawable;
                    mRoomAnimation.setOneShot(false);
                    mRoomAnimation.start();
                }
            }else{
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.social_color_txt1));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_white));
                viewHolder.currentView.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleView.setText(channelInfo.channelName);

            // Passing true writes a nonzero map count back into the child's onlineCount.
            int childOnlineCount = getOnlineCount(channelInfo, true);
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "getChildView, childOnlineCount = " + childOnlineCount);
            }
            Drawable playIcon = convertView.getResources().getDrawable(OnlineUsersHandle.Companion.getInstance().getPlayNumberIcon());
            setTextDrawable(playIcon, viewHolder.onlineCountView);
            viewHolder.onlineCountView.setText(String.valueOf(childOnlineCount));

            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "getChildView, childOnlineCount = " + childOnlineCount + " groupPosition = " + groupPosition
                    + ", childPosition = " + childPosition + ", channelInfo = " + channelInfo);
            }
        }
        return convertView;
    }

    /**
     * 子Item是否可选中
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	public List<ChannelInfo> getGroups() {
		return groups;
	}

	/**
	 * A null argument is ignored and the previous list stays; otherwise the entries are copied
	 * into a new ArrayList, so later changes to the caller's list do not reach the adapter.
	 */
	public void setGroups(List<ChannelInfo> channelInfos) {
        if (channelInfos != null) {
		    groups = new ArrayList<ChannelInfo>(channelInfos);
        }
	}

    /**
     * The map is cleared first, so a null or empty argument leaves no counts and every row falls
     * back to its stored onlineCount; any Throwable is logged, not rethrown.
     */
    public void setOnlineCountMap(TreeMap<Long, Integer> onlineCountMap) {
        try {
            this.onlineCountMap.clear();
            if (onlineCountMap != null && onlineCountMap.size() > 0) {
                this.onlineCountMap.putAll(onlineCountMap);
            }

            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "setOnlineCountMap " + this.onlineCountMap);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Holder for group rows; createHeaderView fills toggleView with a RecycleImageView cast from
     * the layout.
     */
    public static class HeaderViewHolder {
        public ImageView toggleView;
        public RoundConerPressedImageView logoView;
        public TextView titleView;
        public TextView onlineCountView;
        public ImageView currentView;
    }

    public class ViewHolder {
        public RecycleImageView toggleView;
        public RoundConerPressedImageView logoView;
        public TextView titleView;
        public TextView onlineCountView;
        public ImageView currentView;
    }

    /**
     * Example: the group's own count is 5 and its two children give 3 and 4, so the result is 12.
     * Children's counts come from getOnlineCount with fix true, so their stored counts may be
     * updated here. A Throwable while summing children is logged, and the partial sum is kept.
     */
    private int getGroupOnlineCount(ChannelInfo channelInfo, boolean fixOnlineCount) {
        int subOnlineCount = 0;
        int groupOnlineCount = getOnlineCount(channelInfo, false);
        try {
            if (channelInfo.subChannelList != null && channelInfo.subChannelList.size() > 0) {
                for (ChannelInfo subChannelInfo : channelInfo.subChannelList) {
                    int subChannellOnlineCount = getOnlineCount(subChannelInfo, true);
                    subOnlineCount += subChannellOnlineCount;
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "getGroupOnlineCount error! ", e);
        }

        if (fixOnlineCount) {
            channelInfo.onlineCount = subOnlineCount + groupOnlineCount;
        }

        int onlineCount = subOnlineCount + groupOnlineCount;

        return onlineCount;
    }

    private int getOnlineCount(ChannelInfo channelInfo, boolean fixOnlineCount) {
        // A missing map entry counts as 0. A 0 always falls back to the stored value, so a map
        // count of 0 with a stored count of 7 returns 7.
        int onlineCount = onlineCountMap.get(channelInfo.subSid) == null ? 0 : onlineCountMap.get(channelInfo.subSid);
        if (onlineCount == 0) {
            onlineCount = channelInfo.onlineCount;
        } else if (fixOnlineCount) { // 用人数表中的人数更新频道信息
            channelInfo.onlineCount = onlineCount;
        }
        return onlineCount;
    }

    public View createHeaderView(HeaderViewHolder viewHolder) {
        // Inflated with no parent; the holder fields are filled and the holder is stored as the
        // tag so getGroupView can read it back.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_channel_list, null);
        // The cast needs iv_toggle in item_sub_channel_list to be a RecycleImageView, or inflation
        // of a row fails with ClassCastException.
        viewHolder.toggleView = (RecycleImageView) convertView.findViewById(R.id.iv_toggle);
        viewHolder.logoView = (RoundConerPressedImageView) convertView.findViewById(R.id.iv_logo);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_channel_title);
        viewHolder.onlineCountView = (TextView) convertView.findViewById(R.id.tv_online_count);
        viewHolder.currentView = (ImageView) convertView.findViewById(R.id.iv_current_channel);
        convertView.setTag(viewHolder);
        return convertView;
    }

    public View createChildView(ChannelLinkSubListAdapter.ViewHolder viewHolder) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_channel_list, null);
        viewHolder.toggleView = (RecycleImageView) convertView.findViewById(R.id.iv_toggle);
        viewHolder.logoView = (RoundConerPressedImageView) convertView.findViewById(R.id.iv_logo);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_channel_title);
        viewHolder.onlineCountView = (TextView) convertView.findViewById(R.id.tv_online_count);
        viewHolder.currentView = (ImageView) convertView.findViewById(R.id.iv_current_channel);

        // Child rows reuse the group layout; the hidden toggle keeps its space and takes the extra
        // left margin, which shifts the child's content to the right of the group's.
        viewHolder.toggleView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        viewHolder.toggleView.setVisibility(View.INVISIBLE); // 为了占位，否则默认对齐标题

        convertView.setTag(viewHolder);
        return convertView;
    }

    public boolean isCurrentChannel(ChannelInfo channelInfo) {
        // Matches when both topSid and subSid equal those of ChannelApi's current channel info;
        // that info is fetched again on each comparison, and a null channelInfo never matches.
        return  channelInfo != null && channelInfo.topSid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid && (channelInfo.subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid || channelInfo.subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
    }

    /**
     * 给TextView设置左边Drawable
     * @param rightDrawable
     * @param textView
     */
    public static void setTextDrawable(Drawable rightDrawable, TextView textView) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the bounds it is given. The drawable goes in the left slot despite the parameter name,
        // and a null on either side does nothing.
        if (rightDrawable != null && textView != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            textView.setCompoundDrawables(rightDrawable, null, null, null);
        }
    }

}
