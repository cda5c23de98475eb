/*
 * Wraps PushAuthorityAbTest in LayerKindWrapper, fixing its constants and mapping two numbered
 * variant classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.notrewrd.PushAuthorityAbTest
import com.yy.mobile.notrewrd.PushAuthorityAbTest1
import com.yy.mobile.notrewrd.PushAuthorityAbTest2

/**
 * The module argument here is yysdkbaseandroid, which among these wrappers it shares only with
 * ShakeABTestWrapper.
 */
public class PushAuthorityAbTestWrapper(storage: KindStorage, clz: Class<PushAuthorityAbTest>) : LayerKindWrapper<PushAuthorityAbTest>(storage, "yy_Android_840_pushauthority", 2, clz, 2, "8.4客户端通知权限打开引导", "yysdkbaseandroid", "action") {

    override fun initializeIndex() {
        mapIndex(1, 0, PushAuthorityAbTest1::class.java)
        mapIndex(2, 1, PushAuthorityAbTest2::class.java)
    }

}
