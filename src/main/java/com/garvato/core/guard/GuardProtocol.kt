/*
 * Declares the guard feature's wire messages, each an EntProtocolAdapter keyed by a pair of max
 * type and min type. Inbound broadcasts and responses override unString and pop their fields from
 * an Unpack in a fixed order. The two outbound requests, PQueryGardianOfAgentReq and
 * PGuardianAdReq, override toString(ByteString) and push their fields into a Pack. Every message
 * ends with an extendInfo string-to-string map, read or written after all fixed fields.
 * registerProtocols hands the twelve message classes to ProtosMapper in a single call.
 */
package com.garvato.core.guard

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter
import com.garvato.core.nick.MultiFlavorNickFactory

/**
 * Guard protocol types.
 * Handles PGuardian* protocol structs for max types 9541/9542.
 */
object GuardProtocol {

    /**
     * Of the two max types, PGuardianUnicastIdentity alone is built with the secondary value;
     * every other message class here uses the primary one.
     */
    object MsgMaxType {
        val primaryMaxType = Uint32(9541)
        val secondaryMaxType = Uint32(9542)
    }

    /**
     * A min type is only meaningful together with its max type. updateSelfType and
     * unicastIdentityType are both 8, but they sit under different max types, so the pairs (9541,
     * 8) and (9542, 8) stay distinct. Request and response pairs take adjacent numbers: 19/20 for
     * the agent query and 23/24 for the ad query.
     */
    object MsgMinType {
        val createRenewType = Uint32(26)
        val valChgUpdateType = Uint32(6)
        val updateSelfType = Uint32(8)
        val queryAgentReqType = Uint32(19)
        val queryAgentRspType = Uint32(20)
        val unicastIdentityType = Uint32(8)
        val intimateCardType = Uint32(14)
        val upgradeTipType = Uint32(22)
        val adReqType = Uint32(23)
        val adRspType = Uint32(24)
        val chatBcType = Uint32(27)
        val overTimeType = Uint32(28)
    }

    /**
     * Passes the twelve message classes to ProtosMapper in one call. SuGuardianUpgradeNotice is
     * left out: it is not an EntProtocolAdapter and is only decoded inside PGuardianUpgradeTipBc.
     */
    fun registerProtocols() {
        ProtosMapper.registerProtocols(
            PGuardianCreateRenewBc::class.java, PGuardianValChgUpdateBc::class.java,
            PGuardianUpdateSelf::class.java, PQueryGardianOfAgentRsp::class.java,
            PQueryGardianOfAgentReq::class.java, PGuardianUnicastIdentity::class.java,
            PIntimateCardNotify::class.java, PGuardianUpgradeTipBc::class.java,
            PGuardianAdReq::class.java, PGuardianAdRsp::class.java,
            PGuardChatBC::class.java, PGuardOverTimeBC::class.java
        )
    }

    /**
     * Broadcast under min type 26. It carries uid and aUid, the display nick and logo, buyType, a
     * context string and the trailing map.
     */
    class PGuardianCreateRenewBc : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.createRenewType) {

        var uid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var nick: String = ""
        var logo: String = ""
        var buyType: Uint32 = Uint32(0)
        var context: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        /**
         * Builds the display nick from uid as a Long, the raw nick and the "nickExt" entry of
         * extendInfo. An empty string is passed when that key is absent, so a missing entry never
         * yields null here.
         */
        fun getFormattedNick(): String {
            return MultiFlavorNickFactory.resolveNickByUid(uid.toLong(), nick, extendInfo["nickExt"] ?: "")
        }

        override fun toString(): String {
            return "PGuardianCreateRenewBc(uid=$uid, nick='$nick', logo='$logo', buyType=$buyType, " +
                "context='$context', extendInfo=$extendInfo)"
        }

        /**
         * The fields are popped in wire order, so reordering these lines shifts every later value.
         * A null bs throws NullPointerException at the !!, and the map is read last into the
         * existing extendInfo instance.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            aUid = up.popUint32()
            nick = up.popString()
            logo = up.popString()
            buyType = up.popUint32()
            context = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Decoded under primary max type 8. Its layout is three 32-bit values (topCid, subCid, uid)
     * followed by the map.
     */
    class PGuardianUpdateSelf : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.updateSelfType) {
        var topCid: Uint32 = Uint32(0)
        var subCid: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PGuardianUpdateSelf(topCid=$topCid, subCid=$subCid, uid=$uid, extendInfo=$extendInfo)"
        }

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            topCid = up.popUint32()
            subCid = up.popUint32()
            uid = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Broadcast under min type 6. It carries channel ids, both user ids, gdType and suType, then
     * nick and logo strings before the map.
     */
    class PGuardianValChgUpdateBc : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.valChgUpdateType) {

        var topCid: Uint32 = Uint32(0)
        var subCid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var gdType: Uint32 = Uint32(0)
        var suType: Uint32 = Uint32(0)
        var nick: String = ""
        var logo: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        /**
         * Resolves the nick the same way as PGuardianCreateRenewBc: from uid, not aUid, with
         * "nickExt" defaulting to an empty string.
         */
        fun getFormattedNick(): String {
            return MultiFlavorNickFactory.resolveNickByUid(uid.toLong(), nick, extendInfo["nickExt"] ?: "")
        }

        override fun toString(): String {
            return "PGuardianValChgUpdateBc(topCid=$topCid, subCid=$subCid, aUid=$aUid, uid=$uid, gdType=" +
                "$gdType, suType=$suType, nick='$nick', logo='$logo', extendInfo=$extendInfo)"
        }

        /**
         * Six 32-bit values come first, in the order topCid, subCid, aUid, uid, gdType, suType,
         * followed by the two strings. The receiver depends on this exact order.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            topCid = up.popUint32()
            subCid = up.popUint32()
            aUid = up.popUint32()
            uid = up.popUint32()
            gdType = up.popUint32()
            suType = up.popUint32()
            nick = up.popString()
            logo = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Outbound request under min type 19. It overrides only the encoding side.
     */
    class PQueryGardianOfAgentReq : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.queryAgentReqType) {
        var uid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        /**
         * Pushes uid, aUid and then the map into a fresh Pack, and stores the resulting bytes into
         * bs. The caller must supply a non-null ByteString, because the !! throws on null.
         */
        override fun toString(bs: ByteString?) {
            val p = Pack().apply {
                pushUint32(uid)
                pushUint32(aUid)
                MarshalContainer.marshalMapStringString(this, extendInfo)
            }
            bs!!.setBytes(p.toByteArray())
        }

        override fun toString(): String {
            return "PQueryGardianOfAgentReq(uid=$uid, aUid=$aUid, extendInfo=$extendInfo)"
        }
    }

    /**
     * Response under min type 20, the number after the request's 19. The result code is the first
     * field on the wire.
     */
    class PQueryGardianOfAgentRsp : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.queryAgentRspType) {
        var result: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var isGardian: Uint32 = Uint32(0)
        var suType: Uint32 = Uint32(0)
        var gdVal: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PQueryGardianOfAgentRsp(result=$result, uid=$uid, aUid=$aUid, isGardian=$isGardian, " +
                "suType=$suType, gdVal=$gdVal, extendInfo=$extendInfo)"
        }

        /**
         * The order is result, uid, aUid, isGardian, suType and gdVal, all 32-bit, then the map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            result = up.popUint32()
            uid = up.popUint32()
            aUid = up.popUint32()
            isGardian = up.popUint32()
            suType = up.popUint32()
            gdVal = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * The only message under the secondary max type; its min type 8 collides in number only with
     * PGuardianUpdateSelf.
     */
    class PGuardianUnicastIdentity : EntProtocolAdapter(MsgMaxType.secondaryMaxType, MsgMinType.unicastIdentityType) {

        var uid: Uint32 = Uint32(0)
        var firstMicUid: Uint32 = Uint32(0)
        var gdType: Uint32 = Uint32(0)
        var suType: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PGuardianUnicastIdentity(uid=$uid, firstMicUid=$firstMicUid, gdType=$gdType, suType=$suType" +
                ", extendInfo=$extendInfo)"
        }

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            firstMicUid = up.popUint32()
            gdType = up.popUint32()
            suType = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Notification under min type 14 carrying a card name string between the user ids and the map.
     */
    class PIntimateCardNotify : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.intimateCardType) {
        var uid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var cardName: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PIntimateCardNotify(uid=$uid, aUid=$aUid, cardName='$cardName', extendInfo=$extendInfo)"
        }

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            aUid = up.popUint32()
            cardName = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Broadcast under min type 22 that embeds a SuGuardianUpgradeNotice struct between aUid and
     * the map.
     */
    class PGuardianUpgradeTipBc : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.upgradeTipType) {
        var uid: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var notice: SuGuardianUpgradeNotice = SuGuardianUpgradeNotice()
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PGuardianUpgradeBc(uid=$uid, aUid=$aUid, notice=$notice, extendInfo=$extendInfo)"
        }

        /**
         * notice.unmarshall reads the nested struct from the same Unpack, so it must run after
         * aUid and before the map. It fills the existing notice object instead of replacing it.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            aUid = up.popUint32()
            notice.unmarshall(up)
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Nested struct with no message types of its own. It is read and written through a Pack or
     * Unpack that an enclosing message passes in.
     */
    class SuGuardianUpgradeNotice : Marshallable {
        var type: Uint32 = Uint32(0)
        var style: Uint32 = Uint32(0)
        var point: Uint32 = Uint32(0)
        var upgradePoint: Uint32 = Uint32(0)
        var oneshot: Uint64 = Uint64(0)
        var keepdays: Uint32 = Uint32(0)

        /**
         * The push order must mirror unmarshall exactly. oneshot is the only 64-bit field and sits
         * fifth, between upgradePoint and keepdays, so it changes the byte offset of keepdays.
         */
        override fun marshall(pack: Pack) {
            pack.run {
                pushUint32(type)
                pushUint32(style)
                pushUint32(point)
                pushUint32(upgradePoint)
                pushUint64(oneshot)
                pushUint32(keepdays)
            }
        }

        override fun toString(): String {
            return "SuGuardianUpgradeNotice(type=$type, style=$style, point=$point, upgrade_point=$upgradePoint" +
                ", oneshot=$oneshot, keepdays=$keepdays)"
        }

        /**
         * Five 32-bit pops and one 64-bit pop, in the same order that marshall pushes them.
         */
        override fun unmarshall(up: Unpack) {
            type = up.popUint32()
            style = up.popUint32()
            point = up.popUint32()
            upgradePoint = up.popUint32()
            oneshot = up.popUint64()
            keepdays = up.popUint32()
        }
    }

    /**
     * Outbound request under min type 23. Its payload is just aUid and the map.
     */
    class PGuardianAdReq : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.adReqType) {
        var aUid: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        /**
         * Encodes aUid followed by the map into a new Pack and copies the bytes into the non-null
         * bs.
         */
        override fun toString(bs: ByteString?) {
            val p = Pack().apply {
                pushUint32(aUid)
                MarshalContainer.marshalMapStringString(this, extendInfo)
            }
            bs!!.setBytes(p.toByteArray())
        }

        override fun toString(): String {
            return "GardianAdReq(aUid=$aUid, extendInfo=$extendInfo)"
        }
    }

    /**
     * Response under min type 24 carrying a result code, aUid, and three URL strings.
     */
    class PGuardianAdRsp : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.adRspType) {
        var result: Uint32 = Uint32(0)
        var aUid: Uint32 = Uint32(0)
        var imageUrl: String = ""
        var landscapeImageUrl: String = ""
        var jumpUrl: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PGuardianAdRsp(result=$result, aUid=$aUid, imageUrl='$imageUrl', landscapeImageUrl='$landscapeImageUrl" +
                "', jumpUrl='$jumpUrl', extendInfo=$extendInfo)"
        }

        /**
         * The three strings are popped in the order imageUrl, landscapeImageUrl, jumpUrl, so
         * swapping two lines would silently swap the URLs.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            result = up.popUint32()
            aUid = up.popUint32()
            imageUrl = up.popString()
            landscapeImageUrl = up.popString()
            jumpUrl = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Chat broadcast under min type 27. The text shown to users comes from the "nickTpl" entry of
     * extendInfo, not from a dedicated field.
     */
    class PGuardChatBC : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.chatBcType) {
        var uid: Uint32 = Uint32(0)
        var agent: Uint32 = Uint32(0)
        var nick: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        // Fills the "nickTpl" template from extendInfo with the sender's nick
        fun getFormattedContext(): String {
            // Absent "nickTpl" or "nickExt" entries are replaced by empty strings before the call.
            // uid is widened to Long for the factory.
            return MultiFlavorNickFactory.replaceNickTemplate(
                uid.toLong(),
                extendInfo["nickTpl"] ?: "",
                nick,
                extendInfo["nickExt"] ?: ""
            )
        }

        override fun toString(): String {
            // Calls getFormattedContext, so every log or string conversion also runs the template
            // substitution.
            return "GuradChatBC(uid=$uid, agent=$agent, context='${getFormattedContext()}', extendInfo=$extendInfo)"
        }

        /**
         * Only uid, agent and nick are fixed fields; any template text arrives inside the map read
         * last.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            agent = up.popUint32()
            nick = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }

    /**
     * Broadcast under min type 28. It has three 32-bit day counts and a single 64-bit timestamp.
     */
    class PGuardOverTimeBC : EntProtocolAdapter(MsgMaxType.primaryMaxType, MsgMinType.overTimeType) {
        var uid: Uint32 = Uint32(0)
        var agent: Uint32 = Uint32(0)
        var expireDay: Uint32 = Uint32(0)
        var toExpireDay: Uint32 = Uint32(0)
        var toADay: Uint32 = Uint32(0)
        var aTimestamp: Uint64 = Uint64(0)
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "GuradOverTimeBC(uid=$uid, agent=$agent, toExpireDay=$toExpireDay, toADay=$toADay" +
                ", aTimestamp=$aTimestamp, extendInfo=$extendInfo)"
        }

        /**
         * aTimestamp is popped as 64-bit after the three day counts. Reading it as 32-bit would
         * misalign the map that follows.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs!!.getBytes())
            uid = up.popUint32()
            agent = up.popUint32()
            expireDay = up.popUint32()
            toExpireDay = up.popUint32()
            toADay = up.popUint32()
            aTimestamp = up.popUint64()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }
    }
}
