/*
 * Publishes whether the fragment is resumed, not hidden and marked visible to the user,
 * recomputing this in each lifecycle and visibility callback.
 */
package com.yy.mobile.util

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A fragment that tells when it becomes visible to the user or stops being so: resumed, shown and
 * its page selected.
 */
open class OnVisibleChangeFragment : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>() {

    /**
     * Starts false, so the fragment counts as not visible until the first recompute.
     */
    private val visibleSubject = BehaviorSubject.createDefault(false)

    fun isFragmentVisible(): Boolean = visibleSubject.value == true

    /**
     * New subscribers get the current value at once; repeated equal values are dropped.
     */
    fun observeVisibleChange(): Observable<Boolean> = visibleSubject.distinctUntilChanged()

    private fun updateVisible() {
        // This is read after each super call, so the flags include the state the base class just
        // recorded.
        visibleSubject.onNext(isResumed && !isHidden && userVisibleHint)
    }

    override fun onResume() {
        super.onResume()
        updateVisible()
    }

    override fun onPause() {
        super.onPause()
        updateVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisible()
    }
}
