/*
 * Feeds an ExpandableListView with top-level channels as groups and each group's subChannelList as
 * its children, drawing both with the same row layout. Rows are recycled through a holder kept in
 * the view tag. A row is highlighted when it matches the channel currently being watched, and each
 * row is labeled with an online count. Counts come from onlineCountMap when it has a nonzero entry
 * for the channel's subSid, and otherwise from the ChannelInfo itself. A group shows its own count
 * plus all of its children's counts. Callers replace the data through setChannelList and
 * setOnlineCountMap.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter;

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
    public final static String TAG = "ChannelLinkSubListAdapter";

    public Context context;
    /**
     * setChannelList always replaces this with a copy, so later changes to the caller's list do
     * not reach the adapter. getChannelList hands out this internal copy.
     */
    public List<ChannelInfo> channelInfos = new ArrayList<>();
    /**
     * Held weakly so the adapter, and the click listeners it creates, do not keep the list view
     * from being garbage collected. Every get() is null-checked.
     */
    public WeakReference<ExpandableListView> listViewRef;
    /**
     * Keyed by sid. A missing or zero value means no live count, and the row falls back to the
     * count stored on ChannelInfo.
     */
    public TreeMap<Long, Integer> onlineCountMap = new TreeMap<>();

    /**
     * Built once in the constructor and copied into each child row's toggle icon so that children
     * are indented.
     */
    public ViewGroup.MarginLayoutParams marginLayoutParams;

    public ChannelLinkSubListAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        listViewRef = new WeakReference<>(listView);
        this.marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(this.context.getResources().getDimensionPixelSize(R.dimen.sub_channel_child_margin_left_dialog), 0, 0, 0);
    }

    @Override
    public int getGroupCount() {
        return channelInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs getGroup to return non-null, so groupPosition must be a valid group index. A null
        // subChannelList counts as zero children.
        return getGroup(groupPosition).subChannelList == null ? 0 : getGroup(groupPosition).subChannelList.size();
    }

    @Override
    public ChannelInfo getGroup(int groupPosition) {
        // Out-of-range positions return null instead of throwing. For example, position 3 with 3
        // groups returns null.
        if (channelInfos == null || groupPosition >= channelInfos.size() || groupPosition < 0) {
            return null;
        }
        return channelInfos.get(groupPosition);
    }

    @Override
    public ChannelInfo getChild(int groupPosition, int childPosition) {
        ChannelInfo channelInfo = getGroup(groupPosition);
        if (channelInfo == null) {
            return null;
        }
        if (channelInfo.subChannelList != null
                && channelInfo.subChannelList.size() > childPosition
                && childPosition >= 0) {

            return channelInfo.subChannelList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups and hasStableIds reports
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // A recycled row already carries the holder that createHeaderView put in its tag. Only new
        // rows are inflated.
        if (null == convertView) {
            headerViewHolder = new HeaderViewHolder();
            convertView = createHeaderView(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        ChannelInfo channelInfo = getGroup(groupPosition);
        if (channelInfo != null) {
            // 根据 isExpanded 判断是否展开
            if (getChildrenCount(groupPosition) > 0) {
                // The icon shows the state the list view passes in. The click listener below asks
                // the list view again rather than trusting this value.
                if (isExpanded) {
                    headerViewHolder.toggleIcon.setImageResource(R.drawable.icon_zhankai_dialog);
                } else {
                    headerViewHolder.toggleIcon.setImageResource(R.drawable.icon_weizhankai_dialog);
                }
                headerViewHolder.toggleIcon.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so the captured groupPosition matches the
                // row's current group after recycling.
                headerViewHolder.toggleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing once the list view has been collected.
                        ExpandableListView listView = listViewRef.get();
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
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned with
                // rows that do have children.
                headerViewHolder.toggleIcon.setVisibility(View.INVISIBLE);
            }

            // 处理Logo
            if (channelInfo.hasPassWord) {
                if (channelInfo.topSid == 0 || channelInfo.topSid != channelInfo.subSid) {  // 有密码且不是顶级频道时显示锁图标
                    headerViewHolder.logoView.setImageResource(R.drawable.icon_channel_sublist_lock_default_dialog);
                } else {
                    // Reached only when topSid is nonzero and equals subSid. For example, topSid
                    // 100 with subSid 100 shows the logo, while topSid 100 with subSid 200 takes
                    // the lock branch above.
                    ImageLoader.displayImageLegacy(channelInfo.channelLogo, headerViewHolder.logoView,
                            ImageConfig.defaultImageConfig(), R.drawable.channel_icon_default, R.drawable.channel_icon_default);
                }
            } else {
                ImageLoader.displayImageLegacy(channelInfo.channelLogo, headerViewHolder.logoView,
                        ImageConfig.defaultImageConfig(), R.drawable.channel_icon_default, R.drawable.channel_icon_default);
            }

            // 设置标题
            if (isCurrentChannel(channelInfo)) {
                // The background is white in both branches. Only the text color and the animated
                // icon mark the current channel.
                headerViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.bg_high_light));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                headerViewHolder.currentChannelIcon.setVisibility(View.VISIBLE);
                // The resource is reset and the AnimationDrawable restarted on every bind, so the
                // indicator also runs on recycled rows. setOneShot(false) makes it loop.
                headerViewHolder.currentChannelIcon.setImageResource(R.drawable.living_music_anim);
                Drawable drawable = headerViewHolder.currentChannelIcon.getDrawable();
                if (null != drawable && drawable instanceof AnimationDrawable) {
                    AnimationDrawable frameAnim = (AnimationDrawable) drawable;
                    frameAnim.setOneShot(false);
                    frameAnim.start();
                }
            } else {
                headerViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.social_color_txt1));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                headerViewHolder.currentChannelIcon.setVisibility(View.INVISIBLE);
            }
            headerViewHolder.titleView.setText(channelInfo.channelName);

            // 计算并设置组频道在线人数
            int groupOnlineCount = getGroupOnlineCount(channelInfo, false);
            // The group total is computed with shouldUpdate false, so the group's stored
            // onlineCount keeps only its own value. Storing the sum there would make a later
            // fallback read add the children a second time.
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "getGroupView, groupOnlineCount = " + groupOnlineCount);
            }
            // The play-count icon is fetched on every bind. setCompoundDrawable gives it bounds,
            // because setCompoundDrawables draws nothing for a drawable whose bounds were never
            // set.
            setCompoundDrawable(convertView.getResources().getDrawable(OnlineUsersHandle.Companion.getInstance().getPlayNumberIcon()),
                    headerViewHolder.onlineCountView);
            headerViewHolder.onlineCountView.setText(String.valueOf(groupOnlineCount));

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "getGroupView, groupOnlineCount = " + groupOnlineCount + " groupPosition = " + groupPosition +
                        ", channelInfo = " + channelInfo);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Uses the same recycling scheme as group rows, with the ViewHolder stored by
        // createItemView.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = createItemView(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChannelInfo channelInfo = getChild(groupPosition, childPosition);
        if (channelInfo != null) {
            // 处理Logo
            if (channelInfo.hasPassWord) {
                // Children show the lock for any password channel. Groups, by contrast, keep the
                // logo for a top-level channel.
                viewHolder.logoView.setImageResource(R.drawable.icon_channel_sublist_lock_default_dialog);
            } else {
                ImageLoader.displayImageLegacy(channelInfo.channelLogo, viewHolder.logoView,
                        ImageConfig.defaultImageConfig(), R.drawable.channel_icon_default, R.drawable.channel_icon_default);
            }

            // 设置标题
            if (isCurrentChannel(channelInfo)) {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.bg_high_light));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                viewHolder.currentChannelIcon.setVisibility(View.VISIBLE);
                viewHolder.currentChannelIcon.setImageResource(R.drawable.living_music_anim);
                Drawable drawable = viewHolder.currentChannelIcon.getDrawable();
                if (null != drawable && drawable instanceof AnimationDrawable) {
                    AnimationDrawable frameAnim = (AnimationDrawable) drawable;
                    frameAnim.setOneShot(false);
                    frameAnim.start();
                }
            } else {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.social_color_txt1));
                convertView.setBackgroundColor(context.getResources().getColor(R.color.color_white));
                viewHolder.currentChannelIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleView.setText(channelInfo.channelName);

            // 计算并设置子频道在线人数
            int childOnlineCount = getOnlineCount(channelInfo, true);
            // Children are counted with shouldUpdate true, so a nonzero live value from
            // onlineCountMap is written back into the ChannelInfo. That value is still shown after
            // a later map that lacks this sid.
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "getChildView, childOnlineCount = " + childOnlineCount);
            }
            setCompoundDrawable(convertView.getResources().getDrawable(OnlineUsersHandle.Companion.getInstance().getPlayNumberIcon()),
                    viewHolder.onlineCountView);
            viewHolder.onlineCountView.setText(String.valueOf(childOnlineCount));

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "getChildView, childOnlineCount = " + childOnlineCount + " groupPosition = " + groupPosition +
                        ", childPosition = " + childPosition + ", channelInfo = " + channelInfo);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<ChannelInfo> getChannelList() {
        return channelInfos;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        // A null list is ignored and the previous data is kept. Neither setter calls
        // notifyDataSetChanged, so rows change only when the list view redraws.
        if (channelList != null) {
            this.channelInfos = new ArrayList<>(channelList);
        }
    }

    /**
     * 实时更新频道在线人数，key为sid, value为人数
     *
     * @param onlineCountMap 在线人数Map
     */
    public void setOnlineCountMap(TreeMap<Long, Integer> onlineCountMap) {
        // Any throwable during the copy is logged and swallowed, which can leave the map partly
        // filled.
        try {
            // The map is cleared first, so passing null or an empty map drops every live count,
            // and rows fall back to the counts stored on ChannelInfo.
            this.onlineCountMap.clear();
            if (onlineCountMap != null && onlineCountMap.size() > 0) {
                this.onlineCountMap.putAll(onlineCountMap);
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "setOnlineCountMap " + this.onlineCountMap);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * 创建GroupView布局
     *
     * @return 返回GroupView布局
     */
    public View createHeaderView(HeaderViewHolder headerViewHolder) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sub_channel_list, null);

        headerViewHolder.toggleIcon = convertView.findViewById(R.id.iv_toggle);
        headerViewHolder.logoView = convertView.findViewById(R.id.iv_logo);
        headerViewHolder.titleView = convertView.findViewById(R.id.tv_channel_title);
        headerViewHolder.onlineCountView = convertView.findViewById(R.id.tv_online_count);
        headerViewHolder.currentChannelIcon = convertView.findViewById(R.id.iv_current_channel);

        convertView.setTag(headerViewHolder);
        return convertView;
    }

    public View createItemView(ViewHolder viewHolder) {
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sub_channel_list, null);
        viewHolder.toggleIcon = convertView.findViewById(R.id.iv_toggle);
        viewHolder.logoView = convertView.findViewById(R.id.iv_logo);
        viewHolder.titleView = convertView.findViewById(R.id.tv_channel_title);
        viewHolder.onlineCountView = convertView.findViewById(R.id.tv_online_count);
        viewHolder.currentChannelIcon = convertView.findViewById(R.id.iv_current_channel);

        // Wrapping the shared margin params in new RelativeLayout.LayoutParams gives each row its
        // own copy. The invisible but space-taking icon, plus its left margin, indents child rows
        // under their group.
        viewHolder.toggleIcon.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
        viewHolder.toggleIcon.setVisibility(View.INVISIBLE);

        convertView.setTag(viewHolder);
        return convertView;
    }

    private int getOnlineCount(ChannelInfo channelInfo, boolean shouldUpdate) {

        int onlineCount = onlineCountMap.get(channelInfo.subSid) == null ? 0 : onlineCountMap.get(channelInfo.subSid);
        // A live value of exactly 0 is treated like a missing one. For example, with map {12=30}
        // and a stored count of 5, subSid 12 returns 30 and stores 30 if shouldUpdate is set. With
        // no entry for 12, it returns 5 and stores nothing.
        if (onlineCount == 0) {
            onlineCount = channelInfo.onlineCount;
        } else {
            if (shouldUpdate) {
                channelInfo.onlineCount = onlineCount;
            }
        }
        return onlineCount;
    }

    private int getGroupOnlineCount(ChannelInfo channelInfo, boolean shouldUpdate) {
        // The group's own count is read without a write-back, then each child's count is added
        // with a write-back. For example, an own count of 10 with children of 3 and 4 gives 17. If
        // the loop throws, the error is logged and the partial sum so far is returned.
        int onlineCount = getOnlineCount(channelInfo, false);
        try {
            if (channelInfo.subChannelList != null && channelInfo.subChannelList.size() > 0) {
                for (ChannelInfo subChannelInfo : channelInfo.subChannelList) {
                    onlineCount += getOnlineCount(subChannelInfo, true);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "getGroupOnlineCount error! ", e);
        }
        if (shouldUpdate) {
            channelInfo.onlineCount = onlineCount;
        }
        return onlineCount;
    }

    public boolean isCurrentChannel(ChannelInfo channelInfo) {
        // Matches when both topSid and subSid equal those of the current channel.
        // getCurrentChannelInfo is fetched anew for each comparison.
        return channelInfo != null
                && channelInfo.topSid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                && (channelInfo.subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid
                || channelInfo.subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
    }

    public static void setCompoundDrawable(Drawable drawable, TextView textView) {
        if (drawable != null && textView != null) {
            // The drawable is sized to its minimum width and height so it can be drawn. A null
            // drawable or view makes the call do nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Holder for group rows. createHeaderView fills its fields once, and they are reused for every
     * later bind of that view.
     */
    public static class HeaderViewHolder {
        public ImageView toggleIcon;
        public RoundConerPressedImageView logoView;
        public TextView titleView;
        public TextView onlineCountView;
        public ImageView currentChannelIcon;
    }

    /**
     * Holder for child rows. Unlike HeaderViewHolder, it is an inner class and types the toggle
     * icon as RecycleImageView, so the iv_toggle view must be of that type.
     */
    public class ViewHolder {
        public RecycleImageView toggleIcon;
        public RoundConerPressedImageView logoView;
        public TextView titleView;
        public TextView onlineCountView;
        public ImageView currentChannelIcon;
    }
}
