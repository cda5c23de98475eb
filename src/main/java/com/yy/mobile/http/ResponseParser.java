package com.yy.mobile.http;

/**
 * Generic response parser.
 * 
 * RESPONSE 服务器返回的原始类型，RESULT 解析后的类型.
 */
public interface ResponseParser<RESPONSE, RESULT> {
	
	/**
	 * 解析与服务器交互返回的Response对象.
	 * 
	 * @param response 请求返回的数据
	 * @return 解析后的结果
	 */
	RESULT parse(RESPONSE response);

}
