package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi;

/**
 * Gives the seat a user's video takes in a multi-video view, or -1 when the user has none.
 */
public interface UpdateVideoSeatCallback {
    int getSeatByUid(long uid);
}
