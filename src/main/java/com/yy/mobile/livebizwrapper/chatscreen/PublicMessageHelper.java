/*
 * Routes public-chat lookups and events to the IPublicMessageToLivePlugin core obtained from
 * CoreFactory. Each method checks that the core exists, then calls it. When it is missing, the
 * method logs its name and returns a fallback: 0, null, or the spannable it was given.
 * sendSlipParam differs: it uses ISlipChannelCore and does nothing, with no log, when that core is
 * absent. The only shared state is uidFilter, which onNickNameClick consults before the plugin and
 * which reset() clears.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;

import androidx.arch.core.util.Function;

import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipParam;

import org.w3c.dom.Document;

/**
 * <p> 公聊消息与直播插件之间的转发入口，插件不存在时只打日志。
 */
public class PublicMessageHelper {

    public static final String TAG = "PublicMessageHelper";

    public static final String SHOW_STYLE_TAG_KEY = "client_show_style_tag";

    public static final String VALUE_ONE = "1";

    public static final String VALUE_SEVEN = "7";

    public static final String VALUE_SIX = "6";

    public static final String BIZ_TYPE_KEY = "client_biz_type";

    public static final String NEIGHBOR_TYPE = "neighbor";

    public static final String NEIGHBOR_ENTRY_TEXT = "通过友邻";

    public static final String GIFT_TEMPLATE_TYPE_KEY = "gift_template_type";

    /**
     * Optional click interceptor for nickname taps. A result of true consumes the click; null
     * means no interception. It is volatile so a filter set on one thread is seen by whichever
     * thread handles the click.
     */
    public static volatile Function<Long,Boolean> uidFilter;

    /**
     * Drops the per-room state held here (the nickname-click uid filter), for when the room is
     * left.
     */
    public static void reset() {
        uidFilter = null;
    }

    /**
     * Returns the plugin's emoticon id for the medal name, or 0 when no plugin is registered, so
     * callers must treat 0 as "no image".
     */
    public static int getChatMedalImgId(String medalName) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
           return  CoreFactory.getCore(IPublicMessageToLivePlugin.class).getEmoticonIdByName(medalName);
        } else {
            MLog.info(TAG, " getChatMedalImgId return 0");
            return 0;
        }
    }

    /**
     * Without the plugin this logs at error level, including the requested id, and returns null
     * rather than a placeholder drawable.
     */
    public static Drawable getMedalDrawable(int drawable) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
           return  CoreFactory.getCore(IPublicMessageToLivePlugin.class).getDrawableById(drawable);
        } else {
            MLog.errorTagged(TAG, "getMedalDrawable %d", drawable);
            return null;
        }

    }

    /**
     * The view is built by the plugin's createMedalView; null is returned when no plugin is
     * registered.
     */
    public static View getShareBubbleView(Context context) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
           return  CoreFactory.getCore(IPublicMessageToLivePlugin.class).createMedalView(context);
        } else {
            MLog.info(TAG, " getShareBubbleView return null");
            return null;
        }
    }

    /**
     * A double tap opens the user card through the plugin, while a single tap goes through
     * onNickNameClick with its filter.
     */
    public static void onNickNameDoubleClick(long uid, String hdid) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).showUserCard(uid, hdid);
        } else {
            MLog.info(TAG, "onNickNameDoubleClick ");
        }
    }

    /**
     * Delegates to the plugin's clearPlugin; without a plugin only a log line is written.
     */
    public static void closeLivePushRedDot() {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).clearPlugin();
        } else {
            MLog.info(TAG, "closeLivePushRedDot");
        }
    }

    /**
     * The showRedDot flag and the message are passed through unchanged to the plugin's
     * onMessageShown.
     */
    public static void onReceivePublicChatMessage(boolean showRedDot, PublicChatMessage
            publicChatMessage) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).onMessageShown(showRedDot, publicChatMessage);
            
        } else {
            MLog.info(TAG, "onReceivePublicChatMessage ");
        }

    }

    /**
     * The filter runs first. If it returns true for the uid, nothing is logged and no subscribe
     * tip opens. Otherwise the click is logged at error level and forwarded to openSubscribeTip.
     */
    public static void onNickNameClick(long uid, String hdid) {
        if (uidFilter != null&&uidFilter.apply(uid)){
            //过滤器已处理该点击，不再继续
            return;
        }
        MLog.errorTagged(TAG, "onNickNameClick uid == %d , hdid == %s", uid, hdid);
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).openSubscribeTip(uid, hdid);
        } else {
            MLog.info(TAG, "onNickNameClick ");
        }
    }

    /**
     * Uses the slip-channel core, not the live plugin, so this works even when the plugin is
     * absent. A missing core silently drops the request.
     */
    public static void sendSlipParam(int channelId, SlipParam slipParam) {
        ISlipChannelCore channelCore = CoreFactory.getCore(ISlipChannelCore.class);
        if (channelCore != null) {
            channelCore.requestSlipChannels(channelId, slipParam);
        }
    }

    /**
     * Forwards the chat text, tiny-video data and source tag as-is to the plugin's reportEvent.
     */
    public static void enterChannelTextRequest(String chatText, String tinyVideoData, String from) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).reportEvent(chatText, tinyVideoData, from);
        } else {
            MLog.info(TAG, "enterChannelTextRequest ");
        }

    }

    /**
     * Hands the already-parsed XML Document to the plugin so it can add its data to the message
     * objects; nothing happens here without the plugin.
     */
    public static void parserPenetrateInfoV4(ChannelMessage channelMessage, XmlChannelMessage
            xmlChannelMessage, Document parse) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).appendXmlMessage(channelMessage, xmlChannelMessage, parse);
        } else {
            MLog.info(TAG, "parserPenetrateInfoV4 ");
        }

    }

    /**
     * Falls back to returning the input spannable unchanged, so the text still shows, just without
     * decoration from the plugin.
     */
    public static Spannable getSpannableFromCommonMedalModel(Context mContext, Spannable mSpannable, ChannelMessage
            channelMessage) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
           return  CoreFactory.getCore(IPublicMessageToLivePlugin.class).buildRichText(mContext, mSpannable, channelMessage);
        } else {
            MLog.info(TAG, "getSpannableFromCommonMedalModel ");
            return mSpannable;
        }


    }


    /**
     * Returns the plugin's string for the id, or null without a plugin, so callers need a null
     * check before loading an icon.
     */
    public static String getGiftIconPathFromGiftConfigParser(int currentSubId) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
           return  CoreFactory.getCore(IPublicMessageToLivePlugin.class).getStringById(currentSubId);
        } else {
            MLog.info(TAG, "getGiftIconPathFromGiftConfigParser ");
            return null;
        }
    }

    /**
     * All arguments, including the unnamed flag b, go unchanged to the plugin's openUserProfile.
     */
    public static void showLoginByBaseFragmentApi(Context mContext, long uid, String nickName, boolean b, LoginEntranceType
            loginEntranceType) {
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).openUserProfile(mContext, uid, nickName, b, loginEntranceType);
        } else {
            MLog.info(TAG, "showLoginByBaseFragmentApi ");
        }
    }
}
