package com.yy.mobile.baseapi.model.store;

/**
 * How long the app has been starting up, in the steps that the start-up monitor reports.
 */
public enum StartUpState {
    ONE_SECOND,
    THREE_SECOND,
    FIVE_SECOND,
    TEN_SECOND,
    STARTUP_FINISHED
}
