/*
 * Shows an invitation dialog to the logged-in user who is named as the target in a server notify,
 * and sends an accept or refuse operation for the inviting anchor. show() checks the fragment
 * manager and the target uid, then packs the tip, anchor logo and anchor id into the arguments,
 * which onViewCreated reads back to fill the head image and tip and to wire the two buttons. Both
 * buttons first check HotChatActionDispatcher.isPlaying() before calling doOperateInvite. That
 * method keeps the request subscription in operateDisposable to drop repeated taps, and dismisses
 * the dialog only on a zero result. onDestroy disposes that subscription.
 */
package com.yy.mobile.ui.hotchat.view

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.event.exp.LoginApi
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.hotchat.HotChatActionDispatcher
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.button.TintButton
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.POperateNotify
import com.garvato.core.hotchat.PUserOperateReq
import com.garvato.core.hotchat.PUserOperateRsp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HotChatInvitedComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {
    /**
     * Id of the inviting anchor, read from the arguments in onViewCreated and sent as targetUid in
     * the operate request; it stays 0 if the argument is absent.
     */
    private var anchorId = 0L
    /**
     * Subscription of the operate request; while it is non-null and not disposed, a request is
     * still pending and doOperateInvite ignores further clicks.
     */
    private var operateDisposable: Disposable? = null

    companion object {
        const val TAG = "HotChatInvitedComponent"
        const val ARG_TIP = "KEY_TIP"
        const val ARG_ANCHOR_LOGO = "KEY_ANCHOR_LOGO"
        const val ARG_ANCHOR_ID = "KEY_ANCHOR_ID"
        fun show(fragmentManager: FragmentManager?, notify: POperateNotify) {
            // A null manager, or one whose state is already saved, is skipped, since show()
            // commits a fragment transaction that cannot run after state saving.
            if (fragmentManager == null || fragmentManager.isStateSaved) {
                MLog.info(TAG, "call show, fragmentManger isStateSaved")
                return
            }
            val extendInfo = notify.extendInfo
            val targetUid = StringUtils.safeParseLong(extendInfo["targetUid"])
            // The notify is shown only to its target: the user must be logged in and the current
            // uid must equal targetUid from extendInfo, otherwise it is only logged.
            if (LoginUtil.isLogined() && LoginUtil.getCurrentUid() == targetUid) {
                val fragment = HotChatInvitedComponent()
                fragment.arguments = Bundle().apply {
                    putString(ARG_TIP, notify.msgInfo)
                    putString(ARG_ANCHOR_LOGO, extendInfo["anchorLogo"])
                    putLong(ARG_ANCHOR_ID, StringUtils.safeParseLong(extendInfo["anchorId"]))
                }
                fragment.show(fragmentManager, TAG)
            } else {
                MLog.info(TAG, "call show, invitedUid $targetUid not loginUid ${LoginUtil.getCurrentUid()}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen no-title theme is only the base; onCreateDialog then shrinks the window
        // to a small centered box.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The transparent window background lets the background drawable set in onViewCreated
            // define the visible shape.
            setBackgroundDrawableResource(android.R.color.transparent)
            // Fixed 280 by 230 dp box, centered below, whatever the screen size.
            setLayout(
                DimensUtils.dpToPx(context, 280f),
                DimensUtils.dpToPx(context, 230f)
            )
            setGravity(Gravity.CENTER)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.entlive_hotchat_fragment_invited, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HiidoConstant.reportEvent("51074", "0004")
        view.setBackgroundResource(R.drawable.entlive_hotchat_invited_bg)
        // Missing arguments leave anchorId at 0, and that 0 is then sent as targetUid.
        anchorId = arguments?.getLong(ARG_ANCHOR_ID) ?: 0L
        val logo = arguments?.getString(ARG_ANCHOR_LOGO)
        // With no logo URL the default portrait is set directly; otherwise Glide loads the URL and
        // shows the default portrait as the placeholder meanwhile.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this)
                .load(logo)
                .apply(
                    RequestOptions().placeholder(R.drawable.default_portrait)
                )
                .into(requireView().findViewById<CircleCompatImageView>(R.id.entlive_hotchat_invited_head))
        } else {
            requireView().findViewById<CircleCompatImageView>(R.id.entlive_hotchat_invited_head)?.setImageResource(R.drawable.default_portrait)
        }

        val tip = arguments?.getString(ARG_TIP)
        // An empty or missing tip leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tip)) {
            requireView().findViewById<TextView>(R.id.entlive_hotchat_invited_tip)?.text = tip
        }

        requireView().findViewById<TintButton>(R.id.entlive_hotchat_invited_refuse)?.setOnClickListener {
            MLog.info(TAG, "refuse click")
            // Refuse sends the operation only while the play is active; otherwise a toast is shown
            // and the dialog closes without any request.
            if (HotChatActionDispatcher.isPlaying()) {
                doOperateInvite(false)
            } else {
                SingleToastUtil.showToast("玩法已关闭")
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<TintButton>(R.id.entlive_hotchat_invited_accept)?.setOnClickListener {
            MLog.info(TAG, "accept click")
            HiidoConstant.reportEvent("51074", "0005")
            if (HotChatActionDispatcher.isPlaying()) {
                // Accept goes on only when setRememberMe(true) on the login API returns true; a
                // null API or a false result just logs and closes the dialog.
                if (LoginApi.INSTANCE.iLoginApi?.setRememberMe(true) == true) {
                    // The callback runs only on a zero result, showing the success toast just
                    // before the dismiss.
                    doOperateInvite(true) {
                        SingleToastUtil.showToast("已上麦，开始你的专属热聊吧")
                    }
                } else {
                    MLog.info(TAG, "user not has speak auth")
                    dismissAllowingStateLoss()
                }
            } else {
                SingleToastUtil.showToast("玩法已关闭")
                dismissAllowingStateLoss()
            }
        }
    }

    private fun doOperateInvite(accept: Boolean, callback: (() -> Unit)? = null) {
        // In RxJava 2 a Single subscription marks itself disposed once it succeeds or fails, so
        // this blocks only while a request is in flight, and a tap after a failure can resend.
        if (operateDisposable?.isDisposed == false) {
            MLog.info(TAG, "operateInvite return, 重复点击")
            return
        }
        MLog.info(TAG, "operateInvite call $accept")
        operateDisposable = CoreFactory.getEntCore()
            .sendRequest(
                PUserOperateRsp::class.java, PUserOperateReq().apply {
                    // OPT_TYPE_12 accepts the invitation, OPT_TYPE_13 refuses it
                    type = if (accept) {
                        Uint32(OPERATE_TYPE.OPT_TYPE_12.type)
                    } else {
                        Uint32(OPERATE_TYPE.OPT_TYPE_13.type)
                    }
                    params["targetUid"] = anchorId.toString()
                }
            )
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "operateInvite complete ${it.result}")
                val errMsg = it.getErrMsgOrDefault("操作失败，请重试")
                // Only a result of exactly 0 counts as success; a null result or any other value
                // shows the server message, or the default retry text, and keeps the dialog open.
                if (it.result?.toInt() == 0) {
                    callback?.invoke()
                    dismissAllowingStateLoss()
                } else {
                    SingleToastUtil.showToast(errMsg)
                }
            }, {
                // Transport or stream errors only toast; the dialog stays open so the user can tap
                // again.
                MLog.errorWithThrowableTag(TAG, "operateInvite error", it)
                SingleToastUtil.showToast("操作失败，请重试")
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here drops a late response, so its callbacks never toast or dismiss after the
        // fragment is destroyed.
        operateDisposable?.dispose()
    }
}
