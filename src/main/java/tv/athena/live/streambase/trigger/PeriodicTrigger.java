/*
 * Runs a list of PeriodicJob entries off a repeating pulse: each pulse tick calls
 * TriggerRunner.run, which walks the shared synchronized job list, checks each job's condition and
 * timing, and hands eligible jobs to their action. The pulse is created lazily from tickerName and
 * retryTimeMillis on the first start, stop or isRunning call, so those fields must be set before
 * then. addJob stamps a job's timestamps and state before inserting it, and stop empties the list
 * and halts the pulse. Every list change locks on jobs, and so does the whole tick sweep.
 */
package tv.athena.live.streambase.trigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

/**
 * Uses scheduled pulse to trigger certain action
 */
public class PeriodicTrigger {
    public static final String TAG = "PeriodicTrigger";
    //use TimerPulse for default
    public Pulse pulse;
    //interval of pulse
    public long retryTimeMillis = 1000L;
    public String tickerName = "TimerPulse-Default";

    public final List<PeriodicJob> jobs;
    public TriggerRunner runner;

    /**
     * Condition for removing jobs that match it
     */
    public interface Condition<T extends PeriodicJob> {
        boolean matches(T object);
    }

    public PeriodicTrigger(String tickerName, long retryTimeMillis) {
        YLKLog.info(TAG, "PeriodicTrigger tickerName = " + tickerName + " retryTime = " + retryTimeMillis);
        this.tickerName = tickerName;
        this.retryTimeMillis = retryTimeMillis;
        this.jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
        runner = new TriggerRunner(jobs);
    }

    /**
     * Keeps the field defaults, a "TimerPulse-Default" ticker at 1000 ms.
     */
    public PeriodicTrigger() {
        YLKLog.info(TAG, "PeriodicTrigger");
        this.jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
        runner = new TriggerRunner(jobs);
    }

    /**
     * Once a pulse exists it is reused, so changing tickerName or retryTimeMillis afterwards has
     * no effect.
     */
    private Pulse getPulse() {
        if (pulse == null) {
            pulse = new TimerPulse(tickerName, retryTimeMillis);
        }
        return pulse;
    }

    public boolean isRunning() {
        return getPulse().isAlive();
    }

    public void start() {
        YLKLog.info(TAG, "PeriodicTrigger start called");
        Pulse recentPulse = getPulse();
        recentPulse.start(runner);
    }

    public void stop() {
        YLKLog.info(TAG, "PeriodicTrigger stop called");
        // Jobs are discarded rather than paused, so a later start runs an empty list until jobs
        // are added again.
        if (!FP.isEmptyCollection(jobs)) {
            jobs.clear();
        }
        getPulse().stop();
    }

    public void addJob(PeriodicJob job) {
        // Setting both timestamps to now makes the job stale but not charged, so it first fires
        // intervalMillis after being added unless fireImmediately was called.
        job.lastFireTime = job.lastInvalidateTime = System.currentTimeMillis();
        job.state = PeriodicJob.State.Idle;
        boolean ret;
        synchronized (jobs) {
            ret = jobs.add(job);
            YLKLog.info(TAG, "addJob called with:" + Thread.currentThread().getId() + " job = [" + job + "], ret = [" + ret + "] jobSize=" + FP.sizeOfCollection(jobs));
        }
    }

    public void removeJob(PeriodicJob job) {
        YLKLog.info(TAG, "removeJob called with: job = [" + job + "]");
        synchronized (jobs) {
            boolean ret = jobs.remove(job);
            YLKLog.info(TAG, "removeJob result:" + ret + ", jobList="+jobs);
        }
    }

    /**
     * Holds the list lock for the whole scan so no tick or add runs in between.
     */
    public void removeWithCondition(Condition condition) {
        YLKLog.info(TAG, "removeWithCondition() called with: condition = [" + condition + "]");
        synchronized (jobs) {
            Iterator<PeriodicJob> iter = jobs.iterator();
            while (iter.hasNext()) {
                PeriodicJob object = iter.next();
                if (condition.matches(object)) {
                    YLKLog.info(TAG, "removeWithCondition() called with: Object = [" + object + "]");
                    iter.remove();
                }
            }
        }
    }

    class TriggerRunner implements Runnable {
        public List<PeriodicJob> jobs;

        public TriggerRunner(List<PeriodicJob> jobs) {
            this.jobs = jobs;
        }

        @Override
        public void run() {
            // The lock is held for the entire sweep, including each action.execute call, so
            // addJob, removeJob and removeWithCondition on other threads wait until the tick ends.
            synchronized (jobs) {
                Iterator iter = jobs.iterator();
                while (iter.hasNext()) {
                    final PeriodicJob job = (PeriodicJob) iter.next();
                    //此处使用条件判断是否触发，job自带log
                    final Boolean shouldTrigger = job.condition.check();
                    // Firing jobs are skipped so an action whose completion hasn't arrived yet is
                    // not started a second time.
                    if (job.state != PeriodicJob.State.Firing && shouldTrigger) {
                        final long now = System.currentTimeMillis();
                        Boolean stale = job.lastFireTime <= job.lastInvalidateTime;
                        // Example: intervalMillis 3000 and added at t=10000; a tick at t=12000
                        // gives charged false, and a tick at t=13000 fires the job.
                        Boolean charged = (now - job.lastInvalidateTime >= job.intervalMillis);
                        if (stale && (charged || job.immediately)) {
                            job.state = PeriodicJob.State.Firing;
                            job.action.execute(job, new PeriodicJob.Completion() {
                                @Override
                                public void onCompleted(PeriodicJob job, Boolean result) {
                                    // A false result leaves the timestamps and immediately
                                    // untouched, so a charged job is retried on the next tick once
                                    // its state returns to Idle.
                                    if (result) {
                                        job.immediately = false;
                                        job.lastFireTime = now;
                                        if (job.autoRepeat) {
                                            // Moving lastInvalidateTime to the same now as
                                            // lastFireTime keeps stale true and restarts the
                                            // interval: a job fired at t=13000 with 3000 ms fires
                                            // next at t=16000 or later.
                                            job.lastInvalidateTime = now;
                                        } else {
                                            iter.remove();
                                        }
                                    }
                                    job.state = PeriodicJob.State.Idle;
                                }
                            });
                        } else if (charged) {
                            // Reached only for a charged job whose lastFireTime is later than
                            // lastInvalidateTime.
                            if (job.jobLogInfo != null && job.jobLogInfo.logEnabled)
                                YLKLog.info(TAG, "!!no callback job = %s, stale = %s, charged = %s", job, stale, charged);
                        }
                    } else if (job.jobLogInfo != null && job.jobLogInfo.logEnabled) {
                        YLKLog.info(TAG, "state  =" + job.state + ", shouldTrigger = " + shouldTrigger);
                    }
                }
            }
        }
    }
}
