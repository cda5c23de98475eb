/*
 * Holds one user's video placement in the top-level container as parsed by Gson from the short
 * JSON keys w, h, x, y, mic and uid, with a debug string for logging.
 */
package com.yy.mobile.liveapi.stickertext.entity;

import com.google.gson.annotations.SerializedName;

public class VideoLayoutInfo {
    /**
     * 布局定义的宽
     */
    @SerializedName("w")
    public int width;
    /**
     * 布局定义的高
     */
    @SerializedName("h")
    public int height;
    /**
     * 布局在顶层容器内的起始X坐标
     */
    @SerializedName("x")
    public int x;
    /**
     * 布局在顶层容器内的起始Y坐标
     */
    @SerializedName("y")
    public int y;
    /**
     * 上麦序号
     */
    @SerializedName("mic")
    public int micNo;
    /**
     * 上麦用户uid
     */
    @SerializedName("uid")
    public long uid;


    @Override
    public String toString() {
        // Labels width and height by their JSON keys w and h, while micNo keeps its field name.
        return "VideoLayoutInfo{" +
                "w=" + width +
                ", h=" + height +
                ", x=" + x +
                ", y=" + y +
                ", micNo=" + micNo +
                ", uid=" + uid +
                '}';
    }
}
