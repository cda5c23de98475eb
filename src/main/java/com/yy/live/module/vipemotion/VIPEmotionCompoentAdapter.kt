package com.yy.live.module.vipemotion

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.union.builtin.R

class VIPEmotionCompoentAdapter(val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm), PagerSlidingTabStrip.CustomTabProvider {

    /**
     * Filled with all three fragments at once; the order matches titles.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    val pageTitles: ArrayList<View> = ArrayList()
    val titles: ArrayList<String> = ArrayList()

    /**
     * -1 means no pending selection; otherwise it names a tab to style as focused once getTabView
     * builds it.
     */
    var selectedPosition = -1

    init {
        titles.add("主播专属")
        titles.add("热门表情")
        titles.add("精选表情")
    }

    /**
     * The count comes from titles, so fragments must always hold the same number of entries
     * (three).
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // The first call creates every fragment, whatever position is asked for.
        if (fragments.size == 0) {
            fragments.add(VIPEmotionFragment.newInstance(VIPEmotionFragment.getTypeOne()))
            fragments.add(VIPEmotionFragment.newInstance(VIPEmotionFragment.getTypeTwo()))
            fragments.add(VIPEmotionFragment.newInstance(VIPEmotionFragment.getTypeThree()))
        }
        return fragments[position]
    }

    override fun getTabView(position: Int): View {
        // Cached views are returned as they are, so their styling reflects creation or later
        // selectTab calls.
        if (position < pageTitles.size && pageTitles[position] != null)
            return pageTitles[position]
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(
            R.layout.item_vip_emotion_title,
            FrameLayout(context), false
        )
        if (position < titles.size && titles[position] != null)
            itemView.findViewById<TextView>(R.id.title).setText(titles[position])
        if (selectedPosition == position) {
            styleFocusedTab(itemView)
            // Cleared so the deferred selection is applied only once.
            selectedPosition = -1
        }
        // Inserts at position, so tabs are expected to be requested in ascending order.
        pageTitles.add(position, itemView)
        return itemView
    }

    fun selectTab(index: Int) {
        // No tab views exist yet, so the index is remembered for getTabView to apply.
        if (pageTitles.size == 0) {
            selectedPosition = index
            return
        }
        // Every tab is reset to unfocused first, and then one is highlighted; an index past the
        // list leaves all tabs unfocused.
        for (tab in pageTitles) {
            val anchorText = tab.findViewById<TextView>(R.id.title)
            if (anchorText != null) {
                anchorText.setBackgroundResource(R.drawable.bg_vip_emotion_unfocused)
                anchorText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                anchorText.setTextColor(Color.parseColor("#666666"))
            }
        }
        if (index < pageTitles.size) {
            val anchorText = pageTitles[index].findViewById<TextView>(R.id.title)
            if (anchorText != null) {
                anchorText.setBackgroundResource(R.drawable.bg_vip_emotion_focused)
                anchorText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                anchorText.setTextColor(Color.parseColor("#1D1D1D"))
            }
        }
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    /**
     * Applies the same focused look as selectTab, for a tab built after a deferred selection.
     */
    private fun styleFocusedTab(tabView: View) {
        val anchorText = tabView.findViewById<TextView>(R.id.title)
        if (anchorText != null) {
            anchorText.setBackgroundResource(R.drawable.bg_vip_emotion_focused)
            anchorText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            anchorText.setTextColor(Color.parseColor("#1D1D1D"))
        }
    }
}
