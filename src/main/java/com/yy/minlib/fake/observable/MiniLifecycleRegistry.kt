/*
 * Keeps registered observers in a list and notifies them on destroyObservers.
 */
package com.yy.minlib.fake.observable

class MiniLifecycleRegistry : MiniLifecycle {

    private val observers = ArrayList<MiniLifecycle.MiniLifecycleObserver>()


    /**
     * Does not clear the list, so a second call notifies every observer again.
     */
    fun destroyObservers() {
        observers.forEach {
            it.destroy()
        }
    }

    override fun addObserver(observer: MiniLifecycle.MiniLifecycleObserver) {
        observers.add(observer)
    }

}
