/*
 * Provides a do-nothing ILiveView base: every lifecycle and event callback is empty, boolean
 * queries return false, and subclasses override what they need.
 */
package com.yy.minlib.livetemplate

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.video.MinVideoView

/**
 * 前置声明，无业务，不要实现
 */
open class SimpleLiveView : ILiveView {
    /**
     * Every read throws NotImplementedError, so any caller reading it on an instance that does not
     * override it fails.
     */
    override val liveView: View?
        get() = throw NotImplementedError("An operation is not implemented: " + "Not yet implemented")

    /**
     * Both report false no matter which lifecycle calls were made.
     */
    override fun isDestroyed(): Boolean = false
    override fun isFinishing(): Boolean = false

    /**
     * Declared here rather than overriding an ILiveView member; open so subclasses can accept a
     * container, and empty by default.
     */
    open fun attachContainer(container: ViewGroup) {}

    override fun changeChannel(data: IBaseItemModel) {}

    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {}

    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun onStart() {}

    override fun onPostResume() {}

    override fun onResume() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onSaveInstanceState(outState: Bundle?) {}

    /**
     * Together with dispatchTouchEvent and onKeyDown, returns false for any input.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun dispatchTouchEvent(event:MotionEvent?):Boolean{ return  false }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {}

    override fun onNewIntent(intent: Intent?) {}

    override fun onConfigurationChanged(config: Configuration?) {
    }

    override fun finish() {
    }

    /**
     * Always null; assignments store nothing.
     */
    override var minVideoView: MinVideoView?
        get() = null
        set(videoView) {
        }
}
