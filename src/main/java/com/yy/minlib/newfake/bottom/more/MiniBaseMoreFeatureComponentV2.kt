/*
 * Shows a full-width panel, 170 dp tall and pinned to the bottom of the screen, with a five-column
 * grid of feature items. The items come from MiniFeatureEntityV2.buildFeatures and are drawn by
 * MiniMoreAdapterV2. Orientation and template mode are written to the arguments bundle by
 * newInstance and read back in onCreate, so the panel must be created through newInstance for them
 * to apply. A clear click or a dismissal is reported in one of two ways: in new-template mode by
 * setting values on NewTPBottomViewModel, otherwise by calling the weakly held callbackRef.
 * Turning the device to the other orientation closes the panel.
 */
package com.yy.minlib.newfake.bottom.more

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.newfake.bottom.NewTPBottomViewModel
import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R
import java.lang.ref.WeakReference

class MiniBaseMoreFeatureComponentV2(): DialogFragment() {
    /**
     * Orientation the panel was opened for; it stays false until onCreate reads the arguments.
     */
    private var isLand = false
    /**
     * Held weakly, so the caller must keep its own strong reference to the lambda or every call is
     * skipped. In old-template mode the lambda receives the clicked id (64 for clear) or -1 on
     * dismiss.
     */
    var callbackRef: WeakReference<(id:Int) -> Unit>? = null
    /**
     * Vertical scrolling is turned off so all rows are laid out at once inside the fixed-height
     * window; each row holds five items.
     */
    private val toolLayoutManager = object : GridLayoutManager(context, 5, RecyclerView.VERTICAL, false) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    private var adapter: MiniMoreAdapterV2? = null

    /**
     * Defaults to false here, while newInstance defaults it to true.
     */
    private var isNewTemplate = false

    // Dismiss when the orientation no longer matches the one the panel was opened for
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when(newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (!isLand) {
                    dismissAllowingStateLoss()
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (isLand) {
                    dismissAllowingStateLoss()
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG = "BaseMoreFeatureComponentV2"
        const val IS_LAND_KEY = "isLand"
        const val IS_NEW_TEMPLATE_KEY = "isNewTemplate"

        /**
         * The flags go through the arguments bundle because the framework recreates the fragment
         * with the no-argument constructor and restores only its arguments.
         */
        fun newInstance(isLand: Boolean = false, isNewTemplate: Boolean = true): MiniBaseMoreFeatureComponentV2 {
            val fragment = MiniBaseMoreFeatureComponentV2()
            val args = Bundle()
            args.putBoolean(IS_LAND_KEY, isLand)
            args.putBoolean(IS_NEW_TEMPLATE_KEY, isNewTemplate)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both flags stay false, which means portrait and old-template
        // behaviour.
        arguments?.let {
            isLand = it.getBoolean(IS_LAND_KEY, false)
            isNewTemplate = it.getBoolean(IS_NEW_TEMPLATE_KEY, false)
        }
        // The fullscreen theme's window size is replaced in onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            // A transparent background with no dimming keeps the screen behind the panel visible.
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            val dialogHeightDp = 170.0f
            // Uses the system resources if the app context is unavailable; at density 3.0 the
            // height is 170 × 3.0 = 510 px.
            val metrics = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics
            val dialogHeightPx = (dialogHeightDp * metrics.density).toInt()
            lp.height = dialogHeightPx
            lp.gravity = Gravity.BOTTOM
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bdg_mini_more_content_ly, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        val context = this.context
        if (context == null) {
            return
        }
        super.onDismiss(dialog)
        // New template clears the right dot on the view model. Old template sends -1, which
        // differs from every feature id such as 64.
        if(isNewTemplate) {
            ViewModelProviders.getViewModelProvider(context)?.get(
                NewTPBottomViewModel::class.java
            )?.rightDotVisible?.value = false
        } else {
            callbackRef?.get()?.invoke(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops if the fragment is no longer attached to a context.
        val context = this.context ?: return
        requireView().findViewById<RecyclerView>(R.id.more_tool_container_rcy)?.layoutManager =
            toolLayoutManager
        // In landscape this list is empty, because the clear item is only added in portrait.
        val features = MiniFeatureEntityV2.buildFeatures(isLand)
        adapter =
                MiniMoreAdapterV2(context, features, listener = { position, v ->
                    when (v.id) {
                        // Only the clear item reacts; clicks on any other id do nothing.
                        MiniFeatureEntityV2.CLEAR_ID -> {
                            // New template sets moreVisible to true and rightDotVisible to false.
                            // Old template passes the id to the callback. In both cases the panel
                            // then closes.
                            if(isNewTemplate) {
                                ViewModelProviders.getViewModelProvider(context)?.get(
                                    NewTPBottomViewModel::class.java
                                )?.moreVisible?.value = true
                                ViewModelProviders.getViewModelProvider(context)?.get(
                                    NewTPBottomViewModel::class.java
                                )?.rightDotVisible?.value = false
                            } else {
                                callbackRef?.get()?.invoke(v.id)
                            }
                            dismissAllowingStateLoss()
                        }

                        else -> {
                        }
                    }
                    })

        requireView().findViewById<RecyclerView>(R.id.more_tool_container_rcy)?.adapter = this.adapter

        requireView().findViewById<RecyclerView>(R.id.more_tool_container_rcy)?.let {
            // When the decoration's lambda is asked to add top space, it sets the item's top
            // offset to 20 dp, which is 60 px at density 3.0.
            it.addMoreContainerItemDecoration(
                toolLayoutManager,
                4
            ) {
                rect, addTopSpace ->
                if (addTopSpace) {
                    val toolItemTopMarginDp = 20.0f
                    val metrics = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics
                    val toolItemTopMarginPx = (toolItemTopMarginDp * metrics.density).toInt()
                    rect.top = toolItemTopMarginPx
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
