/*
 * Loads a user's head dressup image into a View as its background and keeps the View hidden until
 * the image is ready. Both setHeadDrawable overloads fetch a Dressup from the DressupCore obtained
 * through CoreFactory. They stop the request when the given lifecycle reports DESTROY, and they
 * switch to the main thread before touching the View. The image URL is the infoMap entry for the
 * uid, and Glide loads it only if isContextValid passes.
 */
package com.garvato.core.vip.dressup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers

object DressupController {

        const val TAG = "DressupController"

        /**
         * Uses the currently logged-in uid. The view is hidden first, so a missing entry, an error
         * or an invalid context all leave it GONE.
         */
        fun <T> setHeadDrawable(context : Context, dressupView: View, lifecycle: LifecycleProvider<out T>){
            var uid = LoginUtil.getCurrentUid()
            dressupView.visibility = View.GONE
            // The lifecycle stream is filtered to DESTROY events from either an Activity or a
            // Fragment provider, so RxLifecycle.bind cuts off the Single only at destruction, not
            // at pause or stop.
            CoreFactory.getCore<DressupCore>(DressupCore::class.java).getDressup(uid)
                .compose(RxLifecycle.bind(lifecycle.lifecycle()
                    .filter { t ->
                        (t as? ActivityEvent) == ActivityEvent.DESTROY || (t as? FragmentEvent) == FragmentEvent.DESTROY }
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    dressupInfo:Dressup ->
                    MLog.info(TAG,"dressupInfo:${dressupInfo}")
                    // No entry for this uid means there is no head dressup; return@subscribe
                    // leaves the view hidden.
                    if (!dressupInfo.infoMap.containsKey(uid)) {
                        return@subscribe
                    }
                    var forever = dressupInfo.infoMap.get(uid)
                    if (isContextValid(context)) {
                        // This overload caches both source and decoded data on disk with
                        // DiskCacheStrategy.ALL, unlike the uid overload, and asks for ARGB_8888
                        // decoding.
                        Glide.with(context)
                            .load(forever)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                    // View.setBackground exists only from API 16; older releases
                                    // fall back to the deprecated setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        dressupView.background = resource
                                    } else {
                                        @Suppress("DEPRECATION")
                                        dressupView.setBackgroundDrawable(resource)
                                    }
                                    // The view is shown only after a successful load; a failed
                                    // load never reaches onResourceReady, so the view stays GONE.
                                    dressupView.visibility = View.VISIBLE
                                }
                            })
                    }
                }){
                    // Errors are only logged, and the view stays hidden.
                    throwable ->
                        MLog.info(TAG,"throwable:${throwable}")
                }
        }

        /**
         * Same flow for an explicit uid, but Glide uses its default disk caching strategy here.
         */
        fun <T> setHeadDrawable(context : Context, uid: Long, dressupView: View, lifecycle: LifecycleProvider<out T>){
            dressupView.visibility = View.GONE
            CoreFactory.getCore<DressupCore>(DressupCore::class.java).getDressup(uid)
                .compose(RxLifecycle.bind(lifecycle.lifecycle()
                    .filter { t ->
                        (t as? ActivityEvent) == ActivityEvent.DESTROY || (t as? FragmentEvent) == FragmentEvent.DESTROY }
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    dressupInfo:Dressup ->
                        MLog.info(TAG,"dressupInfo:${dressupInfo}")
                    if (!dressupInfo.infoMap.containsKey(uid)) {
                        return@subscribe
                    }
                    var forever = dressupInfo.infoMap.get(uid)
                    if (isContextValid(context)) {
                        Glide.with(context)
                            .load(forever)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        dressupView.background = resource
                                    } else {
                                        @Suppress("DEPRECATION")
                                        dressupView.setBackgroundDrawable(resource)
                                    }
                                    dressupView.visibility = View.VISIBLE
                                }
                            })
                    }
                }){
                        throwable ->
                    MLog.info(TAG,"throwable:${throwable}")
                }
        }

        /**
         * Guards the call to Glide.with, which rejects a destroyed Activity. Non-Activity contexts
         * always pass, and so do Activities below API 17, where isDestroyed is not available.
         */
        private fun isContextValid(context: Context?) : Boolean{
            if (context == null){
                MLog.info(TAG,"context:null")
                return false
            }
            if (context is Activity){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    if (context.isDestroyed || context.isFinishing){
                        // destroyed or finishing activities are not valid
                        MLog.info(TAG,"context:destroyed or finishing")
                        return false
                    }
                }
            }
            return true
        }

}
