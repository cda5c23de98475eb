/*
 * Keeps one view factory per ViewType and forwards create, surface lookup and release calls to it;
 * a type with no factory yields null or does nothing.
 */
package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View

class PlayerFactoryManager {

    private val factories = HashMap<ViewType, IPlayerViewFactory<*>>()

    fun <T> registerFactory(viewType: ViewType, factory: IPlayerViewFactory<T>) {
        // A second registration for the same type replaces the first.
        factories.put(viewType, factory)
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> createView(context: Context, viewType: ViewType): T? {
        return factories[viewType]?.createView(context) as? T
    }

    fun getSurfaceView(viewType: ViewType, playerView: View): SurfaceView? {
        return factories[viewType]?.getSurfaceView(playerView)
    }

    fun releaseView(viewType: ViewType, playerView: View) {
        factories[viewType]?.releaseView(playerView)
    }
}
