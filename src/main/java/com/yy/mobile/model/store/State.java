package com.yy.mobile.model.store;

import java.util.Objects;

abstract public class State {

    /**
     * When this snapshot was built; a new state (after any action) carries a newer stamp, so
     * caches keyed on it see the change.
     */
    private final long stateTimestamp = System.currentTimeMillis();

    public long getStateTimestamp() {
        return stateTimestamp;
    }

    /**
     * Only rejects a null builder. Each subclass copies its own fields from it.
     */
    public State(Builder<? extends State> builder) {
        Objects.requireNonNull(builder, "builder is null");
    }

    public static abstract class Builder<T extends State> {

        public Builder() {
        }

        public Builder(T state) {
        }

        abstract public T build();
    }
}
