/*
 * Hosts the drag-gift layout and opens a DragGiftDialog through the parent fragment's child
 * fragment manager, passing the DragGiftDialogConfig in a Bundle under "KEY_CONFIG_DATA". The last
 * dialog is kept so that a new request is ignored while one is still showing. onDestroy dismisses
 * that dialog.
 */
package com.yy.live.module.areaar.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.live.module.areaar.user.bean.DragGiftDialogConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class DragGiftController(private val parentFragment: Fragment) : AbstractViewController() {
    var rootView: View? = null
    private var dialog: DragGiftDialog? = null

    fun showGiftDialog(config: DragGiftDialogConfig) {
        // A new dialog is built only when none exists or the last one is no longer showing. A
        // config that arrives while a dialog is visible is dropped, not queued.
        if (dialog == null || dialog != null && !dialog!!.isShowing) {
            dialog = DragGiftDialog()
            val bundle = Bundle()
            bundle.putParcelable("KEY_CONFIG_DATA", config)
            dialog!!.show(parentFragment.childFragmentManager, bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MLog.info(TAG, "onCreateView")
        // attachToRoot is false, so the container only supplies layout params. The non-null
        // assertion throws if no inflater is given.
        rootView = inflater!!.inflate(R.layout.layout_drag_gift, container, false)
        return rootView as View
    }

    override fun onViewCreated(rootView: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
    }


    override fun onOrientationChanged(isPortrait: Boolean) {
        super.onOrientationChanged(isPortrait)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog left open so that it does not outlive the controller.
        dialog?.dismiss()
    }

    companion object {
        const val TAG = "DragGiftController"
    }
}
