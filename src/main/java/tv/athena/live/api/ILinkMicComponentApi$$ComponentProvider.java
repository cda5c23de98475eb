package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.LinkMicComponent;

/**
 * Component provider: ComponentFactory builds the component of ILinkMicComponentApi with it.
 */
public class ILinkMicComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new LinkMicComponent();
    }
}
