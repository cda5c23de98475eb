package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.BaseViewerComponent;

/**
 * Component provider: ComponentFactory builds the component of IBaseViewerComponentApi with it.
 */
public class IBaseViewerComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new BaseViewerComponent();
    }
}
