// Stand-in for ShareSDK (share, outside code).
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
