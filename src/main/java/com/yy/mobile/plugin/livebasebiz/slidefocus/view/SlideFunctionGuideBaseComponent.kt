package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView

/**
 * Base of the slide-function guide popups (close, slide-down, mini slide-down, focus-list guide):
 * an MVP dialog fragment whose dialog has no title, a transparent background, does not dim what is
 * behind it and closes on an outside touch. Subclasses place the window and set its animation.
 */
open class SlideFunctionGuideBaseComponent<P : MvpPresenter<V>, V : MvpView> : MvpDialogFragment<P, V>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }
}
