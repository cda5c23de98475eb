/*
 * Applies state changes one at a time, off the caller's thread. setState records the wanted state
 * in mNextState. A task on ThreadPool.io() then loops: it moves that state into mDoingState, calls
 * the callback, and stores it in mCurState, until nothing new is pending. mRuning keeps a single
 * loop alive at a time.
 */
package com.baidu.ugc.record;

import android.util.Log;

public class SigleStateHolder {
    public static final int NONE = 0;
    private static SigleStateHolder sInstance = new SigleStateHolder();
    private int mNextState;
    private int mDoingState;
    private int mCurState;
    private boolean mRuning;
    private OnDoingCallback mOnDoingCallback;
    private static String TAG = "CameraHolder";

    private static void logError(String error) {
        Log.e(TAG, sInstance.getInfo() + " " + error);
    }

    public interface OnDoingCallback {
        void onDoing(int state);
    }

    /**
     * The callback runs outside the lock, so setState may be called from inside it or from other
     * threads meanwhile.
     */
    private void doing() {
        while (true) {
            setDoingState();
            if (mDoingState == NONE) {
                setPause();
                return;
            }
            if (mOnDoingCallback != null) {
                mOnDoingCallback.onDoing(mDoingState);
            }
            setCurrentState();
        }
    }

    private void resume() {
        ThreadPool.io().execute(new Runnable() {
            @Override
            public void run() {
                doing();
            }
        });
    }

    private synchronized void setCurrentState() {
        if (mDoingState == NONE) {
            return;
        }
        mCurState = mDoingState;
        mDoingState = NONE;
    }

    private synchronized void setDoingState() {

        // A request equal to the current state is dropped. With nothing pending, mDoingState
        // becomes NONE and the loop pauses.
        if (mNextState == mCurState) {
            mNextState = NONE;
        } else {
            mDoingState = mNextState;
            mNextState = NONE;
        }


    }

    /**
     * A request that arrived after the last check restarts the loop instead of stopping it.
     */
    private synchronized void setPause() {
        if (mNextState != NONE) {
            resume();
            return;
        }
        mRuning = false;

    }

    public String getInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append('[')
                .append(mNextState).append(',').append(' ')
                .append(mDoingState).append(',').append(' ')
                .append(mCurState).append(',').append(' ')
                .append(mRuning)
                .append(']');
        return builder.toString();
    }

    public void setOnDoingCallback(OnDoingCallback callback) {
        mOnDoingCallback = callback;
    }

    /**
     * With mCurState at 2, calling setState(3) and then setState(2) before the worker reads it
     * clears the pending 3, so no change happens. Passing NONE clears the request without starting
     * a loop.
     */
    public synchronized void setState(int state) {
        if (state == mNextState) {// next状态未改变不理它
            return;
        }
        if (mDoingState != NONE && state == mDoingState) { // 当前状态正在切换到那个目标，不理它
            mNextState = NONE;
            return;
        }
        if (mDoingState == NONE && state == mCurState) {//当前状态已经是那个目标，不理它
            mNextState = NONE;
            return;
        }
        mNextState = state;
        if (state == NONE || mRuning) {
            return;
        }
        mRuning = true;
        resume();
    }

}
