/*
 * A FrameLayout that fills itself with the hot chat loading layout; each of the four constructors,
 * whether called from code or by XML inflation, runs the shared inflate helper right after the
 * super call.
 */
package com.duowan.mobile.basemedia.watchlive.state.hotchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yy.union.builtin.R;

/**
 * 热聊加载视图
 */
public class HotChatLoadingView extends FrameLayout {

    public HotChatLoadingView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HotChatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HotChatLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public HotChatLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // The two-argument inflate with this view as root attaches the layout's views as direct
        // children of this frame.
        LayoutInflater.from(context).inflate(R.layout.layout_hot_chat_loading, this);
    }

}
