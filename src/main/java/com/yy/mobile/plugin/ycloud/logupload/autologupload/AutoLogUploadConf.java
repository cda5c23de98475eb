/*
 * Registers the auto log upload settings with the config center under a fixed name and business
 * code, parses fetched data with AutoLogUploadConf$Parser, and falls back to a fresh
 * AutoLogUploadConfig.
 */
package com.yy.mobile.plugin.ycloud.logupload.autologupload;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

/**
 * 自动上传日志的后台配置项信息
 */
public class AutoLogUploadConf extends BaseConfig<AutoLogUploadConfig> {
	@Override
	public String getName() {
		return "AutoLogUploadConf";
	}

	@Override
	public String getBssCode() {
		return "mobyy-base";
	}

	@Override
	public DataParser<AutoLogUploadConfig> dataParser() {
		return new AutoLogUploadConf$Parser();
	}

	@Override
	public AutoLogUploadConfig defaultValue() {
		return new AutoLogUploadConfig();
	}
}
