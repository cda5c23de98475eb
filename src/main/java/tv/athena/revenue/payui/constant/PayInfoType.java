/*
 * Two integer codes that mark the start and the finish of a payment.
 */
package tv.athena.revenue.payui.constant;

public class PayInfoType {

    public static final int INFO_ON_PAY_START = 1;

    public static final int INFO_ON_PAY_FINISH = 2;
}
