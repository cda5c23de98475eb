/*
 * Revenue debug screen with a title bar whose back button closes the activity. A button opens
 * RevenueCacheDebugFragment inside container_fragment.
 */
package com.yy.mobile.ui.setting.revenue

import android.os.Bundle
import android.view.View
import com.yy.mobile.ui.baseact.BaseDarkModeActivity
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.union.builtin.R

/** 营收调试页面 */
class EnvRevenueActivity: BaseDarkModeActivity() {

    private fun initTitleBar() {
        // 初始化
        findViewById<SimpleTitleBar>(R.id.title_bar).setTitlte("营收设置")
        findViewById<SimpleTitleBar>(R.id.title_bar).setLeftBtnWithListener(R.drawable.icon_nav_back, View.OnClickListener {
            finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_env_revenue)

        initTitleBar()

        // The safe call skips wiring if the layout has no such button.
        findViewById<View>(R.id.btn_to_sp_page)?.setOnClickListener {
            val transactionSp = supportFragmentManager.beginTransaction()
            // replace puts in a new fragment instance on every tap, and commitNow applies the
            // change before the listener returns.
            transactionSp.replace(R.id.container_fragment, RevenueCacheDebugFragment())
            transactionSp.commitNow()
        }
    }

}
