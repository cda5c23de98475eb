package com.garvato.core.usergrowntask;

import com.garvato.core.IBaseCore;
import com.garvato.core.usergrowntask.event.BottomBubbleTipsEvent;

/**
 * <p>
 *     用户增长core
 *  包含：  底部按钮任务红点逻辑
 * <p>
 */
public interface IUserGrownCore extends IBaseCore {

    /**
     * 底部按钮任务红点提示
     */
    void queryRedPoint();

    /**
     * 底部气泡提示事件
     *
     */
    BottomBubbleTipsEvent getBubbleTipsEvent();
}
