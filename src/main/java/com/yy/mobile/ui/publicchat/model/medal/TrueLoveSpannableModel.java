/*
 * Turns the true-love medal placeholder in a chat message into an image span. decorate finds the
 * entry's note in the spannable and sizes the medal from the config's resource. It then attaches a
 * UrlImageSpan whose drawable hook combines the loaded background with a fan-level medal drawable
 * and the decoded medal name. If the config is missing or of another type, the note is out of a
 * safe range, or any step throws, the note is removed from message.text instead. The spannable is
 * edited in place and returned.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.tlove.TloveMedal;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.span.UrlDrawableHook;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalTrueLoveEntry;
import com.garvato.core.medal.bean.TrueLoveMedalConfig;

public class TrueLoveSpannableModel extends BasePublicChatMedalModel {

    public static final String TAG = "TrueLoveSpannableModel";
    @Override
    public SpannableStringBuilder decorate(final Context context, final boolean isUseDefaultBackground, final ChannelMessage message, Spannable content, MedalBaseEntry baseEntry) {
        updateSubscriptionState(message);
        // The entry is cast without a check, so a baseEntry of another type throws
        // ClassCastException here, outside the private method's try block.
        return decorate(context, isUseDefaultBackground, message, content, (MedalTrueLoveEntry) baseEntry);
    }


    private SpannableStringBuilder decorate(final Context context, boolean isUseDefaultBackground, final ChannelMessage message, Spannable content, MedalTrueLoveEntry entity) {
        // content must be a SpannableStringBuilder; the span is set on this same object, which is
        // also the return value.
        SpannableStringBuilder temp = (SpannableStringBuilder) content;
        final String text = temp.toString();
        // Only the first occurrence of the note is decorated. If the note is absent, index is -1
        // and end becomes the note length minus one, and the span branch is skipped.
        int index = text.indexOf(entity.getNote());
        int end = index + entity.getNote().length();
        if (entity.medalConfig != null && entity.medalConfig instanceof TrueLoveMedalConfig) {
            try {
                TrueLoveMedalConfig config = (TrueLoveMedalConfig) entity.medalConfig;
                String bg = config.getRes().getUrl();
                final String medalName = new String(Base64Utils.decode(config.getTlove().getMedalName(), Base64.NO_WRAP));
                final int fansLevel = StringUtils.safeParseInt(config.getTlove().getFansLv());
                // Resource sizes are halved first, so a 120x48 resource is treated as 60x24 before
                // the fallback and cap checks.
                int height = (config.getRes().getHeight() / 2);
                int width = (config.getRes().getWidth() / 2);
                MLog.info(TAG, "uid:" + message.uid + "text:" + text + " medalName:" + medalName + " fansLv:" + fansLevel + " height:" + height + " width" + width + " bg:" + bg);
                // A zero or negative side falls back to both defaults. A height above the default
                // cap is cut to the cap and the width is reduced in the same ratio, so a halved
                // 100x40 image ends up 2.5 times the cap wide; multiplying before the integer
                // divide keeps precision.
                if (width <= 0 || height <= 0) {
                    //兼容未下发
                    width = TreasureMedal.DEFAULT_WIDTH;
                    height = TreasureMedal.DEFAULT_HEIGHT;
                } else if (height > TreasureMedal.DEFAULT_HEIGHT) {
                    //兼容过大的图
                    width = width * TreasureMedal.DEFAULT_HEIGHT / height;
                    height = TreasureMedal.DEFAULT_HEIGHT;
                }
                final int heightDp = DensityUtils.dip2px(height);
                final int widthDp = DensityUtils.dip2px(width);
                // When the note is absent or the inherited enabled flag is off, nothing is drawn
                // and message.text keeps the note.
                if (index > -1 && enabled) {
                    if (CheckIndexUtils.isSafeRange(index, end, temp.length())) {
                        UrlImageSpan span2;
                        if (isUseDefaultBackground) {
                            // The placeholder gets the same pixel bounds as the final medal, so
                            // both take the same box.
                            Drawable defaultDrawable = context.getDrawable(R.drawable.bg_medal_default);
                            defaultDrawable.setBounds(0, 0, widthDp, heightDp);
                            span2 = new UrlImageSpan(bg, defaultDrawable);
                        } else {
                            span2 = new UrlImageSpan(bg);
                        }
                        span2.setDrawableBounds(new Rect(0, 0, widthDp, heightDp));//重置背景时候，设置大小
                        // Margins depend on where the note sits in the plain text: 2dp on each
                        // side, except no left margin when the note starts at index 0.
                        span2.leftMargin = MedalMarginUtils.getLeftMargin(context, text, index);
                        span2.rightMargin = MedalMarginUtils.getRightMargin(context, text, end);
                        span2.setDrawableHook(new UrlDrawableHook() {
                            @Override
                            public Drawable hook(Drawable result, Context context) {
                                // The flag is read each time the hook runs; only the exact string
                                // "1" selects the custom background.
                                final boolean isCustomBackground = config.getTlove().getCustom().equals("1");
                                final Drawable drawableMedal = TreasureMedal.getInstance().getMedalDrawableWithState(fansLevel, isCustomBackground, context);
                                return TloveMedal.getInstance().composeMedalScaled(widthDp, heightDp, result, drawableMedal
                                        , medalName, isCustomBackground, context);
                            }
                        });
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the note out
                        // of the span.
                        temp.setSpan(span2, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span2.startLoad(context);
                    } else {
                        MLog.info(TAG, "index isSafeRange fase");
                        // The spannable is left as it is, and every occurrence of the note is
                        // removed from message.text, because replace removes all matches.
                        if (!TextUtils.isEmpty(message.text) && message.text.contains(entity.getNote())) {
                            message.text = message.text.replace(entity.getNote(), "");
                        }
                    }
                }
            } catch (Throwable e) {
                // Any throwable from parsing the config, sizing or setting up the span ends here
                // and falls back to removing the note.
                MLog.error(TAG, "error:" + e);
                if (!TextUtils.isEmpty(message.text) && message.text.contains(entity.getNote())) {
                    message.text = message.text.replace(entity.getNote(), "");
                }
            }
        } else {
            if (!TextUtils.isEmpty(message.text) && message.text.contains(entity.getNote())) {
                message.text = message.text.replace(entity.getNote(), "");
            }
            MLog.info(TAG, "entity.medalConfig:" + entity.medalConfig);
        }
        return temp;
    }

    private boolean isLoginUser(long uid) {
        return LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid;
    }
}
