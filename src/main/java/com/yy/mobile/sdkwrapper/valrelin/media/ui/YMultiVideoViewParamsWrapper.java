/*
 * Parameters for a multi-position video layout: a sized VideoPosition array, its count, an
 * optional screenshot and a single position.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.valrelin.media.VideoPosition;
import com.yy.mobile.util.log.MLog;

public class YMultiVideoViewParamsWrapper {
    public static final String TAG ="YMultiVideoViewParamsWrapper";
    public  VideoPosition[] positions;
    public int positionCount = -1;
    public Bitmap screenshot = null;
    public VideoPosition position=null;

    /**
     * Copies x, y, width, height and index field by field. If either side is null, it only logs
     * and returns, and dst stays unchanged.
     */
    public static void clonePosition(VideoPosition src ,VideoPosition dst){
        if(src == null || dst == null){
            MLog.info(TAG," clonePosition : src :" +src+ "dst "+ dst);
            return ;
        }
        dst.x =src.x;
        dst.y=src.y;
        dst.width = src.width;
        dst.height = src.height;
        dst.index = src.index;
    }

    /**
     * All count slots start out null. A negative count throws NegativeArraySizeException.
     */
    public YMultiVideoViewParamsWrapper(int count){
        positionCount = count;
        positions = new VideoPosition[count];
    }
}
