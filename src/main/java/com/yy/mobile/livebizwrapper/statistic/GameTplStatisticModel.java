/*
 * Sends statistics events for a game-template channel, one when the screen orientation changes and
 * one when a component is destroyed. A lazily created singleton keeps the orientation seen at the
 * last change report and a ten-digit seconds timestamp marking the start of the current interval.
 * initModel sets that start; each orientation report sends the old start with the current time,
 * then moves the start forward. The destroy report sends the same interval without moving it. Both
 * reports do nothing unless the context is a live activity, channel info exists and a game
 * template is active.
 */
package com.yy.mobile.livebizwrapper.statistic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.template.TemplateUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

/**
 * 横竖屏切换，组件销毁统计
 */

public class GameTplStatisticModel {

    public static String logTag = "GameTplStatisticModel";

    public boolean landscape = false;

    public String lastTime = "0";

    public static GameTplStatisticModel instance;

    /**
     * Created on first use; after release() the next call builds a new object with lastTime back
     * to "0" and landscape false.
     */
    public static GameTplStatisticModel getInstance(){
        if(instance ==null){
            instance = new GameTplStatisticModel();
        }
        return instance;
    }

    /**
     * 取当前时间 精确到秒，且为10位
     * @return
     */
    private String currentTimeString(){
        String currentTime;
        // Seconds are zero-padded to ten digits, e.g. 123456789000 ms gives 123456789 and then
        // "0123456789".
        long time = System.currentTimeMillis()/1000;
        currentTime=String.format("%010d",time);
        return currentTime;
    }

    public void initModel(){
        MLog.debug(logTag,"[initModel]");
        // Until this runs, the first interval reported starts at "0".
        lastTime = currentTimeString();
    }

    public void release(){
        // Only the static reference is cleared; callers already holding this object keep using it.
        if(instance !=null){
            instance = null;
        }
    }

    public void reportComponentDestroy(Context context){
        MLog.debug(logTag,"[componentDestroyReport]");
        boolean activityAlive = isActivityAlive(context);
        // Short-circuits, so channel info and the template state are read only when the activity
        // is alive.
        boolean gameTemplate = activityAlive && ChannelApi.Factory.get().getCurrentChannelInfo()!=null
                && TemplateUtil.isGameTemplateActive();
        if(!activityAlive || !gameTemplate){
            return;
        }
        Map<String,String> key = new HashMap<>();
        // Uses the orientation stored by the last orientation report, not the current
        // configuration; the codes are the reverse of those sent for the same orientation there.
        if(landscape){
            key.put("key1","1");
        }else {
            key.put("key1","2");
        }
        String currentTime = currentTimeString();
        key.put("key2", ChannelApi.Factory.get().getTemplateId());
        // lastTime is not advanced here, so a later orientation report still starts from the same
        // moment.
        key.put("key3",lastTime);
        key.put("key4",currentTime);
        IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        statisticCore.sendEventStatistic(LoginUtil.getUid(), LivebizHiidoStatisticConstant.EVENT_ID_GAME_TPL,
                LivebizHiidoStatisticConstant.LABEL_GIFT_PACKAGE_CLICK,key);
    }

    private boolean isLandscape(Context context){
        if(!isActivityAlive(context)){
            return false;
        }
        // Any value other than landscape, such as undefined, counts as portrait.
        int orientation = context.getResources().getConfiguration().orientation;
        if(Configuration.ORIENTATION_LANDSCAPE == orientation){
            return true;
        }else {
            return false;
        }
    }

    public void reportOrientationChange(Context context) {
        boolean activityAlive = isActivityAlive(context);
        boolean gameTemplate = activityAlive && ChannelApi.Factory.get().getCurrentChannelInfo() !=null
                && TemplateUtil.isGameTemplateActive();
        if(!activityAlive || !gameTemplate){
            return;
        }
        MLog.debug(logTag,"[orientationChangeReport] isLandscape="+isLandscape(context));
        Map<String,String> param = new HashMap<>();
        if (isLandscape(context)) {
            landscape = true;
            param.put("key1","2");
        } else {
            landscape = false;
            param.put("key1","1");
        }
        param.put("key2",ChannelApi.Factory.get().getTemplateId());
        String currentTime = currentTimeString();
        param.put("key3",lastTime);
        param.put("key4",currentTime);
        // Advanced only after key3 took the old value, e.g. lastTime "0000000100" and now
        // "0000000160" send 100 to 160, and the next interval starts at 160.
        lastTime = currentTime;
        IHiidoStatisticCore  hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        hiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), LivebizHiidoStatisticConstant.EVENT_ID_GAME_TPL,
                LivebizHiidoStatisticConstant.LABEL_GIFT_PACKAGE_CLICK,param);
    }

    private boolean isActivityAlive(Context context)
    {
        if(context == null)
        {
            return false;
        }

        // Precondition: any non-null context passed in must be a FragmentActivity, otherwise this
        // cast throws.
        FragmentActivity activity = (FragmentActivity)context;
        if(activity.isFinishing())
        {
            return false;
        }

        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(activity.isDestroyed())
            {
                return false;
            }
        }

        return true;
    }

}
