/*
 * A fragment pager for emotion tabs, where each EmotionTab gives a route and an icon for each
 * state. The tabs list drives the page count, fragment creation and tab views. The decorator
 * registered on the tab strip swaps icons as selection changes. Tabs can only be appended, through
 * addTabs.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.livebizwrapper.chatinput.view.FreeEmotionFragment
import com.yy.mobile.livebizwrapper.chatinput.view.IPublicScreenInputView
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.union.builtin.R

class EmotionPagerAdapter(val context: Context?, fm: FragmentManager, tabStrip: PagerSlidingTabStrip,
                          private val publicScreenInputView: IPublicScreenInputView) : FragmentPagerAdapter(fm), PagerSlidingTabStrip.CustomTabProvider {
    private val tabs: MutableList<EmotionTab> = ArrayList()

    init {
        tabStrip.setUnderlineColor(android.R.color.transparent)
        tabStrip.setTabDecorator { i, selected, tab -> updateTabIcon(i, selected, tab) }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * Each call builds a new fragment for the route. The pager base class decides when to call it.
     */
    override fun getItem(position: Int): Fragment {
        return createFragment(tabs[position].route)
    }

    override fun getTabView(position: Int): View {
        val tab = tabs[position]
        val inflater = LayoutInflater.from(context)
        // With a null root, the layout params of the tab layout's root view are ignored.
        val view = inflater.inflate(R.layout.emotion_tab, null)
        val iconView: ImageView = view.findViewById(R.id.image_icon)
        iconView.setImageResource(tab.icon)
        return view
    }

    fun addTabs(tabs: List<EmotionTab>) {
        // An empty list is ignored without a refresh.
        if (!tabs.isNullOrEmpty()) {
            this.tabs.addAll(tabs)
            notifyDataSetChanged()
        }
    }

    private fun createFragment(route: String): Fragment {
        val fragment: Fragment = if ("/emotion/free" == route) {
            FreeEmotionFragment()
        } else {
            // The navigation result must be a non-null Fragment, because this cast throws
            // otherwise.
            ARouter.getInstance().build(route).navigation() as Fragment
        }
        // The type check follows creation, so a FreeEmotionFragment obtained through ARouter also
        // gets the input view.
        if (fragment is FreeEmotionFragment) {
            fragment.setInputView(publicScreenInputView)
        }
        return fragment
    }

    /**
     * i indexes tabs, and view must contain image_icon, as the views from getTabView do.
     */
    private fun updateTabIcon(i: Int, selected: Boolean, view: View) {
        val tab = tabs[i]
        val iconView: ImageView = view.findViewById(R.id.image_icon)
        iconView.setImageResource(if (selected) tab.selectedIcon else tab.icon)
    }

    class EmotionTab {
        var route: String = ""

        var icon = 0

        var selectedIcon = 0
    }
}
