/*
 * Declares authV lookups for uids. IAuthVCoreImpl answers queryAuthV and queryAuthVList partly
 * from its cache, while requestAuthV skips the cache.
 */
package com.garvato.core.authv;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

@ImplementationInfo(implClassName = "IAuthVCoreImpl", pluginName = "main")
public interface IAuthVCore {
    void queryAuthV(long uid, Map<String, String> extendInfo);

    void queryAuthVList(List<Uint32> uidList, Map<String, String> extendInfo);

    void requestAuthV(long uid, Map<String, String> extendInfo);
}
