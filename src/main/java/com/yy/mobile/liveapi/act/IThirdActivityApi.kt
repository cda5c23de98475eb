/*
 * Declares a single accessor that exposes an IComponent.
 */
package com.yy.mobile.liveapi.act

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

interface IThirdActivityApi {
    fun getComponent() : IComponent
}
