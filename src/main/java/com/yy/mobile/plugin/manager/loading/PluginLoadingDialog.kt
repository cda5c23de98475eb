/*
 * Shows a loading dialog while a plugin is activated, then runs a success or cancel callback.
 * Callers get a Loader from createLoader, set the plugin id and layout options, and call load.
 * Loader asks the IPluginLoadingCore found through DartsApi whether context checks are needed. It
 * then checks the activity, whether the plugin is already active and whether HpInitManager has
 * finished, and finally hands the core a lambda that shows the dialog. The dialog reads its
 * options from fragment arguments, but its callbacks are set directly on the instance. Once its
 * view exists it either queues a task on HpInitManager or subscribes to
 * PluginUpdateProxy.activePluginById; onDestroyView disposes that subscription and clears the
 * callbacks.
 */
package com.yy.mobile.plugin.manager.loading

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.init.HpInitManager
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.PluginUpdateProxy
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * 显示loading的对话框
 */
class PluginLoadingDialog : DialogFragment() {
    private var pluginId: String? = null
    /**
     * Sizes are in dp and converted by DimensUtils.px. A null value, or a width or height of zero
     * or less, falls back to MATCH_PARENT, and a null value uses Gravity.CENTER.
     */
    private var landscapeLayout: LayoutParams? = null
    private var portraitLayout: LayoutParams? = null
    /**
     * Defaults are a visible spinner and an opaque white background, matching the Loader defaults
     * when an argument is missing.
     */
    private var showLoadingProgress: Boolean = true
    private var transparent: Boolean = false

    /**
     * Subscription to the plugin activation; it is disposed before a new one is made and again in
     * onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * The callbacks are assigned by Loader.showDialog and not stored in the arguments, so a dialog
     * instance the system rebuilds on its own starts with them null.
     */
    private var cancelRunnable: Runnable? = null
    private var successRunnable: Runnable? = null
    /**
     * The task queued on HpInitManager while init is unfinished, kept so onDestroyView can remove
     * it if it is still the current click task.
     */
    private var loadRunnable: Runnable? = null

    /**
     * Serializable so it can travel in the fragment arguments Bundle; width and height are in dp.
     */
    class LayoutParams(val width: Int, val height: Int, val gravity: Int) : Serializable

    /**
     * Reads back the options that Loader.showDialog wrote; a missing key keeps the field default,
     * so no "transparent" key gives an opaque white dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        arguments?.apply {
            pluginId = getString("pluginId")
            getSerializable("portraitLayout")?.let { portraitLayout = it as LayoutParams }
            getSerializable("landscapeLayout")?.let { landscapeLayout = it as LayoutParams }
            showLoadingProgress = getBoolean("showLoadingProgress", true)
            transparent = getBoolean("transparent", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside closes the dialog by default; this is turned off below for the
        // transparent dialog with no spinner.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (transparent) {
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.window?.setDimAmount(0f)
        } else {
            dialog.window?.setBackgroundDrawableResource(R.color.color_white)
        }

        // 设为View.SYSTEM_UI_FLAG_FULLSCREEN的Activity弹出的DialogFragment默认不透过全屏状态，所以将Activity的systemUiVisibility同步给Dialog
        activity?.window?.decorView?.let { defaultDecorView ->
            val systemUiVisibility = defaultDecorView.systemUiVisibility
            dialog.window?.decorView?.systemUiVisibility = systemUiVisibility
        }


        val configuration = resources.configuration
        // Any orientation other than landscape, including an undefined one, uses the portrait
        // params.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout(dialog)
        } else {
            applyPortraitLayout(dialog)
        }

        if (transparent && !showLoadingProgress) {
            // 转圈不显示时设置Dialog全透明后需要禁止点击外部关闭 并设置FLAG_NOT_FOCUSABLE
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.let {
                val lp = it.attributes
                // Adds FLAG_NOT_FOCUSABLE to the existing window flags.
                lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // The changed flags take effect only once the attributes are set back on the
                // window.
                it.attributes = lp
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mn_fragment_loading, container, false)
    }

    /**
     * If safeDispose disposes an activation that is still pending, doOnDispose runs
     * cancelRunnable. That is why the callbacks are cleared only after this call; clearing them
     * first would silence the cancel.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.safeDispose(disposable)
        // The task is removed only if it is still the one this dialog posted, so a task posted by
        // someone else is left in place.
        if (loadRunnable == HpInitManager.INSTANCE.getCurrentClickTask()) {
            HpInitManager.INSTANCE.removeCurrentClickTask()
        }
        loadRunnable = null
        successRunnable = null
        cancelRunnable = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            val pluginId = args.getString("pluginId") ?: return
            view.findViewById<View>(R.id.loading_progress)?.visibility =
                if (showLoadingProgress) View.VISIBLE else View.GONE
            // Clears any earlier subscription, for example when the view is created again, so that
            // only one activation is observed.
            RxUtils.safeDispose(disposable)
            // Before startup init has run, the work is queued on HpInitManager instead of
            // activating now. The task's run and onCancel call the matching callback and then
            // close the dialog.
            if (!HpInitManager.INSTANCE.isFinishRan) {
                MLog.info(TAG, "onViewCreated post loadRunnable init not finish $pluginId")
                loadRunnable = object : HpInitManager.CancelableRunnable {
                    override fun getPluginId(): String {
                        return pluginId
                    }

                    override fun onCancel() {
                        cancelRunnable?.run()
                        MLog.info(TAG, "current active req been cancel")
                        dismissAllowingStateLoss()
                    }

                    override fun run() {
                        successRunnable?.run()
                        dismissAllowingStateLoss()
                    }

                    override fun onActivationFailed() {

                    }

                }
                val currentTaskIsLiveBase = Plugin.LiveBaseMedia.id == pluginId
                HpInitManager.INSTANCE.post(loadRunnable, currentTaskIsLiveBase, false)
            } else {
                // After init, activation starts at once and results arrive on the main thread.
                // Success and error both dismiss the dialog, and an error is handled like a
                // cancel.
                this@PluginLoadingDialog.disposable = PluginUpdateProxy.activePluginById(pluginId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        // Runs when the subscription is disposed before it finishes, such as from
                        // onDestroyView while activation is pending.
                        cancelRunnable?.run()
                    }
                    .subscribe({
                        MLog.info(TAG, "active plugin success")
                        successRunnable?.run()
                        dismissAllowingStateLoss()
                    }, {
                        MLog.info(TAG, "active plugin fail")
                        cancelRunnable?.run()
                        dismissAllowingStateLoss()
                    })
            }

        }
    }

    /**
     * 横屏布局
     */
    private fun applyLandscapeLayout(dialog: Dialog) {
        // Example: landscapeLayout(300, 0, Gravity.BOTTOM) gives a window 300 dp wide converted to
        // px, at full height, placed at the bottom.
        dialog.window?.run {
            setGravity(landscapeLayout?.gravity ?: Gravity.CENTER)
            setLayout(if ((landscapeLayout?.width ?: 0) > 0) DimensUtils.px(activity, landscapeLayout!!.width) else ViewGroup.LayoutParams.MATCH_PARENT,
                if ((landscapeLayout?.height ?: 0) > 0) DimensUtils.px(activity, landscapeLayout!!.height) else ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * 竖向布局
     */
    private fun applyPortraitLayout(dialog: Dialog) {
        dialog.window?.run {
            setGravity(portraitLayout?.gravity ?: Gravity.CENTER)
            setLayout(if ((portraitLayout?.width ?: 0) > 0) DimensUtils.px(activity, portraitLayout!!.width) else ViewGroup.LayoutParams.MATCH_PARENT,
                if ((portraitLayout?.height ?: 0) > 0) DimensUtils.px(activity, portraitLayout!!.height) else ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Builder that collects the options. In loadWithChecks it decides whether to run success at
     * once, queue work on HpInitManager, or let the core show the dialog. The dialog path needs
     * the context to be a live FragmentActivity.
     */
    class Loader(private val context: Context?) {
        private var pluginId: String? = null

        /**
         * 竖屏布局
         */
        private var portraitLayout: LayoutParams? = null

        /**
         * 横屏布局
         */
        private var landscapeLayout: LayoutParams? = null
        private var showLoadingProgress: Boolean = true
        private var transparent: Boolean = false
        /**
         * When true, loading does not wait for HpInitManager init and goes on to the dialog path
         * even before init finishes.
         */
        private var ignoreInitWait = false

        /**
         * 默认不透明
         */
        fun setTransparent(transparent: Boolean): Loader {
            this.transparent = transparent
            return this
        }

        /**
         * 默认显示加载动画
         */
        fun setShowLoadingProgress(ifShow: Boolean): Loader {
            this.showLoadingProgress = ifShow
            return this
        }

        /**
         * 单位是dp
         */
        fun setPortraitLayout(width: Int, height: Int, gravity: Int): Loader {
            portraitLayout = LayoutParams(width, height, gravity)
            return this
        }

        fun setPluginId(pluginId: String): Loader {
            this.pluginId = pluginId
            return this
        }

        fun setPlugin(plugin: Plugin): Loader {
            pluginId = plugin.id
            return this
        }

        fun setIgnoreInitWait(ignore: Boolean): Loader {
            ignoreInitWait = ignore
            return this
        }

        /**
         * 单位是dp
         */
        fun setLandscapeLayout(width: Int, height: Int, gravity: Int): Loader {
            landscapeLayout = LayoutParams(width, height, gravity)
            return this
        }

        /**
         * Only a FragmentActivity that is not finishing, and on API 17 and above not destroyed,
         * counts as valid. A null context or any other Context type is invalid, since showDialog
         * needs a supportFragmentManager.
         */
        private fun isActivityValid(context: Context?): Boolean {
            return context?.let {
                if (it is FragmentActivity) {
                    if (it.isFinishing) {
                        false
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        !it.isDestroyed
                    } else {
                        true
                    }
                } else {
                    false
                }
            } ?: false
        }

        /**
         * Options go through the arguments so onCreate can read them, while the callbacks are set
         * directly on the new instance.
         */
        private fun showDialog(
            activity: FragmentActivity,
            pluginId: String,
            successRunnable: Runnable?,
            cancelRunnable: Runnable? = null
        ) {
            val args = Bundle()
            args.putString("pluginId", pluginId)
            portraitLayout?.let { args.putSerializable("portraitLayout", it) }
            landscapeLayout?.let { args.putSerializable("landscapeLayout", it) }
            args.putBoolean("showLoadingProgress", showLoadingProgress)
            args.putBoolean("transparent", transparent)
            val fragment = PluginLoadingDialog().apply {
                arguments = args
                this.successRunnable = successRunnable
                this.cancelRunnable = cancelRunnable
            }
            val fm = activity.supportFragmentManager
            // Showing a fragment after state is saved throws, so the dialog is skipped here, and
            // neither callback runs.
            if (fm.isStateSaved) {
                MLog.info(TAG, "showPluginLoading but fragmentManger stateSaved")
                return
            }
            fragment.show(fm, TAG)
        }

        fun load(successRunnable: Runnable?) {
            load(successRunnable, null)
        }

        /**
         * The default path checks the activity before any other step.
         */
        fun load(successRunnable: Runnable?, cancelRunnable: Runnable?) {
            loadWithChecks(true, successRunnable, cancelRunnable)
        }

        // check为true时在加载前校验Activity，否则在显示dialog前校验
        fun loadWithChecks(check: Boolean, successRunnable: Runnable?, cancelRunnable: Runnable?) {
            // When the core says no context check is needed, loading goes straight to it with a
            // no-op dialog callback. This skips the activity, already-active and init-wait steps
            // below; an empty id still runs success at once.
            DartsApi.getDartsNullable(IPluginLoadingCore::class.java)?.let {
                if (!it.needCheckContext()) {
                    if (TextUtils.isEmpty(pluginId)) {
                        MLog.info(TAG, "post loadRunnable pluginId is null")
                        successRunnable?.run()
                        return
                    }
                    MLog.info(TAG, "no need to check Ctx, just load, pluginid:$pluginId")
                    DartsApi.getDartsNullable(IPluginLoadingCore::class.java)?.loadPlugin(
                        pluginId!!,
                        successRunnable,
                        cancelRunnable
                    ) {}
                    return
                }
            }
            // With check true, an invalid activity stops everything, even the already-active
            // shortcut, so success never runs.
            if (check && !isActivityValid(context)) {
                MLog.info(TAG, "checkActivityBefore post loadRunnable but activity invalid")
                return
            }
            // An empty or null id means there is nothing to load, so success runs at once.
            if (TextUtils.isEmpty(pluginId)) {
                MLog.info(TAG, "post loadRunnable pluginId is null")
                successRunnable?.run()
                return
            }
            // An already active plugin skips the dialog, and success runs synchronously on the
            // caller's thread.
            if (SmallProxy.isPluginActive2(pluginId!!)) {
                MLog.info(TAG, "post loadRunnable plugin has active")
                successRunnable?.run()
                return
            }
            // Before init finishes, a task is queued and no dialog is shown; this task runs only
            // the callbacks and has nothing to dismiss.
            if (!HpInitManager.INSTANCE.isFinishRan && !ignoreInitWait) {
                MLog.info(TAG, "post loadRunnable init not finish $pluginId")
                val currentTaskIsLiveBase = Plugin.LiveBaseMedia.id == pluginId
                pluginId?.let { pid ->
                    HpInitManager.INSTANCE.post(object : HpInitManager.CancelableRunnable {
                        override fun getPluginId(): String {
                            return pid
                        }

                        override fun onCancel() {
                            cancelRunnable?.run()
                        }

                        override fun run() {
                            successRunnable?.run()
                        }

                        override fun onActivationFailed() {

                        }

                    }, currentTaskIsLiveBase)
                }
                return
            }
            // With check false the activity is checked only here, just before the dialog path, so
            // the shortcuts above can run success without a live activity.
            if (!check && !isActivityValid(context)) {
                MLog.info(TAG, "checkActivityAfter post loadRunnable but activity invalid")
                return
            }
            MLog.info(TAG, "post loadRunnable show loading, pluginid:$pluginId")
            // The core decides when to call the lambda that shows the dialog; if getDartsNullable
            // returns null, nothing happens and no callback runs.
            DartsApi.getDartsNullable(IPluginLoadingCore::class.java)?.loadPlugin(
                pluginId!!,
                successRunnable,
                cancelRunnable
            ) {
                // isActivityValid accepted this context as a FragmentActivity above, on either
                // check path.
                showDialog(context as FragmentActivity, pluginId!!, successRunnable, cancelRunnable)
            }
        }
    }

    companion object {
        const val TAG = "PluginLoadingDialog"

        /**
         * Falls back to the main activity from YYActivityManager when the given context fails
         * ActUtils.isContextValid, for example a null context.
         */
        fun createLoader(context: Context?): Loader {
            return Loader(if (ActUtils.isContextValid(context)) context else YYActivityManager.INSTANCE.getMainActivity())
        }
    }
}
