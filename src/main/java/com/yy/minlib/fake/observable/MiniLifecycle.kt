/*
 * Minimal lifecycle contract: observers register and are told when it is destroyed.
 */
package com.yy.minlib.fake.observable

interface MiniLifecycle {

    fun addObserver(observer: MiniLifecycleObserver)

    interface MiniLifecycleObserver {

        fun destroy()
    }

}
