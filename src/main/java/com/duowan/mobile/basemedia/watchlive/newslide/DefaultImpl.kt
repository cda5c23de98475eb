/*
 * Provides do-nothing fallbacks for the sliding live-room code: a slide controller whose calls
 * only log, and an empty live room that ignores every lifecycle, selection and attach callback.
 * LiveRoomTypes returns EMPTY_LIVE whenever no room type matches a model or a room cannot be built
 * by reflection, so callers can invoke room methods without null checks.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.newslide.ISlideCtrl
import com.yy.mobile.util.log.MLog
import tv.athena.util.kotlin.getTagName

interface DefaultImpl {

    /**
     * Shared singleton that satisfies ISlideCtrl when no real controller is supplied; each method
     * writes one info log line naming the call and changes no state, so vertical and automatic
     * sliding never happen through it.
     */
    object DEFAULT_SLIDECTRL : ISlideCtrl {
        override fun enableVerticalSlide(enable: Boolean) {
            MLog.info(getTagName(), "enableVerticalSlide==ISlideCtrl not impl")
        }

        override fun autoSlide(anim: Boolean) {
            MLog.info(getTagName(), "autoSlide==ISlideCtrl not impl")
        }

        override fun autoSlideAnim(isNext: Boolean) {
            MLog.info(getTagName(), "autoSlideAnim==ISlideCtrl not impl")
        }
    }

    /**
     * Placeholder room handed out as one shared object to every caller that falls back, so it
     * keeps no per-room state and each callback returns without effect.
     */
    object EMPTY_LIVE : AbsLiveRoom<IBaseItemModel.BaseModelMode>(null) {

        override fun attachActivity(host: IHostAbility) {

        }

        override fun onLiveSelectFirst(container: ViewGroup, model: IBaseItemModel.BaseModelMode) {

        }

        override fun onLivePreSelect(model: IBaseItemModel.BaseModelMode) {

        }

        override fun onLiveSelect(container: ViewGroup, model: IBaseItemModel.BaseModelMode) {

        }

        override fun onLiveDeselect(container: ViewGroup) {

        }

        override fun onLiveAttach(container: ViewGroup, model: IBaseItemModel.BaseModelMode, isNext: Boolean) {

        }

        override fun onLiveDetach(container: ViewGroup) {

        }

        override fun onCreate(savedInstanceState: Bundle?) {

        }

        override fun onStart() {

        }

        override fun onResume() {

        }

        override fun onPause() {

        }

        override fun onStop() {

        }

        override fun onDestroy() {

        }

        override fun onSaveInstanceState(outState: Bundle?) {

        }

        override fun onConfigurationChanged(newConfig: Configuration?) {

        }

        override fun onTrimMemory(level: Int) {

        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        }

        /**
         * Returns false so the key event is reported as not consumed by this room.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            return false
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        }

        /**
         * Likewise reports the back press as not consumed.
         */
        override fun onBackPressed(): Boolean {
            return false
        }

        override fun onNewIntent(intent: Intent?) {

        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        }

        override fun onWindowFocusChanged(hasFocus: Boolean) {

        }


    }
}
