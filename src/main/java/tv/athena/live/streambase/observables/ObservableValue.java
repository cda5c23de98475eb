/*
 * Holds a single value and reports changes made through setValue to registered observers. Each
 * observer runs its callbacks through its own Dispatcher, which either runs them inline or hands
 * them to the Android main thread. Observers are kept in a flat list used for notification and
 * also in per-group lists, or a shared list when the group is null, so a whole group or a single
 * observer can be detached. setValue sends two rounds: the two-argument onChange before the value
 * is stored, then the three-argument onChange with isInit false. saveValue stores a value without
 * telling anyone.
 */
package tv.athena.live.streambase.observables;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.threading.Dispatcher;

/**
 * 观察者模式：持有一个值，值变化前后通过各观察者的Dispatcher通知按group分组的观察者。
 */
public class ObservableValue<ValueType> {
    private static final String TAG = "ObservableValue";
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the block on the caller's thread, so every callback finishes before setValue moves on.
     */
    public static Dispatcher directDispatcher = new Dispatcher() {
        @Override
        public void dispatch(Runnable block) {
            block.run();
        }
    };
    /**
     * Runs inline when already on the main looper; otherwise it posts to the main handler, and the
     * block runs later, possibly after setValue has returned.
     */
    public static Dispatcher mainThreadDispatcher = new Dispatcher() {
        @Override
        public void dispatch(Runnable block) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                block.run();
            } else {
                getMainHandler().post(block);
            }
        }
    };

    private static Handler getMainHandler() {
        return mainHandler;
    }
    /**
     * Group key to observer list; observers added with a null group go to unkeyedObservers
     * instead, so this map never holds a null key.
     */
    private Map<Object, List<Observer<ValueType>>> groups = new HashMap();
    /**
     * Flat list that setValue snapshots and notifies; an observer registered twice appears here
     * twice.
     */
    private List<Observer<ValueType>> observers = new ArrayList();
    private List<Observer<ValueType>> unkeyedObservers = new ArrayList();
    private ValueType value;

    public ObservableValue(ValueType value2) {
        this.value = value2;
    }

    public ValueType getValue() {
        return this.value;
    }

    public static abstract class Observer<InnerType> {
        /**
         * Set by addObserver; an Observer instance registered more than once keeps only the last
         * dispatcher and group list.
         */
        private Dispatcher dispatcher;
        /**
         * The list this observer was filed in, which removeObserver uses to take it out of its
         * group.
         */
        private List<Observer<InnerType>> groupObservers;

        /**
         * Receives the initial call with isInit true and the post-update call from setValue; the
         * two-argument overload below receives only the pre-update call.
         */
        public void onChange(boolean isInit, InnerType oldValue, InnerType newValue) {
        }

        public void onChange(InnerType oldValue, InnerType newValue) {
        }
    }

    public void setValue(ValueType newValue) {
        // Compares by reference, not equals: two distinct but equal String objects count as a
        // change and notify, while setting the same instance again does nothing.
        if (newValue == this.value) {
            YLKLog.debug(TAG, "set() called with: oldValue = [" + this.value + "]" + newValue + "[" + newValue + "]");
            return;
        }

        // 1. First move the old value into a local variable
        // 1. 旧值move到局部变量。
        ValueType oldValue = this.value;

        // 2. Second make a copy of the list of observers
        // 2. 创建观察者列表的副本。
        List<Observer<ValueType>> copyList = new ArrayList(this.observers);

        // 3. Notify observers
        // 3. 通知观察者。
        for (final Observer<ValueType> observer : copyList) {
            // With the direct dispatcher this callback runs while getValue still returns the old
            // value; a posted callback may run after the update.
            observer.dispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    // oldValue and newValue are captured locals, so a posted callback still sees
                    // the values from this call even if the field changes again.
                    observer.onChange(oldValue, newValue);
                }
            });
        }

        // 4. Update to the new value
        // 4. 更新到新值。
        this.value = newValue;

        // 5. Notify observers again
        // 5. 再次通知观察者，更新新值。
        Iterator it = copyList.iterator();
        // Reuses the snapshot, so observers added or removed during the first round do not change
        // who receives this round.
        while (it.hasNext()) {
            final Observer<ValueType> observer = (Observer) it.next();
            observer.dispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    observer.onChange(false, oldValue, newValue);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "ObservableValue{" +
                "groups=" + this.groups +
                ", observers=" + this.observers +
                ", value=" + this.value +
                ", nullGroup=" + this.unkeyedObservers +
                '}';
    }

    /**
     * Registers with the inline dispatcher, so callbacks run on whichever thread calls setValue.
     */
    public void addObserverDirect(Object group, boolean notifyInitial, Observer<ValueType> observer) {
        addObserver(group, notifyInitial, directDispatcher, observer);
    }

    public void saveValue(ValueType newValue) {
        // Uses the same reference check as setValue but notifies no one, so observers learn of
        // this value only through getValue or through a later setValue's oldValue.
        if (newValue == this.value) {
            YLKLog.info(TAG, "onlySave() called with: oldValue = [" + this.value + "]" + newValue + "[" + newValue + "]");
            return;
        }
        this.value = newValue;
    }

    /**
     * removeGroup(null) does nothing, because null-group observers are in unkeyedObservers, not in
     * groups; those can only be removed one at a time with removeObserver.
     */
    public void removeGroup(Object group) {
        List<Observer<ValueType>> list = (List) this.groups.get(group);
        if (list == null) {
            return;
        }
        // removeAll drops every occurrence of each group member from the flat list, including
        // duplicate registrations.
        this.observers.removeAll(list);
        list.clear();
        this.groups.remove(group);
    }

    /**
     * 添加一个观察者。
     */
    public void addObserver(Object group, boolean notifyInitial, Dispatcher dispatcher, final Observer<ValueType> observer) {
        Dispatcher dispatcher2;
        // A null dispatcher falls back to the inline one.
        if (dispatcher == null) {
            dispatcher2 = directDispatcher;
        } else {
            dispatcher2 = dispatcher;
        }
        observer.dispatcher = dispatcher2;
        List<Observer<ValueType>> list;
        if (group == null) {
            list = this.unkeyedObservers;
        } else {
            list = (List) this.groups.get(group);
            if (list == null) {
                List<Observer<ValueType>> arrayList = new ArrayList();
                this.groups.put(group, arrayList);
                list = arrayList;
            }
        }
        observer.groupObservers = list;
        // No duplicate check: the same observer added twice is notified twice on every change.
        list.add(observer);
        this.observers.add(observer);
        if (notifyInitial) {
            observer.dispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    // getValue is read when the block runs, not at registration, so a main-thread
                    // post reports whatever value is current by then, as both old and new.
                    observer.onChange(true, ObservableValue.this.getValue(), ObservableValue.this.getValue());
                }
            });
        }
    }

    public void addObserverOnMain(Object group, boolean notifyInitial, final Observer<ValueType> observer) {
        addObserver(group, notifyInitial, mainThreadDispatcher, observer);
    }

    public void removeObserver(Observer<ValueType> observer) {
        // The observer must have been registered first, since groupObservers is null until then;
        // each list loses only its first occurrence of the observer.
        observer.groupObservers.remove(observer);
        this.observers.remove(observer);
    }

    private String formatGroup(List<Observer<ValueType>> list, String name) {
        return "{" + name + ": " + String.valueOf(list.size()) + "}";
    }

}
