/*
 * Base live view component that binds a SimpleLiveView to a host activity and container and gives
 * subclasses lifecycle handlers that do nothing. onAttachActivity must run before any member that
 * touches host, because host and parentContainer are lateinit. It also builds first-channel
 * parameters from a given bundle or from the host intent's extras. Those parameters are tagged
 * with a stream type taken from the audience metadata flag.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.archcomponent

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.yy.minlib.livetemplate.SimpleLiveView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.util.log.MLog

abstract class AbsArcComponent : SimpleLiveView() {
    open val logTag = "AbsArcComponent"

    /**
     * Reading host or parentContainer before onAttachActivity throws
     * UninitializedPropertyAccessException.
     */
    lateinit var host: FragmentActivity
    lateinit var parentContainer: ViewGroup

    // 1: mobile stream, 4: pc stream, 0: unknown
    val streamType: Int
        get() = AudienceMetadataManager.getInstance().flag?.let {
            // Recomputed on every read from the metadata flag; a null flag gives 0.
            if (it) 1 else 4
        } ?: 0

    /**
     * Writes channel_type into the given bundle in place and returns that same bundle. A type of 0
     * is not written, and a null bundle is only logged and comes back null.
     */
    fun putChannelType(options: Bundle?): Bundle? {
        return options?.apply {
            val rawStreamType = streamType
            if (rawStreamType != 0) {
                putInt("channel_type", rawStreamType)
            }
            MLog.info(logTag, "YYVideoStreamInfo mobileStreamType:$rawStreamType")
        } ?: kotlin.run {
            MLog.info(logTag, "setIsMobileIntoBundle called, bundle is null, do nothing")
            options
        }
    }

    /**
     * When bundle is null, host must already be attached, because resolveBundle then reads the
     * host intent.
     */
    fun buildFirstChannelParam(bundle: Bundle?): ChannelBaseParam {
        MLog.info(logTag, "generateFirstChannelModel")
        val options = resolveBundle(bundle)
        val base = ChannelBaseParam(options)
        putChannelType(options)
        MLog.info(logTag, "channel info=${options}")
        return base
    }

    /**
     * Prefers the given bundle, then the host intent's extras, then a new empty Bundle, so the
     * result is never null.
     */
    fun resolveBundle(mBundle: Bundle?): Bundle {
        return mBundle ?: run {
            val intent = host.intent
            intent.extras
        } ?: Bundle()
    }

    override fun finish() {
        host.finish()
    }

    override fun isDestroyed(): Boolean {
        return host.isDestroyed
    }

    override fun isFinishing(): Boolean {
        return host.isFinishing
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Always returns false, so this component never consumes touches.
        return false
    }

    /**
     * Calls super first, then records the activity and container that finish, isDestroyed,
     * isFinishing and resolveBundle read.
     */
    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {
        super.onAttachActivity(activity, container)
        MLog.info(logTag, "attachActivity host=${activity.hashCode()} parentView=${container.hashCode()}")
        host = activity
        parentContainer = container
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.info(logTag, "onCreate")
    }

    override fun onDestroy() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onPause() {
    }

    override fun onPostResume() {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
