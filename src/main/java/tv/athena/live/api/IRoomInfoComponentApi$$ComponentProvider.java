package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.RoomInfoComponent;

/**
 * Component provider: ComponentFactory builds the component of IRoomInfoComponentApi with it.
 */
public class IRoomInfoComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new RoomInfoComponent();
    }
}
