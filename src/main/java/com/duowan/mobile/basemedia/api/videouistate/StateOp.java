/*
 * Holds an ordered batch of video UI state updates; the control API appends to one shared batch
 * and copies it into a fresh StateOp before posting it.
 */
package com.duowan.mobile.basemedia.api.videouistate;

import com.duowan.mobile.basemedia.watchlive.state.VideoUiStateUpdateInfo;
import com.yy.mobile.util.FP;

import java.util.LinkedList;
import java.util.List;

public class StateOp{

    public List<VideoUiStateUpdateInfo> mStateList = new LinkedList<>();

    public void addState(VideoUiStateUpdateInfo state){
        mStateList.add(state);
    }

    public List<VideoUiStateUpdateInfo> getStateList(){
        return mStateList;
    }

    public boolean isEmpty() {
        return FP.isNullOrEmpty(mStateList);
    }

    @Override
    public String toString() {
        return "StateOp{" +
                "mStateList=" + mStateList +
                '}';
    }

    public void clear() {
        mStateList.clear();
    }

    /**
     * The argument must be a different list from mStateList, because clear runs first and passing
     * the same list would leave the batch empty.
     */
    public void replaceAll(List<VideoUiStateUpdateInfo> stateOpList) {
        clear();
        mStateList.addAll(stateOpList);
    }
}
