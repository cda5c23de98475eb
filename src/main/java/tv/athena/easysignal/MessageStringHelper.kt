/*
 * Turns numeric event codes into readable callback names for logs and messages. Codes with no
 * entry fall back to their decimal text.
 */
package tv.athena.easysignal

object MessageStringHelper {
    /**
     * Each code appears in exactly one branch, so branch order does not change the result: 20001
     * gives "onJoin", 2 gives "onSubscribeRes", and 4, which has no branch, gives "4".
     */
    fun eventName(what: Int): String {
        return when (what) {
            20001 -> "onJoin"
            // Small codes 2 through 11 share this table with the five-digit ones; 1 and 4 are
            // absent and print as plain numbers.
            2 -> "onSubscribeRes"
            3 -> "onChannelState"
            20012 -> "onUInfo"
            20035 -> "onChannelInfo"
            5 -> "onOperateRes"
            20003 -> "onText"
            10015 -> "onIMUInfo"
            20042 -> "onSetChannelText"
            20043 -> "onSetUserSpeakable"
            20006 -> "onLineStat"
            20045 -> "onChannelRolers"
            20046 -> "onOneChat"
            20047 -> "onOneChatAuth"
            20050 -> "onKickToSubChannel"
            20051 -> "onKickOffChannel"
            20052 -> "onRequestOperRes"
            20053 -> "onRecvImg"
            30004 -> "onTimeout"
            20036-> "onChannelInfoPaging"
            20058 -> "onSubChAdminList"
            20055 -> "onAddSubChannel"
            20056 -> "onRemoveSubChannel"
            20065 -> "onPushSubChannelUser"
            20057 -> "onPushChannelAdmin"
            20059 -> "onSubChDisableInfo"
            20060 -> "onGetUserPermRes"
            20061 -> "onUpdateUserPerm"
            20062 -> "onCommonAuthUnicast"
            20066 -> "onBroApplyGuild"
            20032 -> "onUserInfoChanged"
            20063 -> "onSetKeyActive"
            20064 -> "onSetRoomKeyActive"
            20067 -> "onHistoryTextChatRes"
            20030 -> "onTextChatSvcResultRes"
            20068 -> "onRawProtoPacket"

            // These branches work like the ones above. Adding a code means adding one branch;
            // reusing an existing code makes Kotlin warn and leaves the later branch unreachable.
            20041 -> "onDisableVoiceText"
            6 -> "onBulliteServiceRes"
            7 -> "onBulliteUpdateBrocast"
            8 -> "onBroadcastTextByServiceRes"
            9 -> "onBroadcastTextByServiceBroadcast"
            10 -> "onGetMobileUserInfoRes"
            11 -> "onQueryBaiduUInfoRes"
            20048 -> "onAdminList"
            20039 -> "onChangeFolder"
            20049 -> "onUpdateChInfoFail"
            20017 -> "onMultiKick"
            20018 -> "onMultiKickNtf"
            20040 -> "onUserChatCtrl"
            20044 -> "onUpdateChanelMember"
            20002 -> "onUpdateMaixu"
            20011 -> "onChInfo"
            20013 -> "onUInfoPage"
            20014 -> "onTuoRen"
            20015 -> "onSubChInfo"
            20016 -> "onKickoff"
            20054 -> "onPushOnlineUser"
            else -> what.toString()
        }
    }
}
