/*
 * Read-only Map over an unmodifiable delegate. By default the source is copied into a new HashMap,
 * which drops any iteration order the source had; with caller set to true the given map is wrapped
 * directly and stays live. Lookups, size and views forward to the delegate, while clear, put,
 * putAll and remove throw UnsupportedOperationException.
 */
package com.yy.mobile.model.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableMap<K,V> implements Map<K,V> {

    public ImmutableMap(Map<K,V> map){
        this(map,false);
    }

    // When caller is true the given map is wrapped as is instead of being copied first.
    public ImmutableMap(Map<K,V> map,boolean caller){
        super();
        // A null map throws NullPointerException here in either mode.
        delegate = Collections.unmodifiableMap(caller ? map : new HashMap<K,V>(map));
    }

    public final Map<K,V> delegate;

    @Deprecated
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate.containsValue(value);
    }

    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        // Entries from this view reject setValue, since they come from the unmodifiable wrapper.
        return delegate.entrySet();
    }

    @Override
    public V get(Object key) {
        return delegate.get(key);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return delegate.keySet();
    }

    @Deprecated
    @Override
    public V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Collection<V> values() {
        return delegate.values();
    }
}
