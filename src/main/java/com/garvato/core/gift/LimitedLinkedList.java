/*
 * A LinkedList capped at limit elements, 1000 by default, where each overridden add method checks
 * the cap first. Single-element adds are dropped at the limit: add(E) reports this by returning
 * false, while addFirst, addLast and add(int, E) give no signal. Batch adds must fit whole or are
 * refused.
 */
package com.garvato.core.gift;

import java.util.Collection;
import java.util.LinkedList;

public class LimitedLinkedList<E> extends LinkedList<E> {

    public static final int LIMIT_COUNT = 1000;
    public long limit = LIMIT_COUNT;

    public LimitedLinkedList() {
    }

    public LimitedLinkedList(final long limit) {
        this.limit = limit;
    }

    public LimitedLinkedList(final Collection<E> c) {
        super(c);
    }

    @Override
    public boolean add(final E e) {
        // Short-circuits: once size reaches limit, super.add is not called and false is returned.
        return size() < limit && super.add(e);
    }

    @Override
    public boolean addAll(final Collection<? extends E> collection) {
        // A null collection returns false rather than throwing.
        if (collection == null) {
            return false;
        }

        // Batches go in whole or not at all. With limit 1000 and 990 elements, a batch of 10 is
        // added and a batch of 11 is refused entirely.
        return collection.size() + size() <= limit && super.addAll(collection);
    }

    @Override
    public void addFirst(final E e) {
        // At the limit the element is silently dropped, and the void signature gives no signal, so
        // check isReachLimit beforehand if it matters.
        if (size() < limit) {
            super.addFirst(e);
        }
    }

    @Override
    public void addLast(final E e) {
        if (size() < limit) {
            super.addLast(e);
        }
    }

    public void setLimit(final long limit) {
        this.limit = limit;
    }

    @Override
    public void add(final int location, final E object) {
        if (size() < limit) {
            super.add(location, object);
        }
    }

    @Override
    public boolean addAll(final int location, final Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }
        // Same all-or-nothing rule as addAll(Collection), with the whole batch inserted at
        // location.
        return collection.size() + size() <= limit &&  super.addAll(location, collection);
    }

    public boolean isReachLimit() {
        return size() >= limit;
    }
}
