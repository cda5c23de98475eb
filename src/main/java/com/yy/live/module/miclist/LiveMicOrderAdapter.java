/*
 * Binds mic-order rows for live rooms using its own row layout, and adds medal and guard-icon
 * rendering from each entry's medal JSON. The base adapter asks createMicViewHolder for holders.
 * bindViewHolder fills rows of that holder type through the inherited bindMicItem and then
 * hideMedalAndGuard, and hands any other holder type to the base class. The same medalInfo string
 * is parsed twice: once to list head-picture medals and once to pick the guard icon.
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
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.ui.widget.ViewHolderAdapter;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;
import com.garvato.core.medal.MedalJsonManager;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;

import java.util.List;

public class LiveMicOrderAdapter extends MicOrderAdapter {

    public static final String TAG = "LiveMicOrderAdapter";

    public LiveMicOrderAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public MicViewHolder createMicViewHolder(ViewGroup parent) {
        // Inflates without attaching, because the list attaches the row itself.
        View view         = LayoutInflater.from(context).inflate(R.layout.mic_info_online_item, parent, false);
        return new LiveMicViewHolder(view);
    }

    public class LiveMicViewHolder extends MicOrderAdapter.MicViewHolder {
        public LiveMicViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindViewHolder(ViewHolderAdapter.ViewHolder holder, int position) {
        if (holder instanceof LiveMicViewHolder) {
            LiveMicViewHolder micViewHolder = (LiveMicViewHolder) holder;
            // Items of any other type are skipped, which leaves the row's views untouched.
            Object micinfo = getItem(position);

            if(micinfo instanceof MicTopInfo) {
                MicTopInfo micTopInfo = (MicTopInfo)micinfo;
                bindMicItem(micViewHolder, micTopInfo, position);
                hideMedalAndGuard(micViewHolder, micTopInfo);
            }
        } else {
            super.bindViewHolder(holder, position);
        }
    }

    @Override
    public void hideMedalAndGuard(MicViewHolder mholder, MicTopInfo micTopInfo) {
        // An empty or null medal string hides the medal row. Otherwise the row is shown only when
        // filterOut, called with the HEAD_PIC position, leaves at least one config.
        if (TextUtils.isEmpty(micTopInfo.medalInfo)) {
            mholder.medalView.setVisibility(View.GONE);
        } else {
            List<BaseMedalConfig> configs = MedalJsonManager.INSTANCE.filterOut(MedalJsonGiftParse.INSTANCE.parseJson(micTopInfo.medalInfo), BaseMedalConfig.Position.HEAD_PIC);
            if ((configs != null) && (!configs.isEmpty())) {
                mholder.medalView.setVisibility(View.VISIBLE);
                mholder.medalView.showMedals(configs);
            }
        }

        // The guard icon depends on a config found for the HEAD_PIC position. When there is none,
        // the icon is hidden.
        BaseMedalConfig medalConfig = MedalJsonManager.INSTANCE.findByPosition(MedalJsonGiftParse.INSTANCE.parseJson(micTopInfo.medalInfo), BaseMedalConfig.Position.HEAD_PIC);
        if (medalConfig == null) {
            mholder.guardIconView.setVisibility(View.GONE);
        } else {
            // The user's iconUrl loads first. When the config carries a resource URL, a second
            // load into the same view replaces that request.
            Glide.with(mholder.guardIconView).load(micTopInfo.iconUrl).into(mholder.guardIconView);
            if (medalConfig.getRes() != null && medalConfig.getRes().getUrl() != null) {
                // defaultPadding, in pixels, is the fallback size for any dimension the config
                // leaves at zero or below.
                int defaultWidth = this.defaultPadding;
                int defaultHeight = this.defaultPadding;
                if (medalConfig.getRes().getWidth() > 0) {
                    // Config sizes are halved with integer division and then converted from dp.
                    // For example, a width of 61 gives dpToPx(30).
                    defaultWidth = ScreenUtil.getInstance().dpToPx(medalConfig.getRes().getWidth() / 2);
                }
                if (medalConfig.getRes().getHeight() > 0) {
                    defaultHeight = ScreenUtil.getInstance().dpToPx(medalConfig.getRes().getHeight() / 2);
                }
                // override makes Glide decode the image at this size instead of the view's
                // measured bounds.
                RequestOptions mRequestOptions = new RequestOptions().override(defaultWidth, defaultHeight);
                Glide.with(mholder.guardIconView)
                        .load(medalConfig.getRes().getUrl())
                        .apply(mRequestOptions)
                        .into(mholder.guardIconView);
            }
            mholder.guardIconView.setVisibility(View.VISIBLE);
        }

    }


}
