// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view;

import tv.athena.revenue.payui.view.dialog.PayDialogType;

public abstract class AbsViewEventHandler {
    public void onViewStateChange(PayDialogType payDialogType) {
    }
}
