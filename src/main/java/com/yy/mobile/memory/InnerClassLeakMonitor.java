/*
 * Detects objects that can keep a finished Activity alive through inner-class outer references.
 * watch schedules a background breadth-first walk over the target's fields. For each reached
 * object, the walk climbs the enclosing-instance chain to the outermost object, then searches up
 * to three field levels from there for a live Activity that is a LifecycleOwner. When one is
 * found, a LifecycleObserverImpl is stored in observerMap under the watch key and attached on the
 * main thread. On ON_DESTROY it waits 100 ms, reports through LeakListener and unwatches.
 * observerMap is touched from background tasks and main-thread callbacks, hence the
 * ConcurrentHashMap.
 */
package com.yy.mobile.memory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.download.DownLoadParams;
import com.yy.mobile.util.AppProcessHelperUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.ITaskExecutor;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监测由于内部持有外部类导致的内存泄露情况
 */
public final class InnerClassLeakMonitor {
    public static final String TAG = "InnerClassLeakMonitor";
    /**
     * Bit flags for isSceneEnabled. SCENE_ALL (1) enables every scene, and SCENE_FLAG_4 (3) is
     * bits 1 and 2 combined.
     */
    public static final int SCENE_ALL = 1;
    public static final int SCENE_NONE = 0;
    public static final int SCENE_FLAG_2 = 1 << 1;
    public static final int SCENE_FLAG_3 = 1 << 2;
    public static final int SCENE_FLAG_4 = 3;

    /**
     * volatile because setScene may be called from any thread while isSceneEnabled reads it.
     */
    public volatile int scene = SCENE_NONE;
    /**
     * True only when the current process name equals the package name; a null process name gives
     * false via TextUtils.equals.
     */
    public final boolean inMainProcess;
    public static InnerClassLeakMonitor INSTANCE = new InnerClassLeakMonitor();
    /**
     * DownLoadParams watch and unwatch work runs through this executor with zero delay; every
     * other target goes through YYTaskExecutor.execute.
     */
    public static ITaskExecutor taskExecutor = YYTaskExecutor.createQueueExecutor();
    public final ReflectUtils reflectUtils;
    public final Handler mainHandler;
    // 记录需要检测的对象
    public final Map<Object, LifecycleObserverImpl> observerMap;
    /**
     * Compared against value.getClass() in collectFieldValues.
     */
    public final Set<Class<?>> primitiveTypes = new HashSet<>();
    /**
     * Field values whose class starts with one of these prefixes are never enqueued, so boxed
     * numbers, Strings and java.util collections are not walked into.
     */
    public final String[] skipPrefixes = new String[]{
            "java.",
            "javax.",
    };

    /**
     * The superclass climb in collectFieldValues stops at the first class with one of these
     * prefixes, so framework fields are not read.
     */
    public final String[] systemPrefixes = new String[]{
            "android.",
            "androidx.",
            "com.android",
            "java.",
            "javax.",
    };

    public InnerClassLeakMonitor() {
        reflectUtils = new ReflectUtils();
        mainHandler = new Handler(Looper.getMainLooper());
        observerMap = new ConcurrentHashMap<>();
        Context applicationContext = BasicConfig.getInstance().getAppContext();
        String processName = AppProcessHelperUtils.getProcessName(applicationContext);
        inMainProcess = TextUtils.equals(processName, applicationContext.getPackageName());
        MLog.info(TAG, "init---");
        primitiveTypes.addAll(Arrays.asList(Boolean.TYPE, Character.TYPE,
                Byte.TYPE, Short.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE));
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InnerClassLeakMonitor{");
        sb.append("observerMap: size = ").append(observerMap.size());
        sb.append('}');
        return sb.toString();
    }

    public static InnerClassLeakMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Example: scene 6 (FLAG_2 | FLAG_3) gives isSceneEnabled(2) true because 6 & 2 == 2. Scene 3
     * gives isSceneEnabled(4) false because 3 & 4 == 0. Every result is false outside the main
     * process or while scene is SCENE_NONE.
     */
    public boolean isSceneEnabled(int scene) {
        return inMainProcess && this.scene != SCENE_NONE && (this.scene == SCENE_ALL || (this.scene & scene) == scene);
    }

    public void setScene(int scene) {
        MLog.info(TAG, "setScene---scene = " + scene);
        this.scene = scene;
    }

    /**
     * 1. 所有可能持有外部强引用的对象都可以调用此方法,目前主要是解决内部类变量强引用外部的类的问题
     * 2. 该方法会导致宿主被监控一段时间,要求被监控对象的内存生命周期小于宿主的内存生命周期
     * 3. 一定要成对对外提供unwatch接口,不然会导致内存泄露
     * 4. 目前Activity|Fragment|View会自动触发unwatch
     */
    public void watch(Object target, LeakListener listener, boolean direct) {
        if (target == null) {
            return;
        }
        // Only this branch catches and logs failures from the walk.
        if (target instanceof DownLoadParams) {
            taskExecutor.executeDelayed(() -> {
                try {
                    traverseForOwner(target, new Object[]{target}, listener, direct);
                } catch (Throwable e) {
                    MLog.warn(TAG,"ignore downloadParam watch error ",e);
                }
            }, 0);
        }else {
            YYTaskExecutor.execute(() -> traverseForOwner(target, new Object[]{target}, listener, direct));
        }
    }

    /**
     * The monitorable itself is the map key, but the walk starts from getWatchObjects(), which is
     * called on the worker thread rather than the caller's.
     */
    public void watch(IMonitorable monitorable, LeakListener listener, boolean direct) {
        if (monitorable == null) {
            return;
        }
        if(monitorable instanceof DownLoadParams){
            taskExecutor.executeDelayed(() -> {
                try {
                    traverseForOwner(monitorable, monitorable.getWatchObjects(), listener, direct);
                } catch (Throwable e) {
                    MLog.warn(TAG,"ignore downloadParam watch error ",e);
                }
            }, 0);
        }else {
            YYTaskExecutor.execute(() -> traverseForOwner(monitorable, monitorable.getWatchObjects(), listener, direct));
        }
    }

    /**
     * Removes the map entry off the main thread, then posts the observer removal to the main
     * thread, where androidx Lifecycle observers are meant to be added and removed.
     */
    public void unwatch(Object target) {
        if (target == null) {
            return;
        }
        if(target instanceof DownLoadParams){
            taskExecutor.executeDelayed(() -> {
                LifecycleObserverImpl observerImpl = observerMap.remove(target);
                if (observerImpl == null) {
                    return;
                }
                LifecycleOwner owner = observerImpl.ownerRef.get();
                // If the owner has already been collected, only the map entry needs removing.
                if (owner == null) {
                    return;
                }
                Lifecycle lifecycle = owner.getLifecycle();
                mainHandler.post(() -> lifecycle.removeObserver(observerImpl));
            }, 0);
        }else {
            YYTaskExecutor.execute(() -> {
                LifecycleObserverImpl observerImpl = observerMap.remove(target);
                if (observerImpl == null) {
                    return;
                }
                LifecycleOwner owner = observerImpl.ownerRef.get();
                if (owner == null) {
                    return;
                }
                Lifecycle lifecycle = owner.getLifecycle();
                mainHandler.post(() -> lifecycle.removeObserver(observerImpl));
            });
        }
    }

    // 从target对象开始监测其引用的对象是否会泄露
    private void traverseForOwner(Object key, Object[] targetList, LeakListener listener, boolean direct) {
        // Breadth-first, level by level. disableSet holds every value ever enqueued, and handleSet
        // holds every node already examined. There is no depth limit: the walk ends when no
        // unseen, non-skipped field values remain, or when tryWatch succeeds.
        if(targetList == null || targetList.length == 0){
            return;
        }
        MLog.info(TAG, "watch---Begin " + key.getClass());
        // 使用BFS进行遍历，统一管辖范围
        Set<Object> disableSet = new HashSet<>();
        final Set<Object> handleSet = new HashSet<>();
        Set<Object> listenerSet = new HashSet<>();
        Queue<Object> nodes = new LinkedList<>();

        // With direct set, only the first non-null watch object seeds the walk, and the rest are
        // ignored.
        for (Object targetItem : targetList) {
            if (targetItem == null) {
                continue;
            }
            nodes.add(targetItem);
            disableSet.add(targetItem);
            if (direct) {
                break;
            }
        }
        int depth = 0;
        // l1、 l2、l3 ... ln
        while (!nodes.isEmpty()) {
            // 遍历l1、l2...中的每个元素
            final int size = nodes.size();
            for (int i = 0; i < size; i++) {
                Object node = nodes.poll();
                if (handleSet.contains(node)) {
                    continue;
                }
                handleSet.add(node);
                // 寻找内部类中最外层的对象
                if (tryWatch(key, node, listener, listenerSet)) {
                    return;
                }
                // depth == 0 makes collectFieldValues read the seed's own declared fields even
                // when its class has a system prefix.
                final List<Object> collect = reflectUtils.collectFieldValues(node, depth == 0, disableSet);
                nodes.addAll(collect);
            }
            depth++;
        }
    }

    // 反射获取内部类中持有最外层的外部类,然后使用根据外部类的类型来获取LifecycleOwner
    private boolean tryWatch(Object key, Object node, LeakListener listener, Set<Object> listenerSet) {
        // Null for objects that are not inner-class instances, or whose outer reference cannot be
        // read.
        final Object tmp = reflectUtils.getTopObjectForInnerClass(node);
        if (tmp == null) {
            return false;
        }

        // Many inner objects can share one outer instance, so each outer object's owner search
        // runs only once per walk.
        if (listenerSet.contains(tmp)) {
            return false;
        }

        listenerSet.add(tmp);

        final LifecycleOwner owner = findLifecycleOwner(tmp, 3);
        if (owner == null) {
            return false;
        }
        MLog.info(TAG, "tryWatch---" + owner.getClass().getName() + " is reference by " + node.getClass().getName());
        // 监听owner的指定生命周期
        final LifecycleObserverImpl observerImpl = new LifecycleObserverImpl(key, owner, listener);
        // Stored before the main-thread post, and replacing any earlier observer under the same
        // key.
        observerMap.put(key, observerImpl);
        final Lifecycle lifecycle = owner.getLifecycle();
        // An owner that reaches DESTROYED before this runs will never send ON_DESTROY, so the
        // entry is dropped instead. It is dropped only if it is still this observer, because a
        // later watch of the same key may have replaced it.
        mainHandler.post(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                if (observerMap.get(key) == observerImpl) {
                    observerMap.remove(key);
                }
                return;
            }
            lifecycle.addObserver(observerImpl);
        });
        // Returns true even when the post later finds the owner destroyed, so the walk still ends
        // here.
        return true;
    }

    // 寻找可能是LifecycleOwner的对象
    private LifecycleOwner findLifecycleOwner(Object key, int maxDepth) {
        // Separate BFS from the outermost object with its own disableSet. With maxDepth 3, nodes
        // at depths 0 to 3 are tested, but fields are read only from depths 0 to 2.
        Queue<Object> nodes = new LinkedList<>();
        nodes.add(key);
        int depth = 0;
        final Set<Object> disableSet = new HashSet<>();
        disableSet.add(key);
        while (!nodes.isEmpty()) {
            // 遍历l1、l2...中的每个元素
            final int size = nodes.size();
            for (int i = 0; i < size; i++) {
                Object node = nodes.poll();
                final LifecycleOwner owner = getLifecycleOwner(node);
                if (owner != null) {
                    return owner;
                }
                if (depth < maxDepth) {
                    final List<Object> collect = reflectUtils.collectFieldValues(node, depth == 0, disableSet);
                    nodes.addAll(collect);
                }
            }
            depth++;
        }
        return null;
    }

    // 输入任意类型获取当前对象LifecycleOwner
    private LifecycleOwner getLifecycleOwner(Object target) {
        if (target == null) {
            return null;
        }
        // Reduces each supported type to an Activity. A View counts only when its context is an
        // Activity instance itself; wrapped contexts give null.
        Activity activity = null;
        if (target instanceof Activity) {
            activity = (Activity) target;
        } else if (target instanceof Fragment) {
            activity = ((Fragment) target).getActivity();
        } else if (target instanceof androidx.fragment.app.Fragment) {
            activity = ((androidx.fragment.app.Fragment) target).getActivity();
        } else if (target instanceof View) {
            final Context context = ((View) target).getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
        // Destroyed or finishing activities are rejected so no observer is attached to a dying
        // owner.
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return null;
        }
        // An Activity that does not implement LifecycleOwner also yields null.
        return (activity instanceof LifecycleOwner) ? (LifecycleOwner) activity : null;
    }

    private final class ReflectUtils {
        // 获取内部类最外层的外部类
        private Object getTopObjectForInnerClass(Object innerClazz) {
            // Climbs one level at a time by following the first declared field whose type equals
            // the enclosing class exactly. Example: an instance c of A.B.C reaches its B through
            // that field, then A; A has no enclosing class, so A is returned. A nested class with
            // no such field ends the climb, which gives null when it is the starting class.
            boolean hasParent = true;
            Object outer = null;
            Object current = innerClazz;
            while (hasParent) {
                final Class<?> clazz = current.getClass();
                final Class<?> parent = clazz.getEnclosingClass();
                if (parent == null) {
                    break;
                }
                hasParent = false;
                for (Field field : clazz.getDeclaredFields()) {
                    if (field.getType() == parent) {
                        outer = readField(field, current);
                        if (outer == null) {
                            MLog.info(TAG, "getTopObjectForInnerClass---class " + clazz.getName() + " can not get this$");
                            return null;
                        }
                        hasParent = true;
                        current = outer;
                        break;
                    }
                }
            }
            return outer;
        }

        // 获取obj内成员变量field的值
        private Object readField(Field field, Object obj) {
            try {
                // setAccessible lets private fields be read. An IllegalAccessException is printed
                // and turned into null, which callers treat as no value.
                field.setAccessible(true);
                return field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        // 收集一个对象成员变量的所有引用对象，已在disableSet中的对象除外
        private List<Object> collectFieldValues(Object target, boolean isFirst, Set<Object> disableSet) {
            // Includes static fields, since getDeclaredFields returns them. Example: at depth 1, a
            // custom subclass of android.view.View contributes its own fields, then the climb
            // stops at android.view.View. At depth 0, the seed's own fields are read even if the
            // seed is a framework class.
            List<Field> fieds = new LinkedList<>();
            Class<?> clazz = target.getClass();
            if (isFirst) {
                fieds.addAll(Arrays.asList(clazz.getDeclaredFields()));
                clazz = clazz.getSuperclass();
            }
            while (clazz != null) {
                // 遇到系统类即停止向父类查找
                if (matchesAnyPrefix(systemPrefixes, clazz.getName())) {
                    break;
                }
                fieds.addAll(Arrays.asList(clazz.getDeclaredFields()));
                clazz = clazz.getSuperclass();
            }

            List<Object> instructs = new LinkedList<>();

            for (final Field field : fieds) {
                final Object value = reflectUtils.readField(field, target);
                if (value == null) {
                    continue;
                }
                // Membership uses equals and hashCode, so an equal but distinct object is treated
                // as already seen.
                if (disableSet.contains(value)) {
                    continue;
                }
                if(primitiveTypes.contains(value.getClass())){
                    continue;
                }
                if (matchesAnyPrefix(skipPrefixes, value.getClass().getName())) {
                    continue;
                }
                instructs.add(value);
                // Marking the value here keeps it from being enqueued again from another field
                // later in the same walk.
                disableSet.add(value);
            }
            return instructs;
        }
    }

    /**
     * Plain startsWith on the full class name. The first matching prefix wins, and an empty array
     * never matches.
     */
    private boolean matchesAnyPrefix(String[] prefixes, String name) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The owner is held weakly so the observer does not itself keep the activity alive; the watch
     * key is held strongly until unwatch.
     */
    private static final class LifecycleObserverImpl implements LifecycleObserver {
        public final Object observed;
        public final LeakListener listener;
        public final WeakReference<LifecycleOwner> ownerRef;
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onDestroy() {
            // checkLeak must run before unwatch, because unwatch removes the map entry that
            // checkLeak needs.
            getInstance().mainHandler.postDelayed(() -> {
                getInstance().checkLeak(observed);
                getInstance().unwatch(observed);
            },100);
        }

        private LifecycleObserverImpl(Object observed, LifecycleOwner owner, LeakListener listener) {
            this.observed = observed;
            this.ownerRef = new WeakReference<>(owner);
            // call back to notify
            this.listener = listener;
        }
    }

    /**
     * After the 100 ms delay this reports when the weak reference still yields the activity and at
     * least one watch object is non-null. For a plain target the watch list is just the target, so
     * the report depends only on the activity not yet being collected. Each non-null object is
     * logged, but the listener is called once.
     */
    private void checkLeak(Object owner) {
        if (owner == null) {
            return;
        }
        final LifecycleObserverImpl impl = observerMap.get(owner);
        if (impl == null) {
            return;
        }
        Object[] watchObjects;
        if (owner instanceof IMonitorable) {
            watchObjects = ((IMonitorable) owner).getWatchObjects();
        } else {
            watchObjects = new Object[]{owner};
        }
        LifecycleOwner ownerActivity = impl.ownerRef.get();
        boolean leaked = false;
        if (watchObjects != null && ownerActivity != null) {
            for (Object watchObject : watchObjects) {
                if (watchObject != null) {
                    leaked = true;
                    MLog.majorLog(TAG, "checkLeak---" + ownerActivity.getClass().getName() + " may leaked. Cause by " + watchObject.getClass().getName());
                }
            }
            if (leaked && impl.listener != null) {
                impl.listener.onLeaked(owner, ownerActivity);
            }
        }
    }

    public interface LeakListener {
        /**
         * {@link InnerClassLeakMonitor} may leak when activity destroy
         *
         * @param keyObject      key of the watch, see {@link #watch(Object, LeakListener, boolean)}
         * @param LifecycleOwner the activity cause the leak
         */
        void onLeaked(Object keyObject, LifecycleOwner LifecycleOwner);
    }

    /**
     * getWatchObjects is read twice: once when the walk starts, and again in checkLeak when
     * deciding whether to report.
     */
    public interface IMonitorable {
        Object[] getWatchObjects();
    }

}
