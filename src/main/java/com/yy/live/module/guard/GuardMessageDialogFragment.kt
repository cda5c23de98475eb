/*
 * A popup fragment showing a fixed-size guard message dialog centered over a full-screen,
 * transparent window. The close button calls hideSelf from the base popup component, and the icon
 * opens the current guard's jump link through ARouter when one exists.
 */
package com.yy.live.module.guard

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.guard.IGuardCore

class GuardMessageDialogFragment : BasePopupComponent() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog runs, because the dialog is built with
        // this theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Assumes the dialog has a window; the transparent background leaves only the inflated
        // layout visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        dialog.window!!.setGravity(Gravity.CENTER)
        // Sizes the window to a 260 by 260 dp square.
        dialog.window!!.setLayout(
            ScreenUtil.getInstance().dpToPx(260),
            ScreenUtil.getInstance().dpToPx(260)
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.guard_msg_popup_component, container, false)
        view?.findViewById<View>(R.id.ic_close)?.setOnClickListener {
            hideSelf()
        }

        view?.findViewById<View>(R.id.iv_icon)?.setOnClickListener {
            // Guard info is read at click time; if there is no current guard info or no link, the
            // click does nothing.
            val url = CoreFactory.getCore(IGuardCore::class.java).getCurrentGuardInfo()?.jumpWebUrl
            if (url != null)
                ARouter.getInstance().build(url).navigation()
        }

        return view
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
