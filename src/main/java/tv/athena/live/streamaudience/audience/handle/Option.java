/*
 * Pairs a message test with an action; HandleMsg checks canHandle before execute.
 */
package tv.athena.live.streamaudience.audience.handle;

public interface Option<T> {

    void execute(T msg);

    boolean canHandle(T msg);

}
