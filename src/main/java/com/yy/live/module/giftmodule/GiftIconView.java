/*
 * A gift icon that supplies its own layout and a fixed view key string. Its visibility updates and
 * scale animation are empty, so the remaining behavior comes from BaseGiftIconView.
 */
package com.yy.live.module.giftmodule;

import android.app.Activity;

import com.yy.union.builtin.R;

public class GiftIconView extends BaseGiftIconView{


    public static final String TAG =  "GiftIconView";

    public GiftIconView(Activity activity, BottomGiftIconPlaceHolderManager iconPlaceHolderManager) {
        super(activity, iconPlaceHolderManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_lr_layout_gift_module;
    }

    @Override
    public void updateVisibility(boolean newVisibility) {
    }

    @Override
    public void playScaleAnimation() {
    }


    @Override
    public String getViewKey() {
        return "http://cdn.example/5c7355dc-1fe8-4b7f-bea7-7bd5376955cd.svga";
    }

}
