/*
 * Declares four int constants, 1 to 4, for live model types; MobileLiveModelManager.getModelType
 * returns -1 when no model is set.
 */
package com.yy.mobile.livebasebiz.mobilelive.model;

public interface IMobileLiveModelType {
    int MODEL_TYPE_ONE = 1;
    int MODEL_TYPE_TWO = 2;
    int MODEL_TYPE_THREE = 3;
    int MODEL_TYPE_FOUR = 4;
}
