/*
 * Shared constants for the pay UI: a recharge limit, coin conversion values, action strings for
 * closing parts of the pay flow, and production and test addresses for the same wallet pages.
 */
package tv.athena.revenue.payui.constant;

public class PayConstant {
    public static final int MAX_RECHARGE_AMOUNT = 500000;
    public static final int Y_COINS_CURRENCY_TYPE = 4;
    /**
     * Declared as a double, so dividing by it keeps fractions: 150 / 100 gives 1.5, not 1.
     */
    public static final double Y_COINS_RATIO = 100;

    /**
     * The three release actions share the package prefix and differ only in the word before
     * _flow_ui_action.
     */
    public static final String RELEASE_ALL_PAY_FLOW_UI_ACTION = "tv.athena.revenue.payui.release_all_pay_flow_ui_action";
    // 关闭支付弹框
    public static final String RELEASE_ALL_PAY_DIALOG_FLOW_UI_ACTION = "tv.athena.revenue.payui.release_all_pay_dialog_flow_ui_action";

    public static final String RELEASE_ALL_PAY_WALLET_FLOW_UI_ACTION = "tv.athena.revenue.payui.release_all_pay_wallet_flow_ui_action";

    /**
     * The scheme on its own, which every address below starts with.
     */
    public static final String HEADER = "https://";
    public static final String YY_WALLET_PRODUCE_URL = "https://web.walletvendor.example/pay_wallet/wallet.html?";
    public static final String DOMAIN_TEST = "https://webtest.walletvendor.example";
    public static final String DOMAIN_PRODUCER = "https://web.walletvendor.example";
    /**
     * The ${orderId} token is literal text in this string, and the test variant differs only in
     * its host.
     */
    public static final String YY_DXMKJ_PAY_PRODUCT_RETURN_URL = "https://web.walletvendor.example/pay_wallet/pay-success.html?&orderId=${orderId}";
    public static final String YY_DXMKJ_PAY_TEST_RETURN_URL = "https://webtest.walletvendor.example/pay_wallet/pay-success.html?&orderId=${orderId}";

    public static final String YY_WALLET_TEST_URL = "https://webtest.walletvendor.example/pay_wallet/wallet.html?";
    public static final String Y_COINS_USE_ITEM_PRODUCE_URL = "https://web.walletvendor.example/pay_wallet/notice.html?";
    public static final String Y_COINS_USE_ITEM_TEST_URL = "https://webtest.walletvendor.example/pay_wallet/notice.html?";
    public static final String Y_COINS_PAY_AGREEMENT_PRODUCE_URL = "https://web.walletvendor.example/pay_wallet/pay-protocol.html?";
    public static final String Y_COINS_PAY_AGREEMENT_TEST_URL = "https://webtest.walletvendor.example/pay_wallet/pay-protocol.html?";

    /**
     * Alternative hosts, held as an array of full origins with no path.
     */
    public static String[] BACKUP_DOMAIN_POOL = {"https://web.backup-one.example","https://web.backup-two.example"};

}
