/*
 * Rebuilds a bullet-screen message's text so that its medals appear decorated and placed around
 * the nickname and the message content. registerMedalModels must run first. It builds the factory
 * that maps each entry's parser type to a model class; without it, parseMedalSpannable returns the
 * plain note. parseDanMuSpannable works on a copy of the given text. For each medal entry that has
 * a config, it removes the first occurrence of the raw note, decorates the note, and appends it to
 * one of three buffers chosen by the config's position. Those buffers are then inserted at the
 * front, after the nickname and at the end.
 */
package com.yy.live.module.giftdanmu.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity;
import com.yy.mobile.livebizwrapper.bulletscreen.model.BaseMedalModel;
import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;
import com.yy.mobile.ui.publicchat.model.medal.NameplateSpannableModel;
import com.yy.mobile.ui.publicchat.model.medal.SponsorSpannableModel;
import com.yy.mobile.ui.publicchat.model.medal.TrueLoveSpannableModel;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;

import java.util.List;

public class DanMuMedalParseManage {
    public static final String TAG = "DanMuMedalParseManage";

    /**
     * Stays null until registerMedalModels runs, and is read by parseMedalSpannable for every
     * medal.
     */
    public MedalModelFactory medalModelFactory;

    /**
     * Each call builds a fresh factory that replaces the earlier one, then lets the new-user medal
     * shield core, when present, adjust that new factory.
     */
    public void registerMedalModels() {
        medalModelFactory = new MedalModelFactory();
        medalModelFactory.registerModelClass(2, TrueLoveSpannableModel.class);
        medalModelFactory.registerModelClass(11, SponsorSpannableModel.class);
        medalModelFactory.registerModelClass(14, NameplateSpannableModel.class);

        INewUserMedalShieldDiversity newUserMedalShieldDiversity = CoreFactory.getCore(INewUserMedalShieldDiversity.class);
        if (newUserMedalShieldDiversity != null) {
            newUserMedalShieldDiversity.onMedalShieldUpdate(medalModelFactory);
        }
    }

    /**
     * Returns null only when spannable is null; otherwise it returns a new builder, so the
     * caller's spannable is left untouched. message must be non-null because its medal list and
     * nickname are read directly.
     */
    public Spannable parseDanMuSpannable(Context context, ChannelMessage message, Spannable spannable) {
        if (spannable == null)
            return null;

        SpannableStringBuilder copy = null;
        SpannableStringBuilder beforeNickBuilder = new SpannableStringBuilder();
        SpannableStringBuilder afterNickBuilder = new SpannableStringBuilder();
        SpannableStringBuilder afterContentBuilder = new SpannableStringBuilder();

        copy = new SpannableStringBuilder(spannable);
        List<MedalBaseEntry> mMedalInfoList = message.medalEntryList;
        if (mMedalInfoList != null && mMedalInfoList.size() > 0) {
            for (MedalBaseEntry medalBaseEntry : message.medalEntryList) {
                BaseMedalConfig pMedalConfig = medalBaseEntry.medalConfig;
                if (pMedalConfig == null) continue;
                // Remove the raw medal note from the text before re-inserting the decorated one
                if (copy.toString().contains(medalBaseEntry.getNote())) {
                    // Only the first occurrence is removed. For example, with copy "[A]Tom: hi"
                    // and note "[A]", start is 0 and end is 3, which leaves "Tom: hi".
                    int startIndex = copy.toString().indexOf(medalBaseEntry.getNote());
                    int endIndex = startIndex + medalBaseEntry.getNote().length();
                    copy.replace(startIndex, endIndex, "");
                }
                // Positions are compared as strings. An entry matching none of the three positions
                // is only logged, and its raw note has already been removed above.
                if (StringUtils.equal(pMedalConfig.getPos(), BaseMedalConfig.Position.BEFORE_NICK.getValue())) {
                    // Each decoration is guarded separately, so a throwing model skips just that
                    // medal; its note is then missing from the result entirely.
                    try {
                        beforeNickBuilder.append(parseMedalSpannable(context, new SpannableStringBuilder(medalBaseEntry.getNote()),
                                message, medalBaseEntry));
                    } catch (Throwable e) {
                        MLog.error(TAG, "beforeNickBuilder error:" + e);
                    }
                } else if (StringUtils.equal(pMedalConfig.getPos(), BaseMedalConfig.Position.AFTER_NICK.getValue())) {
                    try {
                        afterNickBuilder.append(parseMedalSpannable(context, new SpannableStringBuilder(medalBaseEntry.getNote()),
                                message, medalBaseEntry));
                    } catch (Throwable e) {
                        MLog.error(TAG, "afterNickBuilder error:" + e);
                    }

                } else if (StringUtils.equal(pMedalConfig.getPos(), BaseMedalConfig.Position.AFTER_TEXT.getValue())) {
                    try {
                        afterContentBuilder.append(parseMedalSpannable(context, new SpannableStringBuilder(medalBaseEntry.getNote()),
                                message, medalBaseEntry));
                    } catch (Throwable e) {
                        MLog.error(TAG, "afterContentBuilder error:" + e);
                    }
                } else {
                    MLog.info(TAG, "unknown pos:" + pMedalConfig.getPos());
                }
            }
        }

        // Inserting at index 0 puts these medals ahead of everything, including any text before
        // the nickname.
        if (beforeNickBuilder.length() > 0) {
            copy.insert(0, beforeNickBuilder);
        }

        // These medals need a non-empty nickname that is still found in the text; otherwise they
        // are dropped. The search runs after the front insert, so the offset already accounts for
        // it. For example, with "Tom: hi" and nickname "Tom", pos is 0 and the insert lands at 3,
        // giving "Tom<medals>: hi".
        if (afterNickBuilder.length() > 0 && !TextUtils.isEmpty(message.nickname)) {
            int pos = copy.toString().indexOf(message.nickname);
            if (pos > -1) {
                copy.insert(pos + message.nickname.length(), afterNickBuilder);
            }
        }
        if (afterContentBuilder.length() > 0) {
            copy.append(afterContentBuilder);
        }
        MLog.info(TAG, "parseDanMuSpannable:" + copy);
        return copy;
    }

    /**
     * Returns the undecorated note when the factory is missing or has no model for the entry's
     * parser type.
     */
    private Spannable parseMedalSpannable(Context context, Spannable spannableString, ChannelMessage message, MedalBaseEntry medalInfo) {
        Spannable decorateSpannable = spannableString;
        if (medalModelFactory != null) {
            BaseMedalModel medalModel = medalModelFactory.getModel(medalInfo.getParserType());
            if (medalModel != null) {
                decorateSpannable = medalModel.decorate(context, true, message, spannableString, medalInfo);
            }
        }
        return decorateSpannable;
    }

}
