/*
 * Builds Glide targets and resource caches for IGlideWrapperCore callers: both target methods end
 * in a CustomTarget, and the cache is a YYLruResourceCache of the given size.
 */
package com.yy.mobile.core

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.framework.unionapi.IGlideWrapperCore

class GlideWrapperCoreImpl : IGlideWrapperCore {
    override fun createTarget(onLoadFailed: ((Drawable?) -> Unit), onResourceReady: ((Drawable, Transition<in Drawable>?) -> Unit)): SimpleTarget<Drawable> {
        // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the unsized target asks for the
        // resource at its original dimensions.
        return createSizedTarget(onLoadFailed, onResourceReady, Int.MIN_VALUE, Int.MIN_VALUE);
    }

    override fun createSizedTarget(onLoadFailed: ((Drawable?) -> Unit), onResourceReady: ((Drawable, Transition<in Drawable>?) -> Unit), width: Int, height: Int): SimpleTarget<Drawable> {
        // CustomTarget passes a nullable Drawable but the caller expects a non-null one, so a null
        // resource is dropped and onResourceReady is not called.
        return CustomTarget(onLoadFailed, { d, t -> d?.let { onResourceReady(it, t) } },width,height);
    }

    override fun createCache(size: Int): LruResourceCache {
        return YYLruResourceCache(size);
    }
}
