/*
 * Maps arbitrary keys to IDataCallback values by forwarding every Map operation straight to the
 * public HashMap delegate. It therefore has HashMap semantics: null keys and values are allowed,
 * order is not kept, and the returned keySet, values and entrySet are live views of delegate. Code
 * can also reach delegate directly, and changes made either way are seen by both.
 */
package tv.athena.live.component.basestartlive;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.athena.live.api.IDataCallback;

public class DisposableSignalSnapshot implements Map<Object, IDataCallback<Object>> {

    public final HashMap<Object, IDataCallback<Object>> delegate = new HashMap<>();

    /**
     * Returns the callback previously stored under key, or null if there was none.
     */
    @Override
    public IDataCallback<Object> put(Object key, IDataCallback<Object> value) {
        return delegate.put(key, value);
    }

    @Override
    public void clear() {
        delegate.clear();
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
    public Set<Entry<Object, IDataCallback<Object>>> entrySet() {
        return delegate.entrySet();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Set<Object> keySet() {
        return delegate.keySet();
    }

    @Override
    public void putAll(Map<?, ? extends IDataCallback<Object>> m) {
        delegate.putAll(m);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Collection<IDataCallback<Object>> values() {
        return delegate.values();
    }

    @Override
    public IDataCallback<Object> get(Object key) {
        return delegate.get(key);
    }

    @Override
    public IDataCallback<Object> remove(Object key) {
        return delegate.remove(key);
    }
}
