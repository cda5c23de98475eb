/*
 * Creates WildcardType values from the given bound arrays through a private implementation. Its
 * getters return clones, so callers cannot change the stored bounds through the arrays they get
 * back.
 */
package com.yy.stag.lib;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class Types {

    /**
     * Stores the arrays passed in as they are, without copying them.
     */
    public static WildcardType newWildcardType(Type[] upperBounds, Type[] lowerBounds) {
        return new WildcardTypeImpl(upperBounds, lowerBounds);
    }

    private static final class WildcardTypeImpl implements WildcardType {

        public final Type[] upperBounds;
        public final Type[] lowerBounds;

        public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
            this.upperBounds = upperBounds;
            this.lowerBounds = lowerBounds;
        }

        @Override
        public Type[] getLowerBounds() {
            return lowerBounds.clone();
        }

        @Override
        public Type[] getUpperBounds() {
            return upperBounds.clone();
        }
    }
}
