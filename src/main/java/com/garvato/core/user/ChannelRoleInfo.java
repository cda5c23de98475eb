/*
 * Plain holder linking a user to a top and sub channel, with a role that defaults to Normal.
 */
package com.garvato.core.user;

/**
 * 用户在频道内的身份信息
 */
public class ChannelRoleInfo {
    public long userId;
    public long topChannelId;
    public long subChannelId;
    public Role role = Role.Normal;

    public enum Role {
        Normal,//普通角色
        White,
        Yellow,
        Purple
    }
}
