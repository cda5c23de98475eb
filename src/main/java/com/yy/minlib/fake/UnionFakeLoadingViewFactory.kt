/*
 * Inflates the loading layout from a nested ViewStub and then shows or hides it. The view is held
 * only by a weak reference, so every call does nothing once the view is collected or no stub was
 * found.
 */
package com.yy.minlib.fake

import android.view.View
import android.view.ViewStub

import com.yy.union.builtin.R

import java.lang.ref.WeakReference

class UnionFakeLoadingViewFactory : IFakeLoadingView {
    private var viewRef: WeakReference<View>? = null

    override fun setViewStub(viewStub: ViewStub?) {
        val stub: ViewStub? = viewStub?.findViewById(R.id.vs_loading_view)
        stub?.layoutResource = R.layout.union_min_lib_loading_view
        val inflate = stub?.inflate()
        viewRef = WeakReference(inflate)
    }

    override fun hide() {
        viewRef?.get()?.visibility = View.GONE
    }

    /**
     * The resource id is applied as the view's background, not as its visibility.
     */
    override fun setVisibility(resId: Int) {
        viewRef?.get()?.setBackgroundResource(resId)
    }

    override fun show() {
        viewRef?.get()?.visibility = View.VISIBLE
    }

}
