/*
 * Shows live-notice subscriptions as list rows, binding each SubscriptionInfo to a recycled row
 * through a ViewHolder kept in the view's tag. setSubscriptions replaces the backing list and
 * redraws, and getView inflates or reuses a row and passes it to bindView. bindView fills
 * portrait, live time, badge, name, description and love icon. It also attaches a click handler
 * that notifies the callback, asks the slip-channel core for channels, joins the subscription's
 * channel and reports a click statistic. It reports an exposure statistic the first time each
 * position is bound.
 */
package com.yy.mobile.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeLiveNoticeAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and, through getContext, to join the channel on click.
     */
    public Context context;
    /**
     * Filled in place by setSubscriptions rather than reassigned.
     */
    public List<SubscriptionInfo> subscriptions = new ArrayList<SubscriptionInfo>();

    /**
     * May be null; the click handler checks it before calling.
     */
    public OnClickCallBack callback = null;

    // positions whose exposure has already been reported
    public Set<Integer> reportedPositions = new HashSet<Integer>();

    /**
     * Within this adapter only the no-argument onItemClick is called, before the channel join
     * starts.
     */
    public interface OnClickCallBack {

        void onItemClick();

        void onItemClick(int position);
    }

    public HomeLiveNoticeAdapter(Context context, OnClickCallBack callBack) {
        this.context = context;
        this.callback = callBack;
    }

    /**
     * Static accessor so the anonymous click listener can reach the context through
     * HomeLiveNoticeAdapter.this.
     */
    public static Context getContext(HomeLiveNoticeAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        return subscriptions.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end fall back to the last index: with 3 items, position 5 reads index
        // 2.
        if (position >= subscriptions.size()) {
            position = subscriptions.size() - 1;//这里的position不应该超过数组的边界
        }
        // The subscription's liveId serves as the row id.
        return subscriptions.get(position).liveId;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        View convertView = contentView;
        // A holder is built only when a row is inflated; reused rows keep theirs in the tag, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_notice_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, (ViewHolder) convertView.getTag(), convertView, position);
        return convertView;
    }

    @Override
    public SubscriptionInfo getItem(int position) {
        if (position >= subscriptions.size()) {
            position = subscriptions.size() - 1;//这里的position不应该超过数组的边界
        }
        return subscriptions.get(position);
    }

    private void bindView(final int position, ViewHolder holder, View convertView, int position4Statics) {
        // Goes through getItem, so an out-of-range position binds the last subscription.
        final SubscriptionInfo subscription = getItem(position);

        // The default portrait shows until the thumb loads, or if it fails.
        ImageLoader.loadSquare(holder.headIcon, subscription.thumb, R.drawable.default_portrait);

        // Text comes from formatLiveTime, for example 125 becomes 2 hours 5 minutes.
        holder.liveTimeView.setText(formatLiveTime(subscription.liveTime));

        // Rows are recycled, so each handled value sets the icon explicitly. Null, empty and "0"
        // hide it, and "1" and "2" pick a badge. Any other value also hides it.
        if (subscription.anchorAuthV == null || subscription.anchorAuthV.isEmpty()) {
            holder.authVIcon.setVisibility(View.GONE);
        } else {
            if (subscription.anchorAuthV.equals("0")) {
                holder.authVIcon.setVisibility(View.GONE);
            } else if (subscription.anchorAuthV.equals("1")) {
                holder.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_1);
                holder.authVIcon.setVisibility(View.VISIBLE);
            } else if (subscription.anchorAuthV.equals("2")) {
                holder.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_10);
                holder.authVIcon.setVisibility(View.VISIBLE);
            } else {
                holder.authVIcon.setVisibility(View.GONE);
            }
        }
        holder.nameView.setText(subscription.stageName);

        if (!FP.isNullOrEmpty(subscription.liveDesc)) {
            holder.descView.setVisibility(View.VISIBLE);
            // Longer descriptions keep 15 characters plus "...": a 20-character text shows as 18
            // characters.
            if (subscription.liveDesc.length() > 15) {
                holder.descView.setText(subscription.liveDesc.substring(0, 15) + "...");
            } else {
                holder.descView.setText(subscription.liveDesc);
            }
        } else {
            // A null or empty description gets a fixed default text; both branches set VISIBLE
            // because a recycled row may carry any earlier state.
            holder.descView.setText("我在YY直播等你...");
            holder.descView.setVisibility(View.VISIBLE);
        }

        // Set both ways so a recycled row never keeps a stale heart.
        holder.loveIcon.setVisibility(subscription.isLove ? View.VISIBLE : View.GONE);

        // Replaced on every bind so the listener captures this row's current subscription and
        // position, not those of the row's previous use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onItemClick();
                }
                // The core may be absent, so the request is sent only when getCore returns one.
                if (ICoreManagerBase.getCore(ISlipChannelCore.class) != null) {
                    ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(16, new SlipParam());
                }
                // The join uses sid, ssid, liveId, templateId and token from the clicked
                // subscription.
                JoinChannelIntent.newBuilder(subscription.sid, subscription.ssid)
                        .setLiveId(subscription.liveId)
                        .setTemplateId(subscription.templateId)
                        .setToken(subscription.token)
                        .setChannelFrom(4)
                        .build2().join(getContext(HomeLiveNoticeAdapter.this));

                Property property = new Property();
                property.putString("key1", String.valueOf(subscription.sid));
                property.putString("key2", String.valueOf(subscription.liveId));
                // Positions are reported one-based: row 0 is sent as "1".
                property.putString("key3", String.valueOf(position + 1));
                property.putString("key4", subscription.token);
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(),
                        "50010", "0002", property);
            }
        });

        // A position already in reportedPositions is skipped, so a row scrolled back into view is
        // not reported again.
        if (!reportedPositions.contains(position)) {
            reportedPositions.add(position);
            Property property = new Property();
            // Joins sid, liveId, one-based position and token with underscores: sid 100, liveId 7,
            // position 2 and token "t" give "100_7_3_t".
            property.putString("key1", subscription.sid + "_" + subscription.liveId + "_" + (position + 1) + "_" + subscription.token);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(),
                    "50010", "0003", property);
        }
    }

    private String formatLiveTime(int liveTime) {
        // Zero or negative values read as 0 minutes.
        if (liveTime <= 0) {
            return "开播0分钟";
        } else if (liveTime < 60) {
            return "开播" + String.valueOf(liveTime) + "分钟";
        } else {
            // 125 gives 2 hours and 125 - 120 = 5 minutes.
            int hours = liveTime / 60;
            return "开播" + hours + "小时" + (liveTime - hours * 60) + "分钟";
        }
    }

    public void setSubscriptions(List<SubscriptionInfo> subscriptions) {
        // A null or empty list is ignored: old rows stay and no redraw happens.
        if (!FP.isNullOrEmpty(subscriptions)) {
            this.subscriptions.clear();
            this.subscriptions.addAll(subscriptions);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public static final class ViewHolder {
        public CircleImageView headIcon;
        public CircleImageView authVIcon;
        public TextView nameView;
        public TextView liveTimeView;
        public TextView descView;
        public ImageView loveIcon;

        public ViewHolder(View view) {
            headIcon = view.findViewById(R.id.iv_portrait_headIcon);
            authVIcon = view.findViewById(R.id.iv_portrait_authVIcon);
            nameView = view.findViewById(R.id.tv_name);
            liveTimeView = view.findViewById(R.id.tv_live_time);
            descView = view.findViewById(R.id.tv_desclive_name);
            loveIcon = view.findViewById(R.id.iv_love);
        }
    }
}
