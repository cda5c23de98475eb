/*
 * Creates component instances by reflection. newComponentInstance calls the no-argument
 * constructor of an implementation class. newComponentInstanceByProvider finds a provider class
 * for an API interface, creates the provider and asks it to build the implementation. Both log any
 * failure and return null instead of throwing.
 */
package tv.athena.live.base.manager;

import android.util.Log;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.utils.ALog;

/**
 * 根据T 类,创建T的实例对象
 */
public class ComponentFactory {

    public static IComponent newComponentInstance(Class<? extends IComponent> componentClazz) {
        if (null != componentClazz) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Exceptions thrown
                // by the constructor are also caught below.
                return componentClazz.newInstance();
            } catch (Exception e) {
                ALog.errorFormat("ComponentFactory", "newComponentInstance error: \n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static IComponent newComponentInstanceByProvider(Class<? extends IComponentApi> componentApiClazz) {
        Class<? extends IComponentProvider> componentProviderClazz = null;
        try {
            // If this lookup fails, the provider class stays null and the creation step is
            // skipped.
            componentProviderClazz = IComponentProvider.Companion.loadProviderClass(componentApiClazz);
        } catch (Exception e) {
            ALog.errorFormat("ComponentFactory", "getComponentProviderClazz error: \n" + Log.getStackTraceString(e));
        }
        if (null != componentProviderClazz) {
            try {
                IComponentProvider componentProvider = componentProviderClazz.newInstance();
                // If the provider returns an object that is not an IComponent, the cast's
                // ClassCastException is caught and null is returned.
                return (IComponent) componentProvider.buildImpl(componentApiClazz);
            } catch (Exception e) {
                ALog.errorFormat("ComponentFactory", "newComponentInstanceByProvider error: \n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }
}
