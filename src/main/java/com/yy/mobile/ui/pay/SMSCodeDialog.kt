/*
 * Full-screen popup that confirms a bound phone with an SMS code. onViewCreated reads the
 * description, phone and code context from the arguments, wires the close, verify and send
 * buttons, and requests a code at once. sendSmsCode and verifySmsCode both post codeContext and
 * the login web token to endpoints chosen by build and environment. A JSON code of 1 counts as
 * success: sending then starts a countdown on the send button, and verifying hides the dialog.
 * Subscriptions live in disposables and countdownDisposable, and clear() releases them when the
 * view is destroyed.
 */
package com.yy.mobile.ui.pay

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.MLog
import com.garvato.core.BaseEnv
import com.yy.union.builtin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import tv.athena.util.toast.ToastUtil
import java.util.concurrent.TimeUnit

class SMSCodeDialog : BasePopupComponent() {
    private val TAG = "SMSCodeDialog"
    /**
     * Holds the click and text-change subscriptions from onViewCreated. clear() empties it but,
     * unlike dispose, leaves it reusable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so a new send or countdown can cancel the old timer without
     * touching the button subscriptions.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Copied from the CONTEXT argument and sent with both requests; it stays empty when there are
     * no arguments.
     */
    private var codeContext: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val state = super.onCreateDialog(savedInstanceState)
        // Touching outside still cancels the dialog, even though the key listener below swallows
        // the back key.
        state.setCanceledOnTouchOutside(true)
        state.setCancelable(true)
        state.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = state.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setGravity(Gravity.CENTER)
            // The width wraps the content and the height fills the screen; together with the
            // centre gravity, the layout sits centred in a full-height window.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // Consume the back key so the dialog can only be closed by its close button
        state.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) return@setOnKeyListener true
            else return@setOnKeyListener false
        }
        return state
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialong_sms_check, container, false)
    }

    override fun onDestroyView() {
        // Stops the countdown and button subscriptions before the view goes away. Request
        // callbacks are not tracked, but they reach widgets only through view?, so a missing view
        // turns them into no-ops.
        clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, the texts keep their layout values and codeContext stays empty.
        val bundle = arguments
        if (bundle != null) {
            view?.findViewById<TextView>(R.id.tips)?.setText(bundle.getString("DESC", ""))
            view?.findViewById<TextView>(R.id.bind_num)?.setText("您的绑定手机" + bundle.getString("PHONE", ""))
            codeContext = bundle.getString("CONTEXT", "")
        }

        view?.findViewById<ImageView>(R.id.btn_close)?.setOnClickListener {
            hide()
        }


        // Sets the verify button's enabled state and colour: dark when enabled, grey when
        // disabled.
        val tmp = fun(enable: Boolean) {
            view?.findViewById<TextView>(R.id.btn_check)?.apply {
                isEnabled = enable
                setTextColor(if (enable) Color.parseColor("#1D1D1D") else Color.parseColor("#999999"))
            }
        }

        // The verify button starts disabled, and the text-change subscription below keeps it in
        // step with the input.
        tmp(false)

        // throttleFirst lets the first tap through and drops any further taps for one second, so a
        // double tap at 0 ms and 300 ms sends a single verify request.
        disposables.add(RxView.clicks(view.findViewById(R.id.btn_check))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val code = view?.findViewById<EditText>(R.id.edt_code)?.text?.toString() ?: ""
                // An empty field does nothing; otherwise the text is trimmed before it is sent.
                if (code.isNotEmpty()) verifySmsCode(code.trim())
            })

        disposables.add(RxView.clicks(view.findViewById(R.id.btn_send_code))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sendSmsCode()
            })
        // Enables verify exactly when the field has text. If the stream fails, the button is
        // forced on so the user is not locked out.
        disposables.add(RxTextView.afterTextChangeEvents(view.findViewById<EditText>(R.id.edt_code))
            .subscribe({
                val code = it.editable()?.toString() ?: ""
                tmp(code.isNotEmpty())
            },
                {
                    tmp(true)
                }))


        // The first code is requested as soon as the view exists, without a tap.
        sendSmsCode()
    }

    private fun clear() {
        countdownDisposable?.dispose()
        handler?.removeCallbacksAndMessages(null)
        disposables.clear()
    }

    private fun sendSmsCode() {
        MLog.info(TAG, "sendSmsCode")
        // Puts the send button back into its enabled retry state and toasts err. If the server
        // omits message, optString yields an empty toast text.
        val showErr = fun(err: String) {
            view?.findViewById<TextView>(R.id.btn_send_code)?.apply {
                isEnabled = true
                setTextColor(Color.parseColor("#FFB200"))
                text = "重新获取"
                ToastUtil.showToast(err)
            }
        }
        // Cancels any running countdown before a new request so two timers never write the button
        // label at once.
        countdownDisposable?.dispose()
        // The test endpoint is used only when the build is debuggable and the environment asks for
        // test; every other case uses production.
        val url = if (BasicConfig.getInstance().isDebuggable && BaseEnv.instance()
                .shouldUseTestEnv()
        ) "https://risk-test.server.example/phone/sendCode" else "https://risk.server.example/phone/sendCode"
        RequestManager.getInstance().queryStringCached(url, DefaultRequestParam().apply {
            put("codeContext", codeContext)
            put("ticket", LoginProtocol.Factory.get().webToken)
        }, object : ResponseListener<String> {
            override fun onResponse(result: String) {
                MLog.info(TAG, "sendSmsCode response:$result")
                try {
                    val obj = JSONObject(result)
                    // getInt throws if code is missing or not numeric, which lands in the catch
                    // and gives the generic busy message.
                    val code = obj.getInt("code")
                    if (code == 1) {
                        // The countdown starts only after the server confirms the code was sent.
                        startCountdown()
                        view?.findViewById<TextView>(R.id.err_tips)?.apply {
                            text = "验证码已发送，请留意短信"
                            setTextColor(resources.getColor(R.color.hp_sub_tips))
                        }
                    } else {
                        val msg = obj.optString("message")
                        showErr(msg)
                    }
                } catch (e: Exception) {
                    MLog.info(TAG, "sendSmsCode parse result error:$e")
                    showErr("服务器繁忙，请重新获取")
                }
            }
        }, object : ResponseErrorListener {
            override fun onErrorResponse(error: RequestError) {
                // Transport failures show the same busy message as an unparsable response.
                showErr("服务器繁忙，请重新获取")
                MLog.info(TAG, "sendSmsCode response error:$error")
            }
        }, true);
    }

    /**
     * second sets both the number of ticks and the first number shown; the default is 60.
     */
    private fun startCountdown(second: Long = 60) {
        view?.findViewById<TextView>(R.id.btn_send_code)?.apply {
            isEnabled = false
            setTextColor(resources.getColor(R.color.hp_sub_tips))
        }

        // Any earlier timer is disposed first so only one countdown updates the label.
        countdownDisposable?.dispose()
        // intervalRange(0, second, 0, 1000) emits 0 to second-1, the first value immediately and
        // then one per second, on the main thread. With 60, the label runs 60s down to 1s, shown
        // at 59 s, and then the range completes.
        countdownDisposable = Observable.intervalRange(
            0,
            second,
            0,
            1000,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
            .doOnComplete {
                view?.findViewById<TextView>(R.id.btn_send_code)?.apply {
                    isEnabled = true
                    setTextColor(Color.parseColor("#FFB200"))
                    text = "重新获取"
                }
            }
            .subscribe({

                val cnt = it
                view?.findViewById<TextView>(R.id.btn_send_code)?.apply {
                    text = "${second - cnt}s后重发"
                }
            }, {
                // On a timer error the button gets the same enabled retry state as on completion.
                view?.findViewById<TextView>(R.id.btn_send_code)?.apply {
                    isEnabled = true
                    setTextColor(Color.parseColor("#FFB200"))
                    text = "重新获取"
                }
            })


    }

    private fun verifySmsCode(code: String) {
        MLog.info(TAG, "verifySmsCode")
        val url = if (BasicConfig.getInstance().isDebuggable && BaseEnv.instance()
                .shouldUseTestEnv()
        ) "https://risk-test.server.example/phone/verifyCode" else "https://risk.server.example/phone/verifyCode"
        // The same red inline message appears whether the code was wrong, the response was
        // unparsable or the request failed.
        val showErr = fun() {
            view?.findViewById<TextView>(R.id.err_tips)?.apply {
                text = "验证码错误，请重试"
                setTextColor(Color.parseColor("#FF4F4F"))
            }
        }
        // Sends the same context and token as sendSmsCode, plus the trimmed code.
        RequestManager.getInstance().queryStringCached(url, DefaultRequestParam().apply {
            put("codeContext", codeContext)
            put("code", code)
            put("ticket", LoginProtocol.Factory.get().webToken)
        }, object : ResponseListener<String> {
            override fun onResponse(result: String) {
                MLog.info(TAG, "verifySmsCode response:$result")
                try {
                    val obj = JSONObject(result)
                    // This code is the response status and shadows the verifySmsCode parameter
                    // inside this block.
                    val code = obj.getInt("code")
                    if (code == 1) {
                        ToastUtil.showToast("验证成功")
                        // On success the dialog closes itself after the toast.
                        hide()
                    } else {
                        showErr()
                    }
                } catch (e: Exception) {
                    MLog.info(TAG, "verifySmsCode parse result error:$e")
                    showErr()
                }
            }
        }, object : ResponseErrorListener {
            override fun onErrorResponse(error: RequestError) {
                showErr()
                MLog.info(TAG, "verifySmsCode error:$error")
            }
        }, true)
    }

    companion object {
        /**
         * Creates the dialog with no arguments, so the DESC, PHONE and CONTEXT bundle must be set
         * before the view is created or codeContext stays empty.
         */
        @JvmStatic
        fun newInstance() = SMSCodeDialog()
    }
}
