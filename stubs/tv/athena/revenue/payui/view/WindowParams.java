// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view;

public class WindowParams {
    public float dimAmount;
}
