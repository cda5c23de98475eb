/*
 * Lets Gson pick one of three package-level adapter factories for a type, based on the type's
 * package. create finds the package name of the raw type and passes it to the synchronized
 * findFactory. findFactory looks for a recorded slot index first. If there is none, it scans the
 * packages in a fixed order, records each one it passes in indexByName, and creates the matching
 * factory lazily in factories. An unmatched package gives null, so Gson tries its other factories.
 */
package com.mobile.plugin.homepage;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class Stag {
    public static class Factory implements TypeAdapterFactory {
        /**
         * Maps each package name to its slot. Entries are added in scan order, so the map's size
         * is always the next slot findFactory has to check. The map holds at most the three
         * scanned packages.
         */
        public final HashMap<String, Integer> indexByName = new HashMap<>(3);
        /**
         * Slots are indexed like createFactory's switch. A null slot has not been created yet.
         */
        public final TypeAdapterFactory[] factories = new TypeAdapterFactory[3];

        /**
         * 获取类路径的包名
         */
        public static <T> String getPackageName(Class<T> type) {
            String className = type.getName();
            int lastIndex = className.lastIndexOf('.');
            // A class in the default package has no dot in its name, so create declines it.
            if (lastIndex == -1) {
                return null;
            }
            return className.substring(0, lastIndex);
        }

        /**
         * 获取下标对应的工厂，首次使用时创建
         */
        private TypeAdapterFactory getOrCreateFactory(int index) {
            TypeAdapterFactory found = factories[index];
            // The first use fills the slot, and later calls reuse that instance.
            if (found == null) {
                found = createFactory(index);
                factories[index] = found;
            }
            return found;
        }

        /**
         * 按类型所在的包查找工厂并创建适配器
         */
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            String interestedPackageName = getPackageName(type.getRawType());
            if (interestedPackageName == null) {
                return null;
            }
            TypeAdapterFactory result = findFactory(interestedPackageName);
            return result != null ? result.create(gson, type) : null;
        }

        /**
         * 创建对应的工厂
         */
        public static TypeAdapterFactory createFactory(int index) {
            // These indexes must match the ones findFactory passes to matchFactory, because a
            // recorded index picks the factory built here. Any other index gives null.
            switch (index) {
                case 0: return new com.garvato.core.live.livedata.StagFactory();
                case 1: return new com.garvato.core.live.livenav.StagFactory();
                case 2: return new com.garvato.core.young.entry.StagFactory();
                default: return null;
            }
        }

        private TypeAdapterFactory matchFactory(Class<?> cls, String interestedPackageName, int index) {
            String packageName = getPackageName(cls);
            // The package is recorded whether or not it matches, so later lookups for it skip the
            // scan.
            indexByName.put(packageName, index);
            if (interestedPackageName.equals(packageName)) {
                return getOrCreateFactory(index);
            }
            return null;
        }

        /**
         * 查找包名对应的工厂并实例化
         */
        private synchronized TypeAdapterFactory findFactory(String interestedPackageName) {
            Integer index = indexByName.get(interestedPackageName);
            if (index != null) {
                return getOrCreateFactory(index);
            }

            // 从已登记的包数量处继续线性查找，并记录每个包名对应的下标
            switch (indexByName.size()) {
                // None of the following cases have breaks to flow through to the next case.
                case 0: {
                    // Example: the first lookup for a livenav type finds the map empty. It records
                    // livedata as 0 here, falls into case 1, records livenav as 1 and returns that
                    // factory. A later young.entry lookup sees size 2 and resumes at case 2.
                    TypeAdapterFactory result = matchFactory(com.garvato.core.live.livedata.BubbleInfo.class, interestedPackageName, 0);
                    if (result != null) {
                        return result;
                    }
                }
                case 1: {
                    TypeAdapterFactory result = matchFactory(com.garvato.core.live.livenav.LiveNavInfo.class, interestedPackageName, 1);
                    if (result != null) {
                        return result;
                    }
                }
                case 2: {
                    TypeAdapterFactory result = matchFactory(com.garvato.core.young.entry.TeenModeEntry.class, interestedPackageName, 2);
                    if (result != null) {
                        return result;
                    }
                }
                // The unknown package itself is never stored. Each later lookup for it fails the
                // map check and ends here once all three packages are recorded.
                default: {
                    return null;
                }
            }
        }
    }
}
