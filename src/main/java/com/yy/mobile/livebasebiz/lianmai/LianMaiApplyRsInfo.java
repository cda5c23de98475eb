package com.yy.mobile.livebasebiz.lianmai;

/**
 * The answer to a lian-mai (co-host) apply: the server's result code (0 accepted; -1 no answer in
 * time, 1 not authorised, 2 bad arguments, as the bottom bar reads them), the applying uid and the
 * top/sub channel ids it applied in.
 */
public class LianMaiApplyRsInfo {
    public int result;
    public long uid;
    public long tcid;
    public long scid;

    @Override
    public String toString() {
        return "LianMaiApplyRsInfo{result=" + result + ", uid=" + uid + ", tcid=" + tcid + ", scid=" + scid + "}";
    }
}
