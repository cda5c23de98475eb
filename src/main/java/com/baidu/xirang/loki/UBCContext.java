/*
 * Answers the UBC library's environment questions with fixed values: not beta, never peak time, no
 * id sampled, and null for both the white list and the experiment info.
 */
package com.baidu.xirang.loki;

import com.baidu.ubc.IUBCContext;

import java.util.List;

public class UBCContext implements IUBCContext {

    @Override
    public boolean isBeta() {
        return false;
    }

    /**
     * 是否是高峰期
     */
    @Override
    public boolean isPeakTime() {
        return false;
    }

    /**
     * 是否要采样
     */
    @Override
    public boolean isSampled(String id) {
        return false;
    }

    /**
     * 白名单
     */
    @Override
    public List<String> whiteIdList() {
        return null;
    }

    /**
     *  实验信息
     */
    @Override
    public String getABTestExpInfos() {
        return null;
    }
}
