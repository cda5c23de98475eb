/*
 * Immutable request with a Void result type holding a long user id and a remark string, both
 * stored as passed.
 */
package com.garvato.core.im.request;

import com.yy.mobile.model.ReqAction;

/**
 * @Description 更新用户备注机制
 */

public class UpdateUserRemarkAction implements ReqAction<Void> {
    public final long userId;
    public final String remark;

    public UpdateUserRemarkAction(long userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public long getUserId() {
        return userId;
    }
}
