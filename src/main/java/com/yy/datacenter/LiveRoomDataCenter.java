/*
 * Single store that holds LiveRoomDataState: creating it starts the event processor that feeds it,
 * then seeds the state with three feature flags on and one reducer per field.
 */
package com.yy.datacenter;

import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.store.AbstractStore;

import java.util.List;

public class LiveRoomDataCenter extends AbstractStore<LiveRoomDataState> {

    public static final LiveRoomDataCenter INSTANCE = new LiveRoomDataCenter();

    /**
     * Reading LiveRoomDataCenterProcessor.INSTANCE initializes the enum, whose constructor
     * registers the bus listeners; init() itself does nothing.
     */
    public LiveRoomDataCenter() {
        LiveRoomDataCenterProcessor.INSTANCE.init();
    }

    @Override
    public void configureMiddlewares(List<Middleware> middlewares) {
        // Every field not set here starts at 0, null or false.
        LiveRoomDataState initState = new LiveRoomDataState.Builder()
                .setNoFaceEnable(true)
                .setVoiceChangerEnable(true)
                .setCameraFocusEnable(true)
                .build();
        List<Reducer<LiveRoomDataState, ? extends StateAction>> reducers = LiveRoomDataState.createReducers();
        initializeState(initState, middlewares, reducers);
    }
}
