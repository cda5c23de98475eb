/*
 * Bundles everything a multi-seat layout needs into one object handed to
 * IAthThunderEngineApi.setMultiVideoViewLayout. The constructor stores the given references as
 * they are, and the accessors read and write those same public fields. No values are checked, so
 * null views, bitmaps or lists pass through unchanged.
 */
package tv.athena.live.thunderapi.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

/**
 * Layout of a multi-seat view: its id, the view, a background and the seat positions.
 */
public class AthThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public ArrayList<AthThunderMultiVideoViewCoordinate> mVideoViewPositions;
    public AthThunderMultiVideoViewCoordinate mBgViewPosition;

    /**
     * The list is stored by reference, not copied, so a later change to the caller's ArrayList
     * also shows up in this param.
     */
    public AthThunderMultiVideoViewParam(int viewId, View view, Bitmap bgBitmap,
                                         ArrayList<AthThunderMultiVideoViewCoordinate> videoViewPositions,
                                         AthThunderMultiVideoViewCoordinate bgViewPosition) {
        mViewId = viewId;
        mView = view;
        mBgBitmap = bgBitmap;
        mVideoViewPositions = videoViewPositions;
        mBgViewPosition = bgViewPosition;
    }

    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.mBgBitmap = bgBitmap;
    }

    /**
     * Returns the stored list itself, so adding or removing a seat through it changes this param.
     */
    public ArrayList<AthThunderMultiVideoViewCoordinate> getVideoPositions() {
        return mVideoViewPositions;
    }

    public void setVideoPositions(ArrayList<AthThunderMultiVideoViewCoordinate> videoPositions) {
        this.mVideoViewPositions = videoPositions;
    }

    public AthThunderMultiVideoViewCoordinate getBgVideoPosition() {
        return mBgViewPosition;
    }

    public void setBgVideoPosition(AthThunderMultiVideoViewCoordinate bgVideoPosition) {
        this.mBgViewPosition = bgVideoPosition;
    }

    @Override
    public String toString() {
        // mBgBitmap is left out. The positions are printed through ArrayList.toString, for example
        // positions=[{x=0, y=0, w=360, h=640, index=0}], and a null list prints as null.
        return "AthThunderMultiVideoViewParam{viewId=" + mViewId + ", view=" + mView + ", positions=" + mVideoViewPositions
                + ", bg=" + mBgViewPosition + "}";
    }
}
