/*
 * Answers string commands from the ILivePluginProxy interface by forwarding them to task, cavalier
 * and noble cores obtained from CoreFactory. queryByCmd compares the command with the command-name
 * fields and returns a string: medal icons as JSON, a single icon, cavalier text, a noble honour
 * value or the noble center link, or "" for anything else or on any error. operateByCmd triggers
 * core requests or posts RxBus events, and returns true on every path. The command names are
 * public non-final fields, so matching uses their current values.
 */
package com.garvato.core.proxy;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNNobleInfoNotify_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.TaskProtocol;
import com.garvato.core.cavalier.UserMedalInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleTypeBean;
import com.garvato.core.url.LiveUriProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePluginProxy extends AbstractBaseCore implements ILivePluginProxy {

    public static final String TAG = "LivePluginProxy";
    public String medalWallConfigCmd = "cmdGetMedalWallMedalConfig";
    public String userMedalWallInfoCmd = "cmdGetUserMedalWallInfo";
    public String queryMedalWallInfoCmd = "cmdQueryMedalWallInfo";
    public String medalUrlByIdCmd = "cmdGetMedalUrlByMedalId";
    public String curRedDotStateCmd = "cmdQueryCURedDotState";
    public String cavalierOtherInfoCmd = "cmdQueryCavalierOtherInfo";
    public String taskRewardListCmd = "cmdQueryTaskRewardList";
    public String taskDateStrCmd = "cmdTaskDateStr";
    public String userNobleInfoCmd = "cmdQueryUserNobleInfo";
    public String vulgarTagCmd = "cmdGetVulgarTag";
    public String nobleTypeInfoNotifyCmd = "cmdNotifyCRUserNobleTypeInfo";
    public String nobleCenterUrlCmd = "cmdNoblePersonCenterUrl";
    public String hideRevenueModuleCmd = "cmdHideRevenueModule";

    @Override
    public String queryByCmd(String cmd, Object... param) {
        // Everything runs inside a Throwable catch, so a null cmd, a missing or wrongly typed
        // param, or a failing core call is logged and turns into "".
        try{
            if (cmd.equals(userMedalWallInfoCmd)) {
                UserMedalInfo umi = CoreFactory.getCore(ITaskCore.class).getUserMedalInfo();
                if (umi != null) {
                    JSONArray ja = new JSONArray();
                    // param[0] must be a String medal type key; a key that matches none of the
                    // three types keeps the medal wall default.
                    String medalStr = (String) param[0];
                    TaskProtocol.MEDAL_TYPE curType = TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL;//默认设置成勋章墙
                    if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_DATA_PAGE.getKey())) {
                        curType = TaskProtocol.MEDAL_TYPE.MOB_DATA_PAGE;
                    } else if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL.getKey())) {
                        curType = TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL;
                    } else if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER.getKey())) {
                        curType = TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER;
                    }
                    // Reads the first umi.count ids from medalIdList and emits one single-key
                    // object per id, so ids 5 and 9 give [{"5":iconA},{"9":iconB}]; a count larger
                    // than the list throws and ends in "".
                    for (int i = 0; i < umi.count; i++) {
                        int medalId = umi.medalIdList.get(i).intValue();
                        JSONObject jo = new JSONObject();
                        String medalIcon = CoreFactory.getCore(ITaskCore.class).getMedalIcon(medalId, curType);
                        jo.put(String.valueOf(medalId), medalIcon);
                        ja.put(jo);
                    }
                    if (MLog.isDebuggable3()) MLog.debug(TAG, "wwd object2String=>" + ja.toString());
                    return ja.toString();
                }
            }
            else if (cmd.equals(medalUrlByIdCmd)) {
                // param[0] must be an Integer and param[1] a String type key, which is mapped to a
                // medal type the same way as above.
                int medalId = (Integer) param[0];
                String medalStr = (String) param[1];
                TaskProtocol.MEDAL_TYPE curType = TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL;//默认设置成勋章墙
                if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_DATA_PAGE.getKey())) {
                    curType = TaskProtocol.MEDAL_TYPE.MOB_DATA_PAGE;
                } else if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL.getKey())) {
                    curType = TaskProtocol.MEDAL_TYPE.MOB_MEDAL_WALL;
                } else if (medalStr.equals(TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER.getKey())) {
                    curType = TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER;
                }
                String medalIcon = CoreFactory.getCore(ITaskCore.class).getMedalIcon(medalId, curType);
                if (MLog.isDebuggable3()) MLog.debug(TAG, "wwd object2String=>" + medalIcon);
                return medalIcon;
            } else if (taskDateStrCmd.equals(cmd)) {
                return CoreFactory.getCore(ICavalierCore.class).getCavalierText();
            } else if (vulgarTagCmd.equals(cmd)) {
                return String.valueOf(CoreFactory.getCore(INNobleCore.class).getNobleHonourValue());
            }
            else if (nobleCenterUrlCmd.equals(cmd)) {
                return LiveUriProvider.nobleUserUrl;
            }

        } catch (Throwable e){
            MLog.errorWithThrowableTag(TAG, "wwd LivePluginProxy object2string", e);
        }
        // Also reached when no user medal info is available or the command matches no branch.
        return "";
    }

    @Override
    public boolean operateByCmd(String cmd, Object... param) {
        // Unlike queryByCmd there is no catch here, so a param of the wrong type throws to the
        // caller; a null cmd matches no branch because every comparison calls equals on the field.
        if (MLog.isDebuggable3()) MLog.debug(TAG, "wwd operatorByCmd " + cmd);
        if (medalWallConfigCmd.equals(cmd)) {
            CoreFactory.getCore(ITaskCore.class).sendTaskReward(new Uint32(1));
        } else if (queryMedalWallInfoCmd.equals(cmd)) {
            if (param != null && param.length > 0) {
                Object o = param[0];
                List<Uint32> uinL = new ArrayList<>();
                // param[0] must be a boxed Long; the single uid is wrapped in a one-element list
                // and requested with the MOB_DATA_ALL type.
                uinL.add(new Uint32(((Long) o).longValue()));
                CoreFactory.getCore(ITaskCore.class).requestMedals(uinL, TaskProtocol.MEDAL_TYPE.MOB_DATA_ALL);
            } else {
                // Without a uid nothing is requested, yet true is still returned, as on every path
                // of this method.
                return true;
            }
        } else if (curRedDotStateCmd.equals(cmd)) {
            CoreFactory.getCore(ITaskCore.class).markTaskDone(LoginUtil.getCurrentUid());
        } else if (cavalierOtherInfoCmd.equals(cmd)) {
            if (param != null && param.length > 0) {
                Object o = param[0];
                // The Long goes through Uint32 and back to long before the query is made.
                Uint32 uid = new Uint32(((Long) o).longValue());
                CoreFactory.getCore(ICavalierCore.class).queryOtherCavalierInfo(uid.longValue());
            } else {
                return true;
            }
        } else if (taskRewardListCmd.equals(cmd)) {
            CoreFactory.getCore(ICavalierCore.class).closeCavalier();
        } else if (userNobleInfoCmd.equals(cmd)) {
            if (param != null && param.length > 0) {
                long uid = (Long) param[0];
                CoreFactory.getCore(INNobleCore.class).setNobleUid(uid);
            } else {
                return true;
            }
        } else if (nobleTypeInfoNotifyCmd.equals(cmd)) {
            // With a bean, each zero status is written into extendInfo as a "0" marker before the
            // notify event is posted; without one, the logged-in user's uid is set on the noble
            // core instead.
            NobleTypeBean bean = CoreFactory.getCore(INNobleCore.class).getNobleTypeBean();
            if(bean != null){
                if(bean.oldNobleStatus == 0){
                    bean.extendInfo.put("oldNobleStatus","0");
                }
                if(bean.isOldNoble == 0){
                    bean.extendInfo.put("isOldNobleKey","0");
                }
                RxBus.getDefault().post(new IEntIdentityClient_onNNobleInfoNotify_EventArgs(bean.uid,bean.type,bean.level, bean.extendInfo));
            } else {
                if (LoginUtil.isLogined()) {
                    CoreFactory.getCore(INNobleCore.class).setNobleUid(LoginUtil.getCurrentUid());
                }
            }
        }else if(hideRevenueModuleCmd.equals(cmd)){
            // param[0] must be an Integer: 0 posts the event with false and any other value posts
            // it with true; missing params post nothing.
            if(param!=null &&(param==null||param.length>0)){
                int hide = (Integer) param[0];
                if(hide==0){
                    RxBus.getDefault().post(new ICavalierClient_onShowRevenueModule_EventArgs(false));
                }else{
                    RxBus.getDefault().post(new ICavalierClient_onShowRevenueModule_EventArgs(true));
                }
            }
        }
        return true;
    }
}
