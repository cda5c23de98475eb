package com.duowan.mobile.entlive.domain;

/**
 * 模块代理接口
 */
public interface IModuleProxy {

	/**
	 * 获取代理的module对象
	 */
	IEntModule getModule();
}
