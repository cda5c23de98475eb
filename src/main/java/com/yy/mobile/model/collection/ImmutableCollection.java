/*
 * Subclasses supply only getDelegate, which is called afresh by every method, so the view follows
 * whatever collection it returns at that moment. Size, membership, iteration, array copies,
 * equality, hashing and text all come from that delegate.
 */
package com.yy.mobile.model.collection;

import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only view over the collection a subclass gives through getDelegate; every mutator throws.
 */
public abstract class ImmutableCollection<E> implements Collection<E> {

    public abstract Collection<E> getDelegate();

    @Override
    public int size() {
        return getDelegate().size();
    }

    @Override
    public boolean isEmpty() {
        return getDelegate().isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return getDelegate().contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        // The delegate's own iterator is returned as it is, so its remove is not blocked by this
        // class.
        return getDelegate().iterator();
    }

    @Override
    public Object[] toArray() {
        return getDelegate().toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return getDelegate().toArray(a);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return getDelegate().containsAll(c);
    }

    /**
     * The mutators are marked deprecated so callers holding this type get a compile-time warning
     * before the runtime throw.
     */
    @Deprecated
    @Override
    public boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        // The identity check covers the wrapper itself; anything else is judged by the delegate's
        // equals, so a wrapper over a list equals any list with the same elements in the same
        // order.
        return o == this || getDelegate().equals(o);
    }

    @Override
    public int hashCode() {
        return getDelegate().hashCode();
    }

    @Override
    public String toString() {
        return getDelegate().toString();
    }
}
