// Stand-in for the media framework (com.yy.mediaframework), which is outside code.
package com.yy.mediaframework;

public class Constant {
    public enum MultiLianmaiMode {
        NormalMode, TwoPersonMode, FourPersonMode
    }
}
