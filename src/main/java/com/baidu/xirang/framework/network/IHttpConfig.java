package com.baidu.xirang.framework.network;

import android.util.Pair;

/**
 * HttpHelper的具体实现
 */
public interface IHttpConfig {

	/**
	 * 初始化的过程
	 */
	void initConfig();

	/**
	 * 上报的核心方法
	 *
	 * @param url 上报的url
	 * @param req 发送的json字符串
	 */
	Pair<Integer, String> post(String url, String req);

}
