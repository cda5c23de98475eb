package tv.athena.live.framework.arch.flows;

/**
 * A step that its flow may skip: when shouldSkip answers true, the flow calls skip instead of
 * producing the step.
 */
public interface ISkipStep {
    boolean shouldSkip();

    void skip();
}
