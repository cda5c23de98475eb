/*
 * Acts as an Android Looper Printer that times each dispatched message and reports ones that run
 * too long. Successive println calls are treated as alternating begin and end marks. A begin
 * records the wall and thread clocks and starts the shared StackSampler from CatonChecker. An end
 * stops the sampler and calls the BlockListener when the wall time exceeded blockThreshold.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Debug;
import android.os.SystemClock;
import android.util.Printer;

public class LooperMonitor implements Printer {
    public static final int DEFAULT_BLOCK_THRESHOLD = 5000;
    public static final String TAG = "LooperMonitor";

    public interface BlockListener {
        void onBlock(long start, long end, long threadTimeStart, long threadTimeEnd);
    }
    
    public LooperMonitor(BlockListener listener, long blockThreshold, boolean ignoreDebugger) {
        this.blockListener = listener;
        this.blockThreshold = blockThreshold;
        this.ignoreDebugger = ignoreDebugger;
    }


    /**
     * Field initializers run before the constructor body, so the value passed to the constructor
     * always replaces this default.
     */
    public long blockThreshold = DEFAULT_BLOCK_THRESHOLD;
    public long startWallTime = 0;
    public long startThreadTime = 0;
    public BlockListener blockListener = null;
    public boolean inMessage = false;

    public final boolean ignoreDebugger;

    @Override
    public void println(String x) {
        // While a debugger is attached the call returns before toggling inMessage, so neither a
        // begin nor an end mark is counted.
        if (ignoreDebugger) {
            if (Debug.isDebuggerConnected()) {
                return;
            }
        }
        if (!inMessage) {
            startWallTime = System.currentTimeMillis();
            startThreadTime = SystemClock.currentThreadTimeMillis();
            inMessage = true;
            startSampling();
        } else {
            final long endTime = System.currentTimeMillis();
            inMessage = false;
            if (isBlocked(endTime)) {
                notifyBlock(endTime);
            }
            stopSampling();
        }
    }

    private boolean isBlocked(long endTime) {
        // The test is strictly greater: with a threshold of 5000 and a start of 1000, an end of
        // 6000 is not a block but 6001 is.
        return endTime - startWallTime > blockThreshold;
    }

    private void notifyBlock(long endTime) {

        // The thread clock is read only once a block is found, so the cost is paid just for slow
        // messages.
        final long endThreadTime = SystemClock.currentThreadTimeMillis();

        if (blockListener != null) {
            blockListener.onBlock(startWallTime, endTime, startThreadTime, endThreadTime);
        }
    }

    private void startSampling() {
        CatonChecker.getIns().getStackSampler().start();
    }

    private void stopSampling() {
        CatonChecker.getIns().getStackSampler().stop();
    }



}
