/*
 * Layout for a custom message type that contains a text view.
 */
package com.yy.mobile.ui.chatmessage;

import android.view.View;
import android.widget.TextView;

/**
 * 自定义消息类型布局，布局中包含一个显示文字的view
 */
public interface ICustomMsgView {
    View getRootView() ;

    TextView getTextView() ;
}
