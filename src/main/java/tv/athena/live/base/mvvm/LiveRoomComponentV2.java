/*
 * createView returns null, so LiveRoomComponent.init skips binding a view model and resource ids
 * to a view; subclasses supply only an API and a view model.
 */
package tv.athena.live.base.mvvm;

import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.arch.IComponentViewModel;

/**
 * A live-room component without a view.
 */
public abstract class LiveRoomComponentV2<T extends IComponentApi, VM extends IComponentViewModel>
        extends LiveRoomComponent<T, IComponentView<VM>, VM> {
    @Override
    public IComponentView<VM> createView() {
        return null;
    }
}
