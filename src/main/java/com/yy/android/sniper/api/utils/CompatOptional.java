/*
 * Wraps one possibly null value and runs a callback on whichever case holds. ofNullable turns null
 * into the shared EMPTY; notNull calls its callback only for a non-null value, and nullable only
 * for null. Chaining notNull then nullable therefore runs exactly one of the two callbacks.
 */
package com.yy.android.sniper.api.utils;

/**
 * 模拟了Java8 的Optional.
 *
 * <pre>
 * 模板方法
 * public void test() {
 *     String s = null;
 *     CompatOptional.ofNullable(s).notNull( s -> {
 *         System.out.println(s);
 *     }).nullable(() -> {
 *         System.out.println("null");
 *     });
 * }
 * </pre>
 */
public class CompatOptional<T>{
    public T value = null;
    /**
     * One instance is shared by every type parameter; empty() casts it to any T, which works
     * because its value is null.
     */
    public static final CompatOptional<?> EMPTY = new CompatOptional<>();

    public interface Function<T> {
        void apply(T t);
    }

    public interface NullFunction {
        void apply();
    }

    public CompatOptional(T static_nullable) {
        this.value = static_nullable;
    }

    public CompatOptional() {
        this.value = null;
    }

    public static <T> CompatOptional<T> ofNullable(T static_nullable) {
        return static_nullable == null ? empty() : new CompatOptional<T>(static_nullable);
    }

    public static <T> CompatOptional<T> empty() {
        @SuppressWarnings("unchecked")
        CompatOptional<T> t = (CompatOptional<T>) EMPTY;
        return t;
    }

    public <R extends Object> CompatOptional<R> notNull(Function<? super T> func) {
        if (this.value == null) {
            return empty();
        } else {
            func.apply(this.value);
            // Returns this object, so a following nullable() still sees the non-null value and
            // skips its callback.
            return (CompatOptional<R>)this;
        }
    }

    public <R> CompatOptional<R> nullable(NullFunction func) {
        if (this.value == null) {
            func.apply();
            // Returning EMPTY means a later notNull() in the chain finds null and does nothing.
            return empty();
        } else {
            return (CompatOptional<R>)this;
        }
    }
}
