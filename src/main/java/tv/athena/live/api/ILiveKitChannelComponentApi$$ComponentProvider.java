package tv.athena.live.api;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.component.LiveKitChannelComponent;

/**
 * Component provider: ComponentFactory builds the component of ILiveKitChannelComponentApi with it.
 */
public class ILiveKitChannelComponentApi$$ComponentProvider implements IComponentProvider<IComponent> {
    @Override
    public IComponent buildImpl(Class<IComponent> clazz) {
        return new LiveKitChannelComponent();
    }
}
