/*
 * Opens the game share dialog and, once a share to a platform has been made, submits the share to
 * the server and shows either a result panel or a toast. showShareDialog is a thin wrapper that
 * calls shareWithResultListener with no rank, percent, message or listener. shareToPlatform
 * subscribes to IQuizShare.submitSharedInfo and branches on the result code and share count,
 * passing control to showResultComponent only on a successful response with a positive count.
 */
package com.yy.mobile.ui.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.ent.mobile.task.common.domain.pb.nano.RedPacketTask
import com.yy.mobile.share.SharePlatform
import com.yy.mobile.ui.share.ui.GameSystemShareComponent
import com.yy.mobile.ui.share.ui.GameSystemShareResultComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.quiz.IQuizShare
import com.garvato.core.share.IGameSystemShareCore
import io.reactivex.functions.Consumer

/**
 * GameSystemShareCoreImpl
 *
 * 社交分享发送Core
 */
class GameSystemShareCoreImpl : AbstractBaseCore(), IGameSystemShareCore {
    override fun showShareDialog(activity: FragmentActivity, type: IGameSystemShareCore.ShareType) {
        // Rank and percent are passed as 0 and message and listener as null, so the dialog opens
        // with no result data and no callback.
        shareWithResultListener(activity, type, 0, 0, null, null)
    }

    override fun shareWithResultListener(activity: FragmentActivity, type: IGameSystemShareCore.ShareType, rank: Int, percent: Int, msg: String?, listener: IGameSystemShareCore.ShareResultListener?) {
        GameSystemShareComponent.showDialogWithResult(type, activity.supportFragmentManager, rank, percent, msg, listener)
    }

    companion object {
        private const val TAG = "GameSystemShareCoreImpl"
    }

    override fun shareToPlatform(context: Context?, isMoments: Boolean, platform: SharePlatform, shareType: IGameSystemShareCore.ShareType?) {
        // The Rx stream is subscribed here with no disposal kept, so the callback runs whenever
        // the response arrives.
        ICoreManagerBase.getCore(IQuizShare::class.java).submitSharedInfo(isMoments).subscribe(Consumer<RedPacketTask.SubmitSharedInfoResp> { resp ->
            if (resp.resultCode == 0) {
                if (resp.shareCount > 0) {
                    // A context that is not a FragmentActivity becomes null through the safe cast,
                    // so the panel is skipped after logging.
                    showResultComponent(context as? FragmentActivity, isMoments, platform, resp.shareCount)
                } else {
                    // The response's shareId string is shown as the toast text, both here and in
                    // the failure branch.
                    SingleToastUtil.showToast(resp.shareId)
                }
            } else {
                MLog.error(TAG, resp.shareId)
                SingleToastUtil.showToast(resp.shareId)
            }
        }, RxUtils.errorConsumer(TAG))
    }

    private fun showResultComponent(activity: FragmentActivity?, isMoments: Boolean, platform: SharePlatform, count: Int) {
        MLog.info(TAG, "show GameSystemShareResultComponent,activity:$activity")
        // The activity is logged before this check, so the log also records null activities.
        activity ?: return
        GameSystemShareResultComponent.show(isMoments, platform, activity.supportFragmentManager, count)
    }
}
