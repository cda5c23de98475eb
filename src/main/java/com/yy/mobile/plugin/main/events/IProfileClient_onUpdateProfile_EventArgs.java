/*
 * Carries an int result for a profile update, stored without any check on its range.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 更新用户信息
 */
public final class IProfileClient_onUpdateProfile_EventArgs
{
    public final int result;

    public IProfileClient_onUpdateProfile_EventArgs(int result)
    {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

}
