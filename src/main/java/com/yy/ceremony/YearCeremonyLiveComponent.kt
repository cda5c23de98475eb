/*
 * Hosts a module container view in a live-room screen and relays soft-keyboard visibility over
 * RxBus. onCreateView inflates through the base class, logs how long that took, then registers a
 * keyboard watcher on the host activity's content view, and onDestroyView detaches that watcher.
 * The presenter comes from the DelegateBind annotation, and a DialogLinkManager is created lazily
 * on first request.
 */
package com.yy.ceremony

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

@DelegateBind(presenter = YearCeremonyLiveComponentPresenter::class)
class YearCeremonyLiveComponent : ELModuleContainerComponent<YearCeremonyLiveComponentPresenter>(),
    ILiveComponentMvpView {

    private var dialogLinkManager: DialogLinkManager? = null
    /**
     * Non-null only between an onCreateView with an attached activity and the next onDestroyView.
     */
    private var keyboardHelper: SoftKeyboardStateHelper? = null
    private var keyboardListener: SoftKeyboardStateHelper.SoftKeyboardStateListener? = null
    override fun getPresenterKey(): String {
        return YearCeremonyLiveComponent::class.java.name
    }

    override fun getLogTag(): String {
        return "YearCeremonyLiveComponent"
    }

    /**
     * With no activity the helper stays null, so the listener is built but never attached and no
     * keyboard events are posted.
     */
    private fun registerKeyboardWatcher() {
        val hostActivity = activity
        if (hostActivity != null) {
            val content = hostActivity.findViewById<View>(android.R.id.content)
            keyboardHelper = SoftKeyboardStateHelper(content)
        }
        keyboardListener = object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
            // Any height change is reported as keyboard shown (true), and closing reports false.
            override fun onKeyboardHeightChanged(keyboardHeightInPx: Int) {
                RxBus.getDefault().post(KayBoardStateChangeEventArgs(true))
            }

            override fun onKeyboardClosed() {
                RxBus.getDefault().post(KayBoardStateChangeEventArgs(false))
            }
        }
        keyboardListener?.let { keyboardHelper?.addListener(it) }
    }

    override fun getComponent(): Component<*, *> {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.module_box
    }

    override fun findContainer(rootView: View): ViewGroup {
        return rootView.findViewById(R.id.layout_module_view_box)
    }

    /**
     * Created on the first call and reused afterwards, bound to the context at that time.
     */
    override fun getLinkDialogManager(): DialogLinkManager? {
        if (dialogLinkManager == null) {
            dialogLinkManager = DialogLinkManager(context)
        }
        return dialogLinkManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val start = System.currentTimeMillis()
        // The timing covers only the base inflation, not the watcher registration that follows it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        MLog.info(getLogTag(), "inflate view time = " + (System.currentTimeMillis() - start))
        registerKeyboardWatcher()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.info(getLogTag(), "#onDestroyView")
        // Removes the listener before unregistering the helper's layout listener, then nulls the
        // helper so a later onCreateView builds a new one; keyboardListener is kept and replaced
        // on re-registration.
        keyboardHelper?.let { keyboardHelper ->
            keyboardListener?.let { keyboardListener ->
                keyboardHelper.removeListener(keyboardListener)
            }
            keyboardHelper.unregisterLayoutListener()
            this.keyboardHelper = null
        }
    }
}
