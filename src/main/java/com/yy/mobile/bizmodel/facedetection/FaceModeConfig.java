/*
 * Config-center entry named FaceModeConfig under the mobyy-liveconfig business code. Its data is
 * parsed by Parser, and a missing value falls back to a newly built FaceModelConfig on each call.
 */
package com.yy.mobile.bizmodel.facedetection;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class FaceModeConfig extends BaseConfig<FaceModelConfig> {

    @Override
    public DataParser<FaceModelConfig> dataParser() {
        return new Parser();
    }

    @Override
    public FaceModelConfig defaultValue() {
        return new FaceModelConfig();
    }

    @Override
    public String getBssCode() {
       return "mobyy-liveconfig";
    }

    @Override
    public String getName() {
        return "FaceModeConfig";
    }
}
