/*
 * Binds one public chat message into a row's TextView. It applies the current font size and line
 * spacing, and adjusts medal spans while the mobile live core is connected. It then sets the
 * styled text and picks a single-line or multi-line background from the wrapped line count. The
 * size and spacing fields are shared state: setFontSize and setAvatarVisible write them, and every
 * bind reads them, so rows bound after a change take the new style. Gift messages also tag the
 * view with an icon key and keep a weak link back to it.
 */
package com.yy.mobile.livebizwrapper.chatscreen.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.minlib.channel.publicchat.IPublicChatView;
import com.yy.mobile.livebizwrapper.chatscreen.AbstractPublicScreenAdapter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatMedalParseManage;
import com.yy.mobile.livebizwrapper.chatscreen.utils.ColorUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;

public class PublicScreenBaseAdapter extends AbstractPublicScreenAdapter {


    public static final String TAG = "PublicScreenBaseAdapter";

    public PublicScreenBaseAdapter(Context mContext, IPublicChatView messageDataModel) {
        super(mContext, messageDataModel);
    }


    /**
     * Text size in sp for bound rows; it stays 14 until a size or avatar call changes it.
     */
    public int textSize =14;

    /**
     * Extra line spacing in pixels, passed to setLineSpacing with a multiplier of 1.
     */
    public int lineSpacing = 0;

    @Override
    public int getItemLayoutId() {
        return R.layout.mobile_live_basic_live_bottom_chatkeyboard_item;
    }


    @Override
    public void setFontSize(int fontSize) {
        textSize = fontSize;

        // Only sizes 17 and 20 get extra spacing: 17 gives 1dp and 20 gives 2dp. Any other size
        // resets it to 0, so setFontSize(16) after setFontSize(20) drops the spacing.
        switch (textSize) {
            case 17:
                lineSpacing = ScreenUtil.getInstance().dpToPx(1.0f);
                break;

            case 20:
                lineSpacing = ScreenUtil.getInstance().dpToPx(2.0f);
                break;

            default:
                lineSpacing = 0;
                break;
        }
    }

    @Override
    public void setAvatarVisible(boolean isVisible) {
        // Overwrites both fields, so whichever of this and setFontSize ran last wins. Visible
        // matches setFontSize(20); hidden restores the 14sp default with no spacing.
        if (isVisible) {
            textSize = 20;
            lineSpacing = ScreenUtil.getInstance().dpToPx(2.0f);
        } else {
            textSize = 14;
            lineSpacing = 0;
        }
    }

    @Override
    public void bindMessage(ChannelMessage message, TextView textView, ImageView mBossMark) {
        final TextView tvContent = textView;
        // Rows whose view or styled text is missing are left untouched.
        if (tvContent != null && message.spannable != null) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tvContent.setLineSpacing(lineSpacing, 1);

            // Medal span sizes and image bounds are adjusted only while the live core is present
            // and connected. A failure there is printed and skipped, so the message is still
            // shown.
            if (CoreFactory.getCore(IMobileLiveCore.class) != null
                    && CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                try {
                    PublicChatMedalParseManage.adjustAbsoluteSizeSpans(message);
                    PublicChatMedalParseManage.adjustImageSpanBounds(message.spannable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Text must be set before the background step, because the line count is measured from
            // the view's current text.
            tvContent.setText(message.spannable);
            applyBgStyle(message, tvContent);
            Drawable msgBG1 = ColorUtils.createSingleLineBackground(context, message);
            Drawable msgBG2 = ColorUtils.createMultiLineBackground(context, message);
            applyLineBackground(tvContent, msgBG1, msgBG2);
            // Gift rows tag the view with the icon URL, or with the gift type id as text when the
            // URL is empty. The message holds the view through a weak reference, so it can reach
            // the view without keeping it from being collected.
            if (message instanceof GiftChannelMessage) {
                String url;
                GiftChannelMessage giftChannelMessage = (GiftChannelMessage) message;
                if (TextUtils.isEmpty(giftChannelMessage.giftIconUrl)) {
                    url = String.valueOf(giftChannelMessage.giftTypeId);
                } else {
                    url = giftChannelMessage.giftIconUrl;
                }
                tvContent.setTag(url);
                message.spannableTarget = new WeakReference<>(tvContent);
            }
        }
    }

    private void applyBgStyle(ChannelMessage message, TextView view) {
        // A null message is skipped; the styling itself is left to the message.
        if (message != null) {
            message.decorateMsgBgStyle(context, view);
        }
    }


    private void applyLineBackground(TextView tvContent, Drawable msgBG1, Drawable msgBG2) {
        if (tvContent != null) {
            // The line count uses the list width minus the view's compound padding, capped at the
            // view's maxLines.
            int linesLimit = TextViewLinesUtil.getVisibleLineCount(tvContent, getListWidth());
            MLog.info(TAG, "setBackgroundInner lineCount = " + linesLimit);
            // Zero lines keeps the current background, one line takes msgBG1, and two or more take
            // msgBG2. For example, a message wrapping to 3 lines gets the multi-line drawable.
            if (linesLimit > 0) {
                if (linesLimit > 1) {
                    tvContent.setBackground(msgBG2);
                } else {
                    tvContent.setBackground(msgBG1);
                }
            }
        }
    }



}
