// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

import android.graphics.Bitmap;
import android.view.View;

import com.thunder.livesdk.video.ThunderMultiVideoViewCoordinate;

import java.util.ArrayList;

public class ThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public ThunderMultiVideoViewCoordinate mBgViewPosition;
    public ArrayList<ThunderMultiVideoViewCoordinate> mVideoViewPositions;
}
