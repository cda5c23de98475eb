package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.YYViewerComponent;

/**
 * Component provider: ComponentFactory builds the component of IYYViewerComponentApi with it.
 */
public class IYYViewerComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new YYViewerComponent();
    }
}
