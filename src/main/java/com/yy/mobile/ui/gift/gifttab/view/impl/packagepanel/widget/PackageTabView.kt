/*
 * Hosts the bag's horizontal gift/prop tab strip and a back button, on a layout themed by the
 * IGiftBgDiversity switch. Construction inflates the layout, then initViews wires a
 * PackageTabAdapter. Its callback logs a statistic for the prop tab, posts a BagTabMenu_EventArgs
 * on PluginBus with selected true only for the prop tab, and then forwards the position to
 * onTabClickListener. The back button posts a BagTabMenu_EventArgs with selected false on RxBus
 * before calling onBackClickListener. Listeners can only be set after construction, so the initial
 * selection of tab 0 reaches the bus but not onTabClickListener.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.RxBus
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.config.bean.CategoryInfo
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 背包专用tab的来及页面
 *
 *
 */
class PackageTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var adapter: PackageTabAdapter? = null
    private var onTabClickListener: ((position: Int) -> Unit)? = null

    private var onBackClickListener: (() -> Unit)? = null

    private val tag = "PackageTabView"
    /**
     * Overwritten in init before use; it decides only the back icon, while the background below
     * queries the switch again.
     */
    private var darkTheme = true

    init {
        darkTheme = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()
        // With this as the root, the layout is attached to this view and the root is returned, so
        // the background is set on the PackageTabView itself.
        val view = View.inflate(context, R.layout.fragment_bag_gift_and_prop_tab, this)

        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            view.setBackgroundColor(view.resources.getColor(R.color.ent_tag_gift_dark_bg))
        } else {
            view.setBackgroundColor(view.resources.getColor(R.color.color_gift_panel_background))
        }

        // Must stay after darkTheme is assigned, because initViews picks the back icon from it.
        initViews()
    }

    private fun initViews() {
        val giftAndPropTabRecyclerView = findViewById<RecyclerView>(R.id.rv_gift_and_prop_tab)
        giftAndPropTabRecyclerView.layoutManager =
                LinearLayoutManager(giftAndPropTabRecyclerView.context).also {
                    it.orientation = RecyclerView.HORIZONTAL
                }
        // Runs for every selection, whether from a tap or from selectIndex; the position is the
        // adapter index, 0 for gift and 1 for prop.
        adapter = PackageTabAdapter(giftAndPropTabRecyclerView.context) { info, position ->

            if (info.categoryID == CategoryInfo.BagGiftTab.categoryID) {

            } else if (info.categoryID == CategoryInfo.BagPropTab.categoryID) {
                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                        .sendEventStatistic("51068", "0010")
            }
            PluginBus.INSTANCE.get().post(com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.BagTabMenu_EventArgs().also {
                it.selected = (info.categoryID == CategoryInfo.BagPropTab.categoryID)
            })

            onTabClickListener?.invoke(position)
        }
        giftAndPropTabRecyclerView.adapter = adapter

        val back = findViewById<ImageView>(R.id.iv_bag_back)

        run {
            if (darkTheme) back.setImageResource(R.drawable.icon_nav_back_dark) else back.setImageResource(
                    R.drawable.hp_icon_nav_back
            )
            back.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    RxBus.getDefault().post(com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.BagTabMenu_EventArgs().also {
                        it.selected = false
                    })
                    onBackClickListener?.invoke()
                }
            })
        }

        // Runs during construction, before any caller can set onTabClickListener, so here only the
        // gift path's PluginBus post takes place.
        adapter?.selectIndex(0)
    }

    /*
    * 外部Tab点击控制内部tab selector
    * */
    fun setCheckIndex(index: Int) {
        // Re-runs the whole selection callback even when the tab is already selected, so the bus
        // post and the onTabClickListener call repeat.
        adapter?.selectIndex(index)
    }

    fun setOnBackClickListener(block: (() -> Unit)? = null) {
        onBackClickListener = block
    }

    fun setOnTabClickListener(block: ((Int) -> Unit)? = null) {
        onTabClickListener = block
    }

    fun refresh() {
        // Rebinding every row re-reads the red-dot flags and the theme switch, without changing
        // the selection.
        adapter?.notifyDataSetChanged()
    }

}
