/*
 * Reads the hot-chat room settings and writes each change back to the server. querySetting sends
 * one config query and hands the page three parsed values. Each setter turns its value into a
 * string under one extendInfo key and sends it through sendSetting as an anchor operate request.
 * Every request takes the first response only and handles it on the main thread. All subscriptions
 * share one CompositeDisposable that onDestroy disposes, so no reply reaches the view or a
 * callback after that.
 */
package com.yy.mobile.ui.hotchat.presenter.setting

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.hotchat.view.setting.HotChatSettingPage
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PAnchorOperateRsp
import com.garvato.core.hotchat.PQryHotChatCfgReq
import com.garvato.core.hotchat.PQryHotChatCfgRsp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Setting page presenter: reads the hot chat config (apply needed, identity needed, user gifts
 * allowed) and sends each change as one anchor operate request.
 */
class HotChatSettingPresenter : MvpPresenter<HotChatSettingPage>() {

    /**
     * Keys of extendInfo. The same keys are read from the query response and written in operate
     * requests.
     */
    companion object {
        const val TAG = "HotChatSettingPresenter"
        const val KEY_NEED_APPLY = "needApply"
        const val KEY_NEED_IDENTITY = "needIdentity"
        const val KEY_ALLOW_USER_GIFT = "allowUserGift"
    }

    /**
     * The identity a user needs to take a seat; radioBtnId is the role button on the page, null
     * for no requirement.
     */
    enum class IdentityType(val type: Int, val radioBtnId: Int?) {
        NONE(0, null),
        FANS(1, R.id.entlive_hotchat_setting_role_fans),
        GUARD(2, R.id.entlive_hotchat_setting_role_guard);

        companion object {
            /**
             * Any type code without a matching entry falls back to NONE. For example, 5 gives
             * NONE.
             */
            fun fromType(type: Int): IdentityType = values().firstOrNull { it.type == type } ?: NONE

            /**
             * NONE's radioBtnId is null, so a null id matches NONE. An id that no entry carries
             * also gives NONE.
             */
            fun fromRadioBtnId(radioBtnId: Int?): IdentityType =
                values().firstOrNull { it.radioBtnId == radioBtnId } ?: NONE
        }
    }

    private val disposables = CompositeDisposable()

    fun querySetting() {
        MLog.info(TAG, "querySetting")
        disposables.add(CoreFactory.getEntCore().send(PQryHotChatCfgRsp::class.java, PQryHotChatCfgReq())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "querySetting $it")
                // A null result is not 0, so the page keeps its current state. A failed query is
                // only logged.
                if (it.result?.toInt() == 0) {
                    // A flag is on only when its value is exactly "1". A missing key therefore
                    // reads as off.
                    view?.updateSettings(
                        it.extendInfo[KEY_NEED_APPLY] == "1",
                        IdentityType.fromType(StringUtils.safeParseInt(it.extendInfo[KEY_NEED_IDENTITY])),
                        it.extendInfo[KEY_ALLOW_USER_GIFT] == "1"
                    )
                }
            }, {
                MLog.errorWithThrowableTag(TAG, "querySetting error", it)
            }))
    }

    fun setNeedApply(needApply: Boolean, callback: (Boolean) -> Unit) {
        sendSetting(KEY_NEED_APPLY, if (needApply) "1" else "0", callback)
    }

    fun setAllowUserGift(allowGift: Boolean, callback: (Boolean) -> Unit) {
        sendSetting(KEY_ALLOW_USER_GIFT, if (allowGift) "1" else "0", callback)
    }

    /**
     * A null or unknown button id clears the requirement.
     */
    fun setIdentityType(radioBtnId: Int?, callback: (Boolean) -> Unit) {
        // The identity goes out as its type number. For example, the guard button sends "2", and
        // NONE sends "0".
        sendSetting(KEY_NEED_IDENTITY, IdentityType.fromRadioBtnId(radioBtnId).type.toString(), callback)
    }

    /**
     * callback(true) only for result 0; a failure shows the server message or the default text.
     */
    private fun sendSetting(key: String, value: String, callback: (Boolean) -> Unit) {
        val req = PAnchorOperateReq().apply {
            // All three settings share operate type OPT_TYPE_7 and differ only in the extendInfo
            // key they carry.
            type = Uint32(OPERATE_TYPE.OPT_TYPE_7.type)
            extendInfo[key] = value
        }
        MLog.info(TAG, "sendSetting $req")
        disposables.add(CoreFactory.getEntCore().send(PAnchorOperateRsp::class.java, req)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "sendSetting $key complete ${it.result}")
                // A null result counts as a failure.
                val success = it.result?.toInt() == 0
                if (!success) {
                    SingleToastUtil.showToast(it.getErrMsgOrDefault("设置失败，请稍后重试"))
                }
                // The callback runs after any toast, on both success and failure.
                callback(success)
            }, {
                MLog.errorWithThrowableTag(TAG, "sendSetting $key error", it)
                // A send error shows the same fixed text as a server failure without a message.
                SingleToastUtil.showToast("设置失败，请稍后重试")
                callback(false)
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending sends are dropped here, and their callbacks are never called.
        disposables.dispose()
    }
}
