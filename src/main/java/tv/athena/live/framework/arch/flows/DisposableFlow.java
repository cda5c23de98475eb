/*
 * Runs a list of steps in order, passing each step's output as the next step's input through one
 * shared consumer. Call addSteps, then start with a non-null observer, which gets
 * onStepStart/onStepEnd per step, onStepResult on failure, and onEvent with the final output.
 */
package tv.athena.live.framework.arch.flows;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.utils.ALog;

public class DisposableFlow {
    public static final String TAG = "DisposableFlow";

    public final List<Step> steps = new ArrayList<>();
    /**
     * -1 before the first step, otherwise the index of the running step.
     */
    public int stepIndex;
    public Observer observer;
    public boolean cancelled;
    public final Consumer consumer = new Consumer() {
        @Override
        public void accept(Object o) {
            // Skips onStepEnd for the initial call, when stepIndex is -1.
            if (stepIndex >= 0 && stepIndex < steps.size()) {
                observer.onStepEnd(steps.get(stepIndex));
            }

            stepIndex++;
            // With 2 steps the index goes -1 to 0 (step 0 starts), 0 to 1 (step 1 starts), then 2,
            // so onEvent gets step 1's output.
            if (stepIndex >= steps.size()) {

                ALog.info(TAG, "consumeResult: onAllStepComplete");
                observer.onEvent(o);          // 通知加载结束
            } else {
                Step step = steps.get(stepIndex);

                // 取消了直接结束当前所有流程
                if (cancelled) {
                    ALog.info(TAG, "consumeResult: isCancel stepIndex=" + stepIndex + " step=" + step);
                    return;
                }

                // A skipped step is not started and the flow is not advanced here.
                if (step instanceof ISkipStep) {
                    ISkipStep iSkipStep = (ISkipStep) step;
                    if (iSkipStep.shouldSkip()) {
                        iSkipStep.skip();
                        return;
                    }
                }

                try {
                    observer.onStepStart(step);
                    step.setInput(o).produce(consumer);
                } catch (ClassCastException e) {
                    ALog.errorFormat(TAG, "**** ClassCastException ****\n" + Log.getStackTraceString(e));

                    if (observer != null) {
                        observer.onStepResult(step, -1, Log.getStackTraceString(e), new Object());
                    }
                }
            }
        }

        @Override
        public void onFailure(int code, String msg, Object o) {
            if (observer == null) {
                return;
            }
            // The index is not advanced, so no later step runs after a failure.
            if (stepIndex >= 0 && stepIndex < steps.size()) {
                final Step step = steps.get(stepIndex);
                observer.onStepResult(step, code, msg, o);
            }
        }

    };

    public static DisposableFlow create() {
        return new DisposableFlow();
    }

    private void doProcess() {
        if (steps.size() == 0) {
            ALog.warn(TAG, "*** Empty step list, Ignore process ***");
            return;
        }

        ALog.info(TAG, "begin doProcess");

        for (Step s : steps) {
            ALog.info(TAG, "--> " + s);
        }

        // Resets state so the flow can be restarted; the first step receives its own preset input.
        stepIndex = -1;
        cancelled = false;
        consumer.accept(steps.get(0).input);
    }

    public DisposableFlow addSteps(Step... steps) {
        this.steps.addAll(Arrays.asList(steps));
        return this;
    }

    public void start(Observer observer) {
        this.observer = observer;
        doProcess();
    }

    public void cancel() {
        cancelled = true;
        if (stepIndex >= 0 && stepIndex < steps.size()) {
            // Calls execute, not cancel, on the running step.
            steps.get(stepIndex).execute();
        }
    }
}
