package com.yy.mobile.model.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class ImmutableList<E> extends ImmutableCollection<E> implements List<E> {

    /**
     * Copies the list first, so later changes to the source do not show here; a null list throws
     * NullPointerException.
     */
    public ImmutableList(List<E> list) {
        this(list, false);
    }

    // When caller is true the given list is wrapped as is instead of being copied first.
    public ImmutableList(List<E> list, boolean caller) {
        super();
        delegate = Collections.unmodifiableList(caller ? list : new ArrayList<E>(list));
    }

    public final List<E> delegate;

    @Override
    public Collection<E> getDelegate() {
        return delegate;
    }

    /**
     * Every mutator throws UnsupportedOperationException; the deprecation flags such calls at
     * compile time.
     */
    @Deprecated
    @Override
    public void add(int arg0, E arg1) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public boolean addAll(int arg0, Collection<? extends E> arg1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E get(int arg0) {
        return delegate.get(arg0);
    }

    @Override
    public int indexOf(Object arg0) {
        return delegate.indexOf(arg0);
    }

    @Override
    public int lastIndexOf(Object arg0) {
        return delegate.lastIndexOf(arg0);
    }

    @Override
    public ListIterator<E> listIterator() {
        // Iterators come from the unmodifiable list, so their add, set and remove throw.
        return delegate.listIterator();
    }

    @Deprecated
    @Override
    public E remove(int arg0) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public E set(int arg0, E arg1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<E> subList(int arg0, int arg1) {
        // The sublist is a view of the unmodifiable list, so it also rejects changes.
        return delegate.subList(arg0, arg1);
    }

    @Override
    public ListIterator<E> listIterator(int arg0) {
        return delegate.listIterator(arg0);
    }
}
