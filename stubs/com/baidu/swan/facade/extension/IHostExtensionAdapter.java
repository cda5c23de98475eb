// Stand-in for the mini-program runtime's extension hook: the host adds scheme actions and API modules.
package com.baidu.swan.facade.extension;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;

import java.util.Map;

public interface IHostExtensionAdapter {
    void regActions(UnitedSchemeSwanAppDispatcher dispatcher);

    Map<String, Object> getWebviewApiModules(ISwanApiContext context);

    Map<String, Object> getV8ApiModules(ISwanApiContext context);
}
