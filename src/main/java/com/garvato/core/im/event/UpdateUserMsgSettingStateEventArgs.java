package com.garvato.core.im.event;

/** The server's answer to a message-setting update: the request's task id, the user and the result code. */
public final class UpdateUserMsgSettingStateEventArgs {
    private final int taskId;
    private final long uid;
    private final int resCode;

    public UpdateUserMsgSettingStateEventArgs(int taskId, long uid, int resCode) {
        this.taskId = taskId;
        this.uid = uid;
        this.resCode = resCode;
    }

    public int getTaskId() {
        return taskId;
    }

    public long getUid() {
        return uid;
    }

    public int getResCode() {
        return resCode;
    }
}
