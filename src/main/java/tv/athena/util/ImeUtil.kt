/*
 * Hides and shows the soft keyboard through the system InputMethodManager. The activity-based hide
 * looks up the currently focused view and passes it to the context/view overload, which hides
 * using that view's window token. Both show methods fall back to the activity's focused view when
 * none is given and return without effect if there is none; showSoftInput3 always uses SHOW_FORCED
 * while showSoftInput2 uses the caller's flags. The delayed variant schedules showSoftInput3 as a
 * task on CoroutinesTask.mainContext, to run after the given delay.
 */
package tv.athena.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.create

/**
 * 键盘输入相关的辅助工具类
 *
 */
@Deprecated(
    message = "Old stuff",
    replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils")
)
object ImeUtil {
    /**
     * 隐藏输入法
     *
     * @param activity 调用隐藏的Activity
     */
    @JvmStatic
    @Deprecated(
        message = "Old stuff",
        replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.hideSoftInput()")
    )
    /**
     * Returns without doing anything when no view in the activity has focus, because hiding needs
     * that view's window token.
     */
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            hideSoftInput(activity, view)
        }
    }

    /**
     * 隐藏输入法
     *
     * @param context 调用隐藏的当前Context对象
     * @param view    已打开键盘中的View
     */
    @JvmStatic
    @Deprecated(
        message = "Old stuff",
        replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.hideSoftInput()")
    )
    fun hideSoftInput(context: Context?, view: View?) {
        // A null context or view is ignored silently; the flags value 0 asks for no special hide
        // behaviour.
        if (context != null && view != null) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 激活键盘
     *
     * @param activity 当前Activity对象
     */
    @JvmStatic
    @Deprecated(
        message = "Old stuff",
        replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.showSoftInput()")
    )
    fun showSoftInput3(activity: Activity, view: View?) {
        var view = view
        if (view == null) {
            view = activity.currentFocus
            if (view == null) {
                return
            }
        }
        val imm = activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 激活键盘
     *
     * @param activity 当前Activity对象
     */
    @JvmStatic
    @Deprecated(
        message = "Old stuff",
        replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.showSoftInput()")
    )
    fun showSoftInput2(activity: Activity, view: View?, flags: Int) {
        var view = view
        if (view == null) {
            view = activity.currentFocus
            if (view == null) {
                return
            }
        }
        val imm = activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, flags)
    }

    @JvmStatic
    @Deprecated("请在使用的地方使用协程delay调用tv.athena.util.common.KeyboardUtils.showSoftInput()")
    fun showSoftInputDelayed(activity: Activity, view: View, delay: Long) {
        // The view here is non-null, so the focused-view fallback in showSoftInput3 never applies.
        create { showSoftInput3(activity, view) }
            .withTaskContext(CoroutinesTask.mainContext)
            .executeDelayed(delay)
    }
}
