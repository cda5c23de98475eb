/*
 * Implements ILianMaiAuthDiversity.onNotAudited by looking up a per-uid flag for the current user
 * through IYUserInfoCore and picking a dialog from it. The lookup is asynchronous; its result is
 * moved to the main thread, and only then is a dialog built and handed to the DialogLinkManager.
 * When the flag is true, a feedback dialog offers OK, which starts auth via YY2UnionAuthAction,
 * and a contact option, which opens customer service via Union2YYRouteAction. Otherwise a
 * one-button notice is shown. Both actions are fetched from InternalApiBridge at click time and
 * only logged when absent.
 */
package com.yy.mobile.ui.activity

import android.annotation.SuppressLint
import android.app.Activity

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.yy2union.LiveRealAuthCallback
import com.yy.mobile.internal.yy2union.YY2UnionAuthAction
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore
import com.duowan.mobile.livebasebiz.feedback.FeedbackDialogListener
import com.duowan.mobile.livebasebiz.feedback.FeedbackOkCancelColorDialog
import com.example.configcenter.Publess
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import com.yy.union.builtin.R

class UnionLianMaiAuth : ILianMaiAuthDiversity {

    /**
     * The Disposable from subscribe is not kept, which the CheckResult suppression allows; the
     * dialog appears after this method has returned.
     */
    @SuppressLint("CheckResult")
    override fun onNotAudited(act: Activity, manager: DialogLinkManager) {
        val uid = LoginUtil.getCurrentUid()
        // When getCore gives null, the whole ?. chain is skipped: no dialog and no log.
        ICoreManagerBase.getCore(IYUserInfoCore::class.java)
            ?.getBduidMobStatus(uid)
            ?.map { it.flags[uid] ?: false }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<Boolean?> { isBaidu ->
                MLog.info(ILianMaiAuthDiversity.TAG, "getBaiduMob: uid = $uid, isBaidu = $isBaidu")
                // A uid missing from the flags is mapped to false above, so it gets the plain
                // notice.
                if (isBaidu == true) {
                    // Read from config when the lookup result arrives, then passed as the dialog's
                    // last argument.
                    val showFeedback = Publess.of(MobileLiveConfigData::class.java)
                        .data.showFeedback
                    val dialog = FeedbackOkCancelColorDialog(
                        act.getString(R.string.mobile_live_auth_realname_live_forbid),
                        act.getString(R.string.mobile_live_auth_realname_ok),
                        0, act.getString(R.string.mobile_live_auth_realname_canle),
                        act.resources.getColor(R.color.gray),
                        false, false,
                        object : OkCancelDialogListener {
                            // OK starts real-name auth; its result is only logged, so nothing in
                            // this class reacts to success or failure.
                            override fun onOk() {
                                gotoAuthPage()
                            }

                            // Cancel takes no action here.
                            override fun onCancel() {
                            }
                        }, object : FeedbackDialogListener {
                            override fun onContactServer() {
                                // The qualified this refers to the outer class, because a bare
                                // this inside the object expression would be the
                                // FeedbackDialogListener.
                                this@UnionLianMaiAuth.openCustomerServicePage(act)
                            }
                        }, showFeedback
                    )
                    manager.showDialog(dialog)
                } else {
                    // This branch uses hard-coded text instead of string resources.
                    val dialog = OkDialog(
                        "您未完成实名认证，请前往YY app进行实名认证，谢谢。",
                        "我知道了", false, null
                    )
                    manager.showDialog(dialog)
                }
            }, RxUtils.errorConsumer(ILianMaiAuthDiversity.TAG))
    }

    private fun gotoAuthPage() {
        // When getApi gives null, the ?: branch logs an error instead of starting auth.
        val action = InternalApiBridge.getApi(YY2UnionAuthAction::class.java)
        // An empty map is passed, and the callback only logs statusCode and result.
        action?.doAuth(emptyMap(), object : LiveRealAuthCallback {
            override fun onRealAuthResult(statusCode: Int, result: Map<String, Any>) {
                MLog.info(ILianMaiAuthDiversity.TAG, "onRealAuthResult: $statusCode, $result")
            }
        }) ?: MLog.error(ILianMaiAuthDiversity.TAG, "YY2UnionAuthAction has not been implemented.")
    }

    private fun openCustomerServicePage(activity: Activity) {
        // Follows the same pattern as gotoAuthPage: an absent action is logged, not reported to
        // the user.
        val action = InternalApiBridge.getApi(Union2YYRouteAction::class.java)
        action?.openCustomerServicePage(activity)
            ?: MLog.error(ILianMaiAuthDiversity.TAG, "Union2YYRouteAction has not been implemented.")
    }
}
