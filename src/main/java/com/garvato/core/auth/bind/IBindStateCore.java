/*
 * Declares one call that asks for the bind state of a uid under an appId; the result comes back as
 * a posted event.
 */
package com.garvato.core.auth.bind;

import com.yy.mobile.annotation.ImplementationInfo;

/**
 * 该类是请求并接收第三方绑定相关信息等业务接口的声明
 */
@ImplementationInfo(implClassName = "IAuthBindCoreImpl", pluginName = "ycloud")
public interface IBindStateCore {
    public void requestBindState(long uid, int appId);
}
