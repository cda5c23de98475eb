/*
 * Supplies a newly constructed ChatModule on each getModule call.
 */
package com.yy.live.module.chatmodule;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class ChatModule$$ModuleProxy implements IModuleProxy {

	@Override
	public IEntModule getModule() {
		return new ChatModule();
	}
}
