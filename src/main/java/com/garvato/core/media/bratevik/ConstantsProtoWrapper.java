/*
 * Wraps a watermark origin enum that names the four image corners.
 */
package com.garvato.core.media.bratevik;

public class ConstantsProtoWrapper {


    public enum WaterMarkOriginWrapper {
        LeftTop, LeftBottom, RightTop, RightBottom
    }
}
