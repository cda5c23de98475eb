// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view.dialog;

public enum CancelType {
    EMPTY_AREA_CLICK, BUTTOM_AREA_CLICK
}
