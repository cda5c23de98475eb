/*
 * Demo screen for the shared action-sheet popup, driven by four trigger views in the inflated
 * layout. Each click builds a new list of button items and passes it to the dialog link manager,
 * which is fetched from the core registry at the moment of the click. Every item's action only
 * shows a toast with its own label. The four sheets differ in title, in item set, and in whether
 * an item is built with an extra int argument. All of them pass "取消" as the cancel label and true
 * for both trailing flags.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;

public class YYUIActionSheetFragment extends BaseLinkFragment {

    public static YYUIActionSheetFragment newInstance() {
        return new YYUIActionSheetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout attributes are not resolved against the
        // container; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.yyuiactionsheet_fragment, null);
        view.findViewById(R.id.yyui_action_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on every click, so each popup gets fresh items and no sheet
                // shares items with another.
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(new ButtonItem("取消关注", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("取消关注");
                    }
                }));
                buttons.add(new ButtonItem("拉黑", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("拉黑");
                    }
                }));
                // The first and third sheets pass an empty string as the title; the second and
                // fourth pass title text.
                ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog("", buttons, "取消", true, true);
            }
        });
        view.findViewById(R.id.yyui_action_sheet2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(new ButtonItem("男", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("男");
                    }
                }));
                buttons.add(new ButtonItem("女", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("女");
                    }
                }));
                // The same manager call as the first sheet, differing only in the title and in the
                // two items.
                ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog("修改性别", buttons, "取消", true, true);
            }
        });
        view.findViewById(R.id.yyui_action_sheet3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(new ButtonItem("举报", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("举报");
                    }
                }));
                // This item uses the constructor that takes an extra int before the listener,
                // unlike the plain items; the value 2 is handed to ButtonItem unchanged.
                buttons.add(new ButtonItem("删除", 2, new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("删除");
                    }
                }));
                ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog("", buttons, "取消", true, true);
            }
        });
        view.findViewById(R.id.yyui_action_sheet4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Combines the third sheet's two items, including the one built with the extra
                // int, with the second sheet's two items. That makes four in all, shown under the
                // second sheet's title.
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(new ButtonItem("举报", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("举报");
                    }
                }));
                buttons.add(new ButtonItem("删除", 2, new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("删除");
                    }
                }));
                buttons.add(new ButtonItem("男", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("男");
                    }
                }));
                buttons.add(new ButtonItem("女", new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        toast("女");
                    }
                }));
                // Adding items needs no other change here, because the manager receives the whole
                // list in one call.
                ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog("修改性别", buttons, "取消", true, true);
            }
        });
        return view;
    }
}
