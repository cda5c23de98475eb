package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.BaseStartLiveComponent;

/**
 * Component provider: ComponentFactory builds the component of IBaseStartLiveComponentApi with it.
 */
public class IBaseStartLiveComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new BaseStartLiveComponent();
    }
}
