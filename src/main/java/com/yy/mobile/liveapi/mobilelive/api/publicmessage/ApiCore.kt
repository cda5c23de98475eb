/*
 * Sends virtual barrage, auto mic order and auto broadcast requests through the inherited
 * sendEntRequest, with one method per request type. Each method hands over its request together
 * with the class of the expected response, then moves the resulting Flowable onto the Android main
 * thread with observeOn. Only delivery changes: items, errors and completion reach subscribers on
 * the main thread, so handlers may touch views but should not do heavy work. The class has no
 * fields, so no state is kept between calls.
 */
package com.yy.mobile.liveapi.mobilelive.api.publicmessage

import com.garvato.core.AbstractBaseCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import valrelin.virtual_barrage.nano.AutoDanmu.*

class ApiCore : AbstractBaseCore(){

    // Every method below follows this pattern: it passes the response class, then switches to the
    // main thread before returning.
    fun checkVirtualBarrageIllegal(request: PVirtualBarrageIsIllegalReq): Flowable<PVirtualBarrageIsIllegalRsp> {
        return sendEntRequest(PVirtualBarrageIsIllegalRsp::class.java, request).observeOn(AndroidSchedulers.mainThread())
    }

    fun manageVirtualBarrage(request: PVirtualBarrageManageReq): Flowable<PVirtualBarrageManageRsp> {
        return sendEntRequest(PVirtualBarrageManageRsp::class.java, request).observeOn(AndroidSchedulers.mainThread())
    }

    fun switchVirtualBarrage(request: PVirtualBarrageSwitchReq): Flowable<PVirtualBarrageSwitchRsp> {
        return sendEntRequest(PVirtualBarrageSwitchRsp::class.java, request).observeOn(AndroidSchedulers.mainThread())
    }
    // Uses the same request and response types as sendAutoMicOrderManage further down, and both
    // make the identical call.
    fun manageAutoMicOrder(request: PAutoMicOrderManageReq): Flowable<PAutoMicOrderManageRsp> {
        return sendEntRequest(PAutoMicOrderManageRsp::class.java, request).observeOn(AndroidSchedulers.mainThread())
    }
    fun requestVirtualBarrageSelfSeen(request: PVirtualBarrageSelfSeenReq): Flowable<PVirtualBarrageSelfSeenRsp> {
        return sendEntRequest(PVirtualBarrageSelfSeenRsp::class.java, request).observeOn(AndroidSchedulers.mainThread())
    }
    // The auto broadcast methods from here on use Req/Rsp type names without the P prefix used
    // above.
    fun queryAutoBcSetting(req: QueryAutoBcSettingReq): Flowable<QueryAutoBcSettingRsp> {
        return sendEntRequest(QueryAutoBcSettingRsp::class.java,req).observeOn(AndroidSchedulers.mainThread())
    }
    fun getAllAutoBcText(req: GetAllAutoBcTextReq): Flowable<GetAllAutoBcTextRsp> {
        return sendEntRequest(GetAllAutoBcTextRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    // Opening and closing are separate request types here, rather than one switch request as in
    // switchVirtualBarrage.
    fun openAutoBc(req: OpenAutoBcReq): Flowable<OpenAutoBcRsp> {
        return sendEntRequest(OpenAutoBcRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun closeAutoBc(req: CloseAutoBcReq): Flowable<CloseAutoBcRsp> {
        return sendEntRequest(CloseAutoBcRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun modifyAutoBcInterval(req: ModifyAutoBcIntervalReq): Flowable<ModifyAutoBcIntervalRsp> {
        return sendEntRequest(ModifyAutoBcIntervalRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun modifyAutoBcExpireTime(req: ModifyAutoBcExpireTimeReq): Flowable<ModifyAutoBcExpireTimeRsp> {
        return sendEntRequest(ModifyAutoBcExpireTimeRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    // A new request type needs its own method like these, because this class exposes no generic
    // public sender.
    fun sendAutoMicOrderManage(req: PAutoMicOrderManageReq): Flowable<PAutoMicOrderManageRsp> {
        return sendEntRequest(PAutoMicOrderManageRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun modifyAutoBcMethod(req: ModifyAutoBcMethodReq): Flowable<ModifyAutoBcMethodRsp> {
        return sendEntRequest(ModifyAutoBcMethodRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    // The three text edits below are independent calls, so any order between them depends on when
    // the caller subscribes.
    fun addAutoBcText(req: AddAutoBcTextReq): Flowable<AddAutoBcTextRsp> {
        return sendEntRequest(AddAutoBcTextRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun deleteAutoBcText(req: DeleteAutoBcTextReq): Flowable<DeleteAutoBcTextRsp> {
        return sendEntRequest(DeleteAutoBcTextRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
    fun modifyAutoBcText(req: ModifyAutoBcTextReq): Flowable<ModifyAutoBcTextRsp> {
        return sendEntRequest(ModifyAutoBcTextRsp::class.java, req).observeOn(AndroidSchedulers.mainThread())
    }
}
