/*
 * Merges the class and native-library lookup paths of several BaseDexClassLoader instances into
 * the first one, using reflection on each loader's pathList object. mergeClassLoadersByVersion is
 * the guarded entry point: on API 22 and below it calls mergeClassLoadersV22, which treats
 * nativeLibraryDirectories as an array, and above that it calls mergeClassLoaders, which treats it
 * as a List and also merges nativeLibraryPathElements. Both variants walk the loaders in argument
 * order, collect their arrays, then overwrite the first loader's fields through an update method
 * and return that loader. The other loaders are read but never modified.
 */
package com.baidu.searchbox.valrelin.entrance.nps.classloader;

import android.os.Build;

import com.baidu.searchbox.valrelin.entrance.nps.util.ReflectUtils;
import com.yy.mobile.util.log.MLog;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 合并多个ClassLoader的dexElements以及native库路径，结果写入第一个ClassLoader。
 */
public class ClassLoaderMergeUtils {
    public static final String TAG = "ClassLoaderMergeUtils";

    /**
     * 将多个ClassLoader的dexElements、nativeLibraryDirectories和nativeLibraryPathElements
     * 合并到第一个ClassLoader中，然后返回该ClassLoader。
     */
    public static ClassLoader mergeClassLoaders(ClassLoader... classLoaders)
            throws IllegalAccessException {


        // Both timing logs subtract from this start value, so the second logged diff is cumulative
        // and includes the merge loop.
        long start = System.currentTimeMillis();

        // Directories from every loader are appended into this fresh list, duplicates included,
        // and the list later replaces the first loader's field.
        List<File> nativeLibraryDirectories = new ArrayList<>();
        Object[] dexElements = null;
        Object[] nativeLibraryPathElements = null;

        // Argument order decides lookup order, so the first loader's entries stay in front;
        // loaders A with [a1,a2] and B with [b1] give [a1,a2,b1].
        for (ClassLoader classLoader : classLoaders) {

            Object pathList = getPathList(classLoader);
            Object[] elements = getDexElements(pathList);
            // The first loader's own array becomes the starting value without a copy; only later
            // loaders cause concatArrays to build a new array.
            if (dexElements == null) {
                dexElements = elements;
            } else {
                dexElements = concatArrays(dexElements, elements);
            }
            // The cast to List matches the field only where the path list stores directories as a
            // List; the V22 variant reads the same field as an array.
            nativeLibraryDirectories.addAll((List<File>) getNativeLibraryDirectories(pathList));

            Object[] libElements = getNativeLibraryPathElements(pathList);

            // Unlike dex elements and directories, these path elements are deduplicated by equals,
            // keeping the first occurrence.
            if (nativeLibraryPathElements == null) {
                nativeLibraryPathElements = libElements;
            } else {
                //去重合并
                nativeLibraryPathElements =
                        mergeElements(nativeLibraryPathElements, libElements);
            }
        }

        MLog.info(TAG, "MergeClassLoaders diff=" + (System.currentTimeMillis() - start));

        //把数据注入到mainClassLoader里面。
        ClassLoader mainClassLoader = classLoaders[0];
        // Taking index 0 needs at least one loader; mergeClassLoadersByVersion returns null for
        // null or empty input before reaching here.
        updateElementsAndNativeLibDirs(mainClassLoader, dexElements, nativeLibraryDirectories, nativeLibraryPathElements);

        MLog.info(TAG, "MergeClassLoaders_updateElementsAndNativeLibDirs diff="
                + (System.currentTimeMillis() - start));
        return mainClassLoader;
    }

    /**
     * 根据api不同在host类加载器中合并插件类加载器链表
     *
     * @param classLoaderList 插件化框架中的插件类加载器链表
     */
    public synchronized static ClassLoader mergeClassLoadersByVersion(ClassLoader... classLoaderList) {
        // Null or empty input returns null without touching any loader, as does an
        // IllegalAccessException below.
        if (classLoaderList == null || classLoaderList.length <= 0) {
            MLog.info(TAG, "mergeClassLoaders list empty");
            return null;
        }
        try {
            // LOLLIPOP_MR1 is API 22, so devices at or below it take the array-based variant.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return mergeClassLoadersV22(classLoaderList);
            } else {
                return mergeClassLoaders(classLoaderList);
            }
        } catch (IllegalAccessException ex) {
            // Only IllegalAccessException is caught here; an IllegalArgumentException from
            // Field.get, thrown when a loader is not a BaseDexClassLoader, reaches the caller.
            MLog.error(TAG, "mergeClassLoaders error", ex);
        }
        return null;
    }



    /**
     * API 22及以下的合并实现，nativeLibraryDirectories按数组拼接，
     * 合并结果写入第一个ClassLoader并返回。
     */
    public static ClassLoader mergeClassLoadersV22(ClassLoader... classLoaders) throws IllegalAccessException {
        long start = System.currentTimeMillis();

        Object[] dexElements = null;
        Object[] nativeLibraryDirectories = null;

        for (ClassLoader classLoader : classLoaders) {

            Object pathList = getPathList(classLoader);
            Object[] elements = getDexElements(pathList);
            if (dexElements == null) {
                dexElements = elements;
            } else {
                dexElements = concatArrays(dexElements, elements);
            }
            // On this API range the directories are read as an array and concatenated in order
            // with no deduplication.
            Object[] dirs = (Object[]) getNativeLibraryDirectories(pathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = dirs;
            } else {
                nativeLibraryDirectories = concatArrays(nativeLibraryDirectories, dirs);
            }
        }

        MLog.info(TAG, "mergeClassLoadersV22 diff=" + (System.currentTimeMillis() - start));

        //把数据注入到mainClassLoader里面。
        ClassLoader mainClassLoader = classLoaders[0];
        updateElementsAndNativeLibDirsV22(mainClassLoader, dexElements, nativeLibraryDirectories);

        MLog.info(TAG, "mergeClassLoadersV22_updateElementsAndNativeLibDirsV22 diff="
                + (System.currentTimeMillis() - start));
        return mainClassLoader;
    }

    /**
     * The return type is Object because the field holds an array up to API 22 and a List
     * afterwards; callers cast it to match their variant.
     */
    public static Object getNativeLibraryDirectories(Object pathList) throws IllegalAccessException {
        Field field = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
        return field.get(pathList);
    }

    public static Object[] concatArrays(Object[] a1, Object[] a2) throws IllegalArgumentException {
        // The result takes the runtime component type of the first array, not Object, so it can be
        // assigned back into the typed dexElements field by reflection.
        Class<?> elementType = a1.getClass().getComponentType();
        Object[] newElements = (Object[]) Array.newInstance(elementType, (a1.length + a2.length));
        System.arraycopy(a1, 0, newElements, 0, a1.length);
        System.arraycopy(a2, 0, newElements, a1.length, a2.length);
        return newElements;
    }

    public static Object[] getNativeLibraryPathElements(Object pathList) throws IllegalAccessException {

        Field field = ReflectUtils.findField(pathList.getClass(), "nativeLibraryPathElements");
        return (Object[]) field.get(pathList);

    }


    public static void updateElementsAndNativeLibDirsV22(ClassLoader classLoader, Object[] elements,
                                                         Object[] dirs)
            throws IllegalAccessException {
        MLog.info(TAG, "updateElementsAndNativeLibDirsV22");
        Object pathList = getPathList(classLoader);

        Field field = ReflectUtils.findField(pathList.getClass(), "dexElements");
        // Replaces the whole array reference on the first loader's path list; directories are
        // written next with the array built by the caller.
        field.set(pathList, elements);
        field = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
        field.set(pathList, dirs);
    }


    public static void updateElementsAndNativeLibDirs(ClassLoader classLoader, Object[] elements,
                                                      List<File> dirs, Object[] pathElements)
            throws IllegalAccessException {

        MLog.info(TAG, "updateElementsAndNativeLibDirs");
        Object pathList = getPathList(classLoader);

        Field field = ReflectUtils.findField(pathList.getClass(), "dexElements");
        // The new directory list replaces the field itself, so later changes to that list object
        // are seen by this loader.
        field.set(pathList, elements);
        field = ReflectUtils.findField(pathList.getClass(), "nativeLibraryDirectories");
        field.set(pathList, dirs);
        field = ReflectUtils.findField(pathList.getClass(), "nativeLibraryPathElements");
        field.set(pathList, pathElements);
    }

    public static Object getPathList(ClassLoader classLoader) throws IllegalAccessException {
        // The field is looked up on BaseDexClassLoader rather than on the loader's own class, so
        // subclasses resolve to the same field.
        Field field = ReflectUtils.findField(BaseDexClassLoader.class, "pathList");
        return field.get(classLoader);
    }

    public static Object[] getDexElements(Object list) throws IllegalAccessException {

        Field field = ReflectUtils.findField(list.getClass(), "dexElements");
        return (Object[]) field.get(list);
    }

    public static Object[] mergeElements(Object[] obj1, Object[] obj2) throws IllegalArgumentException {

        // Starts from a growable copy of obj1 so its order is kept; each obj2 item is added only
        // if no equal item is present yet, which also drops duplicates inside obj2, e.g. [x,y] and
        // [y,z,z] give [x,y,z].
        List<Object> src = new ArrayList<Object>(Arrays.asList(obj1));
        for (Object obj : obj2) {
            if (!src.contains(obj)) {
                src.add(obj);
            }
        }
        // The typed result array has obj1's component type so it can be written into the path list
        // field.
        Object[] dest = (Object[]) Array.newInstance(obj1.getClass().getComponentType(), src.size());
        for (int i = 0; i < dest.length; i++) {
            dest[i] = src.get(i);
        }
        return dest;
    }



}
