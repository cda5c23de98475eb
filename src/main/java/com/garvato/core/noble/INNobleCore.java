/*
 * Declares a core service for the current user's noble state. It covers whether noble status is
 * displayed, enabled, trialing, upgradable, renewing, auto-renewing or granted, along with its
 * type, level, grade, honour, remaining days and vip type. It also handles change notifications
 * from NNobleProtocol, status requests and refreshes, and resetting or clearing cached data.
 */
package com.garvato.core.noble;

import com.garvato.core.IBaseCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.noble.bean.NobleTypeBean;

public interface INNobleCore extends IBaseCore {

    //显示贵族
    void setNobleDisplayed(boolean toSet);

    //是否显示贵族
    boolean isNobleDisplayed();

    //贵族是否生效
    boolean isNobleEnabled();

    //设置贵族是否可用
    void setNobleAvailable(boolean toSet);

    //贵族是否试用
    boolean isNobleTrialing();

    //跳转来源
    void setNobleSourceTag(String toSet);

    //贵族类型
    int getNobleTypeCode();

    //贵族是否可升级
    boolean isNobleUpgradable();

    boolean isNobleRenewing();

    void setNobleRenewTip(boolean isTipping);

    //贵族用户剩余时间
    int getNobleUnvalidDays();

    //贵族等级
    void setNobleLevel(int toSet);

    //重置贵族状态
    void resetNobleState();

    //设置是否贵族首次提醒
    void setNobleFirstShown(boolean toSet);

    /**
     * Returns a value of the same protocol type that onNobleChanged accepts, so the last
     * notification can be read back after it is delivered.
     */
    NNobleProtocol.PNobleChangeNotify getNobleChangeNotify();

    //获取贵族等级值
    int getNobleLevelValue();

    /**
     * Receives a change notification directly. notifyNobleChanged takes no argument.
     */
    void onNobleChanged(NNobleProtocol.PNobleChangeNotify notify);

    //设置贵族uid
    void setNobleUid(final long toSet);

    //清除贵族缓存
    void clearNobleData();

    void setNobleNotifyEnabled(boolean enableNoti);

    int getNobleHonourValue();

    void setNobleSeatEnabled(boolean enable);

    void setNobleGrade(int grade);

    void setNobleRedDot(boolean shown);

    NobleTypeBean getNobleTypeBean();

    NobleInfoBean getNobleInfoBean();

    void setNobleAutoRenew(boolean enableRenew);

    boolean isNobleAutoRenew();

    /**
     * refreshNobleStatus and requestNobleStatus are separate operations, and their relative
     * behaviour is left to the implementation.
     */
    void refreshNobleStatus();

    void requestNobleStatus();

    void setNobleVipShown(boolean isVip);

    void setNobleText(String nobleGrade);

    //通知贵族改变
    void notifyNobleChanged();

    int getNobleVipType();

    boolean isNobleVip();

    //设置升级日期时间点
    void setNobleUpgradeTime(final long upgradeTime);

    //贵族是否已被授予
    boolean isNobleGranted();
}
