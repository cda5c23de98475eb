/*
 * Carries the list of next verification steps. verifyRequired is false unless the two-argument
 * constructor sets it, and it can still be changed afterward.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerify;

import java.util.List;

/**
 * 下一步验证事件参数
 */
public class NextVerifyEventArgs {
    public final List<NextVerify> nextVerifies;
    public boolean verifyRequired = false;

    public NextVerifyEventArgs(List<NextVerify> nextVerifies) {
        this.nextVerifies = nextVerifies;
    }

    public NextVerifyEventArgs(boolean verifyRequired, List<NextVerify> nextVerifies) {
        this.nextVerifies = nextVerifies;
        this.verifyRequired = verifyRequired;
    }
}
