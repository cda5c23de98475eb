/*
 * A popup that activates a fixed plugin when its view is created and closes itself once that
 * plugin is active. Each outcome goes to stateListener as a number: 2 while loading, 0 when
 * active, 1 on failure. One disposable holds the pending activation, and both onDestroyView and
 * the hide button dispose it.
 */
package com.yy.mobile.basicliveapi.internal

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener
import com.yy.mobile.plugin.manager.CustomPluginManager
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private const val TAG = "BasicLivePluginLoadDialog"

class BasicLivePluginLoadDialog: PopupComponent() {

    private var pluginLoadDisposable: Disposable? = null

    /**
     * Set to null in onDestroyView, so it must be assigned again for each new view.
     */
    var stateListener: IBasicLivePluginStateListener? = null

    /**
     * Dismisses at once if the plugin is already active. Otherwise it reports state 2, waits for
     * activation, then dismisses and reports 0. A failed activation reports 1.
     */
    private fun activePluginIfNeeded() {
        if (CustomPluginManager.INSTANCE.isPluginActive("93")) {
            MLog.info(TAG, "blp==$TAG, activePluginIfNeeded, already pluginActive")
            dismissAllowingStateLoss()
            stateListener?.onPluginStateChanged(0)
        } else {
            MLog.info(TAG, "blp==$TAG, activePluginIfNeeded, start load plugin")
            stateListener?.onPluginStateChanged(2)
            // Drops any earlier subscription, so a recreated view never leaves two activations
            // reporting at once.
            RxUtils.dispose(pluginLoadDisposable)
            pluginLoadDisposable = CustomPluginManager.INSTANCE.activePlugin("93", 3)
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(Consumer { success ->
                    MLog.info(TAG, "blp==$TAG, activePluginIfNeeded, load plugin success")
                    dismissAllowingStateLoss()
                    stateListener?.onPluginStateChanged(0)
                }, Consumer<Throwable> { throwable ->
                    RxUtils.errorConsumer(TAG).accept(throwable)
                    stateListener?.onPluginStateChanged(1)
                })
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, neither outside taps nor the back key close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.round_bg_plugin_load)
        // A fixed 110 by 110 dp box, converted to pixels.
        window?.setLayout(SizeUtils.dipToPx(110), SizeUtils.dipToPx(110))
        window?.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MLog.info(TAG, "blp==$TAG, onCreateView")
        // Runs before inflation; if the plugin is already active, the dialog dismisses here.
        activePluginIfNeeded()
        return inflater.inflate(R.layout.dialog_base_live_plugin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(TAG, "blp==$TAG, onDestroyView")
        stateListener = null
        // Stops a late result from dismissing or reporting after the view is gone.
        RxUtils.dispose(pluginLoadDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.hide).setOnClickListener {
            MLog.info(TAG, "blp==$TAG, click hide btn")
            // Disposing first drops any later result, so the listener gets neither 0 nor 1 after
            // hiding.
            RxUtils.dispose(pluginLoadDisposable)
            dismissAllowingStateLoss()
        }
    }
}
