/*
 * Source-retained marker for int tab values; it lists constants but restricts nothing at runtime.
 */
package com.garvato.core.sticker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StickerTab {
    int TAB_ALL = 0;
    int TAB_EMOTION = 1;    //表情帖纸
    int TAB_GESTURE = 2;    //手势帖纸
    int TAB_FACE = 4;       //大脸表情
}
