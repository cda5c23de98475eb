/*
 * Contract for creating player views, finding the SurfaceView within one, and releasing one.
 */
package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View

interface IPlayerViewFactory<out T> {

    fun getSurfaceView(view: View): SurfaceView?
    fun createView(ctx: Context) : T
    fun releaseView(view: View)
}
