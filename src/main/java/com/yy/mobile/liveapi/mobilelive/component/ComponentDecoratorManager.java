/*
 * Process-wide registry that maps each OriginComponentId to a decorator class and to the decorator
 * object built from it. Callers first register a class with addDecorator. getDecorator then builds
 * an instance through that class's public (Component) constructor and records it.
 * getComponentDecoratorBehavior searches the recorded objects, while removeDecoratorObj and clear
 * drop objects and leave class registrations in place.
 */
package com.yy.mobile.liveapi.mobilelive.component;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentBehavior;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 模块装饰器管理器
 *
 */
public enum ComponentDecoratorManager {

    /**
     * 单例
     */
    INSTANCE;

    public static final String TAG = "ComponentDecoratorManager";
    /**
     * 原始模块ID decorator class
     */
    public Map<OriginComponentId, Class<? extends ComponentDecorator>> decoratorClzMap;
    /**
     * 原始模块ID decorator obj
     */
    public Map<OriginComponentId, ComponentDecorator> decoratorObjMap;

    ComponentDecoratorManager() {
        decoratorClzMap = new HashMap<>(4);
        decoratorObjMap = new HashMap<>(4);
    }

    public void addDecorator(OriginComponentId id, Class<? extends ComponentDecorator> decorator) {
        MLog.info(TAG, "addDecorator: id:%s, decorator:%s", id, decorator);
        // A null class is ignored, so an earlier registration for the same id is kept; a second
        // non-null class for that id replaces the first.
        if (decorator != null) {
            decoratorClzMap.put(id, decorator);
        }
    }

    /**
     * 清理 对象 decorator.
     */
    public void clear() {
        MLog.info(TAG, "clear: size:%d", decoratorObjMap.size());
        decoratorObjMap.clear();
    }

    /**
     * <p>
     * 获取能力组件中的行为接口的实现, 如果有多个decorator-obj 中都实现了同一个接口, 则只会返回其中一个decorator-obj.
     * </p>
     *
     * @return 模块中的一个行为接口实现
     */
    @SuppressWarnings("unchecked")
    public <T extends IComponentBehavior> T getComponentDecoratorBehavior(Class<T> clz) {

        // Only interfaces declared directly by each decorator's own runtime class are checked, not
        // ones inherited from a superclass. When several objects match, HashMap iteration order
        // decides which one is returned.
        for (ComponentDecorator decorator : decoratorObjMap.values()) {
            Class<?>[] interfaces = decorator.getClass().getInterfaces();
            for (Class<?> anInterface : interfaces) {
                if (anInterface == clz) {
                    return (T) decorator;
                }
            }
        }

        return null;
    }

    public ComponentDecorator getDecorator(OriginComponentId id, Component component) {
        Class<? extends ComponentDecorator> decoratorClz = decoratorClzMap.get(id);
        ComponentDecorator decoratorObj = null;
        if (decoratorClz != null) {
            try {
                MLog.info(TAG, "getDecorator: id:%s, origin:%s", id, component);
                // This needs a public constructor that takes exactly Component; if that is absent
                // or throws, the Throwable is logged and the default decorator is used.
                Constructor ctor = decoratorClz.getConstructor(Component.class);
                decoratorObj = (ComponentDecorator) ctor.newInstance(component);
                // Each call builds a new object and replaces any earlier one stored for the same
                // id.
                decoratorObjMap.put(id, decoratorObj);
            } catch (Throwable e) {
                MLog.error(TAG, "getDecorator: exception:", e);
            }
        }
        // The fallback object is not recorded in decoratorObjMap by this method, so
        // getComponentDecoratorBehavior does not find it.
        if (decoratorObj == null) {
            MLog.info(TAG, "getDecorator: use default decorator");
            decoratorObj = new ComponentDecorator(component);
        }
        return decoratorObj;
    }

    /**
     * This returns the live map rather than a copy, so changes made by the caller alter the
     * manager's state.
     */
    public Map<OriginComponentId, ComponentDecorator> getDecoratorObjMap() {
        return decoratorObjMap;
    }

    public void removeDecoratorObj(OriginComponentId id) {
        MLog.info(TAG, "removeDecoratorObj: id:%s", id);
        decoratorObjMap.remove(id);
    }
}
