// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view.dialog;

public enum PayDialogType {
    PAY_NONE_DIALOG, PAY_AMOUNT_DIALOG, PAY_WAY_DIALOG, PAY_LOADING_DIALOG, PAY_RESULT_DIALOG
}
