/*
 * Builds one big-gift banner view and updates its parts. The constructor inflates the layout, then
 * initViews looks up the child views, shows a count of 1 and applies the default background. After
 * that, callers update the banner with bindGift, setGiftName and setGiftCount, and place it
 * through getView. lastGiftName and giftCount remember what is currently shown, so a repeated
 * update with the same value skips the setText call.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.live.module.commonfuncnotice.EmojiUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.union.builtin.R;

public class BigGiftBanner {
    public Context context;
    public View rootView;
    public RecycleImageView bannerBg;
    public TextView userName;
    public TextView giftName;
    public RecycleImageView giftIcon;
    public TextView giftNumber;
    /**
     * Text last written to giftName; bindGift compares against it so an unchanged name is not set
     * again, and setGiftName stores its whole text here as well.
     */
    public String lastGiftName;
    /**
     * Starts at 0 so that the setGiftCount(1) call in initViews counts as a change and writes x1
     * when the banner is created.
     */
    public int giftCount = 0;
    public String extraText;
    public int extraValue;

    public BigGiftBanner(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller has to add the view returned by getView to its
        // own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.banner_big_gift_layout, null);
        initViews();
    }

    private void initViews() {
        bannerBg = (RecycleImageView) rootView.findViewById(R.id.banner_bg_id);
        userName = (TextView) rootView.findViewById(R.id.banner_userName);
        giftName = (TextView) rootView.findViewById(R.id.banner_giftName);
        giftIcon = (RecycleImageView) rootView.findViewById(R.id.banner_giftIcon);
        giftNumber = (TextView) rootView.findViewById(R.id.banner_giftNumber);
        setGiftCount(1);
        setBannerBackground(R.drawable.big_gift_effect_bg);
    }

    public View getView() {
        return rootView;
    }

    public void setBannerBackground(int imageResId) {
        if (bannerBg != null) {
            bannerBg.setBackgroundResource(imageResId);
        }
    }

    public void bindGift(String u, String g, String iconUrl, int numberEffect, int gravity) {
        if (u == null || g == null) return;
        // The sender name is cut with truncateEmojiSafe using a limit of 9 before it is shown.
        String textShort = EmojiUtil.INSTANCE.truncateEmojiSafe(9, u);

        userName.setText(textShort);

        // Only a changed name is rewritten, with the 送 prefix added; binding the same g twice sets
        // the text once.
        if (!g.equals(lastGiftName)) {
            lastGiftName = g;
            if (giftName != null) {
                String gName = String.format("送%s", g);
                giftName.setText(gName);
            }
        }

        if (giftIcon != null) {
            ImageLoader.displayImageLegacy(iconUrl, giftIcon, ImageConfig.defaultImageConfig(), R.drawable.lr_ic_default_gift);
        }
    }

    public void setGiftCount(int count) {
        // Passing the count already shown does nothing; a new count of 3 is shown as x3.
        if (giftCount != count) {
            giftCount = count;
            String giftCountText = String.format("x%d", count);

            giftNumber.setText(giftCountText);
        }
    }

    public void setGiftName(SpannableString textName) {
        if (this.giftName == null || textName == null) {
            return;
        }
        // Keeps the plain string so that a later bindGift whose g equals this text leaves the
        // styled text in place.
        lastGiftName = textName.toString();
        this.giftName.setText(textName);
    }

}
