/*
 * Keeps an ordered list of values and reports every change to registered observers, synchronously
 * on the calling thread. Observers are filed under a caller-chosen group key, so one owner can
 * drop all of its observers with removeGroup. Each mutation follows the same order: onBeforeAdd or
 * onBeforeRemove goes to every observer, then the backing list changes, then onAdded or onRemoved
 * is sent, followed by onListChanged with initial false and the live list. The order of observers
 * across groups follows HashMap iteration and is not fixed.
 */
package tv.athena.live.streambase.observables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * If the value is a list
 */
public class ObservableList <ValueType> {
    /**
     * The live backing list; getItems and onListChanged hand out this same instance, so changes
     * made through it send no callbacks.
     */
    private final List<ValueType> items = new ArrayList<>();
    /**
     * Maps a group key to the observers registered under it, in registration order within the
     * group.
     */
    private final HashMap<Object, ArrayList<Observer<ValueType>>> observersByGroup = new HashMap<>();

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public abstract static class Observer<InnerValue> {
        public void onAdded(InnerValue value) {
        }

        public void onListChanged(boolean initial, List<InnerValue> elements) {
        }

        public void onRemoved(InnerValue value) {
        }

        public void onBeforeAdd(InnerValue value) {
        }

        public void onBeforeRemove(InnerValue value) {
        }
    }

    private interface Iterator<InnerValue> {
        void visit(Observer<InnerValue> observer);
    }

    public List<ValueType> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public int size() {
        return this.items.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The bracketed count is the number of groups, not observers: two groups of three
        // observers each print "[2]".
        builder.append("(ObservableList[" + observersByGroup.size() + "]");
        if (items.size() == 0) {
            builder.append(" <empty> ");
        } else if (items.size() > 1) {
            builder.append("\n");
        }
        for (ValueType value : items) {
            builder.append(value).append("\n");
        }

        return builder.append(")").toString();
    }

    /**
     * The group lists are iterated in place, so a callback must not add or remove observers on
     * this list.
     */
    private void forEachObserver(final Iterator<ValueType> visitor) {
        for (ArrayList<Observer<ValueType>> list : observersByGroup.values()) {
            for (Observer<ValueType> observer : list) {
                visitor.visit(observer);
            }
        }
    }

    public void removeAt(int i) {
        // A bad index throws IndexOutOfBoundsException here, before any observer is told anything;
        // the element is captured so onRemoved can still receive it after removal.
        final ValueType found = this.items.get(i);
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onBeforeRemove(found);
            }
        });
        this.items.remove(i);
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onRemoved(found);
                observer.onListChanged(false, items);
            }
        });
    }

    public void remove(final ValueType value) {
        // An absent value is a silent no-op. With duplicates, indexOf picks the first equal
        // element, so removing a from [a, b, a] leaves [b, a].
        if (!items.contains(value)) {
            return;
        }
        int i = items.indexOf(value);
        removeAt(i);
    }

    /**
     * Drops the group's observers without sending them any callback.
     */
    public void removeGroup(Object group) {
        observersByGroup.remove(group);
    }

    /**
     * Appends with no duplicate check, so the same value can appear more than once.
     */
    public void add(final ValueType value) {
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onBeforeAdd(value);
            }
        });
        this.items.add(value);
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onAdded(value);
                observer.onListChanged(false, items);
            }
        });
    }

    public Boolean contains(ValueType value) {
        return items.contains(value);
    }

    /**
     * Valid positions are 0 to size; an out-of-range index throws only after onBeforeAdd has
     * already reached every observer.
     */
    public void insert(int i, final ValueType value) {
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onBeforeAdd(value);
            }
        });
        this.items.add(i, value);
        forEachObserver(new Iterator<ValueType>() {
            @Override
            public void visit(Observer<ValueType> observer) {
                observer.onAdded(value);
                observer.onListChanged(false, items);
            }
        });
    }

    public ValueType get(int i) {
        return this.items.get(i);
    }

    public void clear() {
        // Removes the head one at a time, so each element gets its own full callback round:
        // clearing three items sends three onRemoved and three onListChanged calls to each
        // observer.
        while (!this.items.isEmpty()) {
            this.remove(this.items.get(0));
        }
    }

    /**
     * notifyInitial is unboxed, so it must not be null. The same observer added twice to a group
     * is called twice per event.
     */
    public void addObserver(Object group, Boolean notifyInitial, Observer<ValueType> observer) {
        ArrayList<Observer<ValueType>> list = this.observersByGroup.get(group);
        if (list == null) {
            list = new ArrayList<Observer<ValueType>>();
            this.observersByGroup.put(group, list);
        }
        list.add(observer);

        if (notifyInitial) {
            // Only the newly added observer gets this call, with initial true.
            observer.onListChanged(true, items);
        }
    }
}
