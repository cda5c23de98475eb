/*
 * Declares the task-system core service. It is set up with an Android Context and covers enable,
 * visibility and notify switches, device info reporting, task progress and reward tracking by task
 * id, and medal lookups keyed by TaskProtocol.MEDAL_TYPE. Medal info for a list of uids is offered
 * both as an RxJava Flowable and through a void request method.
 */
package com.garvato.core.cavalier;

import android.content.Context;

import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NTCommonInfo;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.IBaseCore;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface ITaskCore extends IBaseCore {

    void initTaskSystem(Context context);

    boolean isTaskEnabled();

    void setTaskEnabled(long uid, boolean isOpen);

    void setTaskNotify(boolean isOpen);

    void loadTaskData();

    void reportDeviceInfo(Map<String, String> deviceInfo);

    NTCommonInfo getCommonInfo();

    void clearTaskCache();

    void setTaskVisible(long uid, boolean isShow);

    int parseTaskId(String taskId);

    /**
     * Progress is given as three long ids: the task itself, its current step and its next step.
     */
    void updateTaskProgress(long taskId, long currentTaskId, long nextTaskId);

    void markTaskDone(long taskId);

    /**
     * Takes the task id as a protocol Uint32, while the other task methods take long or int ids.
     */
    void sendTaskReward(Uint32 taskId);

    boolean hasTaskReward();

    int getTaskRewardCount();

    void pauseTask(long taskId);

    void selectTaskType(int taskType);

    int getCurrentTaskId();

    int getNextTaskId();

    void setCurrentTask(int taskId);

    UserMedalInfo getUserMedalInfo();

    String getMedalName(int medalType, TaskProtocol.MEDAL_TYPE medalCode);

    String getMedalIcon(int medalId, TaskProtocol.MEDAL_TYPE medalCode);

    Flowable<List<UserMedalInfo>> getUserMedalsFlowable(List<Uint32> uids, TaskProtocol.MEDAL_TYPE medalType);

    void requestMedals(List<Uint32> uids, TaskProtocol.MEDAL_TYPE medalType);

    ComsumeTaskFinishInfo getConsumeTaskFinishInfo(long medalType);

    boolean isTaskRunning();

}
