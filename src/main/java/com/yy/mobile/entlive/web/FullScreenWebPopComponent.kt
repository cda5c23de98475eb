/*
 * Shows a web page inside a full-screen dialog that is pinned to the bottom, has a transparent
 * background and dims what lies behind it by 0.4. The chained setters configure the URL,
 * close-on-outside-touch and back-key interception; these three values are saved in the instance
 * state bundle and restored from it. Dialog flags are applied in onCreateDialog, so the setters
 * must run before the dialog is created. onViewCreated gets a web fragment from WebViewFragmentApi
 * and places it in the web_content container. Event binding routes webview close events to
 * handleCloseActWindow.
 */
package com.yy.mobile.entlive.web

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.duowan.mobile.livebasebiz.help.WebViewEventListener
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R

/**
 * 描述: 这是一个全屏的 半透明背景 有默认最低底部弹出的小弹窗
 */
class FullScreenWebPopComponent : BasePopupComponent() {

    private var url: String? = null
    //是否点击外部可以关闭
    private var enableCloseOutside: Boolean = true
    //是否拦截back按钮
    private var interceptBackKey: Boolean = false

    private var webViewEventListener: IWebViewEventListener? = null
    private var webFragment: BaseLinkFragment<*, *>? = null
    private var eventBinder: EventBinder<FullScreenWebPopComponent>? = null

    /**
     * Each call asks the core API for a new fragment; only the event listener is created once and
     * then reused. The one-element array is a mutable box, so the anonymous lifecycle listener can
     * clear its slot on destroy.
     */
    private fun getOrCreateWebViewFragment(s: String?): BaseLinkFragment<*, *> {
        if (null == webViewEventListener) {
            webViewEventListener = WebViewEventListener()
        }

        val array = arrayOfNulls<BaseLinkFragment<*, *>?>(1)
        array[0] = CoreApiManager.getInstance()
            .getApi(WebViewFragmentApi::class.java)
            .createWebViewFragment(s, true, webViewEventListener, false)
        array[0]?.setInstanceLifeCycleListener(object : BaseFragment.SimpleLifeCycleListener() {
            // 销毁时释放对webview Fragment的引用
            override fun onDestroy2(fragment: BaseFragment<*, *>) {
                array[0] = null
            }
        })

        return array[0]!!
    }

    fun setInterceptBackKey(interceptBackKey: Boolean): FullScreenWebPopComponent {
        this.interceptBackKey = interceptBackKey
        return this
    }

    /**
     * 只处理由当前弹窗中的webview发出的关闭事件
     */
    fun handleCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        MLog.info(TAG, "closeActWindow" + busEventArgs.hashCode())
        // The event's flags carry the hash code of the fragment that asked to close. For example,
        // flags 12345 dismiss this popup only if its fragment's hashCode is 12345, so close
        // requests from other webviews are ignored.
        if (webFragment != null && busEventArgs.flags == webFragment?.hashCode()?:0) {
            dismissAllowingStateLoss()
        }
    }

    fun setEnableCloseOutside(enableCloseOutside: Boolean): FullScreenWebPopComponent {
        this.enableCloseOutside = enableCloseOutside
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored values replace anything set through the setters, and the defaults match the
        // field initializers.
        savedInstanceState?.let {
            this.url = it.getString(BUNDLE_URL_KEY)
            this.enableCloseOutside = it.getBoolean(BUNDLE_ENABLE_CLOSE_OUTSIDE_KEY, true)
            this.interceptBackKey = it.getBoolean(BUNDLE_INTERCEPT_BACK_KEY, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Read only here, so calling setEnableCloseOutside after the dialog exists has no effect.
        dialog.setCanceledOnTouchOutside(enableCloseOutside)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            val lp = it.attributes
            lp.dimAmount = 0.4f
            it.attributes = lp

            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Returning true for both the down and up back events consumes them, so the dialog is
        // never cancelled by back; all other keys fall through to default handling.
        if (interceptBackKey) {
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        return true
                    }
                    return false
                }
            })
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.full_screen_web_popup_component,
            container,
            false
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys are built in a fresh bundle and merged into outState; onCreate reads them back
        // under the same keys.
        Bundle().apply {
            this.putString(BUNDLE_URL_KEY, url)
            this.putBoolean(BUNDLE_ENABLE_CLOSE_OUTSIDE_KEY, enableCloseOutside)
            this.putBoolean(BUNDLE_INTERCEPT_BACK_KEY, interceptBackKey)
        }.also {
            outState.putAll(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new fragment is requested every time the view is created; the branches below either
        // reattach a detached fragment, add a new one, or only log an error if it is already
        // added.
        val webFragment = getOrCreateWebViewFragment(url)
        val content = getContent()
        val ft = content.childFragmentManager.beginTransaction()
        if (webFragment.isDetached) {
            MLog.info(TAG, "webFragment is detached ")
            ft.attach(webFragment)
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the risk of the change being lost on restore.
            ft.commitAllowingStateLoss()
        } else {
            if (!webFragment.isAdded) {
                ft.add(R.id.web_content, webFragment)
                ft.commitAllowingStateLoss()
                MLog.info(TAG, "webFragment add url = $url")
            } else {
                MLog.error(TAG, "webFragment is added url = $url")
            }
        }

        // Stored so that handleCloseActWindow can compare hash codes against it.
        this@FullScreenWebPopComponent.webFragment = webFragment
    }

    fun setUrl(url: String?): FullScreenWebPopComponent {
        this.url = url
        return this
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Light_NoTitleBar
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = FullScreenWebPopComponentEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "FullScreenWebPopComponent"
        const val BUNDLE_URL_KEY = "BUNDLE_URL"
        const val BUNDLE_ENABLE_CLOSE_OUTSIDE_KEY = "BUNDLE_ISENABLECLOSEOUTSIDE"
        const val BUNDLE_INTERCEPT_BACK_KEY = "BUNDLE_ISINTERCEPTBACKKEY"
    }
}
