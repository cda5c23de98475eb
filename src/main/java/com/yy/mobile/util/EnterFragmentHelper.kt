package com.yy.mobile.util

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Tells when a fragment becomes visible to the user or stops being so: started, its own visible
 * hint and its parent's. The first time it becomes visible, onFirstVisible runs before onVisibleChange.
 */
class EnterFragmentHelper(private val onVisibleChange: (Boolean) -> Unit, private val onFirstVisible: () -> Unit) {
    private val visibleSubject = BehaviorSubject.createDefault(false)
    private var parent: Fragment? = null
    private var started = false
    private var userVisible = true
    private var firstVisibleDone = false

    fun attachParent(parent: Fragment?) {
        this.parent = parent
    }

    fun onStart() {
        started = true
        update()
    }

    fun onStop() {
        started = false
        update()
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        update()
    }

    fun isVisible(): Boolean = visibleSubject.value == true

    fun visibleObservable(): Observable<Boolean> = visibleSubject.distinctUntilChanged()

    private fun update() {
        val visible = started && userVisible && parent?.userVisibleHint != false
        if (visible == isVisible()) return
        if (visible && !firstVisibleDone) {
            firstVisibleDone = true
            onFirstVisible()
        }
        visibleSubject.onNext(visible)
        onVisibleChange(visible)
    }
}
