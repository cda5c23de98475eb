/*
 * Contract for objects that receive a host activity's lifecycle callbacks, input events and state
 * queries, mirroring the Activity methods of the same names. The boolean input hooks return
 * whether the event was handled.
 */
package com.yy.mobile.mvp

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

interface IAtyLifeCycle {

    fun onCreate(savedInstanceState: Bundle?)

    fun onNewIntent(intent: Intent?)

    fun onSaveInstanceState(outState: Bundle?)

    fun onResume()

    /**
     * @see android.app.Activity.onPostResume
     */
    fun onPostResume()

    fun onPause()

    fun onStart()

    fun onStop()

    fun onDestroy()

    /**
     * 对应 Activity#dispatchTouchEvent()
     */
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    /**
     * 对应 Activity#onKeyDown()
     *
     * @return 已处理返回true
     */
    fun onKeyDown(keyCode: Int, event: @JvmSuppressWildcards KeyEvent?): Boolean

    /**
     * 对应 Activity#onBackPressed()
     */
    fun onBackPressed(): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: @JvmSuppressWildcards Intent?)

    fun onTrimMemory(level: Int)

    fun finish()

    fun isFinishing(): Boolean

    fun isDestroyed(): Boolean

    fun onConfigurationChanged(newConfig: @JvmSuppressWildcards Configuration?)

    fun onWindowFocusChanged(hasFocus: Boolean)

    /**
     * Hands over the host activity and a container view group; BaseAty's default ignores both and
     * takes its host only from setActivity.
     */
    fun onAttachActivity(activity: FragmentActivity, container: @JvmSuppressWildcards ViewGroup)
}
