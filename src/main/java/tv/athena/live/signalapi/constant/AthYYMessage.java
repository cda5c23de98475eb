/*
 * Integer message ids for handler events, grouped by source: login, channel, QoS report, report
 * and svc. Login ids sit in the 10002–10031, 11000 and 110004–110022 ranges, channel ids in
 * 20001–20068, report ids in 30001–30007, the QoS id at 40001, and svc ids run from 1 to 11. The
 * event classes map their own event types onto these ids through getMessageIdByEventId. The same
 * member name can appear in two groups with different values, so always qualify the name with its
 * nested class.
 */
package tv.athena.live.signalapi.constant;

/**
 * 将yyhandler中的信息进行统一管理
 */
public class AthYYMessage {

    /***
     * 登陆相关的信息，对应YYHandler 中的信息
     */
    public static class LoginMessage {
        /**
         * Ids here are not in numeric order, so check the whole group and the other groups for a
         * clash before adding a value.
         */
        public static final int onWriteLog = 110022;
        public static final int onQueryAudioPermission = 110020;
        public static final int onGetCtrlInfoRes = 110019;
        public static final int onApplyTempChannelRes = 110017;
        public static final int onDestroyTempChannelRes = 110018;
        public static final int onLoginSpecapType = 110016;
        public static final int onLoginWanIpInfo = 110015;
        public static final int onIMUserSetting = 110014;
        public static final int onLoginApplyGuild = 110013;
        public static final int onSessRequestOperRes = 110012;
        public static final int onGetChannelVpInfo = 110011;
        public static final int onLoginNGRes = 110004;
        public static final int onAnonymLoginRes = 10030;
        /**
         * Not the same value as SvcMessage.onSvcData (1); the nested class decides which id is
         * meant.
         */
        public static final int onSvcData = 10008;
        public static final int onUserDCChanged = 10009;
        public static final int onDCChanged = 10007;
        public static final int onDbgStatus = 11000;
        public static final int onAddSList = 10017;
        public static final int onRemoveSList = 10018;
        /**
         * ChannelMessage also has an onKickoff, with value 20016.
         */
        public static final int onKickoff = 10019;
        public static final int onTransmitData = 10020;
        public static final int onLoginLinkConnErr = 10021;
        public static final int onMultiReqChannelInfoRes = 10022;
        public static final int onLeaveGuildRes = 10023;
        /**
         * AthLoginEvent.getMessageIdByEventId returns this id for event type ETIMUINFO (15), and
         * it is the only login id that method produces.
         */
        public static final int onIMUInfo = 10015;
        /**
         * ChannelMessage.onUInfo is a different id, 20012.
         */
        public static final int onUInfo = 10010;
        public static final int onPingSdkWithDataBinRes = 110005;//应用层打開的Ap探測事件
        public static final int onReportApRtt = 110006;//非应用层打開的Ap探測事件
        public static final int onAPLinkOnEstablishedMsg = 110021;//表示ApLink上已经建立连接
        public static final int onMyInfo = 10011;
        public static final int onLogout = 10002;
        public static final int onUInfoMod = 10016;
        public static final int onSyncList = 10012;
        public static final int onUInfoLogo = 10013;
        public static final int onMyInfoAnonym = 10029;
        public static final int onMyChanList = 10031;
    }

    /**
     * 频道相关的消息
     */
    public static class ChannelMessage
    {
        /**
         * Channel ids fall between 20001 and 20068, with gaps, and are listed out of order.
         */
        public static final int onSubChAdminList = 20058; //Sub 频道的管理员列表
        public static final int onSubChDisableInfo = 20059; //Sub 频道的Disable 列表
        public static final int onHistoryTextChatRes = 20067; //获取历史文本消息响应
        public static final int onGetUserPermRes = 20060;
        public static final int onBroApplyGuild = 20066;
        public static final int onCommonAuthUnicast = 20062;
        public static final int onUpdateUserPerm = 20061;
        public static final int onTextChatSvcResultRes = 20030;
        public static final int onUpdateChanelMember = 20044;
        public static final int onSetUserSpeakable = 20043;
        public static final int onSetChannelText = 20042;
        public static final int onDisableVoiceText = 20041;
        public static final int onChangeFolder = 20039;
        public static final int onUserChatCtrl = 20040;
        public static final int onMultiKickNtf = 20018;
        public static final int onMultiKick = 20017;
        public static final int onKickoff = 20016;
        public static final int onTuoRen = 20014;
        public static final int onSubChInfo = 20015;
        public static final int onChInfo = 20011;
        public static final int onUInfo = 20012;
        public static final int onUInfoPage = 20013;
        public static final int onPushOnlineUser = 20054;
        public static final int onRecvImg = 20053;
        public static final int onRequestOperRes = 20052;
        public static final int onKickOffChannel = 20051;
        public static final int onKickToSubChannel = 20050;
        public static final int onUpdateChInfoFail = 20049;
        public static final int onAdminList = 20048;
        public static final int onOneChatAuth = 20047;
        public static final int onOneChat = 20046;
        public static final int onChannelRolers = 20045;
        public static final int onChannelInfo = 20035;
        public static final int onChannelInfoPaging = 20036;
        public static final int onRemoveSubChannel = 20056;
        public static final int onAddSubChannel = 20055;
        public static final int onPushChannelAdmin = 20057;
        public static final int onRawProtoPacket = 20068;
        public static final int onSetRoomKeyActive = 20064;
        public static final int onSetKeyActive = 20063;
        public static final int onPushSubChannelUser = 20065;
        public static final int onJoin = 20001;
        public static final int onUpdateMaixu = 20002;
        public static final int onText = 20003;
        public static final int onLineStat = 20006;
        public static final int onUserInfoChanged = 20032;
    }

    /**
     * QosReport 消息
     */
    public static class QosReportMessage
    {
        /**
         * The single QoS report id, alone in the 40000 range.
         */
        public static final int onQosReportData = 40001;
    }
    /**
     * 上报消息类型的Message
     */
    public static class ReportMessage
    {
        /**
         * AthReportEvent.getMessageIdByEventId maps report event types 1, 3, 4, 6 and 7 here by
         * adding 30000; for example ETREPORT_LINK_NOT_READY (6) gives onLinkNotReady 30006.
         */
        public static final int onUserActiveStats = 30007;
        public static final int onLinkNotReady = 30006;
        public static final int onTimeout = 30004;
        public static final int onStatus = 30003;
        public static final int onCrash = 30001;
    }


    /**
     * 信令通道相关的消息的Message
     */
    public static class SvcMessage {
        /**
         * Svc ids are small numbers from 1 to 11 with 4 skipped, unlike the five-digit ranges of
         * the other groups.
         */
        public static final int onSvcData = 1;
        public static final int onSubscribeRes = 2;
        public static final int onChannelState = 3;
        public static final int onOperateRes = 5;
        public static final int onBulliteServiceRes = 6;
        public static final int onBulliteUpdateBrocast = 7;
        public static final int onBroadcastTextByServiceRes = 8;
        public static final int onBroadcastTextByServiceBroadcast = 9;
        public static final int onGetMobileUserInfoRes = 10;
        public static final int onQueryBaiduUInfoRes = 11;
    }
}
