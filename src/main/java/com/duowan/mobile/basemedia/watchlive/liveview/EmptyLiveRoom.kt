/*
 * A do-nothing ILiveView that shows a plain white view once it is attached to an activity. It
 * ignores lifecycle, intents, memory and channel changes, never offers a video view, and reports
 * itself as finishing and destroyed.
 */
package com.duowan.mobile.basemedia.watchlive.liveview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.mobile.util.log.MLog

class EmptyLiveRoom : ILiveView {

    private var activity: FragmentActivity? = null

    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {
        this.activity = activity
    }

    /**
     * A new white View is built on each read. Before onAttachActivity it is null.
     */
    override val liveView: View? get() {
        val activity = this.activity
        if (activity == null) {
            MLog.info(EMPTY_LIVE_ROOM_TAG, "getLiveView return null, activity is null")
            return null
        }
        return View(activity).apply { setBackgroundColor(Color.WHITE) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPostResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun finish() { }

    override fun onSaveInstanceState(outState: Bundle?) { }

    /**
     * Always reads null; the setter discards the given view.
     */
    override var minVideoView: MinVideoView?
        get() = null
        set(videoView) { }

    override fun onConfigurationChanged(newConfig: Configuration?) { }

    override fun onNewIntent(intent: Intent?) { }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { }

    override fun onWindowFocusChanged(hasFocus: Boolean) { }

    /**
     * Back presses and touches return false, while onKeyDown below returns true for every key.
     */
    override fun onBackPressed(): Boolean = false

    override fun onTrimMemory(level: Int) { }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = true

    override fun changeChannel(data: IBaseItemModel) {}

    /**
     * Both checks are constant, so the room always reads as already finishing and destroyed.
     */
    override fun isFinishing(): Boolean = true
    override fun isDestroyed(): Boolean = true
}
