package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.YYStartLiveComponent;

/**
 * Component provider: ComponentFactory builds the component of IYYLiveComponentApi with it.
 */
public class IYYLiveComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new YYStartLiveComponent();
    }
}
