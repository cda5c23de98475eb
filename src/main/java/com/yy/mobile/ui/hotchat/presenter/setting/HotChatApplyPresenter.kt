/*
 * Two request paths go through CoreFactory.getEntCore(). The list path (refresh or load more)
 * shares loadDisposable and offset, and the operate path has its own disposable; each path allows
 * one request in flight. Responses are handled on the main thread and reach the page as ApplyUser
 * lists with an end flag, or as a success callback, with toasts on failure. Every request is also
 * kept in one composite, which onDestroy disposes.
 */
package com.yy.mobile.ui.hotchat.presenter.setting

import android.text.TextUtils
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.hotchat.view.setting.HotChatApplyPage
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PAnchorOperateRsp
import com.garvato.core.hotchat.PQryUserApplyListReq
import com.garvato.core.hotchat.PQryUserApplyListRsp
import com.garvato.core.nick.MultiFlavorNickFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Apply page presenter: pages through the users who applied for a seat and sends the anchor's
 * accept or refuse for one of them.
 */
class HotChatApplyPresenter : MvpPresenter<HotChatApplyPage>() {

    companion object {
        const val TAG = "HotChatApplyPresenter"
        const val PAGE_SIZE = 20
    }

    /**
     * One applying user as the list shows it.
     */
    data class ApplyUser(val uid: Long, val name: String, val logoUrl: String?)

    private val disposables = CompositeDisposable()
    /**
     * Once its single succeeds or fails, the observer reports itself disposed, so a finished
     * request reopens the guard.
     */
    private var loadDisposable: Disposable? = null
    private var operateDisposable: Disposable? = null
    /**
     * Count of users already loaded; the next page starts here.
     */
    private var offset = 0

    /**
     * Loads the first page again. A refresh drops a load still running; the first load keeps it.
     */
    fun refreshApplyList(isRefresh: Boolean, loadListener: (List<ApplyUser>, Boolean) -> Unit) {
        // Counts as pending only when a request exists and is still live; a null disposable
        // compares as null, not false, so the first call goes ahead.
        if (loadDisposable?.isDisposed == false) {
            if (!isRefresh) {
                MLog.info(TAG, "refreshApplyList req has send")
                return
            }
            loadDisposable?.dispose()
        }
        // Reset so that the request below asks for the first page.
        offset = 0
        queryApplyList(loadListener)
    }

    fun loadMoreApplyList(loadListener: (List<ApplyUser>, Boolean) -> Unit) {
        if (loadDisposable?.isDisposed == false) {
            MLog.info(TAG, "loadMoreApplyList req has send")
            return
        }
        queryApplyList(loadListener)
    }

    /**
     * The list ends when a page comes back shorter than PAGE_SIZE. A failed load is reported as an
     * empty, ended page, so the page stops its refresh or load-more.
     */
    private fun queryApplyList(loadListener: (List<ApplyUser>, Boolean) -> Unit) {
        val req = PQryUserApplyListReq().apply {
            // For example, after two full pages offset is 40, and this request asks for users 40
            // to 59.
            params["offset"] = offset.toString()
            params["size"] = PAGE_SIZE.toString()
        }
        MLog.info(TAG, "queryApplyList offset:$offset")
        loadDisposable = CoreFactory.getEntCore().send(PQryUserApplyListRsp::class.java, req)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                MLog.info(TAG, "queryApplyList $rsp")
                // A missing result counts as a failure, because null is not 0.
                if (rsp.result?.toInt() != 0) {
                    SingleToastUtil.showToast(rsp.extendInfo["errMsg"] ?: "加载失败，请稍后重试")
                    loadListener(emptyList(), true)
                    return@subscribe
                }
                val nickExt = rsp.extendInfo["nickExt"]
                // One nickExt from the response serves every user on the page.
                val users = rsp.listInfo.map { toApplyUser(it, nickExt) }
                // offset grows by the number of users that actually came back: 20 and then 7 gives
                // 27, and the 7-user page, being short of PAGE_SIZE, marks the end.
                offset += users.size
                loadListener(users, users.size < PAGE_SIZE)
            }, {
                MLog.errorWithThrowableTag(TAG, "queryApplyList error", it)
                SingleToastUtil.showToast("加载失败，请稍后重试")
                loadListener(emptyList(), true)
            })
        disposables.add(loadDisposable!!)
    }

    private fun toApplyUser(map: Map<String, String>, nickExt: String?): ApplyUser {
        val uid = StringUtils.safeParseLong(map["uid"])
        // The name comes from nickExt by uid only for a positive uid and a non-empty nickExt;
        // otherwise it is the row's own nick, or empty.
        val name = if (uid > 0 && !TextUtils.isEmpty(nickExt)) {
            MultiFlavorNickFactory.extractNickByUid(nickExt!!, uid)
        } else {
            map["nick"] ?: ""
        }
        return ApplyUser(uid, name, map["logoUrl"])
    }

    /**
     * Accepts or refuses one user's application; operateSucc runs only for result 0.
     */
    fun operateUserApply(isAccept: Boolean, uid: Long, operateSucc: () -> Unit) {
        // A tap while an operation is pending is logged and dropped, so operateSucc never runs for
        // it.
        if (operateDisposable?.isDisposed == false) {
            MLog.info(TAG, "operateUserApply req has send")
            return
        }
        val req = PAnchorOperateReq().apply {
            // OPT_TYPE_10 is sent for accept and OPT_TYPE_11 for refuse; the user is named by
            // targetUid in extendInfo.
            type = if (isAccept) {
                Uint32(OPERATE_TYPE.OPT_TYPE_10.type)
            } else {
                Uint32(OPERATE_TYPE.OPT_TYPE_11.type)
            }
            extendInfo["targetUid"] = uid.toString()
        }
        MLog.info(TAG, "operateUserApply $req")
        operateDisposable = CoreFactory.getEntCore().send(PAnchorOperateRsp::class.java, req)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "operateUserApply complete ${it.result}")
                // A null result is also a failure. Failures show the server's message or a
                // fallback toast and skip operateSucc.
                if (it.result?.toInt() == 0) {
                    operateSucc()
                } else {
                    SingleToastUtil.showToast(it.getErrMsgOrDefault("操作失败，请重试"))
                }
            }, {
                MLog.errorWithThrowableTag(TAG, "operateUserApply error", it)
                SingleToastUtil.showToast("操作失败，请重试")
            })
        disposables.add(operateDisposable!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the composite cancels pending requests, so no callback reaches the page
        // afterwards; a disposed composite also disposes anything added to it later.
        disposables.dispose()
    }
}
