/*
 * Static helpers for channel code. One group maps SDK kick, private-chat, online-user and
 * multi-kick notifications into channel-layer objects field by field. The other stores
 * per-subchannel passwords encrypted with DESUtils in ChannelLinkPref and reads them back.
 * Password errors are logged and never thrown to the caller.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText;
import com.duowan.mobile.basemedia.api.channel.basechannel.PushOnlineUser;
import com.duowan.mobile.basemedia.api.channel.basechannel.SessKickoff;
import com.duowan.mobile.basemedia.api.channel.basechannel.UserInfoProperties;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs;
import com.yy.mobile.util.DESUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.OtherUserCurrentChannelKickoffInfo;

public class ChannelProcessorUtil {

    public static final String TAG = "ChannelProcessorUtil";

    /**
     * Combined with the session ids into a preference key. For example, topSid 100 and subSid 200
     * give "sub_pwd_100_200".
     */
    public static final String SUB_PWD_PREFIX = "sub_pwd_";

    /**
     * Copies the notification fields and then derives flags from them. kicked is always true, code
     * repeats kickType, and extra repeats reason.
     */
    public static SessKickoff toSessKickoff(
            KickOffnotifyEventArgs notifyeventArgs) {
        SessKickoff sessKickoff = new SessKickoff();
        sessKickoff.setTopSid(notifyeventArgs.getTopSid());
        sessKickoff.setSubSid(notifyeventArgs.getASid());
        sessKickoff.setContext(notifyeventArgs.getContext());
        sessKickoff.sid = notifyeventArgs.getSid();
        sessKickoff.subSid = notifyeventArgs.getSubSid();
        sessKickoff.operator = notifyeventArgs.getOperator();
        sessKickoff.uid = notifyeventArgs.getUid();
        sessKickoff.notifyType = notifyeventArgs.getNotifyType();
        sessKickoff.kickType = notifyeventArgs.getKickType();
        sessKickoff.reason = notifyeventArgs.getReason();
        // Example: uid 0 or -1 makes invalidUid true, and kickFromTopChannel copies it below. A
        // uid such as 300 leaves both false.
        sessKickoff.invalidUid = notifyeventArgs.getUid() == -1 || notifyeventArgs.getUid() == 0;
        // uid is the sub channel the user is moved to: none means out of the whole channel, whose
        // notice (BaseViewingPresenterV2) tells the kick type's text with the reason.
        sessKickoff.kickFromTopChannel = sessKickoff.invalidUid;
        sessKickoff.kicked = true;
        sessKickoff.code = sessKickoff.kickType;
        sessKickoff.extra = sessKickoff.reason;
        return sessKickoff;
    }

    /**
     * Never returns null. A missing or empty stored value, a null decrypt result, or any throwable
     * (which is logged) all produce "".
     */
    public static String getSavedChannelPassword(long topSid, long subSid) {
        String password = null;
        try {
            String pwdKey = SUB_PWD_PREFIX + topSid + "_" + subSid;
            String encodedPwd = ChannelLinkPref.getInstance().getString(pwdKey);
            if (!FP.isNullOrEmpty((CharSequence) encodedPwd)) {
                password = DESUtils.decrypt(encodedPwd);
            }
        } catch (Throwable e) {
            MLog.error(TAG, "getSavedChannelPassword error! topSid = " + topSid + ", subSid = " + subSid, e, new Object[0]);

        }

        return password == null ? "" : password;
    }

    /**
     * A null or empty password returns at once, so this method cannot clear a stored password.
     */
    public static void saveChannelPassword(long topSid, long subSid, String password) {
        if (FP.isNullOrEmpty((CharSequence) password)) {
            return;
        }
        try {
        String encodedPwd = DESUtils.encrypt(password);
        String pwdKey = SUB_PWD_PREFIX + topSid + "_" + subSid;
        String savedEncodedPwd = ChannelLinkPref.getInstance().getString(pwdKey);
        // Writes only when the stored ciphertext differs from the new one, which skips a redundant
        // preference write. Any throwable from encryption or storage is logged and swallowed.
        if (!StringUtils.equal(savedEncodedPwd, encodedPwd)) {
            ChannelLinkPref.getInstance().putString(pwdKey, encodedPwd);
        }
        } catch (Throwable e) {
            MLog.error(TAG, "saveChannelPassword error! topSid = " + topSid + ", subSid = " + subSid, e, new Object[0]);

        }
    }

    /**
     * Pairs the fields differently from toSessKickoff. Here sid goes to uid, operator to mAdmin,
     * notifyType to secs, and the notification's uid to toSubSid.
     */
    public static OtherUserCurrentChannelKickoffInfo toKickoffInfo(KickOffnotifyEventArgs notifyeventArgs) {

        OtherUserCurrentChannelKickoffInfo info = new OtherUserCurrentChannelKickoffInfo();
        info.uid = notifyeventArgs.getSid();
        info.mAdmin = notifyeventArgs.getOperator();
        info.secs = notifyeventArgs.getNotifyType();
        info.reason = notifyeventArgs.getReason();
        info.toSubSid = notifyeventArgs.getUid();
        info.kickType = notifyeventArgs.getKickType();
        return info;
    }

    /**
     * Same target type, but subSid fills mAdmin and reasonCode fills secs. kickType is fixed at 0
     * because this notification carries none.
     */
    public static OtherUserCurrentChannelKickoffInfo toSubChannelKickoffInfo(KickOffSubChannelNotifyEventArgs notifyeventArgs) {
        OtherUserCurrentChannelKickoffInfo info = new OtherUserCurrentChannelKickoffInfo();
        info.uid = notifyeventArgs.getSid();
        info.mAdmin = notifyeventArgs.getSubSid();
        info.secs = notifyeventArgs.getReasonCode();
        info.reason = notifyeventArgs.getReason();
        info.toSubSid = notifyeventArgs.getUid();
        info.kickType = 0;
        return info;
    }

    public static OneChatText toOneChatText(PrivateChatTextEventArgs chatTextEventArgs) {
        OneChatText text = new OneChatText();
        text.setTopSid(chatTextEventArgs.getTopSid());
        text.setSubSid(chatTextEventArgs.getASid());
        text.setContext(chatTextEventArgs.getContext());
        text.userId = chatTextEventArgs.getSenderUid();
        text.nickname = chatTextEventArgs.getSenderName();
        text.message = chatTextEventArgs.getContent();
        // The sender's extra info is stored in avatarUrl.
        text.avatarUrl = chatTextEventArgs.getExtraInfo();
        return text;
    }

    public static PushOnlineUser toPushOnlineUser(OnlineUserChangeNotifyEventArgs onUserChangeArgs) {
        PushOnlineUser user = new PushOnlineUser();
        user.setTopSid(onUserChangeArgs.getTopSid());
        user.setSubSid(onUserChangeArgs.getASid());
        user.setContext(onUserChangeArgs.getContext());
        user.uids = onUserChangeArgs.getUids();
        // users is assigned only when the list is non-empty. An empty list leaves the field as
        // PushOnlineUser initialises it. Otherwise each element is converted in list order.
        if (onUserChangeArgs.getUsers().size() > 0) {
            user.users = new UserInfoProperties[onUserChangeArgs.getUsers().size()];
            for (int i = 0; i < onUserChangeArgs.getUsers().size(); i++) {
                user.users[i] = toUserInfoProperties(onUserChangeArgs.getUsers().get(i));
            }
        }
        return user;
    }

    /**
     * Carries over only the long properties and the bytes property map.
     */
    public static UserInfoProperties toUserInfoProperties(ChannelUserStruct struct) {
        UserInfoProperties pro = new UserInfoProperties();
        pro.longProps = struct.getLongProps();
        pro.bytesPropMap = struct.getBytesPropMap();
        return pro;
    }

    /**
     * Copies the session ids and context, then the uid and payload of the multi-kick response.
     */
    public static SessMultiKick toSessMultiKick(MultiKickOffResEventArgs args) {
        SessMultiKick sessMultiKick = new SessMultiKick();
        sessMultiKick.setTopSid(args.getTopSid());
        sessMultiKick.setSubSid(args.getASid());
        sessMultiKick.setContext(args.getContext());
        sessMultiKick.uid = args.getUid();
        sessMultiKick.payload = args.getPayload();
        return sessMultiKick;
    }
}
