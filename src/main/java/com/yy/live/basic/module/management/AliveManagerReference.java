/*
 * Keeps a static registry of module manager operators, held only through weak references, so
 * registering a manager does not keep it alive. Lookups walk every entry and skip those whose
 * referent was collected. They query only managers whose getModuleKey2 equals the requested key.
 */
package com.yy.live.basic.module.management;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 模块管理者类的弱引用
 */
public class AliveManagerReference {
    public final static Set<WeakReference<ModuleManagerOperator>> managerRefs = new HashSet<>();

    public static void register(ModuleManagerOperator o) {
        // WeakReference does not override equals, so registering the same operator twice stores
        // two entries.
        managerRefs.add(new WeakReference<>(o));
    }

    public static void unregister(ModuleManagerOperator operator) {
        Iterator<WeakReference<ModuleManagerOperator>> iterator = managerRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<ModuleManagerOperator> managerReference = iterator.next();
            // Also drops entries whose operator has been collected, pruning the set while
            // unregistering.
            if (managerReference.get() == null || managerReference.get() == operator) {
                iterator.remove();
            }
        }
    }

    public static int indexOfModule(String moduleKey, String featureKey) {
        for (WeakReference<ModuleManagerOperator> ref : managerRefs) {
            ModuleManagerOperator manager = ref.get();
            if (manager != null && moduleKey.equals(manager.getModuleKey2())) {
                // Returns the first id other than -1. If several managers match, the one that
                // answers first depends on HashSet iteration order.
                int id = manager.getFeatureId(featureKey);
                if (id != -1) {
                    return id;
                }
            }
        }
        return -1;
    }

    public static boolean containsModuleId(String moduleKey, int id) {
        for (WeakReference<ModuleManagerOperator> ref : managerRefs) {
            ModuleManagerOperator manager = ref.get();
            if (manager != null && moduleKey.equals(manager.getModuleKey2())) {
                if (manager.isFeatureSupported(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
