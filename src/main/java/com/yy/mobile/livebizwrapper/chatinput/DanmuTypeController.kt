/*
 * Owns a lazily created DanmuTypeAdapter and a panel that is inflated once and placed into
 * container. Most members forward to the adapter, so the first access to any of them creates the
 * adapter, and its init block reads state from the core. container must be assigned before
 * showPanel, since the panel is added there.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.BarrageInfo
import com.yy.union.builtin.R

class DanmuTypeController(private val context: Context, private val onItemClickListener: (BarrageInfo) -> Unit) {
    fun hasSpecialItems() = adapter.hasSpecialItems
    fun hasNonSpecialItems() = adapter.hasNonSpecialItems
    var isShown = false

    val selectedInfo: BarrageInfo? get() = adapter.selectedInfo

    private var requestedType = 0

    val selectedConfig get() = adapter.selectedInfo
    val adapterItemCount get() = adapter.itemCount

    fun setSelectedType(type: Int) {
        requestedType = type
    }

    var container: ViewGroup? = null
        set(value) {
            field = value
        }

    /**
     * Uses isShown to choose between the two methods, so the flag must stay in step with what the
     * container displays.
     */
    fun togglePanel() {
        if (isShown) {
            hidePanel()
        } else {
            showPanel()
        }
    }

    private var panelView: ViewGroup? = null
    /**
     * The container is passed only to supply layout params, with attachToRoot false. Later calls
     * reuse the cached panel.
     */
    fun showPanel() {
        if (panelView == null) {
            panelView = LayoutInflater.from(context).inflate(R.layout.danmu_type_panel, container, false) as ViewGroup?

            panelView?.findViewById<RecyclerView>(R.id.danmu_type_recyclerview)?.run {
                layoutManager = LinearLayoutManager(this@DanmuTypeController.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@DanmuTypeController.adapter
            }
        }

        // This clears everything the container held, not just an earlier copy of this panel.
        container?.removeAllViews()
        container?.addView(panelView)
        isShown = true
    }

    /**
     * panelView stays cached, so the next showPanel re-adds the same view without inflating it
     * again.
     */
    fun hidePanel() {
        container?.removeAllViews()
        isShown = false
    }

    fun replaceData(data: List<BarrageInfo>) {
        adapter.replaceData(data)
    }

    /**
     * Unlike setSelectedType, this goes through the adapter setter, which updates the core's
     * danmuLimit and reselects an entry.
     */
    fun selectType(type: Int) {
        adapter.selectedType = type
    }

    val selectedType: Int
        get() = adapter.selectedType

    private val adapter by lazy {
        DanmuTypeAdapter(context, onItemClickListener)
    }

}
