/*
 * Implements the program-info diversion interface with fixed answers. Diversion and program info
 * are both always reported as enabled. The diversion fragment comes from
 * UnionEntertainmentLiveInfoComponent.create on each call.
 */
package com.yy.mobile.livebasebiz.program;

import androidx.fragment.app.Fragment;

import com.yy.mobile.livebasebiz.IProgramInfoDiversity;

/**
 * 分流模式接口实现
 *
 */
public class ProGramDiversityImpl implements IProgramInfoDiversity {

    public static final String logTag = "ProGramDiversityImpl";

    @Override
    public Fragment getDiversityFragment() {
        return UnionEntertainmentLiveInfoComponent.create();
    }

    @Override
    public boolean isDiversityEnabled() {
        return true;
    }

    /**
     * 是否显示程序信息。
     * @return boolean
     */
    @Override
    public boolean shouldShowProgramInfo() {
        return true;
    }

}
