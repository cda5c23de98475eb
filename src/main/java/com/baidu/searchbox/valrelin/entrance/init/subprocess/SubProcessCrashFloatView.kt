/*
 * Shows a draggable, edge-snapping float window whose tap calls Preference.testSubprocessCrash(),
 * and removes it again. show() inflates the view, builds and shows the window and keeps it in
 * floatWindow; removeFloatView() hides that window and clears the field, so it only has an effect
 * after show().
 */
package com.baidu.searchbox.valrelin.entrance.init.subprocess

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.transvod.preference.Preference
import com.yy.union.builtin.R

/**
 * 子进程内浮窗
 */
class SubProcessCrashFloatView {
    private val TAG = "SubProcessCrashFloatView"
    var floatWindow: FloatWindow? = null


    fun show(activity: FragmentActivity){
        MLog.info(TAG,"showView")
        val crashView = LayoutInflater.from(activity).inflate(R.layout.hp_sub_process_test_view, null)
        // The window starts at x 0 and y half the screen's long side, e.g. 1000 on a 2000-pixel
        // screen; if build() returns null, nothing is shown.
        floatWindow = FloatWindow.With(activity, crashView).setFocusable(false)
            .setDraggable(true)
            .setSnapToEdge(true)
            .setOffset(0, ScreenUtil.getInstance().longSide / 2)
            .setWidthSpec(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setHeightSpec(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()?.apply {
                show()
            }
        crashView.setOnClickListener {
            MLog.info(TAG,"click test crash")
            Preference.testSubprocessCrash()
        }
    }

    fun removeFloatView(){
        MLog.info(TAG,"remove")
        floatWindow?.hide()
        floatWindow = null
    }
}
