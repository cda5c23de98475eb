package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.YYChannelComponent;

/**
 * Component provider: ComponentFactory builds the component of IYYChannelComponentApi with it.
 */
public class IYYChannelComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new YYChannelComponent();
    }
}
