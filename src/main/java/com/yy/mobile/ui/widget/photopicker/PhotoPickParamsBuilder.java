/*
 * Collects photo-picker options into a Bundle under fixed "params_..." keys, one key per setter,
 * and a later call for the same key replaces the earlier value. The copy constructor starts from
 * another builder's entries through its getBundle. getBundle hands out a new Bundle, so changing
 * the result leaves this builder's entries alone; the public bundle field can still be written
 * directly. The preview activity reads several of these keys: amount, max size, touch sort,
 * selected paths and bucket id.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickParamsBuilder {

    /**
     * Created in both constructors, so the setters never meet a null bundle.
     */
    public Bundle bundle;

    /**
     * 需要选择图片张数
     */
    public void setPictureAmount(int pictureAmount) {
        bundle.putInt("params_picture_amount", pictureAmount);
    }

    /**
     * 完成按钮文字
     */
    public void setCompleteButtonText(String completeButtonText) {
        bundle.putString("params_complete_button_text", completeButtonText);
    }

    /**
     * 完成按钮文字
     */
    public void setCompleteButtonTextResId(int completeButtonTextResId) {
        bundle.putInt("params_complete_button_text_res_id", completeButtonTextResId);
    }

    /**
     * 小图Item样式
     */
    public void setItemCheckboxStyle(int itemCheckboxStyle) {
        bundle.putInt("params_item_checkbox_style", itemCheckboxStyle);
    }

    /**
     * 最大的图片尺寸
     */
    public void setPictureMaxSize(int pictureMaxSize) {
        bundle.putInt("params_picture_max_size", pictureMaxSize);
    }

    /**
     * 主题颜色
     */
    public void setThemeColorResId(int themeColorResId) {
        bundle.putInt("params_theme_color_res_id", themeColorResId);
    }

    /**
     * 设置标题栏标题
     */
    public void setTitleResId(int resId) {
        // The "params_title" key holds a string resource id, not the title text.
        bundle.putInt("params_title", resId);
    }

    public void setBucketId(String bucketId) {
        bundle.putString("params_bucket_id", bucketId);
    }

    /**
     * 设置完成按钮背景
     */
    public void setCompleteButtonBackgroundResId(int resId) {
        bundle.putInt("params_complete_button_background_res_id", resId);
    }

    /**
     * Starts empty, then copies every entry of the given builder; a null builder throws here.
     */
    public PhotoPickParamsBuilder(PhotoPickParamsBuilder builder) {
        bundle = new Bundle();
        bundle.putAll(builder.getBundle());
    }

    public PhotoPickParamsBuilder() {
        bundle = new Bundle();
    }

    /**
     * 隐藏标题栏右侧
     */
    public void setHideTitleRight(boolean ishide) {
        bundle.putBoolean("params_hide_title_right", ishide);
    }


    public void setTouchSort(boolean isTouchSort) {
        bundle.putBoolean("params_touch_sort", isTouchSort);
    }

    /**
     * The preview activity reads these as paths chosen earlier, and in plain mode it counts them
     * toward the picture amount.
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        bundle.putStringArrayList("params_selected_paths", selectedPaths);
    }


    public Bundle getBundle() {
        // 返回复制件，禁止修改实例
        return new Bundle(bundle);
    }
}
