/*
 * Builds a chat message saying that a user finished a group task and earned a score. It attaches a
 * medal front view to that message, either as a URL or as a drawable, and posts it to the plugin
 * bus as a marquee event. When a background URL must first be loaded as a bitmap, the message is
 * posted later from the load callback. In that case the caller gets the message back before it
 * carries its drawable. If there is no group data or no valid context, the message is returned and
 * never posted.
 */
package com.yy.live.module.treasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.truelove.TrueLoveMessage;

public class TrueLoveSpannableUtils {

    public static final String logTag = "TrueLoveSpannableUtils";
    /**
     * Holds the application context of whatever was passed in, or the global app context when null
     * is passed.
     */
    public Context context;

    public static class SpannableBeanInfo {
        public String nickname = "";
        public String score;
        public int level;
        public String frontViewUrl;
        public String medalName = "";
        public boolean isOnline;
        public long uid;
    }

    public TrueLoveSpannableUtils(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = BasicConfig.getInstance().getAppContext();
        }
    }

    /**
     * Static accessors so the anonymous Glide target can reach the instance's context and posting
     * method.
     */
    public static Context getContext(TrueLoveSpannableUtils utils) {
        return utils.context;
    }

    public static void sendMessage(TrueLoveSpannableUtils utils, ChannelMessage msg) {
        utils.sendMarqueeMessage(msg);
    }

    /**
     * Returns null for null info; otherwise always returns the message, whether or not it has been
     * posted yet.
     */
    public TrueLoveMessage buildTrueLoveMessage(final SpannableBeanInfo info) {
        if (info == null) {
            return null;
        }
        final TrueLoveMessage trueLoveMessage = new TrueLoveMessage();
        trueLoveMessage.channelMessageType = ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE;
        trueLoveMessage.nickname = info.nickname;
        trueLoveMessage.uid = info.uid;
        trueLoveMessage.text = info.nickname + " 完成了珍爱团任务，贡献了" + info.score + "积分";
        trueLoveMessage.spannable = new SpannableStringBuilder(trueLoveMessage.text);
        // Without group data the message keeps only its text and is returned unposted.
        final TrueLoveInfo.TreasureGroupData treasureData = TreasureMedal.getTreasureGroupData();
        if (treasureData == null) {
            MLog.info(logTag, "trueLoveData==null");
            return trueLoveMessage;
        }
        MLog.info("TrueLove", "truelove:" + treasureData);
        final int level = StringUtils.safeParseInt(treasureData.v5fansLv);
        final String bg = treasureData.v8fansMURLm;
        final String medalName = treasureData.groupMedalName;
        //如果为空或为0  设置默认
        int textMeasureWidthM = treasureData.v8fansMURLHm / 2;
        final int textMeasureWidth = DensityUtils.dpToPx((textMeasureWidthM > 0 ? textMeasureWidthM : 16.0F));

        // Width follows the same rule with a 59dp default, for example 120 gives 60dp.
        textMeasureWidthM = treasureData.v8fansMURLWm / 2;
        final int drawWidth = DensityUtils.dpToPx((textMeasureWidthM > 0 ? textMeasureWidthM : 59.0F));
        MLog.info(logTag, "level is " + level + ", bg is " + bg + "medalName is " + medalName);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(drawWidth, textMeasureWidth);
        lp.rightMargin = DensityUtils.dpToPx(5.0F);

        trueLoveMessage.extensionMap.put("frontViewLp", lp);
        // A caller-supplied URL takes precedence, so no drawable is built and the message is
        // posted at once.
        if (!StringUtils.isNullOrEmpty(info.frontViewUrl)) {
            trueLoveMessage.extensionMap.put("frontViewUrl", info.frontViewUrl);
            sendMarqueeMessage(trueLoveMessage);
        } else {

            // With an invalid context no drawable can be built, so the message is returned
            // unposted.
            if (!ActUtils.INSTANCE.isContextValid(context)) {
                return trueLoveMessage;
            }

            if (!TextUtils.isEmpty(bg)) {

                // Loads the background asynchronously at the computed box size; the message is
                // posted only from onResourceReady.
                Glide.with(context).asBitmap().load(bg)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .fitCenter()
                                .override(drawWidth, textMeasureWidth))
                        .into(new SimpleTarget<Bitmap>(drawWidth, textMeasureWidth) {
                            @Override
                            public void onResourceReady(Bitmap drawable, Transition<? super Bitmap> transition) {
                                // The context is checked again because it may have become invalid
                                // while the bitmap was loading.
                                if (drawable == null || !ActUtils.INSTANCE.isContextValid(context)) {
                                    return;
                                } else {
                                    // A customMedal value of "1" selects the custom medal variant
                                    // for both the state drawable and the decoration.
                                    boolean isCustom = "1".equals(treasureData.customMedal);
                                    Drawable bitmapDrawable = TreasureMedal.getInstance().getMedalDrawableWithState(level, isCustom, context);
                                    Drawable drawable1 = TreasureMedal.getInstance().decorateSpecialMedal(new BitmapDrawable(context.getResources(), drawable), bitmapDrawable, medalName, isCustom, context);
                                    trueLoveMessage.extensionMap.put("frontViewDrawable", drawable1);
                                    sendMessage(TrueLoveSpannableUtils.this, trueLoveMessage);
                                }
                            }
                        });
            } else {
                // With no background URL, the level medal is the base drawable. This branch passes
                // info.medalName rather than the group's medal name.
                Drawable bitmapDrawable = TreasureMedal.getInstance().getMedalDrawable(level, context);
                Drawable drawable1 = TreasureMedal.getInstance().decorateSpecialMedal(bitmapDrawable, TreasureMedal.getInstance().getMedalDrawableWithState(level, false, context), info.medalName, false, context);
                trueLoveMessage.extensionMap.put("frontViewDrawable", drawable1);
                sendMarqueeMessage(trueLoveMessage);
            }
        }
        return trueLoveMessage;
    }

    /**
     * 发送跑马灯消息
     */
    private void sendMarqueeMessage(ChannelMessage msg) {
        // Wraps the message in a revenue-message event at TRUE_LOVE marquee priority.
        MLog.info(logTag, "sendMsg msg = " + msg);
        IPublicChatBroadcastClient_appendRevenueMessage_EventArgs args = new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, MarqueePriority.TRUE_LOVE);
        PluginBus.INSTANCE.get().post(args);
    }
}
