/*
 * Shows a full-screen popup dialog that cannot be cancelled and whose content is a web page loaded
 * from the "webUrl" argument. A caller builds it with a context and a bundle, then calls
 * showFragment, which adds it to the activity's fragment manager under TAG. The dialog lifecycle
 * then inflates the layout in onCreateView and, in onViewCreated, reads the URL and calls
 * updateView. updateView either embeds a BaseWebViewFragment as a child fragment or dismisses at
 * once. The popup closes from the close button, from a page load error, or when the page calls the
 * "ui"/"dismissCommonWebDialog" bridge method.
 */
package com.yy.mobile.ui.activityentrance

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener
import com.yy.union.builtin.R

class NewActivityEntrancePopupComponent : DialogFragment {

    /**
     * Filled in onViewCreated; a null or empty value, or one not starting with "http:" or
     * "https:", makes updateView dismiss the popup.
     */
    private var mWebUrl: String? = null

    /**
     * Set only by the two-argument constructor; with the no-argument constructor it stays null and
     * showFragment does nothing.
     */
    private var context: Context? = null

    private lateinit var mFlWebContent: FrameLayout
    private lateinit var mCloseBtn: ImageView
    /**
     * Assigned in onCreateView; invokeFromWebPage posts to it, so it must not run before the view
     * exists.
     */
    private lateinit var mContentView: View

    companion object {

        const val TAG = "NewActivityEntrancePopupComponent"
    }

    constructor() : super()

    constructor(context: Context, bundle: Bundle) : this() {
        arguments = bundle
        this.context = context
    }

    private fun createWebViewEventListener(): IWebViewEventExtListener {
        return object : IWebViewEventExtListener {

            override fun onPageFinished(view: WebView?, url: String?) {
                MLog.info(TAG, "onPageFinished")
            }

            /**
             * Returning null leaves the web fragment's transition animation to its default
             * handling.
             */
            override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                return null
            }

            override fun onViewCreated(view: View?) {
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {
            }

            /**
             * Any load error closes the whole popup rather than showing an error page.
             */
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                MLog.info(TAG, "onReceivedError")
                dismissAllowingStateLoss()
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
            }

            override fun changeHeight(height: Int) {
            }

            override fun onActWebData(param: String?) {
            }

            override fun handleBackAction() {
            }

            /**
             * Handles only module "ui" with method "dismissCommonWebDialog"; every other call,
             * e.g. "ui"/"share", returns "". For the handled call, the JSON of an empty ResultData
             * is returned at once, while the dismissal and the callback are posted to
             * mContentView's queue and run after this returns. The callback gets the same JSON
             * wrapped in single quotes.
             */
            override fun invokeFromWebPage(
                module: String?,
                method: String?,
                param: String?,
                callback: IApiModule.IJSCallback?,
                context: Context?
            ): String {
                MLog.info(TAG, "$module,$method,$param")
                if (module == "ui") {
                    try {
                        if (method == "dismissCommonWebDialog") {
                            val resultData = ResultData()
                            mContentView.post {
                                dismissAllowingStateLoss()
                                callback?.invokeCallback("'" + JsonParser.toJson(resultData) + "'")
                            }
                            return JsonParser.toJson(resultData)
                        }
                    } catch (e: Throwable) {
                        MLog.error(TAG, "invokeFromWebPage $e,m=$method")
                    }
                }
                return ""
            }
        }
    }

    private fun updateView() {
        MLog.info(TAG, "updateView mWebUrl = $mWebUrl")
        if (mWebUrl.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else if (mWebUrl?.startsWith("http:") == true || mWebUrl?.startsWith("https:") == true) {
            mFlWebContent.visibility = View.VISIBLE
            val ft = childFragmentManager.beginTransaction()
            val fragment = BaseWebViewFragment.createFragmentWithPull(mWebUrl, true, false, false)
            fragment.setWebViewEventLister(createWebViewEventListener())
            // Replacing by TAG in the child manager keeps at most one web fragment in the
            // container if updateView runs again.
            ft.replace(mFlWebContent.id, fragment, TAG)
                .commitAllowingStateLoss()
        } else {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Needs a context that is a FragmentActivity, since the cast throws otherwise. There are three
     * cases: a fragment already tagged TAG means return; already added but hidden means show it;
     * anything else means add it.
     */
    fun showFragment() {
        context?.let {
            val manager = (it as FragmentActivity).supportFragmentManager
            if (manager.findFragmentByTag(TAG) != null) {
                MLog.info(TAG, "already has TAG, manager: $context")
                return
            } else if (isAdded && !isDetached) {
                if (isHidden) {
                    MLog.info(TAG, "isHidden: $isHidden, show fragment, manager: $context")
                    manager.beginTransaction().show(this).commitAllowingStateLoss()
                }else{
                    MLog.info(TAG, "do nothing")
                }
            }else {
                MLog.info(TAG, "isAdded: $isAdded, isDetached: $isDetached, addFragment, manager: $context")
                manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onCreateDialog, because the dialog is built with the style set at
        // this point.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MLog.info(TAG, "onCreateDialog")
        val result = super.onCreateDialog(savedInstanceState)
        // Together with the key listener below, the popup can be closed only by the close button,
        // dismissCommonWebDialog or a load error.
        result.setCancelable(false)
        result.setCanceledOnTouchOutside(false)
        // Removes the dimmed backdrop so only the transparent window and its content are drawn.
        result.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        result.window?.setBackgroundDrawableResource(R.color.transparent)
        result.window?.setGravity(Gravity.CENTER)
        // Consume the back key so the dialog cannot be dismissed with it
        result.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContentView = inflater.inflate(R.layout.dialog_fragment_activity_entrance_new, container, false)
        mFlWebContent = mContentView.findViewById(R.id.flWebContent)
        mCloseBtn = mContentView.findViewById(R.id.pop_close_btn)
        mCloseBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return mContentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A missing key yields "", and null arguments leave mWebUrl null; either way
            // updateView dismisses.
            mWebUrl = it.getString("webUrl", "")
        }
        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
