/*
 * Numbers the stages of a payment flow from 1 to 6, in order from the amount dialog to the pay
 * result, and uses 7 for a flow that starts at the direct-pay screen.
 */
package tv.athena.revenue.payui.constant;

/**
 * step value for pay process
 */
public class PayStepConstant {

    public static int STEP_OF_PAY_AMOUNT_DIALOG_SHOW = 1;

    public static int STEP_OF_PAY_AMOUNT_INPUT_DIALOG_SHOW = 2;

    public static int STEP_OF_PAY_WAY_DIALOG_SHOW = 3;

    public static int STEP_OF_PAY_ORDER_START = 4;

    public static int STEP_OF_ORDER_RESULT = 5;

    public static int STEP_OF_PAY_RESULT = 6;

    // 从直接支付界面开始支付流程
    public static int STEP_OF_PAY_DIRECT_WAY_DIALOG_SHOW = 7;

}
