/*
 * Shows a horizontally scrolling row of Label hot words, with an optional shrink button pinned to
 * the right edge. The init block inflates the layout and gives a horizontal RecyclerView an
 * adapter that shares the hotWords list. It also adds the shrink button, hidden at first.
 * updateHotWords uses UnionHotwordWrapper flags to decide whether the button shows, moves the
 * list's right margin to match, then refills the shared list and notifies the adapter.
 * resetShrinkButton undoes only the button and margin part. Tapping the button switches the
 * outside hot words off and posts OutsideSwitchButtonStatusEvent(false) on RxBus.
 */
package com.yy.mobile.livebizwrapper.hotword

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import tv.athena.util.toast.ToastCompat

class OutsideHotWordView  : FrameLayout {

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val hotWords = mutableListOf<Label>()
    private val hotWordList: RecyclerView
    /**
     * Side of the square shrink button in dp; it becomes pixels through display density, e.g. 30
     * at density 3.0 gives 90 px.
     */
    private val baseMargin = 30
    private val adapter: OutsideHotWordAdapter
    private val shrinkButton: ImageView
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    /**
     * Created lazily by findCachedViewById and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null
    init {
        // inflate attaches the layout to this view, so rv_hot_word can be found on the next line.
        FrameLayout.inflate(getContext(), R.layout.view_hot_word_outside, this)
        hotWordList = findViewById<RecyclerView>(R.id.rv_hot_word)
        hotWordList.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        adapter = OutsideHotWordAdapter(getContext(), hotWords)
        hotWordList.adapter = adapter

        shrinkButton = ImageView(getContext())
        shrinkButton.setBackgroundResource(R.drawable.os_hw_shrink_btn)
        // Reports a statistic event, turns auto-hide off on the core, shows a short toast, stores
        // the switch as closed and tells listeners over RxBus.
        shrinkButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                val hiidoStat = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                hiidoStat?.reportEvent("51001", "0117")

                ICoreManagerBase.getCore(IUnionHotwordCore::class.java).setAutoHide(false);
                ToastCompat.makeText(getContext(), "已隐藏，若需恢复请前往更多-房间设置内开启", Toast.LENGTH_SHORT).show()
                UnionHotwordWrapper.setOutSideHotwordSwitchOpen(false)
                RxBus.getDefault().post(OutsideSwitchButtonStatusEvent(false))
            }
        })
        // Density comes from the app context's resources, or from system resources when
        // BasicConfig or its context is null.
        val width = (baseMargin * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        val height = (baseMargin * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        val layoutParams = LayoutParams(width, height)
        // The button sits vertically centred at the right edge, 14 dp in from it.
        layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        layoutParams.rightMargin = (14 * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        addView(shrinkButton, layoutParams)
        shrinkButton.setVisibility(GONE)
    }

    /**
     * The RecyclerView's layout params must be FrameLayout.LayoutParams, or the cast throws.
     */
    fun updateHotWords(data: List<Label>) {
        val layoutParams = hotWordList.getLayoutParams() as LayoutParams
        val isShow = UnionHotwordWrapper.isShrinkBtnShown()
        MLog.info("OutsideHotWordView", "OutsideHotWordView => " + isShow)
        // The button shows if either flag is true; auto-hide is switched on only when the button
        // shows solely because of isShrinkBtnShown.
        if(isShow || UnionHotwordWrapper.isCoreHotwordOn()) {
            if(!UnionHotwordWrapper.isCoreHotwordOn()) {
                ICoreManagerBase.getCore(IUnionHotwordCore::class.java).setAutoHide(true)
            }
            if(isShow) {
                val hiidoStat = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                hiidoStat?.reportEvent("51001", "0116")
            }
            shrinkButton.visibility = VISIBLE
            // 30 + 18 = 48 dp, which leaves room for the 14 dp margin and the 30 dp button plus a
            // 4 dp gap.
            layoutParams.rightMargin = ((baseMargin + 18) * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        } else {
            shrinkButton.visibility = GONE
            layoutParams.rightMargin = (10 * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        }
        // Changing rightMargin alone does not move the list; a new layout pass is needed.
        hotWordList.requestLayout()
        hotWords.clear()
        // Empty data just leaves the row cleared and skips label binding.
        if(data.isNotEmpty()) {
            val diversity = ICoreManagerBase.getCore(IHotWordDiversity::class.java)
            diversity?.bindLabels("3", data)
            hotWords.addAll(data)
        }
        adapter.notifyDataSetChanged()
        // A refresh returns to the first word instead of keeping the old scroll offset.
        if(data.isNotEmpty()) {
            hotWordList.scrollToPosition(0)
        }
    }

    /**
     * Matches the else branch of updateHotWords but leaves the data and statistics untouched.
     */
    fun resetShrinkButton() {
        val layoutParams = hotWordList.getLayoutParams() as LayoutParams
        shrinkButton.visibility = GONE
        layoutParams.rightMargin = (10 * (BasicConfig.getInstance()?.getAppContext()?.getResources() ?: Resources.getSystem()).getDisplayMetrics().density).toInt()
        hotWordList.requestLayout()
    }


    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result counts as a miss, so an id with no view is looked up again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // Empties the map but keeps it, so later lookups refill it.
        viewCache?.clear()
    }
}
