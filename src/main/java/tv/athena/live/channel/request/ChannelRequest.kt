/*
 * Defines parameter holders for channel operations. Each is a data class nested in ChannelRequest
 * and extending AbsChannelRequest, and the classes only carry values. The primary constructor
 * fields supply the generated equals, hashCode, toString and copy. Most fields are var, so a
 * request can be filled in after construction, while fields declared val stay fixed. Classes
 * marked @JvmOverloads give Java callers extra constructors that drop trailing defaulted
 * parameters.
 */
package tv.athena.live.channel.request

import android.util.SparseArray

class ChannelRequest {
    data class QueryUserInfoRequest(
            var sid: Long = 0L,
            var uids: LongArray? = null
    ) : AbsChannelRequest() {
    }

    /**
     * All six parameters are defaulted, so the overloads run from a no-argument constructor up to
     * the full one. A Java caller who sets operator must also pass sid, subSid, props and
     * appJoinType.
     */
    data class JoinRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L,
            var props: SparseArray<ByteArray>? = null,
            var appJoinType: Int = 0,
            var operator: String? = null,
            var businessId: Int = 0
    ) : AbsChannelRequest() {
    }

    data class GetBulletinRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L
    ) : AbsChannelRequest()

    data class DisableTextRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L,
            var disable: Boolean,
            val beOperated: Long,
            var reason: ByteArray? = null
    ) : AbsChannelRequest() {
    }

    /**
     * This has the same shape and overloads as DisableTextRequest, and reason, being a ByteArray,
     * is compared by reference in equals.
     */
    data class DisableVoiceRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L,
            var disable: Boolean,
            val beOperated: Long,
            var reason: ByteArray? = null
    ) : AbsChannelRequest() {
    }

    data class SubChannelForbiddenLisRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L
    ) : AbsChannelRequest()

    /**
     * textCtrl is val, so copy is the only way to get a request with a different value.
     */
    data class DisableSubChannelTextRequest @JvmOverloads constructor(
            var sid: Long = 0L,
            var subSid: Long = 0L,
            val textCtrl: Int = 0
    ) : AbsChannelRequest()

    /**
     * Only toUid has a default, so the single extra overload is (topSid, chat, cxt). cxt is
     * nullable yet must still be passed.
     */
    data class SendOneChatRequest @JvmOverloads constructor(
            var topSid: Long,
            var toUid: Long = 0L,
            var chat: String,
            var cxt: String?
    ) : AbsChannelRequest()

    /**
     * Per the field notes, pos and num mark a page window, so the third page of 20 entries would
     * be pos 40 and num 20.
     */
    data class QueryUserInfoPageRequest @JvmOverloads constructor(
            var topSid: Long = 0L,  // 频道ID（顶级）
            var subSid: Long= 0L,   // 子频道ID
            var pos: Int = 0,       // 页起始偏移
            var num: Int = 0        // 页长度
    ) : AbsChannelRequest()

    data class PermOfUserChatCtrlRequest(
            var uid: Long,
            var topsid: Long,
            var subSid: Long
    ) : AbsChannelRequest()

    data class ChannelInfoRequest(
            var topsid: Long = 0L // 频道ID（顶级）
    ) : AbsChannelRequest()

    /**
     * all and keys are val. The one extra overload leaves out keys, which then stays null.
     */
    data class SubChannelInfoRequest @JvmOverloads constructor(
            var topsid: Long, // 顶级频道ID
            var sids: LongArray, // 子频道ID列表
            val all: Boolean,
            val keys: ShortArray? = null
    ) : AbsChannelRequest()

    /**
     * The one extra overload omits extend, leaving it null.
     */
    data class PageSubChannelInfoRequest @JvmOverloads constructor(
            var topsid: Long, // 顶级频道ID
            var page: Int,
            var extend: HashMap<String, String>? = null
    ) : AbsChannelRequest()

    data class OnlineCountRequest(
            var rootSid: Long,
            var sid: Long
    ) : AbsChannelRequest()

    /**
     * passwd is val with a default, so the short overload (sid, subSid) fills it in.
     */
    data class ChangeSubChannelRequest @JvmOverloads constructor(
            var sid: Long,
            var subSid: Long,
            val passwd: ByteArray = "".toByteArray()
    ) : AbsChannelRequest()

    data class UserPermissionsRequest(
            var topsid: Long,
            var uid: Long
    ) : AbsChannelRequest()

    /**
     * userPerm is the only defaulted parameter, so the extra overload takes the first five values
     * and leaves userPerm false.
     */
    data class ChangeUserRolesAndPermRequest @JvmOverloads constructor(
            var topsid: Long,
            var subsid: Long,
            var uid: Long,
            var orignRoler: Int,
            var targetRoler: Int,
            var userPerm: Boolean = false
    ) : AbsChannelRequest()

    /**
     * subSids is an ArrayList<Long>, so each id is boxed, unlike the LongArray fields in other
     * requests.
     */
    data class PullSubChAdminReq(
            var topsid: Long,
            var subSids: ArrayList<Long>
    ) : AbsChannelRequest() {

    }

    data class TransmitDataViaSignalTunelReq(
            var dstSrvName: String,
            var uri: Int,
            var payload: ByteArray
    ): AbsChannelRequest()

    /**
     * len is stored apart from data, and nothing here keeps it in step with the text. Both
     * SparseArray fields are nullable but have no default, so they must be passed.
     */
    data class TextReq(
            var svcType: Int,
            var sid: Long,
            var subSid: Long,
            var len: Int,
            var data: String,
            var extInfo: SparseArray<ByteArray>?,
            var extProps: SparseArray<ByteArray>?
    ) : AbsChannelRequest() {

    }

    data class MicListReq(
            var topSid: Long
    ) : AbsChannelRequest() {
    }

    data class MicMuteReq(
            var topSid: Long,
            var isMute: Boolean
    ) : AbsChannelRequest() {

    }

    data class InviteModChorusMicReq(
            var topSid: Long,
            var inviteeUid: Long,
            var invitedUid: Long
    ) : AbsChannelRequest() {
    }

    data class CancelModChorusMicReq(
            var topSid: Long,
            var inviteeUid: Long,
            var invitedUid: Long
    ) : AbsChannelRequest() {
    }

    data class JoinMicReq(
            var topSid: Long
    ) : AbsChannelRequest() {
    }

    data class LeaveMicReq(
            var topSid: Long
    ) : AbsChannelRequest() {

    }

    data class ResponseLinkMicReq(
            var uid: Long,
            var topSid: Long,
            var isAccept: Boolean
    ) : AbsChannelRequest() {
    }

    data class KickOffMicReq(var uid: Long, var topSid: Long) : AbsChannelRequest() {

    }

    data class DragOnMicReq(var uid: Long, var topSid: Long) : AbsChannelRequest() {

    }

    data class ChangeMicStatusReq(var topSid: Long, var disable: Boolean) : AbsChannelRequest() {

    }

    data class MicDoubleTimeReq(var topSid: Long) : AbsChannelRequest() {

    }

    /**
     * is_down keeps its underscore as declared, so copy and named arguments must use that exact
     * name.
     */
    data class MicMoveQueueReq(var topSid: Long, var uid: Long, var is_down: Boolean) : AbsChannelRequest() {

    }

    data class MicMoveTopReq(var topSid: Long, var uid: Long) : AbsChannelRequest() {

    }

    data class SetTopQueueTimeReq(var topSid: Long, var uid: Long, var time: Int) : AbsChannelRequest() {

    }

    data class Add2ndQueueAndChorusReq(var topSid: Long, var uid: Long, var time: Int) : AbsChannelRequest() {

    }

    data class HistoryMessageTextReq(var topsid: Long, var subSid: Long) : AbsChannelRequest() {
    }

    data class HistoryMessageTextCountReq(var topsid: Long, var subSid: Long, var requestMsgCount:Int) : AbsChannelRequest() {
    }

    /**
     * DirectKickOffReq and KickToTopChannelReq share the same five fields. Because they are
     * different classes, equal values in one never make it equal to the other.
     */
    data class DirectKickOffReq(var sid: Long, var subSid: Long, var beRemoved: Long,
                                var secs: Int, var reason: ByteArray?) : AbsChannelRequest()

    data class KickToTopChannelReq(var sid: Long, var subSid: Long, var beRemoved: Long, var secs: Int,
                                   var reason: ByteArray?) : AbsChannelRequest()

    /**
     * appids is an IntArray, so two requests are equal only when they hold the same array
     * instance, not just the same ids.
     */
    data class SubSvcBroadcastReq(var isSub: Boolean, var appids: IntArray) : AbsChannelRequest() {

    }

    data class SubBroadcastReq(var sid: Long, var isSub: Boolean, var svcType: Int) : AbsChannelRequest() {

    }

    /**
     * Every field is nullable with no default, so callers pass null explicitly for parts they
     * leave out. roleMask, as a Long?, is boxed.
     */
    data class SendBroadcastTextReq(var data: String?, var roleMask: Long?, var subSids: LongArray?,
                                    var extInfoMap: Map<Int, String>?) : AbsChannelRequest() {

    }

    data class SessAdminModChorusMicReq(
            var topSid: Long,
            var add: Boolean,
            var invitee: Long,
            var micFirst: Long,
            var context: String?
    ) : AbsChannelRequest()

    /**
     * mProps keys are boxed Short values, and its ByteArray values are compared by reference when
     * two maps are checked for equality.
     */
    data class UpdateChInfoReq(
            var topSid: Long,
            var subSid: Long,
            var mProps: HashMap<Short, ByteArray>?,
            var ctx: String?
    ) : AbsChannelRequest()
}
