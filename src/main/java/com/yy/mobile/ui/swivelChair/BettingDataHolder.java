/*
 * Holds the views of one betting button for SCBettingDataButtonAdapter. It finds the digit
 * container and the background image in the inflated row. It also builds two icon views in code,
 * which the adapter appends to the digit container on each bind.
 */
package com.yy.mobile.ui.swivelChair;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.union.builtin.R;

public class BettingDataHolder extends RecyclerView.ViewHolder {

    public LinearLayout dataLayout;
    public RecycleImageView btnBgImage;
    public RecycleImageView diamondIcon;
    public RecycleImageView millionIcon;

    public BettingDataHolder(View contentView) {
        super(contentView);

        dataLayout = (LinearLayout) contentView.findViewById(R.id.data_ll);
        btnBgImage = (RecycleImageView) contentView.findViewById(R.id.btn_bg);

        //create diamondIcon view
        diamondIcon = new RecycleImageView(contentView.getContext());
        ImageLoader.showDrawableOnView(R.drawable.swivelchair_blue_diamonda, (View) diamondIcon, ImageConfig.defaultConfig());

        //create millionIcon view
        millionIcon = new RecycleImageView(contentView.getContext());
        ImageLoader.showDrawableOnView(R.drawable.sc_milion, (View) millionIcon, ImageConfig.defaultConfig());
    }
}
