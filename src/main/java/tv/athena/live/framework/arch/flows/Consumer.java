/*
 * Receives a step's result, or a failure with code and message.
 */
package tv.athena.live.framework.arch.flows;

public interface Consumer<T> {
    void accept(T t);

    <R> void onFailure(int code, String msg, R data);
}
