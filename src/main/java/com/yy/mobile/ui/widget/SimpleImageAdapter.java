/*
 * Renders each gallery item as a full-size, center-cropped RecycleImageView. BannerInfo items load
 * their thumb through ImageLoader, with a default banner drawable as fallback. Item data come from
 * the AdAdapter base through dataList and getItem.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.widget.banner.AdAdapter;
import com.yy.union.builtin.R;
import com.garvato.core.live.gson.BannerInfo;

public class SimpleImageAdapter<T> extends AdAdapter<T> {
    public SimpleImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // One row per data item, with no extra copies for wrapping.
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Creates the image view only when no recycled view is passed, then stores its holder in
        // the tag for reuse.
        if (view == null) {
            RecycleImageView imageView = new RecycleImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Gallery.LayoutParams with MATCH_PARENT makes each image fill its gallery cell.
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new ViewHolder();
            view = imageView;
            holder.imageView = imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        T t = getItem(position);

        // Items that are not BannerInfo load nothing, so a recycled view keeps whatever image it
        // showed before.
        if(t != null && t instanceof BannerInfo){
            ImageLoader.displayImage(((BannerInfo)t).thumb, holder.imageView, ImageConfig.defaultImageConfig(), R.drawable.default_banner_drawable);
        }

        return view;
    }

    class ViewHolder {
        public RecycleImageView imageView;
    }
}
