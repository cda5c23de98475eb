/*
 * Contract a live plugin fulfils for the public chat message layer. It covers rich text built from
 * a message, event reporting, resource and emoticon lookups, medal views and their model factory,
 * and hooks for when a message is shown or an XML message is appended. It also opens user cards,
 * subscribe tips and profiles, and has plugin init, clear and status queries.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;

import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.garvato.core.channel.ChannelMessage;

import org.w3c.dom.Document;

/**
 * 提供给插件用的接口
 */

public interface IPublicMessageToLivePlugin {
    /**
     * Takes the content as a Spannable and returns a Spannable, with the source message given
     * alongside.
     */
    Spannable buildRichText(final Context context,
                            final Spannable content,
                            final ChannelMessage message);

    void reportEvent(final String identification,
                     final String key,
                     final String value);

    String getStringById(int res);

    Drawable getDrawableById(int res);

    int getEmoticonIdByName(final String name);

    View createMedalView(final Context context);

    /**
     * isPublicChat says which screen showed the message.
     */
    void onMessageShown(boolean isPublicChat,
                        final ChannelMessage channelMessage);

    /**
     * Receives the message together with its parsed XML form and the DOM document behind it.
     */
    void appendXmlMessage(final ChannelMessage channelMessage,
                          final XmlChannelMessage xmlChannelMessage,
                          final Document document);

    void showUserCard(long channelId, String userId);

    /**
     * initPlugin and clearPlugin are paired with the isPluginReady and isPluginEnabled queries.
     */
    void initPlugin();

    void clearPlugin();

    boolean isPluginReady();

    boolean isPluginEnabled();

    void openSubscribeTip(long myUserId, String uid);

    /**
     * Besides the ids, the caller passes the guest flag and the login entrance type.
     */
    void openUserProfile(Context context, long channelId, String uid, boolean isGuest, LoginEntranceType loginEntranceType);

    void setMedalModelFactory(MedalModelFactory medalModelFactory);
}
