/*
 * Factory that gives the module system a newly constructed GiftDanMu on every getModule call.
 */
package com.yy.live.module.giftdanmu;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.duowan.mobile.entlive.domain.IModuleProxy;

public final class GiftDanMu$$ModuleProxy implements IModuleProxy{

	public GiftDanMu$$ModuleProxy() {
	}

	@Override
	public IEntModule getModule() {
		return new GiftDanMu();
	}
}
