/*
 * Join-result arguments extended with the party that performed the enter or leave operation. The
 * object is built either from raw fields or by copying an existing JoinResEventArgs, and toString
 * lists the inherited values followed by fromOperator.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.channel;

import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs;

public class JoinResExtEventArgs extends JoinResEventArgs {


    /**
     * 进出房操作方
     */
    public final String fromOperator;

    public JoinResExtEventArgs(long topSid, long asid, String context, boolean success, int errId, long rootSid, long subSid, String reason, String fromOperator) {
        super(topSid, asid, context, success, errId, rootSid, subSid, reason);
        this.fromOperator = fromOperator;
    }

    public String getFromOperator() {
        return fromOperator;
    }

    @Override
    public String toString() {
        return "JoinResEventArgsWithOperate{" +
                "mSuccess=" + isSuccess() +
                ", mErrId=" + getErrId() +
                ", mRootSid=" + getRootSid() +
                ", mAsid=" + getAsid() +
                ", mSubSid=" + getSubSid() +
                ", mReason='" + getReason() +
                ", topSid = " + getTopSid() +
                "mFromOperator='" + fromOperator + '\'' +
                '}';
    }

    /**
     * Passes each getter value of the given result to the parent constructor, in the same order as
     * the field constructor, so a null joinResEventArgs throws NullPointerException.
     */
    public JoinResExtEventArgs(JoinResEventArgs joinResEventArgs, String fromOperator) {
        super(joinResEventArgs.getTopSid(), joinResEventArgs.getAsid(), joinResEventArgs.getContext(), joinResEventArgs.isSuccess(), joinResEventArgs.getErrId(), joinResEventArgs.getRootSid(), joinResEventArgs.getSubSid(), joinResEventArgs.getReason());
        this.fromOperator = fromOperator;
    }
}
