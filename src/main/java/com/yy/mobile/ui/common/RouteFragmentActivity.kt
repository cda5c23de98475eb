/*
 * Shows a page described by a serialized PageInfo: one or more fragments, each reached by a route
 * uri, plus an optional title bar. onCreate first runs ARouter injection, which fills
 * activityInfoString and jsonService. The lazy pageInfo and fragments can only be read after that,
 * because their first access parses the string. With more than one fragment entry the fragments go
 * into a ViewPager with a tab strip; otherwise at most one is added to a single container. Every
 * fragment comes from buildFragment, which passes the activity's intent extras on to it.
 */
package com.yy.mobile.ui.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.AutowiredDoc
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.yy.mobile.ui.BaseDarkModeActivityKt
import com.yy.mobile.ui.home.FragmentInfo
import com.yy.mobile.ui.home.GotoAction
import com.yy.mobile.ui.home.PageInfo
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.mobile.ui.widget.button.TintImageButton
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.functions.Consumer

class RouteFragmentActivity : BaseDarkModeActivityKt() {

    companion object {
        const val TAG = "RouteFragmentActivity"
    }

    @AutowiredDoc(desc = "页面信息", eg = "无", minVer = "7.16")
    lateinit var activityInfoString: String

    @AutowiredDoc(desc = "SerializationService的实现类", eg = "无", minVer = "7.16")
    lateinit var jsonService: SerializationService

    /**
     * Parsed once, on first access; reading it before injection fails because the lateinit fields
     * are still unset.
     */
    private val pageInfo by lazy {
        jsonService.parseObject<PageInfo>(activityInfoString, PageInfo::class.java)
    }

    /**
     * Sorted by location, highest first: locations 1, 3 and 2 give the tab order 3, 2, 1.
     */
    private val fragments by lazy {
        pageInfo.fragments.sortedByDescending { it.location }
    }

    private val routeTitleBar: SimpleTitleBar by lazy {
        findViewById<SimpleTitleBar>(R.id.routeTitleBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the first read of fragments on the next line, since that read triggers
        // the parsing.
        ARouter.getInstance().inject(this)
        // Two or more entries get tabs; zero or one entry uses the single-container layout.
        if (fragments.size > 1) {

            setContentView(R.layout.activity_route_multi_fragment)
            val viewPager = findViewById<ViewPager>(R.id.routeViewPager)
            viewPager.adapter = RouteFragmentAdapter(fragments)
            findViewById<PagerSlidingTabStrip>(R.id.routeTabStrip).setShouldExpand(pageInfo.shouldExpand)
            findViewById<PagerSlidingTabStrip>(R.id.routeTabStrip).setViewPager(findViewById<ViewPager>(R.id.routeViewPager))

            // The first entry marked selected decides the tab; if no entry is marked, the pager
            // stays on its default first page.
            val selectIndex = fragments.indexOfFirst {
                it.isSelected
            }
            if (selectIndex != -1) {
                viewPager.currentItem = selectIndex
            }
        } else {
            setContentView(R.layout.activity_route_single_fragment)
            // With no entries, or one entry whose uri is empty, the container stays empty and only
            // the log line runs.
            if (fragments.size == 1) {
                if (fragments.first().uri.isNotEmpty())
                    supportFragmentManager.beginTransaction().add(R.id.routeContainer, buildFragment(fragments.first().uri)).commit()
            }
            MLog.info(TAG, "fragments: $fragments")
        }

        // The title bar is shown only when the page defines a title
        pageInfo.title?.isNotBlank().blockIfTrue {
            routeTitleBar.visibility = View.VISIBLE
            routeTitleBar.setTitlte(pageInfo.title)
            routeTitleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, View.OnClickListener {
                finish()
            })

            // The right icon is added only when a non-blank icon url is set, and a click navigates
            // only when titleRightAction is a GotoAction, passing along its argument.
            if (!pageInfo.titleRightIcon.isNullOrBlank()) {
                val view = LayoutInflater.from(this@RouteFragmentActivity).inflate(R.layout.layout_route_title_bar, null)
                Glide.with(this@RouteFragmentActivity as Context)
                        .load(pageInfo.titleRightIcon).into(view.findViewById<TintImageButton>(R.id.routeTitleRightView))
                // Errors from the click stream are handed to RxUtils.errorConsumer with this
                // class's TAG.
                RxView.clicks(view.findViewById<TintImageButton>(R.id.routeTitleRightView))
                        .subscribe(Consumer<Any> {
                            if (pageInfo.titleRightAction is GotoAction) {
                                val action = pageInfo.titleRightAction as GotoAction
                                ARouter.getInstance().build(Uri.parse(action.uri)).with(action.argument).navigation(this@RouteFragmentActivity)
                            }
                        }, RxUtils.errorConsumer(TAG))
                routeTitleBar.setRightView(view)
            }

        } ?: run {
            routeTitleBar.visibility = View.GONE
        }
    }

    /**
     * Resolves the uri through ARouter and forwards the activity's launch extras to the new
     * fragment; the cast throws if the route does not produce a Fragment.
     */
    private fun buildFragment(uri: String): Fragment {
        return ARouter.getInstance()
                .build(Uri.parse(uri))
                .with(intent?.extras)
                .navigation() as Fragment
    }

    /**
     * The pager calls getItem only when it needs a fragment for a position, so buildFragment runs
     * lazily per tab instead of for all entries up front.
     */
    private inner class RouteFragmentAdapter(val fragments: List<FragmentInfo>) : FragmentPagerAdapter(supportFragmentManager) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return buildFragment(fragments[position].uri)
        }

        /**
         * A null title shows as an empty tab label.
         */
        override fun getPageTitle(position: Int): String {
            return fragments[position].title ?: ""
        }
    }
}
