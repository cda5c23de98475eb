package tv.athena.live.api.step;

/**
 * State of a steps combination.
 */
public enum StepFlowState {
    IDLE, STARTING, STARTED
}
