/*
 * One flow stage that is both producer and consumer: produce stores the downstream consumer and
 * runs process, and the subclass then calls accept or onFailure on itself to record and forward
 * the result.
 */
package tv.athena.live.framework.arch.flows;

public abstract class Step<Input, Output> implements Producer<Output>, Consumer<Output> {

    public static final int NO_INDEX = -1;

    public Input input;
    public Output output;

    public Consumer<Output> consumer;

    @Override
    public void produce(Consumer<Output> consumer) {
        this.consumer = consumer;
        process(input);
    }

    public Step<Input, Output> setInput(Input input) {
        this.input = input;
        return this;
    }

    public abstract String getName();

    public abstract void process(Input input);  // 具体处理,结果放在output

    public  abstract void execute();

    public  abstract void cancel();

    @Override
    public String toString() {
        return "Flow[" + getName() + "]";
    }

    @Override
    public <R> void onFailure(int code, String msg, R data) {
        if (consumer != null) {
            consumer.onFailure(code, msg, data);
        }
    }

    @Override
    public void accept(Output output) {
        this.output = output;
        // No null check, unlike onFailure, so accept must not run before produce has set consumer.
        consumer.accept(output);
    }

    public Output getOutput() {
        return output;
    }
}
