/*
 * Records timestamped stack traces of one thread into a static, bounded queue and turns the
 * entries in a time window into text. sample, the AbstractSampler override, evicts the oldest node
 * when the queue is full and adds a fresh snapshot held in a pooled StackNode. The two getters
 * walk the same queue under its lock, filter by time, and return either bare frame lists or blocks
 * laid out like an ANR traces dump.
 */
package com.yy.sdk.crashreport.anr;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StackSampler extends AbstractSampler {

    public static final String LOG_TAG                  = "StackSampler";
    /**
     * Caps SAMPLES at 200 snapshots through maxSize; because SAMPLES is static, the cap applies
     * across every StackSampler instance.
     */
    public static final int DEFAULT_MAX_SIZE = 200;


    /**
     * max entry count
     */
    public int maxSize                                  = DEFAULT_MAX_SIZE;

    /**
     * sampled stack nodes
     */
    public static final ConcurrentLinkedQueue<StackNode> SAMPLES = new ConcurrentLinkedQueue<StackNode>();

    /**
     * date format for stack entry
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    public static final String NEWLINE = "\n";

    /**
     * app main thread
     */
    public Thread thread;

    /**
     * @brief public constructor
     * @param thread app's main thread
     * @param delayInMillis delay time in milli-second
     */
    public StackSampler(final Thread thread, final long delayInMillis) {
        super(delayInMillis);
        this.thread = thread;
    }


    /**
     * @brief reconstruct the string for original stack entries
     * @param startTime real time for start time
     * @param endTime real time for end time
     * @return list of entries, empty when none matches
     */
    public ArrayList<String> getOriStackEntries(final long startTime, final long endTime) {
        ArrayList<String> entries = new ArrayList<String>();
        try {
            StringBuilder traceString = new StringBuilder();
            synchronized (SAMPLES) {
                for (StackNode node : SAMPLES) {

                    // Both bounds are exclusive: for a window from 1000 to 2000, a node taken at
                    // exactly 1000 or 2000 is skipped.
                    if ((startTime < node.time && node.time < endTime)) {

                        StackTraceElement[] stackTrace = node.stackTrace;
                        // One builder is reused, and clearing it for each node keeps every entry
                        // to a single snapshot.
                        traceString.delete(0, traceString.length());
                        // Nodes whose stackTrace is null yield no entry, so the list can be
                        // shorter than the number of matching nodes.
                        if (stackTrace != null) {
                            for (StackTraceElement e : stackTrace) {
                                traceString.append("at ").append(e.toString()).append(NEWLINE);
                            }
                            entries.add(traceString.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }

        return entries;
    }

    public ArrayList<String> getThreadStackEntries(final long startTime, final long endTime) {
        ArrayList<String> entries = new ArrayList<String>();

        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder tmpBuilder = new StringBuilder();

            int pid = android.os.Process.myPid();
            // Null when AnrTracesInfo.initialize has not run, in which case StringBuilder writes
            // the text null.
            String cmd = AnrTracesInfo.getPackageName();
            synchronized (SAMPLES) {
                for (StackNode node : StackSampler.SAMPLES) {
                    if ((startTime < node.time && node.time < endTime)) {
                        StackTraceElement[] stackTrace = node.stackTrace;
                        if (stackTrace != null) {

                            int len = builder.length();
                            builder.delete(0, len);

                            len = tmpBuilder.length();
                            tmpBuilder.delete(0, len);

                            for (StackTraceElement trace : stackTrace) {
                                tmpBuilder.append("at ").append(trace.toString()).append(NEWLINE);
                            }

                            // 2.1 output system time line
                            builder.append("----- pid ").append(pid).append(" ").append(StackSampler.DATE_FORMAT.format(node.time)).append(NEWLINE);
                            builder.append("Cmd line: ").append(cmd).append(NEWLINE);
                            // CatonChecker passes the main thread, so a fixed tid=1 is written and
                            // the pid is reused as sysTid, since on Android the main thread's id
                            // equals the process id.
                            builder.append(" tid=1 ").append(NEWLINE);
                            builder.append(" sysTid=").append(pid).append(" ").append(NEWLINE);
                            builder.append(tmpBuilder.toString()) // 2.2 output all thread's statck trace
                                    .append(NEWLINE);
                            builder.append("----- end ").append(pid).append(NEWLINE); // 2.3 output end line

                            entries.add(builder.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
        return entries;
    }

    @Override
    public void sample() {
        try {
            synchronized (SAMPLES) {
                // The check and the removal happen under the SAMPLES lock, so eviction and
                // insertion act as one step. The evicted node returns to the StackNode pool, where
                // the obtain call below can reuse it.
                if (SAMPLES.size() >= maxSize) {
                    StackNode node = SAMPLES.remove();
                    node.recycle();
                }

                StackNode stackNode = StackNode.obtain();
                stackNode.time = System.currentTimeMillis();
                // getStackTrace captures only where the sampled thread is at this instant, so the
                // history comes solely from the queued snapshots.
                stackNode.stackTrace = thread.getStackTrace();

                SAMPLES.add(stackNode);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

}
