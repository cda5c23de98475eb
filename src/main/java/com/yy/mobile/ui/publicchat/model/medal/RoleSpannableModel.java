/*
 * Replaces a role note in chat text with a 16dp role icon for the entry's uid, using the drawable
 * from RoleMobuleUtil. If the note is missing, nothing changes. If the icon, the inherited enabled
 * flag or a valid index range is lacking, the note is erased from the displayed text, medals and
 * the message text instead.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalRoleEntry;

public class RoleSpannableModel extends BasePublicChatMedalModel {
    @Override
    public SpannableStringBuilder decorate(final Context context, boolean mEnabled, ChannelMessage channelMessageInfo, final Spannable source, MedalBaseEntry baseEntry) {
        updateSubscriptionState(channelMessageInfo);
        MedalRoleEntry entry = (MedalRoleEntry) baseEntry;
        SpannableStringBuilder finalText = (SpannableStringBuilder) source;
        String text =  finalText.toString();
        // Only the first occurrence is located; endIndex is computed even for -1 but used only
        // once the note is found.
        int index = finalText.toString().indexOf(entry.getNote());
        int endIndex = index + entry.getNote().length();
        if (index > -1) {
            final Drawable drawable = RoleMobuleUtil.getRoleDrawableByUid(entry.getUid());
            int mDrawableWidth = (int) ResolutionUtils.convertDpToPixel(16.0F, context);
            int mDrawableHeight = (int) ResolutionUtils.convertDpToPixel(16.0F, context);
            // All three conditions must hold for an icon to be shown; the mEnabled parameter plays
            // no part in this class.
            if (drawable != null && enabled && CheckIndexUtils.isValidIndex(index, endIndex, finalText.length())) {
                drawable.setBounds(0, 0, mDrawableWidth, mDrawableHeight);

                int required_left = MedalMarginUtils.getLeftMargin(context, text, index);
                int required_right = MedalMarginUtils.getRightMargin(context, text, index + entry.getNote().length());
                // The margins from MedalMarginUtils are passed to the span as returned.
                CustomImageSpan span = new CustomImageSpan(drawable, 2, required_left, required_right);
                finalText.setSpan(span, index, index + entry.getNote().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Builder and medals lose the located range, while text loses every occurrence of
                // the note.
                finalText.replace(index, endIndex, "");
                channelMessageInfo.medals.replace(index, endIndex, "");
                channelMessageInfo.text = channelMessageInfo.text.replace(entry.getNote(), "");
            }
        }
        return finalText;
    }
}
