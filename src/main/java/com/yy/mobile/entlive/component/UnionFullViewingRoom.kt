/*
 * A DLViewingRoom that registers the union component factory on its root's maker when it is built.
 * It ties event binding to the room's lifecycle: bind after onCreate, unbind before onDestroy.
 * Both event hooks are empty.
 */
package com.yy.mobile.entlive.component

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.entlive.ComponentsFactoryIpml_entliveunionimpl
import com.yy.android.sniper.api.event.EventCompat

class UnionFullViewingRoom(parent: IViewingRoom) : DLViewingRoom(parent), EventCompat {

    init {
        // Runs during construction. If getRoot() or its maker is null, no factory is added.
        getRoot()?.maker?.addFactory(ComponentsFactoryIpml_entliveunionimpl())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    /**
     * Unbinding happens before super.onDestroy() so that it is the reverse of the bind order used
     * in onCreate.
     */
    override fun onDestroy() {
        onEventUnBind()
        super.onDestroy()
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }
}
