package com.yy.mobile.model.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {
    /**
     * The copy is a HashSet, so any ordering of the source set is lost.
     */
    public ImmutableSet(Set<E> set){
        this(set,false);
    }

    // When caller is true the given set is wrapped as is instead of being copied first.
    public ImmutableSet(Set<E> set,boolean caller){
        super();
        delegate = Collections.unmodifiableSet(caller ? set : new HashSet<E>(set));
    }

    public final Set<E> delegate;

    @Override
    public Collection<E> getDelegate() {
        return delegate;
    }

}
