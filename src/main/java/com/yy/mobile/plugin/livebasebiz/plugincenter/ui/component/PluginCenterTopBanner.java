package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginCenterBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner strip at the top of the plug-in centre: the banners' images flip by themselves every
 * flip interval, and a placeholder covers the strip when there is nothing to show. A tap on a
 * banner reports its position to the item listener; a tap on the placeholder goes to the
 * placeholder listener.
 */
public class PluginCenterTopBanner extends FrameLayout {

    public final ViewFlipper flipper;
    public final View placeHolder;
    public List<PluginCenterBannerInfo.TopBannerInfo> data = new ArrayList<>();
    public AdapterView.OnItemClickListener onItemClickListener;

    public PluginCenterTopBanner(Context context) {
        this(context, null);
    }

    public PluginCenterTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        addView(flipper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeHolder = new View(context);
        addView(placeHolder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public List<PluginCenterBannerInfo.TopBannerInfo> getData() {
        return data;
    }

    /**
     * Replaces the banners. One banner stands still; two or more flip.
     */
    public void setData(List<PluginCenterBannerInfo.TopBannerInfo> banners) {
        flipper.stopFlipping();
        flipper.removeAllViews();
        data = banners == null ? new ArrayList<PluginCenterBannerInfo.TopBannerInfo>() : banners;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(image).load(data.get(i).getImageUrl()).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            flipper.addView(image);
        }
        if (data.size() > 1) {
            flipper.startFlipping();
        }
    }

    public void setFlipInterval(int millis) {
        flipper.setFlipInterval(millis);
    }

    public void setPlaceHolderVisible(boolean visible) {
        placeHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPlaceHolderClickListener(OnClickListener listener) {
        placeHolder.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
