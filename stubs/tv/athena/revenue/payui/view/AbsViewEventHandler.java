// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.view;

import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem;

import tv.athena.revenue.payui.model.PayViewInfo;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

public abstract class AbsViewEventHandler {
    public void onViewStateChange(PayDialogType payDialogType) {
    }

    public void onBannerClick(BannerConfigItem.BannerInfo bannerInfo) {
    }

    public void onHandleUrl(String s) {
    }

    public boolean onInterceptView(PayViewInfo payViewInfo) {
        return false;
    }
}
