/*
 * A test-only fake view that inflates a layout with a button. It is visible only when the host
 * package matches a fixed demo package name, and it hides itself after the button starts plugin
 * loading. Its view model comes from the context's view model provider, and child views are
 * fetched through a lazily built id-to-view cache.
 */
package com.yy.minlib.newfake.case1

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.newfake.BaseFakeView
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.util.HashMap

/**
 * 测试用fake view
 */
class NewTPFakeTestView : BaseFakeView<NewTPFakeTestViewModel> {
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        initView()
    }

    override fun observeVisibility(context: LifecycleOwner) {
        // Visibility depends only on the package name, so every other host keeps the view GONE.
        if (this.context.packageName == "com.yy.union.demo") {
            MLog.debug("NewTPFakeTestView", "isYBDemoHost, show")
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    override fun getViewModel(): NewTPFakeTestViewModel? {
        return ViewModelProviders.getViewModelProvider(context)?.get(NewTPFakeTestViewModel::class.java)
    }

    private fun initView() {
        inflate(context, R.layout.layout_fake_test_view, this)
        // The click listener is wired only when the context is a FragmentActivity or Fragment; any
        // other context leaves the button without one.
        when (val tmp = context as Any) {
            is FragmentActivity -> {
                observeTestData(tmp)
            }
            is Fragment -> {
                observeTestData(tmp)
            }
        }
    }

    private fun observeTestData(lifecycleOwner: LifecycleOwner) {
        (getCachedView(R.id.tv_test) as Button).setOnClickListener {
            // Plugin loading starts with a callback that only logs its result, and the view is set
            // GONE as soon as initPlugins returns.
            SmallProxy.initPlugins({
                MLog.info("NewTPFakeTestView", "loadDelayPlugins:$it")
            }, true)
            visibility = GONE
        }
    }

    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Repeated lookups hit the cache; clearCache empties it, so later lookups search the
        // hierarchy again.
        return viewCache!![viewId] ?: findViewById<View>(viewId).also {
            viewCache!![viewId] = it
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
