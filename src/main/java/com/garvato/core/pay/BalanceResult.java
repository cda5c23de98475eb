/*
 * Value object for a balance lookup result, with equality and hashing over all five fields.
 */
package com.garvato.core.pay;

import com.yy.mobile.util.FP;

public class BalanceResult{

    public long uid;
    /**
     * Defaults to -1 rather than 0, so an unset code differs from a code of 0.
     */
    public int code = -1;
    public double balance;
    public String codeString;
    public String statusMsg;

    @Override
    public boolean equals(Object o) {
        if(o == this)
            return true;
        if(!(o instanceof BalanceResult)){
            return false;
        }
        BalanceResult other = (BalanceResult) o;
        // True only when uid, balance, code and both strings all match; the strings are compared
        // through FP.equal as Objects.
        return !(uid != other.uid
                || balance != other.balance
                || code != other.code
                || !FP.equal((Object) codeString, (Object) other.codeString)
                || !FP.equal((Object) statusMsg, (Object) other.statusMsg));
    }

    @Override
    public int hashCode() {
        // Folds in each field with the usual multiplier of 31, starting from 12. For example, uid
        // 1 gives 31*12 + (1 ^ 0) = 373 after the first step.
        int result = 12;
        result = 31 * result + (int)(uid ^ (uid >>> 32));
        result = 31 * result + code;
        long longTemp = Double.doubleToLongBits(balance);
        result = 31 * result + (int) (longTemp ^ (longTemp >>> 32));
        result = 31 * result + (codeString != null?codeString.hashCode() :0);
        result = 31 * result + (statusMsg != null ? statusMsg.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BalanceResult [uid=" + uid + ", balance=" + balance + ", code=" + code + ", codeString=" + codeString + ", statusMsg=" + statusMsg + "]";
    }

}
