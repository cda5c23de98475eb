/*
 * Implements the chat-screen plugin interface by forwarding each call to a core or API that is
 * looked up at call time through CoreFactory, CoreApiManager or a singleton, so the class keeps no
 * state of its own. Some methods null-check the looked-up service and turn into a no-op or a
 * default result when it is absent. Medal support runs through three members: setMedalModelFactory
 * registers span models, appendXmlMessage parses medal configs from chat XML into MedalCenter, and
 * buildRichText adds common medals to a message's text.
 */
package com.yy.mobile.ui.publicchat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin;
import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.richtext.XmlChannelMessage;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.basicfunction.ShareBubbleView;
import com.yy.mobile.ui.basicfunction.ShareGuideManager;
import com.yy.mobile.ui.publicchat.model.medal.CommonMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.NameplateSpannableModel;
import com.yy.mobile.ui.publicchat.model.medal.SponsorSpannableModel;
import com.yy.mobile.ui.publicchat.model.medal.TrueLoveSpannableModel;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.TaskCoreProxy;
import com.garvato.core.cavalier.TaskProtocol;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.commomscreen.IPublicChatBroadcastCore;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.livepush.ILivePushCore;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.MedalXmlChatParser;

import java.util.List;

import org.w3c.dom.Document;

public class PublicMessageToLivePluginImpl implements IPublicMessageToLivePlugin {

    public static final String LOG_TAG = "PuBlicMessageToLivePluginImpl";

    @Override
    public void showUserCard(long userId, String appId) {
    }

    @Override
    public int getEmoticonIdByName(String emoticonName) {
        // Delegates to the channel link API's getMedalCount with the given name. It returns 0 when
        // that API isn't registered, so callers can't tell a missing API from a real zero.
        ChannelLinkApi channelLinkApi = CoreApiManager.getInstance().getApi(ChannelLinkApi.class);
        if (channelLinkApi != null) {
            return channelLinkApi.getMedalCount(emoticonName);
        }
        return 0;
    }

    @Override
    public boolean isPluginEnabled() {
        // Constant false; no plugin enabled or ready state is tracked here.
        return false;
    }

    @Override
    public boolean isPluginReady() {
        return false;
    }

    @Override
    public void clearPlugin() {
        // Turns off live-push notices, and does nothing if that core isn't available.
        ILivePushCore iLivePushCore = CoreFactory.getCore(ILivePushCore.class);
        if (iLivePushCore != null) {
            iLivePushCore.setNoticeEnabled(false);
        }
    }

    @Override
    public View createMedalView(Context context) {
        // Returns a new share bubble view built from the context.
        return ShareBubbleView.Companion.create(context);
    }

    @Override
    public void openSubscribeTip(long subscribeUid, String subscribeName) {
        if (CoreFactory.getCore(IAnchorInfoCardCore.class) != null) {

            // Picks the card by role. When the logged-in uid equals the current top-mic uid, the
            // card that also carries the subscriber's name is shown; any other viewer gets the
            // plain card for the uid. The core is fetched again for each call rather than held in
            // a local.
            if (LoginUtil.getCurrentUid() == ChannelApi.Factory.get().getCurrentTopMicId()) {
                CoreFactory.getCore(IAnchorInfoCardCore.class).showPersonalInfoCardWithMessage(subscribeUid, subscribeName);
            } else {
                CoreFactory.getCore(IAnchorInfoCardCore.class).showPersonalInfoCard(subscribeUid);
            }

        }
    }

    @Override
    public void initPlugin() {
        // Starts the share-bubble countdown on the shared manager instance.
        ShareGuideManager.Companion.getINSTANCE().beginBubbleCountDown();
    }

    @Override
    public Drawable getDrawableById(int medalId) {
        // Asks the task core for the icon URL of this medal id as a mobile tail-light medal type.
        String url = CoreFactory
                .getCore(ITaskCore.class).getMedalIcon(medalId, TaskProtocol.MEDAL_TYPE.MOB_TAILLIGHT);
        MLog.debug(LOG_TAG, "getMedalDrawable URL = " + url);
        // A null or empty URL yields null, so callers must handle a missing drawable; otherwise
        // the task proxy loads the drawable from the URL.
        if (!TextUtils.isEmpty(url)) {
            return TaskCoreProxy.getInstance().loadDrawable(url);
        }
        return null;
    }

    @Override
    public String getStringById(int id) {
        // Treats the id as a gift id and resolves its name through the gift config API.
        return GiftConfigParser.getConfigApi().getGiftNameById(id);
    }

    @Override
    public void onMessageShown(boolean shouldShow, ChannelMessage message) {
        // When shouldShow is true the message is cast to PublicChatMessage, so any other
        // ChannelMessage subtype throws ClassCastException. When it is false, the call only logs.
        if (shouldShow) {
            CoreFactory.getCore(IPublicChatFollowUpCore.class).show((PublicChatMessage) message);
        } else {
            MLog.info(LOG_TAG, "FollowUp not support");
        }
    }

    @Override
    public void reportEvent(String tagType, String tagTitle, String tagMsg) {
        // Sends a fixed welcome text together with the caller's title and message. Nothing is sent
        // when the broadcast core is absent.
        IPublicChatBroadcastCore iPublicChatBroadcastCore = CoreFactory.getCore(IPublicChatBroadcastCore.class);
        if (iPublicChatBroadcastCore != null) {
            iPublicChatBroadcastCore.sendChatBroadcastText("点歌特权用户，欢迎来到直播间", tagTitle, tagMsg);
        }
    }

    @Override
    public void appendXmlMessage(ChannelMessage message, XmlChannelMessage xmlMessage,
                                 Document doc) {
        // Medal configs are parsed from the XML document for this message first, then MedalCenter
        // builds medal entries for the same message from that list.
        List<BaseMedalConfig> medalList = MedalXmlChatParser.INSTANCE.parseMedals(message, doc);
        MedalCenter.getInstance().createMedalEntries(message, medalList);
    }

    @Override
    public Spannable buildRichText(Context context, Spannable text, ChannelMessage msg) {
        return CommonMedalModel.addCommonMedals(context, text, msg);
    }

    @Override
    public void openUserProfile(Context context, long uid, String from, boolean checkAbTest, LoginEntranceType loginEntrance) {
        // Shows the login fragment with the uid as its auto-follow target; the A/B-check flag,
        // source tag and entrance type are passed through unchanged.
        BaseFragmentApi.LoginFragmentBuilder.create(context)
            .setAutoFollowTargetUid(uid)
            .setCheckABTest(checkAbTest)
            .from(from)
            .setLoginEntrance(loginEntrance)
            .show();
    }

    @Override
    public void setMedalModelFactory(MedalModelFactory medalModelFactory) {
        MLog.info(LOG_TAG, "injectMedalModelForFactory");
        // The new-user medal shield core receives the factory before the three span models below
        // are registered. When that core is missing, only the registrations happen.
        INewUserMedalShieldDiversity core = CoreFactory.getCore(INewUserMedalShieldDiversity.class);
        if (core != null) {
            core.onMedalShieldUpdate(medalModelFactory);
        }
        // Medal type keys 2, 11 and 14 are bound to the true-love, sponsor and nameplate span
        // model classes.
        medalModelFactory.registerModelClass(Integer.valueOf(2), TrueLoveSpannableModel.class);
        medalModelFactory.registerModelClass(Integer.valueOf(11), SponsorSpannableModel.class);
        medalModelFactory.registerModelClass(Integer.valueOf(14), NameplateSpannableModel.class);
    }
}
