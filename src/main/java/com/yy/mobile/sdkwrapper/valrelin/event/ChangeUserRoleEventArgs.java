/*
 * Describes a change to one user's channel role: who acted, which user, the role value and the
 * operation code. It also carries mutable profile text and flags that the handler fills in. The
 * optional nested args type bundles the current login user's channel and power info with a notify
 * flag. toString prints every field except gender-independent extras such as roleChanged and
 * channelAdmin.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.channel.api.event.RolesChangeEvent;

public class ChangeUserRoleEventArgs extends BaseChannelInfo {
    /**
     * Values expected in op: none, add, remove or update.
     */
    public final static int OP_NONE = 0;
    public final static int OP_ADD = 1;
    public final static int OP_REMOVE = 2;
    public final static int OP_UPDATE = 3;

    public final long admin;
    public final long uid;
    public final long sid;
    public final long subSid;
    public final int roler;
    public final int op;

    /**
     * Profile fields are not final, so a handler may overwrite them after construction.
     */
    public int gender;

    public String nick;

    public String baiduNick;

    public String tiebaNick;

    public String yyId;


    /**
     * All of these flags start false, and the lists below start empty; no shown code sets them.
     */
    public boolean isNotify = false;

    /**
     * 当前用户是否需要发消息请求用户的权限。
     */
    public boolean needCurUidReqUserPermissions = false;
    /**
     * 获取详细权限的用户列表。
     */
    public List<Long> needRequestDetailUidList = new ArrayList<>();

    /**
     * @see #needRequestDetailUidList
     */
    @Deprecated
    public List<Long> needRequestChannelUserInfoList = new ArrayList<>();


    /**
     * Stays null until a handler assigns it.
     */
    public RolesChangeEvent rolesChangeEvent;

    public IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs channelLoginRolersArgs;

    public boolean roleChanged;

    public boolean channelAdmin;

    /**
     * The sid argument goes to the base info. The subSid and sid1 arguments are stored in this
     * class's own sid and subSid fields, so keep the argument order when adding call sites.
     */
    public ChangeUserRoleEventArgs(long topSid, long sid, String subSidStr, long admin, long uid, long subSid, long sid1, int roler, int op, int gender, String nick, String baiduNick, String tiebaNick, String yyId) {
        super(topSid, sid, subSidStr);
        this.admin = admin;
        this.uid = uid;
        this.sid = subSid;
        this.subSid = sid1;
        this.roler = roler;
        this.op = op;
        this.gender = gender;
        this.nick = nick;
        this.baiduNick = baiduNick;
        this.tiebaNick = tiebaNick;
        this.yyId = yyId;
    }

    public long getAdmin() {
        return admin;
    }

    public int getOp() {
        return op;
    }

    public int getRoler() {
        return roler;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ChangeUserRoleEventArgs{" +
                "sid=" + sid +
                ", mSubSid=" + subSid +
                ", mAdmin=" + admin +
                ", mUid=" + uid +
                ", mOp=" + op +
                ", mRoler=" + roler +
                ", mGender=" + gender +
                ", nick='" + nick + '\'' +
                ", baiduNick='" + baiduNick + '\'' +
                ", tiebaNick='" + tiebaNick + '\'' +
                ", yyId='" + yyId + '\'' +
                ", isNotify=" + isNotify +
                ", needCurUidReqUserPermissions=" + needCurUidReqUserPermissions +
                ", needRequestDetailUidList=" + needRequestDetailUidList +
                ", needRequestChannelUserInfoList=" + needRequestChannelUserInfoList +
                ", mIChannelLinkClientOnChannelCurrentLoginRolersEventArgs=" + channelLoginRolersArgs +
                ", rolesChangeEvent=" + rolesChangeEvent +
                '}';
    }

    /**
     * Immutable bundle of the channel info, the login user's power info and whether to notify, for
     * the current login user's roles.
     */
    public final static class IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs {

        public final ChannelInfo channelInfo;

        public final ChannelLoginUserPowerInfo powerInfo;

        public final boolean notify;

        public IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(ChannelInfo channelInfo, ChannelLoginUserPowerInfo powerInfo, boolean notify) {
            this.channelInfo = channelInfo;
            this.powerInfo = powerInfo;
            this.notify = notify;
        }

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public ChannelLoginUserPowerInfo getPowerInfo() {
            return powerInfo;
        }

        public boolean getNotify() {
            return notify;
        }
    }

}
