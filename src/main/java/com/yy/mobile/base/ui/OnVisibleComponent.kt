/*
 * Base component that forwards its lifecycle events and user-visible hints to an
 * EnterFragmentHelper, which receives onVisibleChange and onFirstVisible as callbacks for
 * subclasses to override. The helper is attached to the parent fragment in onCreate, started after
 * super.onStart and stopped before super.onStop. hasMore and refreshStatus expose the helper's
 * current visibility and its visibility Observable.
 */
package com.yy.mobile.base.ui

import android.os.Bundle

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.EnterFragmentHelper

import io.reactivex.Observable

/**
 * 结合 EnterFragmentHelper 和 Component 实现可见性回调
 */
abstract class OnVisibleComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Bound references call this instance's overrides, so subclasses need not register anything.
     */
    val visibleHelper: EnterFragmentHelper = EnterFragmentHelper(::onVisibleChange, ::onFirstVisible)

    open fun hasMore() = visibleHelper.isVisible()

    open fun refreshStatus(): Observable<Boolean> = visibleHelper.visibleObservable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        visibleHelper.attachParent(parentFragment)
    }

    override fun onStart() {
        super.onStart()
        visibleHelper.onStart()
    }

    override fun onStop() {
        visibleHelper.onStop()
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleHelper.setUserVisibleHint(isVisibleToUser)
    }

    // 子类自己实现
    open fun onVisibleChange(isVisibleToUser: Boolean) {

    }

    open fun onFirstVisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
