/*
 * Holds the single ILikeModuleSupport the like view uses; only the first init call stores it.
 */
package com.bd.middleware.likeview

import java.util.concurrent.atomic.AtomicBoolean

object LikeModule {
    lateinit var support: ILikeModuleSupport

    val initialized = AtomicBoolean(false)
    fun init(support: ILikeModuleSupport){
        if(initialized.compareAndSet(false, true)){
            this.support = support
        }
    }
}
