/*
 * Carries one component's setup through ComponentManager. ComponentConfigBuilder fills in the API
 * class and view ids. createComponents attaches the created instance, and initComponents reads all
 * three to initialize and register the component.
 */
package tv.athena.live.base.manager;

import androidx.collection.ArrayMap;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

public class ComponentInfo {

    public Class<? extends IComponentApi> componentApiClazz;
    /**
     * ComponentConfigBuilder does not set this, so it stays null for infos made by the builder.
     */
    public String name;
    /**
     * Starts as an empty map, so getViewResIds returns null only after setViewResIds(null).
     */
    public ArrayMap<String, Integer> viewResIds = new ArrayMap<>();
    /**
     * Null until createComponents attaches an instance. The priority sort and init dereference it,
     * so only infos returned by createComponents should reach them.
     */
    public IComponent component;

    public void setComponent(IComponent component) {
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public ArrayMap<String, Integer> getViewResIds() {
        return viewResIds;
    }

    public IComponent getComponent() {
        return component;
    }

    /**
     * The component instance is not included in this text.
     */
    @Override
    public String toString() {
        return "ComponentInfo{" +
                "componentApiClazz=" + componentApiClazz +
                ", name='" + name + '\'' +
                ", viewResIds=" + viewResIds +
                '}';
    }

    public Class<? extends IComponentApi> getComponentApiClazz() {
        return componentApiClazz;
    }

    public void setComponentApiClazz(Class<? extends IComponentApi> componentApiClazz) {
        this.componentApiClazz = componentApiClazz;
    }

    public void setViewResIds(ArrayMap<String, Integer> viewResIds) {
        this.viewResIds = viewResIds;
    }

    public void setName(String name) {
        this.name = name;
    }
}
