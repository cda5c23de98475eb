/*
 * Builds a controller's view off the main thread with AsyncLayoutInflater instead of inflating it
 * in onCreateView. create runs onCreatePrepare and then starts inflating the layout given by
 * getLayoutResId. The inflate callback adopts the result as mRootView and attaches it to the
 * container. It then calls onViewCreated and initViews, and finally hides the view or starts its
 * entry animation.
 */
package com.garvato.core.live.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener
import com.duowan.mobile.livebasebiz.utils.AbstractViewController

/**
 * 通过 AsyncLayoutInflater 异步加载布局的控制器
 */
abstract class AbstractAsyncViewController : AbstractViewController() {

    /**
     * Set to true just before initViews runs, once the asynchronously inflated view exists.
     */
    var viewReady = false

    var inflateListener: OnInflateFinishedListener? = null

    /**
     * Returns null because the view arrives later through the inflate callback.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun create(savedInstanceState: Bundle?, container: ViewGroup?) {
        onCreatePrepare(savedInstanceState)
        inflateListener = OnInflateFinishedListener { view, resid, parent ->

            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                with(this) {
                    // Only the first delivered view is adopted; later callbacks leave mRootView
                    // unchanged.
                    if (mRootView == null) {
                        mRootView = view
                        if (mRootView != null && isInitHidden) {
                            mRootView?.visibility = View.GONE
                        }
                        if (container != null) {
                            // AsyncLayoutInflater does not attach the view to the parent, so it is
                            // added here, and only when it has no parent yet.
                            if (mRootView?.parent == null && mRootView != null) {
                                container.addView(mRootView)
                            }
                        }

                        onViewCreated(mRootView, savedInstanceState)

                        viewReady = true
                        initViews(mRootView!!, savedInstanceState)
                        if (mRootView != null) {
                            // Hiding is applied again after initViews, so the view stays GONE even
                            // if initViews changed its visibility.
                            if (isInitHidden) {
                                mRootView?.visibility = View.GONE
                            } else {
                                val anim = onCreateAnimation(true)
                                if (anim != null) {
                                    mRootView?.startAnimation(anim)
                                    // onControllerShow is called only when onCreateAnimation
                                    // returned an animation.
                                    onControllerShow()
                                }
                            }
                        }
                    }
                }
            }
        }

        AsyncLayoutInflater(activity).let {
            it.inflate(getLayoutResId(activity.layoutInflater, container, savedInstanceState), container, inflateListener!!)
        }
    }

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)


    abstract fun getLayoutResId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int


    override fun onDestroy() {
        super.onDestroy()
        inflateListener = null
    }
}
