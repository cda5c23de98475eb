/*
 * Holds the current channel state for the whole process and fans each change out two ways: to
 * observers registered through the Observable base and as a LiveKitChannelStateChangeEvent on the
 * default RxBus. Callers push states through updateState. Writing the public state field directly
 * skips both notifications. The single instance comes from the holder-class idiom.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observable;
import com.yy.mobile.util.log.MLog;

public class FlowChannelStatusObservable extends Observable {
    public static final String TAG = "FlowChannelStatusObservable";
    public FlowChannelState state;

    public static FlowChannelStatusObservable getInstance() {
        return Holder.getInstance();
    }

    public void updateState(FlowChannelState state) {
        // A null state or one equal to the current state is ignored, so JOINING followed by
        // JOINING notifies only once. The field starts as null, so the first non-null update
        // always notifies.
        if (state != null && !state.equals(this.state)) {
            MLog.debug(TAG, "updateState from %s to %s", this.state,state);
            this.state = state;
            notifyObservers();
            RxBus.getDefault().post(new LiveKitChannelStateChangeEvent(state));
        }
    }

    public FlowChannelState getState() {
        return state;
    }

    private FlowChannelStatusObservable() {
    }

    @Override
    public String getChangeValue() {
        return TAG;
    }

    /**
     * The nested class is initialised only on the first getInstance call, so INSTANCE is built
     * lazily, and JVM class initialisation makes sure exactly one instance is created.
     */
    private static class Holder {
        public static final FlowChannelStatusObservable INSTANCE = new FlowChannelStatusObservable();

        public static FlowChannelStatusObservable getInstance(){
            return INSTANCE;
        }
    }
}
