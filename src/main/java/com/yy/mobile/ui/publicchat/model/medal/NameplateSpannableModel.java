/*
 * Applies nameplate decorations to a chat message by passing the entry's nameplateList and the
 * current text to NameplateSpannableHelperV2, and returns the helper's result.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.live.module.giftdanmu.model.NameplateSpannableHelperV2;
import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.NameplateMedalEntry;

public class NameplateSpannableModel extends BasePublicChatMedalModel {

    public static final String TAG = "NameplateSpannableModel";

    @Override
    public SpannableStringBuilder decorate(Context mContext, boolean enabled, ChannelMessage channelMessageInfo, Spannable source, MedalBaseEntry baseEntry) {
        updateSubscriptionState(channelMessageInfo);
        // baseEntry must be a NameplateMedalEntry, and the helper must return a
        // SpannableStringBuilder, or the casts throw ClassCastException.
        NameplateMedalEntry entry = (NameplateMedalEntry) baseEntry;
        source = NameplateSpannableHelperV2.applyNameplateMaps(mContext, entry.nameplateList, source);
        return (SpannableStringBuilder) source;
    }
}
