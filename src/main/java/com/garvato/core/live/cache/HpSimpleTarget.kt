/*
 * Adapts a Glide SimpleTarget to two lambdas supplied by the caller, so a load can be handled
 * without subclassing. When Glide reports failure or a ready resource, the matching method
 * forwards its arguments to the corresponding lambda.
 */
package com.garvato.core.live.cache

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 *
 * @property onHLoadFailed Function1<Drawable?, Unit>
 * @property onHResourceReady Function2<T, Transition<in T>?, Unit>
 */
class HpSimpleTarget<T> constructor(
    val onHLoadFailed: (errorDrawable: Drawable?) -> Unit,
    val onHResourceReady: (resource: T, transition: Transition<in T>?) -> Unit
) : SimpleTarget<T>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The base failure handling runs before the caller's callback.
        super.onLoadFailed(errorDrawable)
        onHLoadFailed.invoke(errorDrawable)
    }

    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        onHResourceReady.invoke(resource, transition)
    }
}
