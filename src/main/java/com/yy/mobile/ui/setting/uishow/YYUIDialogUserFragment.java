/*
 * Demo screen for the dialog styles that DialogLinkManager offers. One manager is created per
 * fragment in onCreate and shared by ten button listeners set up in onCreateView. Each click
 * builds a dialog, either as an object passed to showDialog or through a show helper, and every
 * callback only shows a toast. The buttons come in pairs, 1 to 5 and 11 to 55. Most pairs contrast
 * a two-button form with a one-button form, while 4 and 44 differ in exit handling and a final
 * flag. onDestroyView closes any dialog still showing before the view is torn down.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.InputDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.ui.utils.dialog.OkCancelColorContentDialog;
import com.yy.union.builtin.R;

public class YYUIDialogUserFragment extends BaseLinkFragment {

    /**
     * The ten trigger buttons, assigned in onCreateView; this class uses them only to attach
     * listeners.
     */
    public Button style1Button;
    public Button style2Button;
    public Button style3Button;
    public Button style4Button;
    public Button style5Button;
    public Button style11Button;
    public Button style22Button;
    public Button style33Button;
    public Button style44Button;
    public Button style55Button;

    /**
     * Created in onCreate, which runs before onCreateView, so every click listener finds it
     * non-null; one manager serves all dialogs of this fragment.
     */
    public DialogLinkManager dialogLinkManager;

    public static YYUIDialogUserFragment newInstance() {
        return new YYUIDialogUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by the time onCreate runs, so getContext here returns the host
        // context.
        dialogLinkManager = new DialogLinkManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yyuidialoguser_fragment, null);
        // The cast throws ClassCastException if the view with this id is not a Button, and a
        // missing id fails with NullPointerException when the listener is set.
        style1Button = (Button) view.findViewById(R.id.yyui_dialog_style1);
        style1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-button dialog built as an object with content and two labels, with both
                // flags true as in styles 1 through 4 and their pairs.
                dialogLinkManager.showDialog(
                        new OkCancelDialog("确定要退出实名认证", "重要按钮", "次要按钮", true, true,
                                new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        toast("确定");
                                    }

                                    @Override
                                    public void onCancel() {
                                        toast("取消");
                                    }
                                }));
            }
        });

        style11Button = (Button) view.findViewById(R.id.yyui_dialog_style11);
        style11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-button counterpart of style 1: the same content, no labels, and only onOk.
                dialogLinkManager.showDialog(new OkDialog("确定要退出实名认证", true, true, new OkDialogListener() {
                    @Override
                    public void onOk() {
                        toast("确定");
                    }
                }));
            }
        });

        style2Button = (Button) view.findViewById(R.id.yyui_dialog_style2);
        style2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and message go through a helper instead of a dialog object built here,
                // with the same two labels and listener shape as style 1.
                dialogLinkManager.showTitleMessageOkCancelDialog(
                        "积分提示",
                        "感谢所有默默付出的编辑们，愿大家有美好一天",
                        "重要按钮", "次要按钮", true, true,
                        new OkCancelDialogListener() {
                            @Override
                            public void onOk() {
                                toast("确定");
                            }

                            @Override
                            public void onCancel() {
                                toast("取消");
                            }
                        });
            }
        });

        style22Button = (Button) view.findViewById(R.id.yyui_dialog_style22);
        style22Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-button form of style 2 with a longer message, through its own helper.
                dialogLinkManager.showTitleAndMessageOkDialog(
                        "新闻提示",
                        "从昨天晚上开始我就一直思考这三个问题,但是我到现在也分不清使命和愿景的区别,马云讲的什么我都给忘了,但是我个人觉得这两者就是企业本身的理想",
                        true, true, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                toast("确定");
                            }
                        });
            }
        });

        style3Button = (Button) view.findViewById(R.id.yyui_dialog_style3);
        style3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same labels and listener as style 1, but built with the colored-content dialog
                // class.
                dialogLinkManager.showDialog(
                        new OkCancelColorContentDialog("创业是一件严肃的事情，如果不能解决问题，即使今天不被节目淘汰，恐怕也会在未来竞争中被淘汰，祝这位选手未来可以走的更远",
                                "重要按钮", "次要按钮", true, true,
                                new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        toast("确定");
                                    }

                                    @Override
                                    public void onCancel() {
                                        toast("取消");
                                    }
                                }));
            }
        });

        style33Button = (Button) view.findViewById(R.id.yyui_dialog_style33);
        style33Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-button content dialog that passes an explicit label for its single button.
                dialogLinkManager.showContentOkDialog(
                        "胡振宇，项目是商业火箭，93年的。看完VCR感觉这哥们是不是要做中国的马斯克？这哥们不是那种“华而不实”的年轻创业者。给我的感觉是懂技术",
                        "我知道了", true, true, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                toast("确定");
                            }
                        });
            }
        });

        style4Button = (Button) view.findViewById(R.id.yyui_dialog_style4);
        style4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput shows the input in a toast and returns false for every input; what
                // the dialog does with false is decided inside InputDialog. This style's empty
                // onExit and trailing false are what set it apart from style 44.
                dialogLinkManager.showDialog(new InputDialog(getContext(), "新建相册", "为止相册输入名称", "文字提示26px #33333", null, null, true, true, true, new InputDialogListener() {
                    @Override
                    public boolean validateInput(String input) {
                        toast("input" + input);
                        return false;
                    }

                    @Override
                    public void cancel() {
                        toast("取消");
                    }

                    @Override
                    public void onExit() {
                    }
                }, false));
            }
        });

        style44Button = (Button) view.findViewById(R.id.yyui_dialog_style44);
        style44Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical to style 4 except that onExit shows a toast and the final argument is
                // true.
                dialogLinkManager.showDialog(new InputDialog(getContext(), "新建相册", "为止相册输入名称", "文字提示26px #33333", null, null, true, true, true, new InputDialogListener() {
                    @Override
                    public boolean validateInput(String input) {
                        toast("input" + input);
                        return false;
                    }

                    @Override
                    public void cancel() {
                        toast("取消");
                    }

                    @Override
                    public void onExit() {
                        toast("onExit");
                    }
                }, true));
            }
        });

        style5Button = (Button) view.findViewById(R.id.yyui_dialog_style5);
        style5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are false here, unlike all the earlier styles. Of the four callbacks,
                // onCancel and onExit show the same text, and onMessageClick shows the leave label
                // that is passed as the first button text.
                dialogLinkManager.showOkCancelDisDialog("轮麦提示", "亲，已经轮到你开播了，请马上准备", "离开直播间", "开始开播", false, false, new DialogLinkManager.OkExitDialogListener() {
                    @Override
                    public void onOk() {
                        toast("开始开播");
                    }

                    @Override
                    public void onCancel() {
                        toast("onExit");
                    }

                    @Override
                    public void onExit() {
                        toast("onExit");
                    }

                    @Override
                    public void onMessageClick() {
                        toast("离开直播间");
                    }
                });
            }
        });

        style55Button = (Button) view.findViewById(R.id.yyui_dialog_style55);
        style55Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-label form of style 5 with the same flags and the same listener, including
                // onMessageClick.
                dialogLinkManager.showOkDisDialog("轮麦提示", "亲，已经轮到你开播了，请马上准备", "开始开播", false, false, new DialogLinkManager.OkExitDialogListener() {
                    @Override
                    public void onOk() {
                        toast("开始开播");
                    }

                    @Override
                    public void onCancel() {
                        toast("onExit");
                    }

                    @Override
                    public void onExit() {
                        toast("onExit");
                    }

                    @Override
                    public void onMessageClick() {
                        toast("离开直播间");
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super.onDestroyView stops a dialog that is still showing from
        // outliving the view it was opened from; nothing is done when no dialog is showing.
        if(dialogLinkManager != null && dialogLinkManager.isDialogShowing()){
            dialogLinkManager.dismissDialog();
        }
        super.onDestroyView();

    }
}
