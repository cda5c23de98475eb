/*
 * Adapts Glide's SimpleTarget to two lambdas supplied at construction, so a load can be observed
 * without subclassing. Failures and ready resources are forwarded to those functions, and the
 * width and height go both to SimpleTarget and into fields kept here.
 */
package com.yy.mobile.core

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class CustomTarget :SimpleTarget<Drawable> {

    val loadFailedCallback:(Drawable?)->Unit;
    val resourceReadyCallback:(Drawable?,Transition<in Drawable>?)->Unit;
    val width:Int;
    val height:Int;
    constructor(
        cusOnLoadFailed:(Drawable?)->Unit,
        cusOnResourceReady:(Drawable?,Transition<in Drawable>?)->Unit,
        width:Int,
        height:Int):super(width,height){
        this.loadFailedCallback = cusOnLoadFailed
        this.resourceReadyCallback = cusOnResourceReady
        this.width = width
        this.height = height
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The base class handling runs before the caller's failure callback.
        super.onLoadFailed(errorDrawable)
        loadFailedCallback?.invoke(errorDrawable)
    }

    /**
     * Passes the resource and transition straight to the callback; nothing is applied to a view
     * here.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        resourceReadyCallback?.invoke(resource,transition)

    }

}
