/*
 * Shows an account-and-password login popup that dims what is behind it and cannot be cancelled by
 * back or by an outside touch. onViewCreated binds the event binder and wires the buttons.
 * submitLogin hashes the password with the login core and starts a passport login, and the outcome
 * arrives later as bus events that the binder forwards to onLoginSucceed, onLoginFailed or
 * handleLogout. Success and logout show a toast and close the popup. Failure only shows a toast,
 * leaving the fields for another try. onDestroy unbinds the events.
 */
package com.yy.mobile.ycloud.unionimpl.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.bindLastModifyRecord
import com.yy.union.builtin.R
import com.garvato.core.CoreError
import com.garvato.core.ICoreManagerBase
import com.garvato.core.user.UserInfo

class PasswordLoginFragment : BasePopupComponent(), EventCompat {

    /**
     * Created once and reused, so the binder's own guard keeps repeated onEventBind calls from
     * subscribing twice.
     */
    private var eventBinder: `PasswordLoginFragment$$EventBinder`? = null

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = `PasswordLoginFragment$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        val params = window.attributes
        // dimAmount takes effect only with FLAG_DIM_BEHIND, which is why the flag is OR-ed in. The
        // edited params are written back to the window below.
        params.dimAmount = 0.6f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes = params
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With back cancel and outside-touch cancel both off, the close button and the success or
        // logout handlers are the only paths here that dismiss the popup.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view is inflated with no parent, so the popup's size comes from the setLayout call
        // in onCreateDialog.
        val rootView = inflater.inflate(R.layout.activity_login, null).rootView
        rootView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding here and unbinding only in onDestroy means events still reach the fragment
        // between onDestroyView and onDestroy.
        onEventBind()
        val loginBtn = requireView().findViewById<Button>(R.id.btn_login)
        loginBtn?.setOnClickListener {
            submitLogin(it)
        }
        val clearBtn = requireView().findViewById<Button>(R.id.btn_clear)
        clearBtn?.setOnClickListener {
            clearInputs(it)
        }

        val logoutBtn = requireView().findViewById<Button>(R.id.btn_logout)
        logoutBtn?.setOnClickListener {
            logout()
        }

        val closeBtn = requireView().findViewById<TextView>(R.id.close_btn)
        closeBtn?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val edtAccount = requireView().findViewById<EditText>(R.id.account)
        edtAccount.bindLastModifyRecord()

        val edtPassword = requireView().findViewById<EditText>(R.id.password)
        edtPassword.bindLastModifyRecord()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

    fun submitLogin(v: View) {
        val edtAccount = requireView().findViewById<EditText>(R.id.account)
        val account = edtAccount.text.toString()

        val edtPassword = requireView().findViewById<EditText>(R.id.password)
        val password = edtPassword.text.toString()

        // Empty input returns with no message. A whitespace-only account or password counts as
        // non-empty and is submitted.
        if (account.isEmpty() || password.isEmpty()) {
            return
        }
        // 登录缺省采用passport登录
        ICoreManagerBase.getCore(ILoginCore::class.java)?.let {
            val sha1Pwd = it.getPasswdSha1(password)
            // If hashing yields null, no login starts and the user gets no feedback. The core is
            // fetched again for the call, and a null second fetch likewise does nothing.
            if (sha1Pwd != null) {
                ICoreManagerBase.getCore(ILoginCore::class.java)?.loginWithLoginType(
                    account,
                    sha1Pwd,
                    LoginType.Passport,
                    UserInfo.OnlineState.Online
                )
            }
        }

    }

    fun clearInputs(v: View) {
        val edtAccount = requireView().findViewById<EditText>(R.id.account)
        edtAccount.setText("")

        val edtPassword = requireView().findViewById<EditText>(R.id.password)
        edtPassword.setText("")
    }

    fun logout() {
        ICoreManagerBase.getCore(ILoginCore::class.java)?.logout()
    }

    /**
     * The uid shown in the toast is taken from the success event.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        SingleToastUtil.showToast("登录成功，YYUID = ${busEventArgs.uid}")
        dismissAllowingStateLoss()
    }

    /**
     * The error code is only logged; the toast shows just the message, and the popup stays open.
     */
    fun onLoginFailed(busEventArgs: IAuthClient_onLoginFail_EventArgs) {
        val error: CoreError = busEventArgs.error
        MLog.info(TAG, "onLoginFailed ${error.code}")
        SingleToastUtil.showToast("登录失败，error msg = ${error.message}")
    }

    /**
     * The args parameter is nullable and is not read; any logout event shows the toast and closes
     * the popup.
     */
    fun handleLogout(args: IAuthClient_onLogout_EventArgs?) {
        SingleToastUtil.showToast("退出登录")
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "PasswordLoginActivity"
    }
}
