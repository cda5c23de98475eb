/*
 * Hosts replay-room modules in a container component and reports soft-keyboard changes to the rest
 * of the app over RxBus. onCreateView builds the view through the superclass, then attaches a
 * keyboard helper to the activity's content view. That helper's listener posts a keyboard event
 * with true on any height change and false on close. onDestroyView detaches the listener and the
 * helper's layout listener, so a destroyed view stops posting events. The dialog link manager is
 * created on first request and reused afterwards.
 */
package com.yy.mobile.ui.mobilelive.replay.uicore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.live.livetemplate.ELModuleContainerComponent
import com.yy.live.livetemplate.ILiveComponentMvpView
import com.yy.mobile.RxBus
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.event.keyboard.KayBoardStateChangeEventArgs

@DelegateBind(presenter = ReplayComponentPresenter::class)
class ReplayLiveComponent : ELModuleContainerComponent<ReplayComponentPresenter>(), ILiveComponentMvpView {

    /**
     * Set only between onCreateView and onDestroyView, and only when an activity was attached;
     * null otherwise.
     */
    private var keyboardStateHelper: SoftKeyboardStateHelper? = null
    private var keyboardStateListener: SoftKeyboardStateHelper.SoftKeyboardStateListener? = null

    private var dialogLinkManager: DialogLinkManager? = null

    /**
     * Without an attached activity no helper is made, so the listener built below is never
     * registered.
     */
    private fun registerKeyBoardWatcher() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val contentView: View =
                activity.findViewById<View>(android.R.id.content)
            keyboardStateHelper = SoftKeyboardStateHelper(contentView)
        }
        keyboardStateListener = object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            override fun onKeyboardHeightChanged(height: Int) {
                RxBus.getDefault().post(KayBoardStateChangeEventArgs(true))
            }

            override fun onKeyboardClosed() {
                RxBus.getDefault().post(KayBoardStateChangeEventArgs(false))
            }
        }
        keyboardStateListener?.let {
            keyboardStateHelper?.addListener(it)
        }
    }

    /**
     * Returns the fully qualified class name as the presenter key.
     */
    override fun getPresenterKey(): String {
        return "com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent"
    }

    override fun getComponent(): Component<*, *> {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.module_box
    }

    override fun findContainer(root: View): ViewGroup {
        // The cast throws if the layout's box view is not a ViewGroup.
        return root.findViewById<View>(R.id.layout_module_view_box) as ViewGroup
    }

    override fun getLinkDialogManager(): DialogLinkManager {
        if (dialogLinkManager == null) {
            dialogLinkManager = DialogLinkManager(context)
        }
        return dialogLinkManager!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation; onDestroyView undoes it, so each created view gets its own
        // helper.
        registerKeyBoardWatcher()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(getLogTag(), "#onDestroyView")
        val helper = keyboardStateHelper
        if (helper != null) {
            val listener = keyboardStateListener
            if (listener != null) {
                helper.removeListener(listener)
            }
            helper.unregisterLayoutListener()
            // Clearing lets a later onCreateView build a fresh helper; the listener field is
            // replaced at that point.
            keyboardStateHelper = null
        }
    }

    override fun getLogTag(): String {
        return "ReplayLiveComponent"
    }
}
