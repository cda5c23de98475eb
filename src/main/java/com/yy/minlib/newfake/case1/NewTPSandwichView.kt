/*
 * A debug text view that lists each sandwich slice's latest status as name:value lines, shown only
 * in debuggable builds. While attached, it observes every slice's status LiveData through its own
 * lifecycle registry. It records updates in an ordered map and redraws its text on the UI thread,
 * and on detach it passes the observers to the registry for destruction.
 */
package com.yy.minlib.newfake.case1

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.yy.minlib.fake.observable.MiniLifecycleRegistry
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.config.BasicConfig

/**
 * 调试用视图，显示各个slice的状态
 */
class NewTPSandwichView : AppCompatTextView {
    /**
     * The LinkedHashMap keeps slices in the order their first status arrived, which sets the line
     * order of the text.
     */
    var sliceState: MutableMap<String, String> = LinkedHashMap()
    private val lifecycleRegistry = MiniLifecycleRegistry()

    private fun setupDebugVisibility() {
        if (BasicConfig.getInstance().isDebuggable) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        // The text color is set in debuggable and non-debuggable builds alike.
        setTextColor(Color.parseColor("#FFB200"))
    }

    private fun formatSliceState(): String {
        // For example, entries a=ok and b=idle produce the lines "a:ok" and "b:idle", each
        // followed by a newline.
        var text = ""
        sliceState.keys.forEach {
            text += "$it:${sliceState[it]}\n"
        }
        return text
    }

    @SuppressLint("SetTextI18n")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (BasicConfig.getInstance().isDebuggable) {
            SandwichSliceManager.slices.forEach { slice ->
                slice.statusData.observe(lifecycleRegistry, Observer {
                    sliceState[slice.sliceName] = it
                    // The text is set through runOnUiThread, so the view is updated on the UI
                    // thread.
                    runOnUiThread {
                        text = formatSliceState()
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        // This check matches onAttachedToWindow, which registers observers only in debuggable
        // builds.
        if (BasicConfig.getInstance().isDebuggable) lifecycleRegistry.destroyObservers()
        super.onDetachedFromWindow()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        setupDebugVisibility()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupDebugVisibility()
    }

    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![viewId] ?: findViewById<View>(viewId).also {
            viewCache!![viewId] = it
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }
}
