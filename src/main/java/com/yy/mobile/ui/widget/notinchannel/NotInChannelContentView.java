/*
 * Builds, in code, a horizontal row: an icon, a column of title over subtitle that takes the spare
 * width, a square picture and an action text. setInfo copies an Info into those views, hiding each
 * one whose value is empty or zero, and loads the picture by URL through Glide. Sizes are in dp,
 * converted with the display density.
 */
package com.yy.mobile.ui.widget.notinchannel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Content of an in-station notification shown while the user is outside any channel (e.g. the
 * fans-come push of FansSendPush): an icon, a title with a subtitle under it, an optional picture
 * and an action text on the right. The notification's click listener does the action; this view
 * only shows the Info it is given.
 */
public class NotInChannelContentView extends LinearLayout {

    /** What one notification shows. Empty texts and a zero icon leave their view hidden. */
    public static class Info {
        /**
         * Plain holder with no checks; any field may stay null or 0, which setInfo treats as
         * absent.
         */
        private String title;
        private String subTitle;
        private String imageUrl;
        private int iconRes;
        private String buttonText;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final ImageView imageView;
    private final TextView buttonView;

    public NotInChannelContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp on every side; the other sizes go through dp as well.
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(20), dp(20)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        // One line each, cut with an ellipsis at the end, so long texts never make the row taller.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView = new TextView(context);
        subTitleView.setMaxLines(1);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(subTitleView);
        // Zero width with weight 1 lets the text column take only what the fixed-size icon,
        // picture and button leave, so long titles are cut instead of pushing the picture and
        // button out.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = dp(8);
        textParams.rightMargin = dp(8);
        addView(texts, textParams);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fixed 40dp square; CENTER_CROP fills it without distortion, cutting off the picture's
        // overflow.
        addView(imageView, new LayoutParams(dp(40), dp(40)));

        buttonView = new TextView(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = dp(8);
        addView(buttonView, buttonParams);
    }

    public void setInfo(Info info) {
        // A null info returns at once and leaves the previous content shown.
        if (info == null) {
            return;
        }
        if (info.getIconRes() != 0) {
            iconView.setImageResource(info.getIconRes());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        showText(titleView, info.getTitle());
        showText(subTitleView, info.getSubTitle());
        showText(buttonView, info.getButtonText());
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(info.getImageUrl()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The text is set even when empty, so a hidden view does not keep an earlier notification's
     * text if it is shown again.
     */
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, dp(20) is 52.5 + 0.5 = 53.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
