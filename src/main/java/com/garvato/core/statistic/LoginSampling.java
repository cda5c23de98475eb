/*
 * Records a login result by passing success and the error code to the inherited finish call, under
 * the action name login.
 */
package com.garvato.core.statistic;

/**
 * 登录接口统计
 *
 */
public class LoginSampling extends CommonOptionSampling{

    /**
     * 登录,采样统计
     */
    public void recordLogin(boolean success,int errorCode,int userCost){
        finish(success,errorCode);
    }
    
    @Override
    public String getActionName() {
        return "login";
    }

}
