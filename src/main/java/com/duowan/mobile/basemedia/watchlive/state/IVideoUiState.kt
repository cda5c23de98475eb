/*
 * Contract for a video UI state holder: an integer state, a view controller, and release.
 */
package com.duowan.mobile.basemedia.watchlive.state

import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController

interface IVideoUiState {
    fun setState(state:Int)
    fun setViewController(controller:IVideoViewController)
    fun release()
}
