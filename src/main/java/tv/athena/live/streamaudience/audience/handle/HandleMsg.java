/*
 * Runs the wrapped Option's execute on a message only when its canHandle accepts it. Rejected
 * messages are dropped silently.
 */
package tv.athena.live.streamaudience.audience.handle;

public class HandleMsg implements IHandleMsg {

    public Option option;

    public HandleMsg(Option option) {
        this.option = option;
    }

    @Override
    public void handle(Object msg) {
        if (option.canHandle(msg)) {
            option.execute(msg);
        }
    }
}
