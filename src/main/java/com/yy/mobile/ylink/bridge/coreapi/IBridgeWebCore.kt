/*
 * Declares how callers get a web view fragment, and its control interface, from a base fragment.
 */
package com.yy.mobile.ylink.bridge.coreapi

import com.yy.mobile.ui.widget.BaseFragment

interface IBridgeWebCore {
    fun getWebViewFragmentMethod(fragment: BaseFragment<*, *>): IWebViewFragmentInterface?
    fun createWebViewFragment(url: String, isTran: Boolean): BaseFragment<*, *>
}
