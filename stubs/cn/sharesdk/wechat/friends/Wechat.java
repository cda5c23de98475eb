// Stand-in for ShareSDK (share, outside code).
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
