/*
 * Hosts the album selector screen. On create it sets a container layout and places an
 * AlbumSelectorFragment in it, reusing the one found by the fragment's tag if there is one. In
 * dark mode it also sets up the status bar through ImmersionBar and reports that it did.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.immersion.ImmersionBar
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

class AlbumSelectorActivity : BaseActivityKt() {

    companion object {
        const val TAG = "AlbumSelectorActivity"

        const val REQUEST_CODE = 273
    }

    override fun handleStatusBar(): Boolean {
        // Returns true only in dark mode, after setting up immersionBar; in any other mode it
        // changes nothing and returns false.
        if (ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.j(this)
                .a(true)
                .l(R.color.color_white)
                .h(R.color.color_white)
                .d()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_selector)
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(
            AlbumSelectorFragment.TAG
        ) ?: AlbumSelectorFragment.newInstance()
        // commitAllowingStateLoss lets the transaction run even after the activity state is saved,
        // at the cost of the change not being restored.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.mContainer,
                fragment
            ).commitAllowingStateLoss()
    }
}
