package tv.athena.live.base.manager

import tv.athena.live.base.arch.IComponentApi

/**
 * The component APIs a live room loads.
 */
interface IComponentConfig {
    val components: List<Class<out IComponentApi>>
}
