/*
 * Builds one banner line of the form sender, "送给", receiver, gift name, suffix, and colors its
 * parts according to a color style. The gift name can also be swapped for the gift's image. The
 * constructor picks three colors from resources and starts loading the gift bitmap into the image
 * cache. build() assembles the text and adds the spans, then either attaches a cached drawable at
 * once or loads it and passes the updated string to the listener's onBuilt later. The setters
 * replace colors and the bold flag, so they only affect later build() calls.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description : 新版 y2a 层横幅的文字构造类.eg:发送者 送给 接收者 礼物名 后缀
 */
public class SpannableBuilderForNewY2aPlane implements PlaneSpannableBuilder {
    public static final String TAG = "SpannableBuilderForNewY2aPlane";
    public int giftId;
    public int countColor;
    public int senderColor;
    public int sendTextColor;
    public String giftImageUrl;
    /**
     * Width and height used for the bounds of the gift drawable, and so the size of the image that
     * replaces the gift name.
     */
    public int drawableWidth;
    public int drawableHeight;
    public String senderName;
    public String receiverName;
    public String suffixText;
    public int count;
    public int colorStyle;

    /**
     * Called only from build()'s asynchronous load path, after the image spans have been added,
     * and only when a non-null bitmap arrives.
     */
    public PlaneSpannableBuilderListener listener;
    public ImageConfig imageConfig;
    public boolean showImage = true;
    /**
     * Adds a bold span over the whole line in build(), leading space included; set only through
     * setBold.
     */
    private boolean bold;

    /**
     * For any colorStyle other than 2, 3 or 4 the three colors stay at their default 0. The same
     * happens when the app context is null, because the early return also skips the image
     * prefetch.
     */
    public SpannableBuilderForNewY2aPlane(int giftId, int colorStyle, String senderName, String giftImageUrl, String suffixText, int w, int h, int count, String receiverName, boolean showImage, PlaneSpannableBuilderListener listener) {
        this.giftId = giftId;
        this.colorStyle = colorStyle;
        this.senderName = senderName;
        this.giftImageUrl = giftImageUrl;
        this.suffixText = suffixText;
        this.drawableWidth = w;
        this.drawableHeight = h;
        this.count = count;
        this.receiverName = receiverName;
        this.showImage = showImage;
        this.listener = listener;
        Context appContext = BasicConfig.getInstance().getAppContext();
        if (appContext == null) {
            MLog.info(TAG, "#SpannableBuilderForNewY2aPlane appContext is null");
            return;
        }
        // Style 2 reads the "_3" color resources, style 3 the "_2" ones and style 4 the "_1" ones.
        if (colorStyle == 2) {
            senderColor = appContext.getResources().getColor(R.color.sender_color_3);
            sendTextColor = appContext.getResources().getColor(R.color.send_txt_color_3);
            countColor = appContext.getResources().getColor(R.color.countinfo_color_3);
        } else if (colorStyle == 3) {
            senderColor = appContext.getResources().getColor(R.color.sender_color_2);
            sendTextColor = appContext.getResources().getColor(R.color.send_txt_color_2);
            countColor = appContext.getResources().getColor(R.color.countinfo_color_2);
        } else if (colorStyle == 4) {
            senderColor = appContext.getResources().getColor(R.color.sender_color_1);
            sendTextColor = appContext.getResources().getColor(R.color.send_txt_color_1);
            countColor = appContext.getResources().getColor(R.color.countinfo_color_1);
        }


        // Warms the image cache so a later build() can find the drawable without waiting. The
        // bitmap loaded here is only cached and attached to no text. An empty URL skips the load.
        if (this.showImage) {
            imageConfig = ImageConfig.defaultConfig();
            final BitmapDrawable giftDrawable = ImageLoader.getCachedBitmapWithConfig(giftImageUrl, imageConfig);
            if (giftDrawable == null && !TextUtils.isEmpty(giftImageUrl)) {
                MLog.info(TAG, "build giftDrawable is null");
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), giftImageUrl, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapReady(Bitmap resource) {
                        if (resource != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), resource);
                            ImageLoader.cacheBitmapWithConfig(SpannableBuilderForNewY2aPlane.this.giftImageUrl, bitmapDrawable, imageConfig);
                            bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {

                    }
                });
            }
        }
    }

    @Override
    public SpannableString build() {
        // Null names become empty so that the length-based span offsets below stay valid.
        if (senderName == null) {
            senderName = "";
        }
        if (receiverName == null) {
            receiverName = "";
        }
        // Names are cut to their first 10 characters, so a 14-character sender becomes 10
        // characters and every offset below uses the cut length.
        if (senderName.length() >= 10) {
            senderName = senderName.substring(0, 10);
        }
        if (receiverName.length() >= 10) {
            receiverName = receiverName.substring(0, 10);
        }
        // Falls back to "礼物" when the gift id has no config item or the item's name is empty.
        GiftConfigItemBase giftConfigItem = GiftConfigParser.getConfigApi().getGiftItem(giftId);
        String giftName = "礼物";
        if (giftConfigItem != null && !TextUtils.isEmpty(giftConfigItem.name)) {
            giftName = giftConfigItem.name;
        }
        // Layout: a space at index 0, the sender from 1, a space, "送给", a space, the receiver, two
        // spaces, the gift name, two spaces, the suffix. With sender "Tom", the text starts " Tom
        // 送给 ", so the receiver begins at index 8, which is 3 + 5.
        String formatText = " " + senderName + " ";
        formatText += "送给" + " ";
        formatText += receiverName + "  ";
        formatText += giftName + "  ";
        formatText += suffixText;

        final SpannableString spanString = new SpannableString(formatText);

        //默认color
        spanString.setSpan(new ForegroundColorSpan(countColor), 1, formatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The count color was already applied from index 1 to the end as the base color. The name
        // and "送给" spans set below are layered over it on their own ranges.
        if (bold) {
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, formatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (senderName.length() > 0) {
            ForegroundColorSpan colorSpanName = new ForegroundColorSpan(senderColor);
            // The sender covers indices 1 to length + 1, right after the leading space.
            spanString.setSpan(colorSpanName, 1, senderName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (receiverName.length() > 0) {
            ForegroundColorSpan colorSpanName = new ForegroundColorSpan(senderColor);
            // The receiver starts at sender length + 5, which skips the leading space, the space
            // before "送给", the two characters of "送给" and the space after them. It uses the same
            // color as the sender.
            spanString.setSpan(colorSpanName, senderName.length() + 5, senderName.length() + 5 + receiverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 送给两字的颜色
        Pattern pattern = Pattern.compile("送给");
        Matcher matcher = pattern.matcher(formatText);
        // Every occurrence of "送给" is colored, including one that happens to appear inside a name,
        // the gift name or the suffix.
        while (matcher.find()) {
            spanString.setSpan(new ForegroundColorSpan(sendTextColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        if (this.showImage) {

            // The constructor leaves imageConfig null when showImage was false, or when it
            // returned early on a null context, so it is created here.
            if (imageConfig == null) {
                imageConfig = ImageConfig.defaultConfig();
            }
            //礼物图片的位置
            Pattern giftNamePattern = Pattern.compile(Pattern.quote(giftName));
            // The gift name is matched literally through Pattern.quote, and each occurrence gets
            // an image span, including one inside a name.
            final Matcher nameMatcher = giftNamePattern.matcher(formatText);
            BitmapDrawable giftDrawable = ImageLoader.getCachedBitmapWithConfig(giftImageUrl, imageConfig);
            //异步下载礼物的图片用于刷新
            if (giftDrawable == null) {
                // On a cache miss the returned string has no image yet. The callback adds the
                // image spans to this same SpannableString and hands it to the listener. A failed
                // load or a null bitmap leaves the text-only version with no further call.
                MLog.info(TAG, "build giftDrawable is null");
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), giftImageUrl, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapReady(Bitmap resource) {
                        if (resource != null) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), resource);
                            ImageLoader.cacheBitmapWithConfig(giftImageUrl, bitmapDrawable, imageConfig);
                            bitmapDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                            // nameMatcher is used only here on this path, so find() scans the
                            // whole text from its start.
                            while (nameMatcher.find()) {
                                spanString.setSpan(new CustomImageSpan(bitmapDrawable, 2, 0.0F, 0.0F), nameMatcher.start(), nameMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            if (listener != null) {
                                listener.onBuilt(spanString);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {

                    }
                });
            } else {
                // On a cache hit the image is attached before returning and the listener is not
                // called, so callers on this path rely on the return value.
                giftDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
                while (nameMatcher.find()) {
                    spanString.setSpan(new CustomImageSpan(giftDrawable, 2, 0.0F, 0.0F), nameMatcher.start(), nameMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        MLog.debug(TAG, "SpannableBuilderForNewY2aPlane build:" + spanString.toString());
        return spanString;
    }

    @Override
    public void setGiftNumberColor(int color) {
        countColor = color;
    }

    /**
     * Sets the color used for both the sender and the receiver spans.
     */
    @Override
    public void setNameColor(int size) {
        senderColor = size;
    }

    @Override
    public void setSonggeiColor(int gravity) {
        // Sets the color of every "送给" match.
        sendTextColor = gravity;
    }

    @Override
    public void setBold(boolean isBold) {
        bold = isBold;
    }
}
