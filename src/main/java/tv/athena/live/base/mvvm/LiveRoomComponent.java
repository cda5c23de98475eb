package tv.athena.live.base.mvvm;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentContext;
import tv.athena.live.base.arch.IComponentView;
import tv.athena.live.base.arch.IComponentViewModel;
import tv.athena.live.base.manager.ComponentConfigBuilder;
import tv.athena.live.base.manager.ComponentManager;
import tv.athena.live.room.BaseLiveRoom;

/**
 * A live-room component: at init it loads the components it works with (getApiClasses), then
 * creates its view model (attached to it), its view (bound to the view model) and its API.
 */
public abstract class LiveRoomComponent<T extends IComponentApi, V extends IComponentView<VM>, VM extends IComponentViewModel>
        implements IComponent<T> {
    public VM mViewModel;
    public V mView;
    public ComponentManager componentManager;
    public CommonViewModel commonViewModel;
    public tv.athena.live.common.CommonConfig commonConfig;
    private T api;
    private BaseLiveRoom liveRoom;

    @Override
    @SuppressWarnings("unchecked")
    public void init(IComponentContext componentContext, ArrayMap<String, Integer> viewResIds) {
        if (componentContext instanceof ComponentContext) {
            ComponentContext context = (ComponentContext) componentContext;
            componentManager = context.getManager();
            commonViewModel = context.getViewModel();
            commonConfig = context.getConfig();
        }
        mViewModel = createViewModel();
        if (mViewModel instanceof BaseComponentViewModel) {
            ((BaseComponentViewModel<IComponent<?>>) mViewModel).attach(this);
        }
        mView = createView();
        if (mView != null) {
            mView.bindViewModel(mViewModel);
            mView.bindViewResIds(viewResIds);
        }
        loadApiClasses();
        api = createApi();
    }

    @Override
    public T getApi() {
        return api;
    }

    /**
     * Loads the components of getApiClasses that the manager does not hold yet.
     */
    private void loadApiClasses() {
        if (componentManager == null) {
            return;
        }
        ComponentConfigBuilder builder = new ComponentConfigBuilder();
        boolean missing = false;
        for (Class<? extends IComponentApi> clazz : getApiClasses()) {
            if (!componentManager.componentApiMap.containsKey(clazz)) {
                builder.addComponent(clazz);
                missing = true;
            }
        }
        if (missing) {
            componentManager.initComponents(builder.build());
        }
    }

    /**
     * APIs of the components this one works with; they are loaded with it.
     */
    public List<Class<? extends IComponentApi>> getApiClasses() {
        return Collections.emptyList();
    }

    public abstract T createApi();

    public abstract V createView();

    public abstract VM createViewModel();

    @Override
    public int getPriority() {
        return 0;
    }

    public BaseLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(BaseLiveRoom room) {
        liveRoom = room;
    }

    public void clearLiveRoom() {
        liveRoom = null;
    }

    /**
     * The room's server channel was joined.
     */
    public void handleEvent(String sid) {
    }

    /**
     * The room's server channel was left.
     */
    public void handleMessage(String sid) {
    }

    /**
     * The room id changed.
     */
    public void handleNotice(String sid) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (mViewModel instanceof BaseComponentViewModel) {
            ((BaseComponentViewModel<?>) mViewModel).detach();
        }
    }
}
