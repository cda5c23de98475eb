/*
 * Turns a list of live subscriptions into rows, each showing an anchor's portrait, audience count,
 * verification badge, name and description. All rows use one view type and a LivePushHolder.
 * bindViewHolder reads the SubscriptionInfo at the position and sets a click handler that joins
 * that anchor's channel. updateData is the only way data enters: it appends to or replaces
 * subscriptions and then notifies the list. An optional ILiveNoticeListener is told after each
 * click has started the join and sent its statistic.
 */
package com.yy.mobile.ui.basicfunction.livenotice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class LivePushAdapter extends ViewHolderAdapter<ViewHolderAdapter.ViewHolder> {

    public List<SubscriptionInfo> subscriptions = new ArrayList<>();
    public static final int VIEW_TYPE_ITEM = 0;
    public FragmentManager fragmentManager;
    public Context context;
    public ILiveNoticeListener listener;
    public LivePushHolder pushHolder;

    public LivePushAdapter(FragmentManager fragmentManager, Context context) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override public int getViewTypeCount() {
        return 1;
    }

    @Override public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * A null list and an empty list both give 0 rows.
     */
    @Override public int getCount() {
        if (subscriptions != null && subscriptions.size() > 0){
            return subscriptions.size();
        }
        return 0;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty infoList leaves the data untouched even when needRefresh is true, yet the
     * list is still notified. Otherwise needRefresh chooses between replacing and appending.
     */
    public void updateData(List<SubscriptionInfo> infoList, boolean needRefresh) {
        if (infoList != null && infoList.size() > 0 && subscriptions != null) {
            if (needRefresh){
                subscriptions.clear();
            }
            subscriptions.addAll(infoList);
        }
        notifyDataSetChanged();
    }

    /**
     * A position at or past the list size gets a new empty SubscriptionInfo instead of an
     * exception, so binding never reads past the end of the list.
     */
    @Override public SubscriptionInfo getItem(int position) {
        if (subscriptions != null && subscriptions.size() > 0 && position < subscriptions.size()){
            return subscriptions.get(position);
        }
        return new SubscriptionInfo();
    }

    /**
     * The declared type and getItemViewType are both always VIEW_TYPE_ITEM, so every call inflates
     * layout_livepush_item without attaching it to parent.
     */
    @Override public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final int type = getItemViewType(viewType);
        if (type == VIEW_TYPE_ITEM) {
            return new LivePushHolder(LayoutInflater.from(context).inflate(R.layout.layout_livepush_item, parent, false));
        }
        return null;
    }

    @Override public void bindViewHolder(ViewHolderAdapter.ViewHolder holder, final int position) {
        final SubscriptionInfo subscription = getItem(position);
        if (holder instanceof LivePushHolder) {
            final LivePushHolder viewHolder = (LivePushHolder) holder;
            ImageLoader.loadSquare(viewHolder.portraitView, subscription.thumb, R.drawable.default_portrait);

            // The audience count comes from users and is formatted by formatAudienceCount.
            viewHolder.fansCountView.setText(formatAudienceCount(subscription.users));

            // "0" or an empty value hides the badge, and "1" and "2" pick different badges. Any
            // other value also hides it.
            if(subscription.anchorAuthV == null || subscription.anchorAuthV.isEmpty()){
                viewHolder.authView.setVisibility(View.GONE);
            }else{
                if(subscription.anchorAuthV.equals("0")){
                    viewHolder.authView.setVisibility(View.GONE);
                }else if(subscription.anchorAuthV.equals("1")){
                    viewHolder.authView.setBackgroundResource(R.drawable.common_portrait_auth_v_1);
                    viewHolder.authView.setVisibility(View.VISIBLE);
                }else if(subscription.anchorAuthV.equals("2")){
                    viewHolder.authView.setBackgroundResource(R.drawable.common_portrait_auth_v_10);
                    viewHolder.authView.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.authView.setVisibility(View.GONE);
                }
            }


            // Prefers stageName, then liveName, each cut to 15 characters plus "..." when longer;
            // a 20-character name shows its first 15 characters then "...". If neither passes the
            // check, nameView keeps the text it already had.
            if(!FP.isNullOrEmpty(subscription.stageName)){
                if(subscription.stageName.length() > 15){
                    viewHolder.nameView.setText(subscription.stageName.substring(0,15) + "...");
                }else{
                    viewHolder.nameView.setText(subscription.stageName);
                }
            }else if(!FP.isNullOrEmpty(subscription.liveName)){
                if(subscription.liveName.length() > 15){
                    viewHolder.nameView.setText(subscription.liveName.substring(0,15) + "...");
                }else{
                    viewHolder.nameView.setText(subscription.liveName);
                }
            }

            // The description row is always visible: it shows liveDesc with the same 15-character
            // cut, or a fixed placeholder text otherwise.
            if(!FP.isNullOrEmpty(subscription.liveDesc)){
                viewHolder.descView.setVisibility(View.VISIBLE);
                if(subscription.liveDesc.length() > 15){
                    viewHolder.descView.setText(subscription.liveDesc.substring(0,15) + "...");
                }else{
                    viewHolder.descView.setText(subscription.liveDesc);
                }
            }else{
                viewHolder.descView.setText("我在YY直播等你...");
                viewHolder.descView.setVisibility(View.VISIBLE);
            }

            // The click uses the subscription captured at bind time. It first requests slip
            // channels when that core is present, then force-joins the channel by sid, ssid,
            // templateId and liveId. It then reports the click and finally notifies the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ICoreManagerBase.getCore(ISlipChannelCore.class) != null) {
                        ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(16, new SlipParam());
                    }
                    JoinChannelIntent.newBuilder(subscription.sid,subscription.ssid).setTemplateId(subscription.templateId).setLiveId(subscription.liveId).setForceJoin(true).setChannelFrom(101).build2().join(context);
                    reportClickStatistic();
                    if (null != listener) {
                        listener.onClick();
                    }
                }
            });
        }
    }

    private void reportClickStatistic(){
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"51009","0005", LiveStatistic.buildParams());
    }

    public void setLiveNoticeListener(ILiveNoticeListener litener) {
        this.listener = litener;
    }

    /**
     * Counts below 100000 are shown whole with the 人 suffix, e.g. 99999 gives "99999人". Larger
     * counts are divided by 10000.0 and the string is passed to MaxExtend.scaleDecimal with 1 and
     * 4. If that call throws, the unscaled string is kept, so 123456 would give "12.3456万人".
     * Either way the result ends with the 万人 suffix.
     */
    public static String formatAudienceCount(int count) {
        String result;
        if (count < 100000) {
            result = String.valueOf(count) + "人";
        } else {
            String str = String.valueOf(count / 10000.0);
            try {
                str = MaxExtend.scaleDecimal(str, 1, 4);
            } catch (Exception e) {
                MLog.debugTagged("LivePushAdapter", "str " + e);
            }
            result = str + "万人";
        }
        return result;
    }

    public interface ILiveNoticeListener {
        void onClick();
    }

    /**
     * Holds the row's views, looked up once from the inflated layout so that rebinding does not
     * repeat findViewById.
     */
    public class LivePushHolder extends ViewHolderAdapter.ViewHolder {

        public CircleImageView portraitView;
        public CircleImageView authView;
        public TextView nameView;
        public TextView descView;
        public TextView fansCountView;     //主播粉丝数

        public LivePushHolder(View itemView) {
            super(itemView);
            portraitView = (CircleImageView) itemView.findViewById(R.id.iv_portrait_headIcon);
            authView = (CircleImageView) itemView.findViewById(R.id.iv_portrait_authVIcon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            fansCountView = (TextView) itemView.findViewById(R.id.tv_fans_count);
            descView = (TextView) itemView.findViewById(R.id.tv_desclive_name);
        }
    }

}
