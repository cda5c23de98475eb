/*
 * Supplies the module framework with a new UserActionTracksModule instance on each getModule call.
 */
package com.yy.live.module.useraction;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class UserActionTracksModule$$ModuleProxy implements IModuleProxy {

	@Override
	public IEntModule getModule() {
		return new UserActionTracksModule();
	}



}
