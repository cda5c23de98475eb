// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.model;

import android.content.DialogInterface;

import tv.athena.revenue.payui.view.dialog.CancelType;

public class PayViewInfo {
    public CancelType clickArea;
    public DialogInterface viewDialog;
}
