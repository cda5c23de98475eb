/*
 * Delivers a value asynchronously to a given Consumer.
 */
package tv.athena.live.framework.arch.flows;

public interface Producer<T> {
    void produce(Consumer<T> consumer);
}
