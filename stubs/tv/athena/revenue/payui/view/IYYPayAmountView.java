// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view;

public interface IYYPayAmountView {
    class ViewParams {
        public AbsViewEventHandler viewEventListener;
        public tv.athena.revenue.payui.model.PayScene payScene;
        public int targetAmount;
        public tv.athena.revenue.api.pay.params.AppCustomExpand appCustomExpand;
        public boolean closeOnSuccess;
        public WindowParams windowParams;
        public String payAmountDialogTitle;
    }
}
