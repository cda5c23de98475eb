/*
 * A view that adds no behaviour to BaseSmallVideoPlayer. Its one- and two-argument constructors
 * chain to the three-argument one with a null attribute set and a zero default style.
 */
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;
import android.util.AttributeSet;

public class SmallVideoPlayer extends BaseSmallVideoPlayer {
    public static final String TAG = "SmallVideoPlayer";

    public SmallVideoPlayer(Context context) {
        this(context, null);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
