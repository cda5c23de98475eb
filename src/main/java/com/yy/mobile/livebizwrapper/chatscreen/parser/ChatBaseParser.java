/*
 * Normalizes an incoming public chat message in place before it is shown. Only PublicChatMessage
 * instances are processed. Their text is trimmed and then takes one of two routes. XML text is
 * parsed into a document whose text, penetrate info, VIP flag and common medals are copied onto
 * the message. Plain text has U+2029 removed and may gain a role medal. Both routes then go
 * through the same post-processing: medal prefix, noble and VIP emotion detection (which can
 * switch the message to the special-comment type) and VIP tag replacement.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.utils.RichTextUtil;
import com.yy.mobile.richtext.VipEmoticonFilter;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChatMedalInfo;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalRoleEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class ChatBaseParser {
    public static final String TAG = "ChatBaseParser";

    /**
     * Mutates and returns the same instance. Any other ChannelMessage subclass is returned
     * untouched, with at most a debug log.
     */
    public static ChannelMessage parseMessage(ChannelMessage channelMessage) {
        if (channelMessage instanceof PublicChatMessage) {
            if (channelMessage == null || TextUtils.isEmpty(channelMessage.text)) {
                MLog.info(TAG, "message doXmlParse is null ");
                return channelMessage;
            }
            // The trimmed text is stored back, so the XML check and every later step see it
            // without surrounding whitespace.
            channelMessage.text = channelMessage.text.trim();
            if (XmlFilter.isXmlMessage(channelMessage.text)) {
                // Declared before the try so the catch can reuse any text XmlFilter.parse already
                // produced if a later step throws.
                XmlChannelMessage xmlChannelMessage = new XmlChannelMessage();
                try {
                    Document document = XmlFilter.parseDocument(channelMessage.text);
                    if (document != null) {
                        xmlChannelMessage = XmlFilter.parse(xmlChannelMessage, document, channelMessage.text);
                        channelMessage.text = xmlChannelMessage.text;
                        if (!BlankUtil.isBlank(channelMessage.text)) {
                            channelMessage.text = channelMessage.text.replaceAll("\\u2029", "");
                        }
                        if (!FP.isEmpty((CharSequence) xmlChannelMessage.actMedalUrl)) {
                            // The sender uid becomes tailUid only when the XML carried a non-empty
                            // actMedalUrl.
                            xmlChannelMessage.tailUid = channelMessage.uid;
                        }
                        PublicMessageHelper.parserPenetrateInfoV4(channelMessage, xmlChannelMessage, document);
                        VIPEmotionManager.Companion.getInstance().parseVipFlag(channelMessage, document);
                        // commonMedals is replaced by a fresh list only when the XML supplied one.
                        // Each map becomes one ChatMedalInfo, in the same order. A null list
                        // leaves the message's existing field as it was.
                        List<Map<String, String>> list = xmlChannelMessage.commonMedals;
                        if (list != null) {
                            channelMessage.commonMedals = new ArrayList<>();
                            for (Map<String, String> map : list) {
                                ChatMedalInfo chatMedalInfo = new ChatMedalInfo(map);
                                channelMessage.commonMedals.add(chatMedalInfo);
                            }
                        }
                    } else {
                        // If the document cannot be built, the message text is cleared instead of
                        // showing the raw XML.
                        channelMessage.text = "";
                        MLog.error(TAG, "doXmlParse text = " + channelMessage.text);
                    }
                } catch (Throwable th) {
                    // On failure the message keeps whatever text the XML parse had already
                    // extracted, and otherwise gets empty text.
                    if (!TextUtils.isEmpty(xmlChannelMessage.text)) {
                        channelMessage.text = xmlChannelMessage.text;
                    } else {
                        channelMessage.text = "";
                    }
                    MLog.errorWithThrowable(TAG, th);
                }
            } else {
                // On the plain-text route, U+2029 is stripped only for senders with a positive
                // uid.
                if (channelMessage != null && channelMessage.uid > 0 && !BlankUtil.isBlank(channelMessage.text)) {
                    channelMessage.text = channelMessage.text.replaceAll("\\u2029", "");
                }
                // Role medals are added only on the plain-text route; XML messages never reach
                // insertRoleMedal here.
                insertRoleMedal(channelMessage);
            }
            // Runs for both routes. A failure inside is only logged, so the text stays as of the
            // last assignment that completed.
            try {
                // The medal prefix result replaces the text only when it is non-empty.
                String richText = RichTextUtil.buildMedalPrefix(channelMessage.text);
                if (!TextUtils.isEmpty(richText)) {
                    channelMessage.text = richText;
                }
                // Only the first noble shortcut counts. The type changes only if a GIF URL is
                // found for it, for example when a message has two shortcuts and only the first
                // one's GIF is used.
                String shortcut = NobleEmotionParser.getInstance().findFirstEmotionShortcut(channelMessage.text);
                if (!FP.isEmpty((CharSequence) shortcut)) {
                    String gifUri = NobleEmotionParser.getInstance().getGifUrl(shortcut);
                    if (!FP.isEmpty((CharSequence) gifUri)) {
                        channelMessage.gifUri = gifUri;
                        channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE;
                    }
                }
                // This check runs on the text before VIP tags are replaced below. A match also
                // marks the message as a special comment, even without a GIF.
                if (VIPEmotionManager.Companion.getInstance().containsEmotionShortcut((CharSequence) channelMessage.text)) {
                    channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE;
                }
                // Every VIP tag in the text is replaced with the fixed placeholder label given
                // here.
                channelMessage.text = VipEmoticonFilter.replaceVipTag(channelMessage.text, "[会员表情]");
            } catch (Throwable th2) {
                MLog.errorWithThrowable(TAG, th2);
            }
        } else if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "message doXmlParse is not PublicChatMessage message class :" + channelMessage.getClass() + "message :" + channelMessage.text);
        }
        return channelMessage;
    }

    // Adds a role medal for channel admins unless the message already carries one
    public static synchronized void insertRoleMedal(ChannelMessage channelMessage) {
        // The class-level lock keeps the scan-then-add below from interleaving between threads in
        // this method. A medal is considered only for positive uids with non-null admin roles.
        if (channelMessage != null && channelMessage.uid > 0 && ChannelApi.Factory.get().getChannelAdminRoles(channelMessage.uid) != null) {
            MedalRoleEntry medalRoleEntry = new MedalRoleEntry(channelMessage.uid);
            BaseMedalConfig baseMedalConfig = new BaseMedalConfig();
            baseMedalConfig.setPos(BaseMedalConfig.Position.BEFORE_NICK.getValue());
            medalRoleEntry.medalConfig = baseMedalConfig;
            // Parser type 4 is the key looked up in MedalModelFactory. The entry is not added
            // unless a model is registered for that key.
            medalRoleEntry.setParserType(4);
            MedalModelFactory medalModelFactory = CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory();
            if (medalModelFactory == null || medalModelFactory.getModel(Integer.valueOf(medalRoleEntry.getParserType())) == null) {
                MLog.info(TAG, "insertRoleEntry mealModelFactory is not init");
                return;
            }
            List<MedalBaseEntry> medalEntryList = channelMessage.medalEntryList;
            // A null medalEntryList is not created here, so such messages get no role medal. The
            // loop returns early if any MedalRoleEntry is already present, which prevents
            // duplicates.
            if (medalEntryList != null) {
                for (MedalBaseEntry medalBaseEntry : medalEntryList) {
                    if (medalBaseEntry instanceof MedalRoleEntry) {
                        return;
                    }
                }
                channelMessage.medalEntryList.add(medalRoleEntry);
                MLog.info(TAG, "insertMarjaMedal:" + channelMessage.uid + " message = " + channelMessage.text);
            }
        }
    }
}
