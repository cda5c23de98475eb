/*
 * Shows subclass content in a bottom sheet dialog whose height is the gap between the host
 * activity's "toolbar" and "bottom_view" views. onCreateView inflates the sheet layout, attaches a
 * BottomSheetBehavior whose callback dismisses the dialog once hidden, adds the subclass view,
 * then sets the window height and the peek height from that same gap. The cancelable flag is
 * mirrored into the behavior's hideable flag, and back-key release is routed to backAction. The
 * window is anchored to the top, offset by the status bar plus 46 dp.
 */
package com.dalvolor.credit.localimageselector.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import com.baidu.wallet.core.utils.LogUtil
import com.dalvolor.credit.localimageselector.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Subclasses supply the sheet body through getContentView and may override backAction.
 */
abstract class BottomSheetDialogFragment : AppCompatDialogFragment() {

    private var bottomSheet: FrameLayout? = null
    private lateinit var contentView: View
    private lateinit var coordinator: ViewGroup
    private lateinit var kBehavior: BottomSheetBehavior<*>
    /**
     * Starts false, so the sheet cannot be swiped hidden until setCancelable(true).
     */
    private var kCancelable: Boolean = false
    /**
     * -1 means unset; any other value makes onCreateView replace it with the gap measured at that
     * moment.
     */
    private var defaultHeight = -1

    /**
     * Receives the coordinator as container, but the returned view is added to the bottom sheet
     * frame, so it must not already have a parent.
     */
    abstract fun getContentView(inflater: LayoutInflater, container: ViewGroup): View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_AppCompat_ActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        coordinator = inflater.inflate(R.layout.dialog_bottom_sheet, container) as ViewGroup
        bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        kBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        kBehavior.setBottomSheetCallback(mBottomSheetCallback)
        kBehavior.setHideable(kCancelable)
        contentView = getContentView(inflater, coordinator)
        bottomSheet?.addView(contentView)
        // Runs only if setDefaultHeight was called before the view existed, since that call could
        // then only store the value.
        if (defaultHeight != -1) {
            setDefaultHeight(getBottomSheetHeight())
        }
        setBottomLayout()
        setPeekHeight()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        initBackAction()
        return coordinator
    }

    /**
     * Writes into the sheet's existing LayoutParams only after onCreateView has set bottomSheet;
     * before that it just records the height.
     */
    fun setDefaultHeight(height: Int) {
        LogUtil.i("imageselector", "setDefaultHeight$height")
        defaultHeight = height

        if (null != bottomSheet) {
            bottomSheet?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet?.layoutParams?.height = defaultHeight
        }

    }

    private fun setPeekHeight() {
        kBehavior.peekHeight = getBottomSheetHeight()
    }

    private fun initBackAction() {
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Short-circuit means backAction runs only for a back-key release; returning false
                // lets the dialog handle the key itself.
                return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && backAction()
            }
        })
    }


    /**
     * 子类可以重写此方法，处理返回键抬起事件
     */
    open fun backAction(): Boolean {
        // Default false leaves back-key handling to the dialog.
        return false
    }

    private var mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) { //这里是bottomSheet 状态的改变
            Log.i("imageselector", "mBottomSheetCallback$newState")
            // Reachable only when the behavior is hideable, i.e. after setCancelable(true).
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                kBehavior.getState()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Changing the value touches the lateinit kBehavior, so it needs onCreateView to have run; an
     * unchanged value skips the behavior.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (kCancelable != cancelable) {
            kCancelable = cancelable
            kBehavior.setHideable(cancelable)
        }
    }

    private fun setBottomLayout() {
        val windowC = dialog?.window
        if (windowC != null) {
            windowC.setBackgroundDrawableResource(R.drawable.transparent)
            windowC.decorView.setPadding(0, 0, 0, 0)
            val lp = windowC.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = getBottomSheetHeight()
            // With TOP gravity, y is measured from the top of the screen, placing the window just
            // below the status bar plus 46 dp.
            lp.y = getBottomSheetIndexFromTop()
            windowC.setGravity(Gravity.TOP)
            windowC.setWindowAnimations(R.style.Animation_Top)//设置弹出动画。

        }
    }

    fun getBottomSheetHeight(): Int {
        LogUtil.i("imageselector", "getBottomSheetHeight: " + (getBottomIndex() - getTopBarIndex()))
        // Example: toolbar at y 0, height 150 gives 150; bottom_view at y 1800, height 120 gives
        // 1920; result 1770. A missing view contributes -1.
        return getBottomIndex() - getTopBarIndex()
    }

    private fun getTopBarIndex(): Int {
        // Resolves the id by name in the host app's package at runtime; needs the fragment
        // attached, or activity!! throws.
        val resourceId = activity!!.resources.getIdentifier("toolbar", "id", activity!!.packageName)
        LogUtil.i("imageselector", "getTopBarIndexID$resourceId")
        val toolbar = activity?.findViewById<RelativeLayout>(resourceId)
        if (null != toolbar) {
            LogUtil.i("imageselector", "getTopBarIndex" + toolbar.height + " and y is " + toolbar.getY())
            // y includes translation and is relative to the parent, so this is the toolbar's
            // bottom edge in parent coordinates.
            return toolbar.height + toolbar.y.toInt()
        }
        return -1
    }

    private fun getBottomIndex(): Int {
        val resourceId = activity!!.resources.getIdentifier("bottom_view", "id", activity!!.packageName)
        LogUtil.i("imageselector", "getBottomIndexID$resourceId")
        val bottomView = activity?.findViewById<RelativeLayout>(resourceId)
        if (null != bottomView) {
            LogUtil.i("imageselector", "getBottomIndex height" + bottomView.height + "  index y " + bottomView.getY())
            return bottomView.height + bottomView.y.toInt()
        }
        return -1
    }

    private fun getBottomSheetIndexFromTop(): Int {
        val resourceId = activity!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0;
        //根据资源ID获取响应的尺寸值
        statusBarHeight = activity!!.getResources().getDimensionPixelSize(resourceId);
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // Example: density 3 and a 72 px status bar give 46 × 3 + 72 = 210 px.
        val toolbarH = (46 * dm.density + statusBarHeight)
        return toolbarH.toInt()
    }

}
