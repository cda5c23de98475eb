/*
 * Binds audience rows of the online list with its own row layout, adding medal badges, a guard
 * icon and a rank value from each AudienceInfo. bindViewHolder sends rows of its holder type
 * through the inherited bindOnlineItem and then resetExtraViews, and passes other holders to the
 * base class. resetExtraViews sets visibility explicitly in each branch for the views it finds, so
 * a recycled row does not keep badges from its previous item.
 */
package com.yy.live.module.miclist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.yy.mobile.ui.mic.OnlineAdapter;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;
import com.garvato.core.medal.MedalJsonManager;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;

import java.util.List;

public class LiveOnlineAdapter extends OnlineAdapter {

    public static final String TAG = "LiveOnlineAdapter";

    public LiveOnlineAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public LiveOnlineViewHolder createOnlineViewHolder(ViewGroup parent) {
        // Inflates without attaching, because the list attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.online_info_online_item, parent, false);
        LiveOnlineViewHolder holder = new LiveOnlineViewHolder(view);

        return holder;
    }

    public class LiveOnlineViewHolder extends OnlineViewHolder {
        public LiveOnlineViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindViewHolder(ViewHolderAdapter.ViewHolder holder, int position) {
        if (holder instanceof LiveOnlineViewHolder) {
            LiveOnlineViewHolder itemHolder = (LiveOnlineViewHolder) holder;
            Object         item        = getItem(position);
            // Items of any other type are skipped, which leaves the row untouched.
            if (item instanceof AudienceInfo) {
                AudienceInfo info = (AudienceInfo) item;
                bindOnlineItem(itemHolder, info, position);
                resetExtraViews(itemHolder, info);
            }
        } else {
            super.bindViewHolder(holder, position);
        }
    }

    @Override
    public void resetExtraViews(OnlineViewHolder holder, AudienceInfo info) {
        // Empty medalInfo hides the list. Non-empty info with no HEAD_PIC configs also hides
        // the list.
        if (TextUtils.isEmpty(info.medalInfo)) {
            holder.medalList.setVisibility(View.GONE);
        } else {
            List<BaseMedalConfig> configs = MedalJsonManager.INSTANCE.filterOut(MedalJsonGiftParse.INSTANCE.parseJson(info.medalInfo), BaseMedalConfig.Position.HEAD_PIC);
            if ((configs != null) && (!configs.isEmpty())) {
                holder.medalList.setVisibility(View.VISIBLE);
                holder.medalList.showMedals(configs);
            } else {
                holder.medalList.setVisibility(View.GONE);
            }
        }

        // medalInfo is parsed a second time to find the config for the HEAD_PIC position, which
        // decides whether the guard icon shows.
        BaseMedalConfig medalConfig = MedalJsonManager.INSTANCE.findByPosition(MedalJsonGiftParse.INSTANCE.parseJson(info.medalInfo), BaseMedalConfig.Position.HEAD_PIC);
        if (medalConfig == null) {
            holder.guardIcon.setVisibility(View.GONE);
        } else {
            // The audience member's iconUrl loads first. A config resource URL then loads into the
            // same view and replaces that request.
            Glide.with(holder.guardIcon).load(info.iconUrl).into(holder.guardIcon);
            if (medalConfig.getRes() != null && medalConfig.getRes().getUrl() != null) {
                // iconSizePx is the fallback for any dimension the config leaves at zero or below.
                int defaultWidth = this.iconSizePx;
                int defaultHeight = this.iconSizePx;
                if (medalConfig.getRes().getWidth() > 0) {
                    // Config dimensions are halved with integer division before dp conversion. For
                    // example, a height of 45 becomes dpToPx(22).
                    defaultWidth = ScreenUtil.getInstance().dpToPx(medalConfig.getRes().getWidth() / 2);
                }
                if (medalConfig.getRes().getHeight() > 0) {
                    defaultHeight = ScreenUtil.getInstance().dpToPx(medalConfig.getRes().getHeight() / 2);
                }
                // override makes Glide decode the image at this size instead of the view's
                // measured bounds.
                RequestOptions mRequestOptions = new RequestOptions().override(defaultWidth, defaultHeight);
                Glide.with(holder.guardIcon)
                        .load(medalConfig.getRes().getUrl())
                        .apply(mRequestOptions)
                        .into(holder.guardIcon);
            }
            holder.guardIcon.setVisibility(View.VISIBLE);
        }


        // Rows inflated without the rank views skip rank handling entirely.
        if (holder.rankValueText != null && holder.rankLayout != null) {
            // A rank of zero or below hides the rank layout. Positive values are shown as text
            // through CommonUtilsKt.formatCount.
            if (info.rankValue > 0) {
                holder.rankLayout.setVisibility(View.VISIBLE);
                String name = CommonUtilsKt.INSTANCE.formatCount(info.rankValue);
                holder.rankValueText.setText(name);
            } else {
                holder.rankLayout.setVisibility(View.GONE);
            }
        }
    }


}
