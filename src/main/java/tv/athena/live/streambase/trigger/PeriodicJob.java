/*
 * Describes one unit of work for PeriodicTrigger: a gating condition, an action that reports back
 * through a completion callback, and the timestamps and state the trigger reads and writes on each
 * pulse tick. The trigger sets both timestamps and the state when the job is added. It marks the
 * job Firing while the action runs and resets it to Idle when the completion arrives. Jobs without
 * autoRepeat are dropped after their first successful completion.
 */
package tv.athena.live.streambase.trigger;

public class PeriodicJob {
    public interface Condition {
        Boolean check();
    }

    public interface Action {
        /**
         * The action must eventually call completion.onCompleted; until it does, the trigger
         * leaves the job in Firing and skips it on every tick.
         */
        void execute(PeriodicJob job, Completion completion);
    }

    public interface Completion {
        void onCompleted(PeriodicJob job, Boolean result);
    }

    /**
     * This value is the job's creation time. equals uses object identity, so two jobs created in
     * the same millisecond stay distinct in list lookups and removal.
     */
    public final long createdAtMillis = System.currentTimeMillis();
    public final boolean autoRepeat;
    public enum State {Idle, Firing}
    /**
     * Null until PeriodicTrigger.addJob sets it to Idle.
     */
    public State state;

    public long intervalMillis;
    public long lastFireTime;
    /**
     * The trigger only fires a job when lastFireTime <= lastInvalidateTime; both receive the same
     * timestamp on add and after each successful repeat, so the job stays eligible once
     * intervalMillis has passed.
     */
    public long lastInvalidateTime;
    public boolean immediately = false;
    public final Condition condition;
    public final Action action;
    public JobLogInfo jobLogInfo;

    /**
     * Builds a one-shot job (autoRepeat false) whose condition is always true, so it fires once
     * after intervalMillis and is removed after a successful completion.
     */
    public PeriodicJob(final long intervalMillis, final Action action) {
        this(intervalMillis, false, new Condition() {
            @Override
            public Boolean check() {
                return true;
            }
        }, action);
    }

    /**
     * Lets the next tick fire without waiting for intervalMillis; the trigger still requires the
     * stale check, and only a successful completion clears the flag.
     */
    public void fireImmediately() {
        immediately = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PeriodicJob.class != o.getClass()) return false;

        PeriodicJob that = (PeriodicJob) o;
        return this == that;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XORing its two halves; jobs created in the
        // same millisecond share a hash, which is allowed because equals still tells them apart.
        return (int) (createdAtMillis ^ (createdAtMillis >>> 32));
    }

    @Override
    public String toString() {
        return "PeriodicJob{" +
                "id=" + createdAtMillis +
                ", autoRepeat=" + autoRepeat +
                ", state=" + ((state == null) ? "null" : (state.name())) +
                ", intervalMillis=" + intervalMillis +
                ", lastFire=" + lastFireTime +
                ", lastInvalidate=" + lastInvalidateTime +
                ", immediately=" + immediately +
                ", jobLogInfo=" + ((jobLogInfo != null) ? jobLogInfo.toString() : "null") +
                '}';
    }

    public PeriodicJob(final long intervalMillis,
                       final boolean autoRepeat,
                       final Condition condition,
                       final Action action) {
        this.intervalMillis = intervalMillis;
        this.condition = condition;
        this.action = action;
        this.autoRepeat = autoRepeat;
    }

    public PeriodicJob(final long intervalMillis,
                       final boolean autoRepeat,
                       final Condition condition,
                       final Action action,
                       JobLogInfo jobLogInfo) {
        this.intervalMillis = intervalMillis;
        this.condition = condition;
        this.action = action;
        this.autoRepeat = autoRepeat;
        this.jobLogInfo = jobLogInfo;
    }
}
