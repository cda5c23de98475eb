/*
 * Declares do-not-disturb operations: sending a status query, reading the status, and sending a
 * new status.
 */
package com.garvato.core.setting;

public interface IDontDisturbCore {
    /**
     * 查询用户免打扰状态
     */
    void queryDontDisturbStatus(long uid);

    /**
     * 获取免打扰状态
     * @return 返回当前免打扰状态
     */
    long getDontDisturbStatus();

    /**
     * 设置免打扰状态
     */
    void updateDontDisturbSetting(int status);
}
