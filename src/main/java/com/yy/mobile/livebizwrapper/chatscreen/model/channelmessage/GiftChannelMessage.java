/*
 * Models a gift notice in public chat and renders it. The text holds gift ids in braces, such as
 * {12}. getSpannableString replaces each token with the gift icon, taken from the gift config or
 * else from giftIconUrl. It loads the icon through ImageLoader, falls back to the default
 * drawable, and caches scaled bitmaps under a key of url plus size. getGiftIconRealUrl resolves
 * only the first token's url without rendering. decorateMsgBgStyle pads the view and picks a
 * background from the gift_template_type entry in additional.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Proguard annotation must have for an object:
 * to avoid proguard
 */

@DontProguardClass
public class GiftChannelMessage extends ChannelMessage {

    public static enum GiftType {
        FreeGift, PaidGift, ComboGift, UnionGift
    }

    public final static String TAG = "GiftChannelMessage";
    public long toId;
    public String toName;
    public Map<String, String> additional;
    public int giftNumber;
    public int giftComboNumber;
    /**
     * Null when the no-argument constructor is used; set by the other constructors and the copy
     * constructor.
     */
    public GiftType type;
    public int giftTypeId;
    public int nickSpanColor;
    /**
     * Starts as an empty string, not null. It is the fallback icon url when the gift config has no
     * path for the id.
     */
    public String giftIconUrl = "";
    public String medalUrl;
    public String giftName = "";
    public final static String GIFT_LABEL_TAG = "[gift_label]";
    //近邻进场礼物标识
    public boolean isneighborGift = false;

    public GiftChannelMessage(GiftType type, String medalUrl) {
        super();
        this.type = type;
        this.medalUrl = medalUrl;
    }

    public GiftChannelMessage(GiftType type) {
        super();
        this.type = type;
    }

    public GiftChannelMessage() {
        super();
    }

    /**
     * Copies the base fields plus type, recipient, additional, counts and the neighbor flag.
     * giftTypeId, medalUrl, giftName, giftIconUrl and nickSpanColor stay at their defaults unless
     * getInstanceCopy sets them.
     */
    public GiftChannelMessage(GiftChannelMessage message) {
        super(message);

        this.type = message.type;
        this.toId = message.toId;
        this.toName = message.toName;
        // The map reference is shared, so both messages see the same additional entries.
        this.additional = message.additional;
        this.giftNumber = message.giftNumber;
        this.giftComboNumber = message.giftComboNumber;
        this.isneighborGift = message.isneighborGift;

    }

    @Override
    public void decorateMsgBgStyle(Context context, TextView textView) {
        // Pads 6 dp left and right and 2 dp top and bottom, converted to pixels, before setting
        // the background.
        textView.setPadding((int) ResolutionUtils.convertDpToPixel(6f, context), (int) ResolutionUtils.convertDpToPixel(2f, context),
                (int) ResolutionUtils.convertDpToPixel(6f, context), (int) ResolutionUtils.convertDpToPixel(2f, context));
        setGifMessageBg(this, textView);
    }

    /**
     * Returns the icon url for the first brace token: the config path when it is non-empty, else
     * giftIconUrl. Returns null for empty text or when there is no token.
     */
    public String getGiftIconRealUrl() {
        if (FP.isNullOrEmpty((CharSequence) text)) {
            return null;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        String giftIconUrl1 = "";
        // Matches an opening brace, one or more digits and a closing brace.
        Pattern pat = Pattern.compile("\\{\\d+\\}");
        Matcher mat = pat.matcher(text);
        while (mat.find()) {
            // Strips the braces, so {12} yields "12"; a number beyond int range makes parseInt
            // throw NumberFormatException.
            String giftNumStr = text.substring(mat.start() + 1, mat.end() - 1);
            int layoutid = Integer.parseInt(giftNumStr);
            giftIconUrl1 = PublicMessageHelper.getGiftIconPathFromGiftConfigParser(layoutid);
            // This holds for every match, since the pattern needs at least one digit between the
            // braces.
            if (mat.start() + 1 < mat.end() - 1) {
                MLog.infoTagged(TAG, "#getSpannableString giftIconUrl1 = %s, giftIconUrl2 = %s", giftIconUrl1, giftIconUrl);
                return TextUtils.isEmpty(giftIconUrl1) ? giftIconUrl : giftIconUrl1;
            }
        }
        return null;
    }

    @Override
    public ChannelMessage getInstanceCopy() {
        GiftChannelMessage copyl = new GiftChannelMessage(this);
        copyl.giftTypeId = giftTypeId;
        copyl.medalUrl = medalUrl;
        copyl.giftName = giftName;
        copyl.giftIconUrl = giftIconUrl;
        copyl.nickSpanColor = nickSpanColor;
        copyl.additional = additional;
        copyl.isReplay = isReplay;

        return copyl;
    }

    public SpannableStringBuilder getSpannableString(Context context, int defaultDrawableID, int msgComeFrom, int viewWidth, int viewHeight) {
        // Delegates with displayType 0.
        return getSpannableString(context, 0, defaultDrawableID, msgComeFrom, viewWidth, viewHeight);
    }

    /**
     * Returns null for null or empty text, otherwise a builder with an image span over every brace
     * token. Each token is resolved on its own, so two different ids can show two different icons.
     */
    public SpannableStringBuilder getSpannableString(Context context, int displayType, int defaultDrawableID, int msgComeFrom, int viewWidth, int viewHeight) {
        if (FP.isNullOrEmpty((CharSequence) text)) {
            return null;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        String giftIconUrl1 = "";
        Pattern pat = Pattern.compile("\\{\\d+\\}");
        Matcher mat = pat.matcher(text);
        while (mat.find()) {
            String giftNumStr = text.substring(mat.start() + 1, mat.end() - 1);
            int layoutid = Integer.parseInt(giftNumStr);
            giftIconUrl1 = PublicMessageHelper.getGiftIconPathFromGiftConfigParser(layoutid);
            if (mat.start() + 1 < mat.end() - 1) {
                MLog.infoTagged(TAG, "#getSpannableString giftIconUrl1 = %s, giftIconUrl2 = %s", giftIconUrl1, giftIconUrl);

                // An empty config path falls back to giftIconUrl, which may itself be empty.
                if (TextUtils.isEmpty(giftIconUrl1)) {
                    giftIconUrl1 = giftIconUrl;
                }

                if (!FP.isNullOrEmpty((CharSequence) giftIconUrl1)) {
                    // Asks ImageLoader for the icon with the default drawable id; the lookups
                    // below read only the cache.
                    ImageLoader.loadWithConfig(giftIconUrl1, ImageConfig.defaultImageConfig(), defaultDrawableID);
                }
                // Looks first for an already scaled copy under the url plus size, for example
                // "icon.png" with 40 by 40 gives "icon.png40:40".
                BitmapDrawable bd = ImageLoader.getCachedBitmap(giftIconUrl1 + viewWidth + ":" + viewHeight);
                if (bd == null) {
                    BitmapDrawable giftBd = ImageLoader.getCachedBitmapWithConfig(giftIconUrl1, ImageConfig.defaultImageConfig());
                    // With no usable cached original, uses the default resource instead, itself
                    // cached under the resource id followed by the size, such as id plus "40:40".
                    if (giftBd == null || giftBd.getBitmap() == null || giftBd.getBitmap().isRecycled()) {
                        bd = ImageLoader.getCachedBitmap(defaultDrawableID + "" + viewWidth + ":" + viewHeight);
                        if (bd == null) {
                            // Decodes the default resource as RGB_565 with a sample size from
                            // ImageUtil, then caches the result so later renders find it.
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = true;
                            opts.inPreferredConfig = Bitmap.Config.RGB_565;
                            opts.inSampleSize = ImageUtil.calculateInSampleSize(opts, viewWidth, viewHeight);
                            opts.inJustDecodeBounds = false;
                            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), defaultDrawableID, opts);
                            bd = new BitmapDrawable(context.getResources(), bmp);
                            ImageLoader.cacheBitmap(defaultDrawableID + "" + viewWidth + ":" + viewHeight, bd);
                        }
                    } else {
                        Bitmap cachedBmp = giftBd.getBitmap();

                        if (cachedBmp == null || cachedBmp.isRecycled()) {
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, " recycle() giftIconUrl = " + giftIconUrl1);
                            }
                            bd = ImageUtil.createDrawable(defaultDrawableID, ImageConfig.defaultImageConfig());
                        } else {
                            // Stretches the cached original to exactly viewWidth by viewHeight
                            // with filtering, and caches it under the url plus size so the first
                            // lookup finds it next time.
                            cachedBmp = Bitmap.createScaledBitmap(giftBd.getBitmap(), viewWidth, viewHeight, true);
                            bd = new BitmapDrawable(context.getResources(), cachedBmp);
                            ImageLoader.cacheBitmap(giftIconUrl1 + viewWidth + ":" + viewHeight, bd);
                        }
                    }
                }
                bd.setBounds(0, 0, viewWidth, viewHeight);

                CustomImageSpan customImageSpan = new CustomImageSpan(bd, 2, ResolutionUtils.convertDpToPixel(4, context), 0.0f);
                // The span covers the whole token, braces included, so all four characters of {12}
                // are replaced by the icon.
                stringBuilder.setSpan(customImageSpan, mat.start(), mat.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringBuilder;
    }

    public void setGifMessageBg(ChannelMessage publicChatMessage, TextView textView) {
        // The cast requires a GiftChannelMessage, else a ClassCastException is thrown.
        GiftChannelMessage giftChannelMessage = (GiftChannelMessage) publicChatMessage;
        // Without additional or a non-empty gift_template_type, the drawable background is used.
        if (FP.isNullOrEmpty(giftChannelMessage.additional) ||
                FP.isNullOrEmpty((CharSequence) giftChannelMessage.additional.get("gift_template_type"))) {
            textView.setBackgroundResource(R.drawable.public_chat_gift_message_bg);
        } else {
            String type = giftChannelMessage.additional.get("gift_template_type");
            // Both colors are ARGB with alpha 0x1A, about 10 percent opacity; template type 6 gets
            // its own color and every other value shares the default.
            int bgRes = 0x1A57CC6A;
            if ("6".equals(type)) {
                bgRes = 0x1AF1AD43;
            }
            textView.setBackgroundColor(bgRes);
        }
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GiftChannelMessage{");
        sb.append("type=").append(type);
        sb.append(", giftTypeId=").append(giftTypeId);
        sb.append(", giftIconUrl=").append(giftIconUrl);
        sb.append(", medalUrl='").append(medalUrl).append('\'');
        sb.append(", giftName='").append(giftName).append('\'');
        sb.append(", nickSpanColor='").append(nickSpanColor).append('\'');
        sb.append('}');
        // The base class's string is appended after the closing brace.
        sb.append(super.toString());
        return sb.toString();
    }
}
