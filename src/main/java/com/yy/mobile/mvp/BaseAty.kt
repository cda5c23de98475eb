/*
 * Forwards Activity-style calls to a host FragmentActivity given through setActivity, and gives
 * empty defaults for the IAtyLifeCycle callbacks so subclasses override only what they need. Until
 * setActivity is called, every accessor returns null or does nothing, so views, resources and
 * navigation work only after a host is attached. onCreate binds events and onDestroy unbinds them,
 * so subclass overrides should call super to keep that pairing.
 */
package com.yy.mobile.mvp

import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.MLog

/**
 * 将Activity的生命周期回调及常用方法代理给宿主FragmentActivity
 */
open class BaseAty : IAtyLifeCycle, EventCompat {
    /**
     * Null until setActivity; only setActivity writes it, and it takes a non-null activity, so
     * once set it is never cleared.
     */
    private var activity: FragmentActivity? = null

    fun getActivity(): FragmentActivity? {
        return activity
    }

    fun setActivity(aty: FragmentActivity) {
        activity = aty
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * The caller picks T by inference; if the view has another type, the failure appears where the
     * result is used as T.
     */
    open fun <T : View?> findViewById(viewId: Int): T? {
        return activity?.findViewById(viewId)
    }

    open fun getResources(): Resources? {
        return activity?.resources
    }

    /**
     * 获取Assets
     */
    open fun getAssets(): AssetManager? {
        return activity?.assets
    }

    /**
     * 获取Theme
     */
    open fun getTheme(): Resources.Theme? {
        return activity?.theme
    }

    /**
     * @see Activity.getWindow
     */
    fun getWindow(): Window? {
        return activity?.window
    }

    fun setIntent(newIntent: Intent?) {
        activity?.setIntent(newIntent)
    }

    fun getString(resId: Int): String? {
        return activity?.getString(resId)
    }



    /**
     * 通过applicationContext获取颜色，activity为空时返回null
     */
    fun getColor(resId: Int): Int? {
        return activity?.applicationContext?.let { ContextCompat.getColor(it, resId) }
    }

    fun startActivity(intent: Intent?) {
        activity?.startActivity(intent)
    }


    /**
     * With no host attached, it logs an error and reports false instead of throwing, so a detached
     * instance reads as not finishing.
     */
    override fun isFinishing(): Boolean {
        if(activity!=null){
            return activity!!.isFinishing
        }else{
            MLog.error(TAG,"isFinishing: activity is null")
            return false
        }
    }


    open fun getSupportFragmentManager(): FragmentManager? {
        return activity?.supportFragmentManager
    }

    /**
     * Same fallback as isFinishing: it logs an error and returns false when no activity is set.
     */
    override fun isDestroyed(): Boolean {
        if(activity!=null){
            return activity!!.isDestroyed
        }else{
            MLog.error(TAG,"isDestroyed: activity is null")
            return false
        }
    }


    override fun onPause() {
    }


    override fun onResume() {
    }

    /**
     * onResume()结束后执行
     */
    override fun onPostResume() {}

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onStart() {
    }


    override fun onStop() {
    }


    override fun onDestroy() {
        onEventUnBind()
    }

    /**
     * Returns false by default, which reports the event as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {

    }

    override fun onTrimMemory(level: Int) {
    }

    /**
     * Binding here and unbinding in onDestroy ties event registration to the lifecycle; an
     * override that skips super loses both steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onEventBind()
    }

    /**
     * Empty by default; it is called from onCreate, and onEventUnBind from onDestroy.
     */
    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }


}
