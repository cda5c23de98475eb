/*
 * Holds the settings for a confirm-before-leaving payment dialog and shows that dialog on demand.
 * setCloseDialogObject takes the show flag, text and title from a JSON object, but only on its
 * first call; setShowStayDialog can still change the flag afterwards. showStayDialog builds a
 * two-button CommonDialog from the current title and content and keeps it in mCommonDialog. Each
 * button cancels the dialog, logs event "221" with type 1 or 2, then calls the callback.
 * cancelStayDialog closes the dialog if it is still showing.
 */
package com.baidu.poly.widget.staydialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.poly.statistics.StatisticsData;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.widget.CommonDialog;

import org.json.JSONObject;

/**
 * 中间页挽留dialog的控制类
 */
public class StayDialogController {
    private boolean isShowStayDialog = false;
    /**
     * True until the first setCloseDialogObject call, so only that first JSON object is applied.
     * Being volatile, a write on one thread is visible to readers on other threads.
     */
    private volatile boolean isLoadNetData = true;
    private String content = ""; // 弹窗内容
    private String title = "确定要放弃支付吗?"; // 弹窗标题
    private CommonDialog mCommonDialog; // dialog实例

    public StayDialogController() {
    }

    public void setCloseDialogObject(final JSONObject ext) {
        if (isLoadNetData) {
            isLoadNetData = false;
            if (ext != null) {
                // A missing key gives 0, so the dialog stays off unless the value is exactly 1.
                isShowStayDialog = ext.optInt("is_show_dialog", 0) == 1;
                // For both text keys, a missing key keeps the field's current value.
                content = ext.optString("dialog_txt", content);
                title = ext.optString("dialog_title", title);
            }
        }
    }

    public void setShowStayDialog(final boolean showStayDialog) {
        isShowStayDialog = showStayDialog;
    }

    public boolean isShowStayDialog() {
        return isShowStayDialog;
    }

    public void showStayDialog(final Context context, final IStayResultCallBack callBack) {
        mCommonDialog = new CommonDialog.Builder()
                .setTitleText(title).setContentText(content)
                .setButtonEntity(new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // The dialog closes before logging and calling back; type 1 in the
                                // event marks the give-up choice and type 2 marks the continue
                                // choice.
                                dialog.cancel();
                                StatisticsUtil.event(new StatisticsData("221")
                                        .addContent("type", 1));
                                if (callBack != null) {
                                    callBack.giveUpPay();
                                }
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "放弃";
                    }
                }, new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.cancel();
                                StatisticsUtil.event(new StatisticsData("221")
                                        .addContent("type", 2));
                                if (callBack != null) {
                                    callBack.keepOnPay();
                                }
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "继续支付";
                    }
                })
                .build(context);
        // Taps outside the dialog do not close it.
        mCommonDialog.setCanceledOnTouchOutside(false);
        mCommonDialog.show();
    }

    public void cancelStayDialog() {
        // Only a showing dialog is cancelled and cleared; a dialog that was built but is no longer
        // showing stays referenced.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.cancel();
            mCommonDialog = null;
        }
    }
}
