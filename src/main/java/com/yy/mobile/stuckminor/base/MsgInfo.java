/*
 * Describes one consumed message: its id, the sending handler, the callback, and the real and CPU
 * time spent processing it. The getters for msgId, target and callback return "" instead of null.
 * toString prints the raw fields, so unset ones appear as "null".
 */
package com.yy.mobile.stuckminor.base;

public class MsgInfo {
    public String msgId;
    public String target;//Handler 调用发送msg
    public String callback;//Handler handleMessage呼叫的msg
    public long consumeRealTime;
    public long consumeCpuTime;

    public String getCallback() {
        return callback == null ? "" : callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setConsumeRealTime(long consumeRealTime) {
        this.consumeRealTime = consumeRealTime;
    }

    public long getConsumeRealTime() {
        return consumeRealTime;
    }

    public void setConsumeCpuTime(long consumeCpuTime){
        this.consumeCpuTime = consumeCpuTime;
    }

    public long getConsumeCpuTime() {
        return consumeCpuTime;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMsgId() {
        return msgId == null ? "" : msgId;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    @Override
    public String toString() {
        return "MsgID="+msgId+ ",Target="+target+ ",Callback="+callback
                + ",ConsumeRealTime="+consumeRealTime+",ConsumeCPUTime="+consumeCpuTime;
    }

}
