/*
 * Carries one SEI callback: its pts and render timestamps, the raw SEI byte arrays and a payload
 * value, all printed by toString for logging.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

import java.util.List;

/**
 * 来自底层的sei回调信息
 */
public class SeiInfo {

    public int pts;
    public int renderStamp;
    /** Video sei内容 */
    public List<byte[]> seiList;

    public int payload;

    public SeiInfo(int pts, int renderStamp, List<byte[]> seiList, int payload) {
        this.pts = pts;
        this.renderStamp = renderStamp;
        // The list is stored as given rather than copied, so later changes made by the caller show
        // through here.
        this.seiList = seiList;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "SeiInfo{" +
                "pts=" + pts +
                ", renderStamp=" + renderStamp +
                ", seiList=" + seiList +
                ", payload = " + payload +
                '}';
    }
}
