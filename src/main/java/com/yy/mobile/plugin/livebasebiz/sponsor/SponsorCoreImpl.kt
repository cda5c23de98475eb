/*
 * Each public request method builds a SponsorProtocol request, sends it with sendEntRequest and
 * returns the reply mapped to its ISponsorCore bean, leaving the subscription to the caller.
 * refreshSponsorState alone subscribes itself, and it keeps the last good medal in medalInfo for
 * getSponsorMedalInfo. The private converters turn a missing wire number into 0 and a missing
 * string into an empty one. The exceptions are investorTitle, the medal fields and extendInfo,
 * which pass through as they are.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import com.garvato.core.AbstractBaseCore
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.core.sponsor.bean.AddSponsorRsp
import com.garvato.core.sponsor.bean.CancelSponsorRsp
import com.garvato.core.sponsor.bean.IdentityGrabbingInfo
import com.garvato.core.sponsor.bean.QuerySponsorInfoRsp
import com.garvato.core.sponsor.bean.SetSponsorAutoPlayRsp
import com.garvato.core.sponsor.bean.SetSponsorInfoReq
import com.garvato.core.sponsor.bean.SetSponsorInfoRsp
import com.garvato.core.sponsor.bean.SponsorInfoUnicast
import com.garvato.core.sponsor.bean.SponsorMedalInfoRsp
import com.garvato.event.sponsor.AddSponsorNoticeEvent
import com.garvato.event.sponsor.IdentityGrabbingNoticeEvent
import com.garvato.event.sponsor.SponsorMedalInfoUpdateEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.livebasebiz.sponsor.proto.SponsorProtocol
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import io.reactivex.Flowable

/**
 * Sponsor (冠名) core of the livebasebiz table. Every request goes out through the ent protocol
 * (SponsorProtocol, max type 9546) and its answer is turned into the plain bean the callers read.
 * The two sponsor pushes become AddSponsorNoticeEvent and IdentityGrabbingNoticeEvent on the
 * default RxBus, where SvgaPlayModule queues them for playing.
 */
class SponsorCoreImpl : AbstractBaseCore(), ISponsorCore {

    companion object {
        private const val TAG = "SponsorCoreImpl"
    }

    /**
     * Null until a refresh succeeds; getSponsorMedalInfo reads it without sending any request.
     */
    private var medalInfo: SponsorMedalInfoRsp? = null

    init {
        // Runs first, once per instance, so the protocol types are registered before any broadcast
        // subscription or request uses them.
        SponsorProtocol.registerProtocols()
        // Each push is converted and posted at once. An error is only logged, and under RxJava
        // rules it ends this subscription, so later pushes of this type are not received.
        registerBroadcast(SponsorProtocol.SponsorInfoUnicast::class.java)
            .subscribe({ RxBus.getDefault().post(AddSponsorNoticeEvent(toNotice(it))) },
                { MLog.error(TAG, "SponsorInfoUnicast error: $it") })
        // The identity push follows the same pattern, through the IdentityGrabbingUnicast overload
        // of toNotice.
        registerBroadcast(SponsorProtocol.IdentityGrabbingUnicast::class.java)
            .subscribe({ RxBus.getDefault().post(IdentityGrabbingNoticeEvent(toNotice(it))) },
                { MLog.error(TAG, "IdentityGrabbingUnicast error: $it") })
    }

    override fun getSponsorMedalInfo(): SponsorMedalInfoRsp? = medalInfo

    /**
     * Asks for the user's sponsor medal. A result of 0 replaces the held medal and posts
     * SponsorMedalInfoUpdateEvent; any other result or an error keeps the held one.
     */
    override fun refreshSponsorState() {
        // The request carries no fields and the reply is consumed here, so callers see the outcome
        // only through the update event and getSponsorMedalInfo.
        sendEntRequest(SponsorProtocol.SponsorMedalInfoRsp::class.java, SponsorProtocol.SponsorMedalInfoReq())
            .subscribe({ rsp ->
                MLog.info(TAG, "refreshSponsorState rsp=$rsp")
                if (rsp.result.toInt() == 0) {
                    // The medal is stored before the post, so a listener that reads
                    // getSponsorMedalInfo on the event already gets the new medal.
                    medalInfo = toMedal(rsp)
                    RxBus.getDefault().post(SponsorMedalInfoUpdateEvent())
                }
            }, { MLog.error(TAG, "refreshSponsorState error: $it") })
    }

    override fun cancelSponsorPlay(cid: Int): Flowable<CancelSponsorRsp> {
        val req = SponsorProtocol.CancelSponsorReq()
        // -1 means no channel and leaves the cid key out, while for example 123 is sent as
        // extendInfo cid = "123".
        if (cid != -1) {
            req.extendInfo["cid"] = cid.toString()
        }
        // Only the result code and extendInfo reach the caller's CancelSponsorRsp.
        return sendEntRequest(SponsorProtocol.CancelSponsorRsp::class.java, req)
            .map { CancelSponsorRsp(it.result.toInt(), it.extendInfo) }
    }

    override fun setSponsorInfo(req: SetSponsorInfoReq): Flowable<SetSponsorInfoRsp> {
        // Each field is copied across by hand, so a field added to SetSponsorInfoReq is not sent
        // until it is copied here too.
        val p = SponsorProtocol.SetSponsorInfoReq()
        p.fieldType = req.fieldType
        p.investorId = req.investorId
        p.seatType = req.seatType
        p.num = req.num
        p.showNum = req.showNum
        p.status = req.status
        p.autoOpen = req.autoOpen
        p.giftId = req.giftId
        // modeType is sent as its decimal text in extendInfo, e.g. 2 as "2", alongside a fixed
        // clientType of android.
        p.extendInfo["modeType"] = req.modeType.toString()
        p.extendInfo["clientType"] = "android"
        return sendEntRequest(SponsorProtocol.SetSponsorInfoRsp::class.java, p)
            .map { SetSponsorInfoRsp(it.result.toInt(), it.extendInfo) }
    }

    override fun setSponsorAutoPlay(enable: Boolean, syncPCSettings: Int): Flowable<SetSponsorAutoPlayRsp> {
        val req = SponsorProtocol.SetSponsorAutoPlayReq()
        // true is sent as 1 and false as 0; syncPCSettings goes as text in extendInfo.
        req.autoStatus = Uint32(if (enable) 1 else 0)
        req.extendInfo["syncPCSettings"] = syncPCSettings.toString()
        return sendEntRequest(SponsorProtocol.SetSponsorAutoPlayRsp::class.java, req)
            .map { SetSponsorAutoPlayRsp(it.result.toInt(), it.extendInfo) }
    }

    override fun addSponsor(uid: Long): Flowable<AddSponsorRsp> {
        val req = SponsorProtocol.AddSponsorReq()
        req.uid = Uint32(uid)
        return sendEntRequest(SponsorProtocol.AddSponsorRsp::class.java, req)
            .map { AddSponsorRsp(it.result.toInt(), it.extendInfo) }
    }

    /** The argument is the query's mode (0 entry, 1 regular seat, 2 identity), as its callers pass. */
    override fun querySponsorInfo(cid: Int): Flowable<QuerySponsorInfoRsp> {
        // The argument goes into the request unchanged, and toInfo builds the result.
        return sendEntRequest(SponsorProtocol.QuerySponsorInfoRsp::class.java, SponsorProtocol.QuerySponsorInfoReq(cid))
            .map { toInfo(it) }
    }

    /**
     * Copies the wire reply into the bean: absent numbers become 0, absent strings become empty,
     * and investorTitle keeps its null.
     */
    private fun toInfo(p: SponsorProtocol.QuerySponsorInfoRsp): QuerySponsorInfoRsp {
        val ext = p.extendInfo
        return QuerySponsorInfoRsp(p.result.toInt(), ext).apply {
            topCid = p.topCid?.toInt() ?: 0
            subCid = p.subCid?.toInt() ?: 0
            // aUid is widened to Long here, while toNotice narrows the field of the same name to
            // Int.
            aUid = p.aUid?.toLong() ?: 0
            fieldType = p.fieldType?.toInt() ?: 0
            investorId = p.investorId?.toInt() ?: 0
            investorName = p.investorName ?: ""
            seatType = p.seatType?.toInt() ?: 0
            num = p.num?.toInt() ?: 0
            showNum = p.showNum?.toInt() ?: 0
            status = p.status?.toInt() ?: 0
            autoOpen = p.autoOpen?.toInt() ?: 0
            giftId = p.giftId?.toInt() ?: 0
            giftUrl = p.giftUrl ?: ""
            giftName = p.giftName ?: ""
            investorTitle = p.investorTitle
            // The fields the wire body lacks travel in extendInfo under their own names.
            payType = StringUtils.safeParseInt(ext["payType"])
            rank = StringUtils.safeParseInt(ext["rank"])
            startTime = StringUtils.safeParseLong(ext["startTime"])
            endTime = StringUtils.safeParseLong(ext["endTime"])
            // hint, bannerUrl and ruleText default to empty text when extendInfo lacks the key.
            hint = ext["hint"] ?: ""
            bannerUrl = ext["bannerUrl"] ?: ""
            ruleText = ext["ruleText"] ?: ""
        }
    }

    /**
     * Reads the medal's id, name and colour by key from medalInfo, passing a missing key on as
     * null. It parses showType, then applies resInfo to the new bean.
     */
    private fun toMedal(p: SponsorProtocol.SponsorMedalInfoRsp): SponsorMedalInfoRsp {
        val info = p.medalInfo
        return SponsorMedalInfoRsp(info["medalResId"], info["medalName"], info["medalColor"],
            StringUtils.safeParseInt(info["showType"])).apply { updateResInfo(p.resInfo) }
    }

    private fun toNotice(p: SponsorProtocol.SponsorInfoUnicast): SponsorInfoUnicast {
        return SponsorInfoUnicast().apply {
            topCid = p.topCid?.toInt() ?: 0
            subCid = p.subCid?.toInt() ?: 0
            // aUid and uid become Int in this notice bean.
            aUid = p.aUid?.toInt() ?: 0
            uid = p.uid?.toInt() ?: 0
            investorId = p.investorId?.toInt() ?: 0
            aLogo = p.aLogo ?: ""
            // Nicks come from buildANick and buildNick rather than from a single raw field.
            aNick = p.buildANick() ?: ""
            logo = p.logo ?: ""
            nick = p.buildNick() ?: ""
            investorName = p.investorName ?: ""
            svgaUrl = p.svgaUrl ?: ""
            pcSvgaUrl = p.pcSvgaUrl ?: ""
            extendInfo = p.extendInfo
        }
    }

    private fun toNotice(p: SponsorProtocol.IdentityGrabbingUnicast): IdentityGrabbingInfo {
        return IdentityGrabbingInfo().apply {
            headCardUrl = p.headCardUrl ?: ""
            logoUrl = p.logoUrl ?: ""
            // The wire's firstText and secondText land in text1 and text2.
            text1 = p.firstText ?: ""
            text2 = p.secondText ?: ""
            userNick = p.buildNick() ?: ""
            investorName = p.investorName ?: ""
            textColor = p.textColor ?: ""
            nickColor = p.nickColor ?: ""
            svgaUrl = p.svgaUrl ?: ""
            extendInfo = p.extendInfo
        }
    }
}
