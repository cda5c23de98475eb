/*
 * Holds a key-to-value HashMap and reports every put and remove to grouped observers,
 * synchronously on the calling thread. Each change runs onBeforePut or onBeforeRemove on every
 * observer, then updates the map, then sends onPut or onRemoved followed by onMapChanged with the
 * live map. Replacing an existing key is done as a full remove followed by a put, so observers see
 * a removal round before the new value arrives. Groups let one owner drop all of its observers at
 * once through removeGroup.
 */
package tv.athena.live.streambase.observables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * If the value is Map
 */
public class ObservableMap<KeyType, ValueType> {
    /**
     * keys, values and onMapChanged expose this map or its live views, so changes made through
     * them send no callbacks.
     */
    private HashMap<KeyType, ValueType> data   = new HashMap<>();
    /**
     * Maps a group key to the observers registered under it, in registration order within the
     * group.
     */
    private HashMap<Object, ArrayList<Observer<KeyType, ValueType>>> observersByGroup = new HashMap<Object, ArrayList<Observer<KeyType, ValueType>>>();

    public abstract static class Observer<InnerKey, InnerValue> {
        public void onPut(InnerKey key, InnerValue value) {
        }

        public void onMapChanged(Map<InnerKey, InnerValue> valueMap) {
        }

        public void onRemoved(InnerKey key, InnerValue value) {
        }

        public void onBeforePut(InnerKey key, InnerValue value) {
        }

        public void onBeforeRemove(InnerKey key, InnerValue value) {
        }
    }

    private interface Iterator<InnerKey, InnerValue> {
        void visit(Observer<InnerKey, InnerValue> observer);
    }

    public Set<KeyType> keys() {
        return data.keySet();
    }

    public int size() {
        return data.size();
    }

    public Collection<ValueType> values() {
        return data.values();
    }

    /**
     * The group lists are iterated in place, so a callback must not add or remove observers on
     * this map.
     */
    private void forEachObserver(final Iterator<KeyType, ValueType> visitor) {
        for (ArrayList<Observer<KeyType, ValueType>> list : observersByGroup.values()) {
            for (Observer<KeyType, ValueType> observer : list) {
                visitor.visit(observer);
            }
        }
    }

    public ValueType get(KeyType key) {
        return this.data.get(key);
    }

    public void remove(final KeyType key) {
        // A missing key is not skipped: value is null, and observers still get onBeforeRemove,
        // onRemoved and onMapChanged with a null value.
        final ValueType value = this.data.get(key);
        forEachObserver(new Iterator<KeyType, ValueType>() {
            @Override
            public void visit(Observer<KeyType, ValueType> observer) {
                observer.onBeforeRemove(key, value);
            }
        });
        this.data.remove(key);
        forEachObserver(new Iterator<KeyType, ValueType>() {
            @Override
            public void visit(Observer<KeyType, ValueType> observer) {
                observer.onRemoved(key, value);
                observer.onMapChanged(data);
            }
        });
    }

    public void removeGroup(Object group) {
        observersByGroup.remove(group);
    }

    public void put(final KeyType key, final ValueType value) {
        // Replacing a value: put(k, 2) over k -> 1 sends onBeforeRemove(k, 1), onRemoved(k, 1),
        // onMapChanged, then onBeforePut(k, 2), onPut(k, 2), onMapChanged.
        if (this.data.containsKey(key)) {
            remove(key);
        }

        forEachObserver(new Iterator<KeyType, ValueType>() {
            @Override
            public void visit(Observer<KeyType, ValueType> observer) {
                observer.onBeforePut(key, value);
            }
        });
        this.data.put(key, value);
        forEachObserver(new Iterator<KeyType, ValueType>() {
            @Override
            public void visit(Observer<KeyType, ValueType> observer) {
                observer.onPut(key, value);
                observer.onMapChanged(data);
            }
        });
    }

    /**
     * Tests for a non-null value, not for key presence: a key mapped to null reports false here
     * while put still treats it as present.
     */
    public Boolean containsKey(KeyType key) {
        return this.data.get(key) != null;
    }

    public void clear() {
        // The keys are copied to an array first because remove changes the map, and removing while
        // iterating keySet would throw ConcurrentModificationException.
        Set<KeyType> keys = this.data.keySet();
        Object[] keyArray = keys.toArray();
        for (Object key : keyArray) {
            remove((KeyType) key);
        }
    }

    /**
     * notifyInitial is unboxed, so it must not be null; when true, only this new observer receives
     * onMapChanged with the current map.
     */
    public void addObserver(Object group, Boolean notifyInitial, Observer<KeyType, ValueType> observer) {
        ArrayList<Observer<KeyType, ValueType>> list = this.observersByGroup.get(group);

        if (list == null) {
            list = new ArrayList<Observer<KeyType, ValueType>>();
            this.observersByGroup.put(group, list);
        }

        list.add(observer);

        if (notifyInitial) {
            observer.onMapChanged(data);
        }
    }
}
