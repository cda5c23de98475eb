package tv.athena.live.thunderapi.entity;

import android.view.View;

/**
 * Where a user's video is drawn: the view, render mode, user id and seat index.
 */
public class AthThunderVideoCanvas {
    public View mView;
    public int mRenderMode;
    public String mUid;
    public int mSeatIndex;

    public AthThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        mView = view;
        mRenderMode = renderMode;
        mUid = uid;
        mSeatIndex = seatIndex;
    }

    @Override
    public String toString() {
        return "AthThunderVideoCanvas{view=" + mView + ", renderMode=" + mRenderMode + ", uid=" + mUid + ", seat=" + mSeatIndex + "}";
    }
}
