/*
 * Creates, orders, initializes and registers components. initComponents first calls
 * createComponents, which skips null infos, APIs already registered and those whose provider gives
 * no instance. It then sorts the rest by descending priority and initializes each with the
 * subclass's context and its view ids. Each component is registered by its implementation class
 * and its API by the API class. initComponents must run before startComponents, which starts only
 * registered components. getComponentApi later looks up the registered API.
 */
package tv.athena.live.base.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.base.arch.IComponentContext;
import tv.athena.live.utils.ALog;

public abstract class ComponentManager {
    public static final String TAG = "ComponentManager";

    /**
     * This is a HashMap, so startComponents goes through the components in no defined order, not
     * by priority.
     */
    public Map<Class<? extends IComponent>, IComponent> componentsByClass = new HashMap<>(); // 组件实现类
    /**
     * Entries are added only after a component's init has succeeded, and createComponents uses
     * this map for its duplicate check.
     */
    public Map<Class<? extends IComponentApi>, IComponentApi> componentApiMap = new HashMap<>(); // 组件接口类 API


    public void startComponents() {
        Set<Class<? extends IComponent>> keys = componentsByClass.keySet();
        for (Class<? extends IComponent> key : keys) {
            IComponent component = componentsByClass.get(key);
            if (null != component) {
                component.start();
            }
        }
    }

    public ArrayList<IComponent> initComponents(List<ComponentInfo> componentInfos) {
        ArrayList<IComponent> componentsCreated = new ArrayList<>();
        // Each returned info already has its component set, so the comparator and loop below can
        // dereference getComponent.
        ArrayList<ComponentInfo> componentsNewCreated = createComponents(componentInfos);
        // 根据优先级进行排序,数字越大优先级越高,排在越前面
        Collections.sort(componentsNewCreated, new Comparator<ComponentInfo>() {
            @Override
            public int compare(ComponentInfo o1, ComponentInfo o2) {
                // Sorting puts higher priority first: priorities 5, 10, 1 become 10, 5, 1.
                // Collections.sort is stable, so equal priorities keep their input order.
                if (o1.getComponent().getPriority() > o2.getComponent().getPriority()) {
                    return -1;
                } else if (o1.getComponent().getPriority() < o2.getComponent().getPriority()) {
                    return 1;
                }
                return 0;
            }
        });
        for (ComponentInfo componentInfo : componentsNewCreated) {
            ALog.info(TAG, "traverseToInit==> " + componentInfo.getComponent().toString());

            try {
                IComponent component = componentInfo.getComponent();
                // init runs before getApi and registration. If init throws, the component is not
                // registered and its API class stays out of componentApiMap, so a later
                // initComponents call would create it again.
                component.init(getComponentContext(), componentInfo.getViewResIds());
                IComponentApi api = component.getApi();
                // The key is the runtime implementation class, so two APIs built from the same
                // class leave only the last component here.
                componentsByClass.put(component.getClass(), component);
                componentApiMap.put(componentInfo.getComponentApiClazz(), api);
                componentsCreated.add(component);
            } catch (Exception e) {
                ALog.errorThrowable(TAG, "traverseToInit", e);
            }
        }
        // Holds only the components that got through init and registration, in priority order.
        return componentsCreated;
    }


    /**
     * 为每个 ComponentInfo 创建各自的Component
     *
     * @param componentInfos 组件信息列表
     * @return 组件创建成功的列表
     */
    public ArrayList<ComponentInfo> createComponents(List<ComponentInfo> componentInfos) {
        ArrayList<ComponentInfo> componentsCreated = new ArrayList<>();
        // componentInfos must not be null, while null entries inside it are logged and skipped.
        for (int i = 0; i < componentInfos.size(); i++) {
            ComponentInfo componentInfo = componentInfos.get(i);
            if (componentInfo == null) {
                ALog.errorFormat(TAG, "newComponent: ComponentInfo is null, index:" + i);
                continue;
            }
            Class<? extends IComponentApi> componentApiClazz = componentInfo.getComponentApiClazz();
            // This check sees only APIs registered by earlier initComponents calls. Two infos with
            // the same API class in one list both get through, and the second registration
            // replaces the first in componentApiMap.
            if (componentApiMap.containsKey(componentApiClazz)) {
                ALog.warn(TAG, "newComponent: Ignore duplicate init: " + componentApiClazz);
                continue;
            }

            IComponent component = ComponentFactory.newComponentInstanceByProvider(componentApiClazz);
            if (component == null) {
                ALog.errorFormat(TAG, "newComponent: Create component null, info=" + componentInfo);
                continue;
            }
            componentInfo.setComponent(component);
            componentsCreated.add(componentInfo);
        }
        return componentsCreated;
    }


    public <T extends IComponentApi> T getComponentApi(Class<T> apiClazz) {
        // An API that is not registered is logged and null is returned. The cast is unchecked, so
        // the stored object is returned under the caller's type.
        IComponentApi componentApi = componentApiMap.get(apiClazz);
        if (componentApi == null) {
            ALog.errorFormat(TAG, "*** getOtherComponentApi.NotFound[" + apiClazz + "] ***");
        }
        return (T) componentApi;
    }

    /**
     * BaseComponentManager returns one fixed instance here, so all components it initializes share
     * it.
     */
    public abstract IComponentContext getComponentContext();
}
