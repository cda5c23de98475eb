/*
 * Gives ComponentManager a concrete component context. Each manager creates one CommonViewModel
 * and one ComponentContext, and getComponentContext always returns that same context, so every
 * component this manager initializes shares one context object.
 */
package tv.athena.live.base.manager;

import tv.athena.live.base.mvvm.CommonViewModel;
import tv.athena.live.base.mvvm.ComponentContext;

public class BaseComponentManager extends ComponentManager {
    public CommonViewModel viewModel = new CommonViewModel();
    public ComponentContext componentContext = new ComponentContext();

    public CommonViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public ComponentContext getComponentContext() {
        return componentContext;
    }
}
