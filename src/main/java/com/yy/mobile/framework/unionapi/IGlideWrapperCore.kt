/*
 * Hides Glide types behind an interface: it builds SimpleTarget<Drawable> instances from two
 * Kotlin callbacks, one for the resource and one for the resource with its transition, and creates
 * an LruResourceCache of a given size.
 */
package com.yy.mobile.framework.unionapi

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IGlideWrapperCore {

    fun createTarget(
            onResource: (Drawable?) -> Unit,
            onTransition: (Drawable, Transition<in Drawable>?) -> Unit
    ): SimpleTarget<Drawable>

    /**
     * Takes the same two callbacks as createTarget, plus a width and height for the target's
     * requested size.
     */
    fun createSizedTarget(
            onResource: (Drawable?) -> Unit,
            onTransition: (Drawable, Transition<in Drawable>?) -> Unit,
            width: Int, height: Int
    ): SimpleTarget<Drawable>

    fun createCache(size: Int): LruResourceCache
}
