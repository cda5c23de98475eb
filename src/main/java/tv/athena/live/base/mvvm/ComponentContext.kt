/*
 * Bundles a config, a component manager and a view model as nullable, mutable fields, all null
 * until assigned.
 */
package tv.athena.live.base.mvvm

import tv.athena.live.base.arch.IComponentContext
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.common.CommonConfig

class ComponentContext : IComponentContext {

    var config: CommonConfig? = null

    var manager: ComponentManager? = null

    var viewModel: CommonViewModel? = null

}
