/*
 * Supplies the module framework with a new WebActivityModule instance on each getModule call.
 */
package com.yy.live.module.webactivity;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class WebActivityModule$$ModuleProxy implements IModuleProxy {

	@Override
	public IEntModule getModule() {
		return new WebActivityModule();
	}



}
