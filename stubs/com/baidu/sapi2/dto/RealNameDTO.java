// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.dto;

public class RealNameDTO {
    public String bduss;
    public boolean needCbKey;
    public int realNameLevel;
}
