/*
 * Picks which users on a mic top list may be granted authority, and turns channel admin roles into
 * badge drawables. collectAdminAuthority filters the list using the current user, the plugin
 * center core's authorized id collection and each user's channel admin role, and records kept
 * users in that core's authority map. requestSetOwUserList sends a uid list together with the
 * current user and channel ids. getAdminRoleDrawable looks up a user's role and passes it to
 * getRoleDrawable, which maps it to a gendered drawable.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.user.IUserCore;

import java.util.ArrayList;
import java.util.List;

public class AuthorityUtil {
    /**
     * Returns the kept uids in list order; an empty input gives an empty list.
     */
    public static List<Long> collectAdminAuthority(List<MicTopInfo> micTopInfoList){
        List<Long> uids = new ArrayList<>();
        long uid = LoginUtil.getCurrentUid();
        for (int i = 0; i < micTopInfoList.size(); i++) {
            // The logged-in user and uids already in getAuthorizedPluginIds are skipped.
            if (micTopInfoList.get(i).uid != uid &&
                    !CoreFactory.getCore(IPluginCenterCore.class).getAuthorizedPluginIds().contains(micTopInfoList.get(i).uid)
            ) {
                // Reuses the AuthorityInfo already stored for this uid, so fields not set here
                // survive. Because the object is shared with the map, uid, select and nick change
                // even when the role check below rejects the user.
                PluginInfo.AuthorityInfo info = CoreFactory.getCore(IPluginCenterCore.class).getAuthorityMap().get(micTopInfoList.get(i).uid);
                if (info == null) {
                    info = new PluginInfo.AuthorityInfo();
                }

                info.uid = micTopInfoList.get(i).uid;
                info.select = 0;
                // An empty nickname keeps any nick stored earlier instead of blanking it.
                if (!TextUtils.isEmpty(micTopInfoList.get(i).nickName)) {
                    info.nick = micTopInfoList.get(i).nickName;
                }
                AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(micTopInfoList.get(i).uid);
                // Together these tests keep only a non-null role from 200 to 229: role 200 passes,
                // 230 and 255 fail, and a null AdminInfo is rejected.
                if ((adminInfo == null || adminInfo.role < 230) && adminInfo != null && adminInfo.role >= 200){
                    info.role = adminInfo.role;
                    // Gender 1 maps to sex 1; every other gender value maps to 2.
                    if (adminInfo.gender == 1){
                        info.sex = 1;
                    }else {
                        info.sex = 2;
                    }
                    uids.add(micTopInfoList.get(i).uid);
                    CoreFactory.getCore(IPluginCenterCore.class).getAuthorityMap().put(micTopInfoList.get(i).uid,info);
                }
            }
        }
        // The user core builds its id parameter only when at least one user was kept.
        if (uids.size() > 0){
            CoreFactory.getCore(IUserCore.class).buildUserIdsParam(uids,false);
        }
        return uids;
    }

    public static void requestSetOwUserList(List<Long> uids){
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject("Authority", "requestSetOwUserList uids size %d", uids.size());
        }
        long uid = LoginUtil.getCurrentUid();
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        CoreFactory.getCore(IPluginCenterCore.class).updatePluginList(uid,topSid,subSid,uids);
    }

    /**
     * Passes the current uid and the current channel's top and sub ids to cancelPluginReservation;
     * no user list is involved.
     */
    public static void requestGetOwUserList(){
        if (MLog.isDebuggable3()) {
            MLog.debug("Authority", "requestGetOwUserList");
        }
        long uid = LoginUtil.getCurrentUid();
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        CoreFactory.getCore(IPluginCenterCore.class).cancelPluginReservation(uid,topSid,subSid);
    }

    public static Drawable getAdminRoleDrawable(long uid){
        AdminInfo adminInfo = ChannelApi.Factory.get().getChannelAdminRoles(uid);
        if (MLog.isDebuggable3()){
            MLog.debug("RoleMobuleUtil","uid = "+uid+"  adminInfo = "+adminInfo);
        }
        // Null when the user has no admin info; otherwise whatever getRoleDrawable returns.
        if (adminInfo != null){
            return getRoleDrawable(adminInfo.role, adminInfo.gender == 1);
        }
        return null;
    }

    /**
     * Roles 255, 230 and 200, and the group 300, 400 and 1000, each map to a drawable pair, with
     * the first of the pair used when isMale is true. Any other role, e.g. 100, falls through to
     * null.
     */
    public static Drawable getRoleDrawable(int role, boolean isMale) {
        switch (role) {
            case 255:
                if (isMale) {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_m);
                } else {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.owner_w);
                }
            case 230:
                if (isMale) {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_m);
                } else {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.vice_owner_w);
                }
            case 300:
            case 400:
            case 1000:
                if (isMale) {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_m);
                } else {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.sa_w);
                }
            case 200:
                if (isMale) {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.lr_mananger_m);
                } else {
                    return BasicConfig.getInstance().getAppContext().getResources().getDrawable(R.drawable.mananger_w);
                }
            default:
        }
        return null;
    }


}
