// Stand-in for the revenue pay kit (billing, outside code): how the pay dialog opens.
package tv.athena.revenue.payui.model;

public enum PayScene {
    DIALOG_PAY_SCENE, DIALOG_TARGET_PAY, DIALOG_QUICK_PAY
}
