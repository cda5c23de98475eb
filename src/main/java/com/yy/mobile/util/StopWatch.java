/*
 * Measures wall-clock intervals with System.currentTimeMillis through a state machine of RESET,
 * RUNNING, SUSPENDED and STOPPED. start works only from RESET, suspend and recordSplit only while
 * RUNNING, resume only from SUSPENDED, and stop from RUNNING or SUSPENDED; in other states these
 * calls log a warning and change nothing. startTime and stopTime are shared by every operation:
 * stopTime holds the last split, suspend or stop moment, and resume shifts startTime forward so
 * paused time is left out. An optional Printer receives start, split and stop lines.
 */
package com.yy.mobile.util;

import android.util.Log;
import android.util.Printer;

public final class StopWatch {
    public static final int SPLIT_NONE = 10;
    public static final int SPLIT_SET = 11;
    public static final int STATE_RESET = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;
    public static final int STATE_SUSPENDED = 3;
    public static final String TAG = "StopWatch";
    public long startTime = -1;
    public long stopTime = -1;
    /**
     * Holds SPLIT_NONE (10) or SPLIT_SET (11), written here and below as literal values.
     */
    public int splitState = 10;
    public int state = STATE_RESET;

    public Printer printer;

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public static String formatTime(long lTime) {
        if (lTime <= 0) {
            return "00:00:000";
        }
        long min = lTime / 60000;
        // Example: 125678 ms gives 2 minutes, 5 seconds and 678 ms, printed "02:05:678"; minutes
        // are not wrapped, so 100 or more print with three digits.
        long sec = (lTime - ((60 * min) * 1000)) / 1000;
        return String.format("%02d:%02d:%03d", new Object[]{Long.valueOf(min), Long.valueOf(sec), Long.valueOf(lTime % 1000)});
    }

    public String getFormattedSplitTime() {
        return formatTime(getSplitDuration());
    }

    public long getStartTime() {
        if (this.state == STATE_RESET) {
            Log.w(TAG, "Stopwatch has not been started");
            return -1;
        }
        return this.startTime;
    }

    public long getElapsedTime() {
        long elapseTime = -1;
        if (this.state == STATE_STOPPED || this.state == STATE_SUSPENDED) {
            // While suspended, stopTime is the suspend moment, so the paused span is not counted.
            elapseTime = this.stopTime - this.startTime;
        } else if (this.state == STATE_RESET) {
            elapseTime = 0;
        } else if (this.state == STATE_RUNNING) {
            elapseTime = System.currentTimeMillis() - this.startTime;
        } else {
            Log.e(TAG, "Illegal running state has occurred. ");
        }
        return elapseTime;
    }

    public long getSplitDuration() {
        if (this.splitState != 11) {
            Log.w(TAG, "Stopwatch must be split to get the split time. ");
            return -1;
        }
        // Measures from the start to the latest split, not from the previous split; recordSplit
        // prints that shorter delta separately.
        return this.stopTime - this.startTime;
    }

    public boolean isRunning() {
        return this.state == STATE_RUNNING;
    }

    public void reset() {
        this.state = STATE_RESET;
        this.splitState = 10;
        this.startTime = -1;
        this.stopTime = -1;
    }

    public void resume() {
        if (this.state != STATE_SUSPENDED) {
            Log.w(TAG, "Stopwatch must be suspended to resume. ");
            return;
        }
        // Moves startTime forward by the paused span: started at 1000, suspended at 5000 and
        // resumed at 8000 gives startTime 4000, so at 9000 the elapsed time is 5000.
        this.startTime += System.currentTimeMillis() - this.stopTime;
        this.stopTime = -1;
        this.state = STATE_RUNNING;
    }

    public void split() {
        recordSplit(null);
    }

    public void recordSplit(String name) {
        if (this.state != STATE_RUNNING) {
            Log.w(TAG, "Stopwatch is not running. ");
            return;
        }
        // The previous split, or the start when there is none, gives the per-split delta printed
        // before the running total; a null name prints as "[null]".
        long preTime = this.stopTime != -1 ? this.stopTime : this.startTime;
        this.stopTime = System.currentTimeMillis();
        this.splitState = 11;
        if (this.printer != null) {
            StringBuilder stamp = new StringBuilder(16);
            stamp.append("[").append(name).append("]").append(" split ").append(this.stopTime - preTime).append("/").append(this.stopTime - this.startTime);
            this.printer.println(stamp.toString());
        }
    }

    public void start() {
        if (this.state == STATE_STOPPED) {
            Log.w(TAG, "Stopwatch must be reset before being restarted. ");
        } else if (this.state != STATE_RESET) {
            Log.w(TAG, "Stopwatch already started. ");
        } else {
            // recordSplit treats any stopTime other than -1 as a previous split, so it is cleared
            // before timing starts.
            this.stopTime = -1;
            this.startTime = System.currentTimeMillis();
            this.state = STATE_RUNNING;
            if (this.printer != null) {
                this.printer.println("start");
            }
        }
    }

    public void stop() {
        if (this.state == STATE_RUNNING || this.state == STATE_SUSPENDED) {
            if (this.state == STATE_RUNNING) {
                // When stopping from SUSPENDED, the suspend moment stays as stopTime, so time
                // after suspending is not counted.
                this.stopTime = System.currentTimeMillis();
            }
            this.state = STATE_STOPPED;
            if (this.printer != null) {
                this.printer.println("stopped time used " + (this.stopTime - this.startTime));
                return;
            }
            return;
        }
        Log.w(TAG, "Stopwatch is not running. ");
    }

    public void suspend() {
        if (this.state != STATE_RUNNING) {
            Log.w(TAG, "Stopwatch must be running to suspend. ");
            return;
        }
        this.stopTime = System.currentTimeMillis();
        this.state = STATE_SUSPENDED;
    }

    public void clearSplit() {
        if (this.splitState != 11) {
            Log.w(TAG, "Stopwatch has not been split. ");
            return;
        }
        // Only a running watch clears stopTime; when stopped or suspended, stopTime still marks
        // the end of the measured span.
        if (this.state == STATE_RUNNING) {
            this.stopTime = -1;
        }
        this.splitState = 10;
    }

    @Override
    public String toString() {
        // getElapsedTime is called twice, so on a running watch the printed value can be slightly
        // later than the one tested; zero or negative elapsed time gives an empty string.
        if (getElapsedTime() > 0) {
            return formatTime(getElapsedTime());
        }
        return "";
    }
}
