/*
 * Read-only List over an unmodifiable delegate. By default the source list is first copied into a
 * new ArrayList, so later changes to the source do not show; with caller set to true it is wrapped
 * directly and stays a live view of the source. Reads forward to the delegate, index-based
 * mutators throw UnsupportedOperationException, and iterators and sublists come from the
 * unmodifiable wrapper, so they reject changes too.
 */
package com.yy.mobile.model.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class ImmutableList<E> extends ImmutableCollection<E> implements List<E> {

    public ImmutableList(List<E> list) {
        this(list, false);
    }

    // When caller is true the given list is wrapped as is instead of being copied first.
    public ImmutableList(List<E> list, boolean caller) {
        super();
        // A null list throws NullPointerException here in either mode, from the copy or from the
        // wrapper.
        delegate = Collections.unmodifiableList(caller ? list : new ArrayList<E>(list));
    }

    /**
     * Public, but it holds the unmodifiable wrapper, so reading it directly still gives no way to
     * mutate the list.
     */
    public final List<E> delegate;

    @Override
    public Collection<E> getDelegate() {
        return delegate;
    }

    @Deprecated
    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return delegate.listIterator();
    }

    @Deprecated
    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return delegate.subList(fromIndex, toIndex);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return delegate.listIterator(index);
    }
}
