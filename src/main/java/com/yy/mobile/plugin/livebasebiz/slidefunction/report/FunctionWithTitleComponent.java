/*
 * A titled popup dialog that shows ActionInfo items in one horizontally scrolling row. newInstance
 * stores the title in the arguments. onCreateView inflates the layout and hands the current
 * actions list to a new SlideBasicFunctionAdapter, and onViewCreated writes the title. Callers
 * replace the list with setActions and redraw through refreshList or refreshItem; both do nothing
 * before the adapter exists. Window look and size follow the orientation: a right-side panel in
 * landscape and a bottom sheet in portrait.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.report;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils;
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.SlideBasicFunctionAdapter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.ScreenUtils;

public class FunctionWithTitleComponent extends BasePopupComponent {

    public TextView titleView;
    public RecyclerView recyclerView;
    public SlideBasicFunctionAdapter adapter;
    /**
     * Backing list handed to the adapter in initAdapter. setActions edits it in place and never
     * replaces the reference.
     */
    public List<ActionInfo> actions = new ArrayList<>();

    /**
     * The title travels in the fragment arguments under the key title, so it is kept with the
     * fragment and read back in onViewCreated.
     */
    public static FunctionWithTitleComponent newInstance(String title) {
        FunctionWithTitleComponent dialogComponent = new FunctionWithTitleComponent();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialogComponent.setArguments(args);
        return dialogComponent;
    }

    private void initAdapter() {
        adapter = new SlideBasicFunctionAdapter(getContext(), 2);
        // One span laid out horizontally gives a single row that scrolls sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.updateFunctionOptionList(actions);
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies infos into the existing list without notifying the adapter, so call refreshList
     * afterwards to redraw. A null infos throws from addAll.
     */
    public void setActions(List<ActionInfo> infos) {
        actions.clear();
        actions.addAll(infos);
    }

    /**
     * position is an adapter index. Nothing is redrawn if the view has not been created yet.
     */
    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 创建Dialog
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(isLandscape ? R.drawable.lbb_half_bottom_dialog_dark_bg_landscape : R.drawable.lbb_half_bottom_dialog_dark_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // In landscape the window slides in from the right edge, and in portrait it slides up
            // from the bottom. Touching outside dismisses it, and dimming is cleared.
            if (isLandscape) {
                window.setWindowAnimations(R.style.DialogAnimationRightSlide);
                window.setGravity(Gravity.RIGHT);
            } else {
                window.setWindowAnimations(R.style.DialogAnimation);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        View view = inflater.inflate(R.layout.lbb_functions_with_title_popup, container, false);
        // Uses the same two drawables as the window background in onCreateDialog, but picks
        // between them with ScreenUtils.isLandscape.
        view.setBackgroundResource(ScreenUtils.isLandscape() ? R.drawable.lbb_half_bottom_dialog_dark_bg_landscape : R.drawable.lbb_half_bottom_dialog_dark_bg);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recyclerView);
        // initAdapter uses recyclerView, so it must run after the findViewById calls above.
        initAdapter();
        return view;
    }

    @Override
    public void onResume() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Window w = getDialog().getWindow();
        int width,height;
        // Sizes come from ScreenUtils. If it reports a height of 1080 in landscape, the window is
        // 864 wide and 1080 tall. In portrait on a 1080 by 2340 screen, it is 1080 wide and 585
        // tall.
        if (isLandscape) {
            width  = (int) (ScreenUtils.getScreenHeight() * 0.8);
            height = ScreenUtils.getScreenHeight();
        }else{
            width  = ScreenUtils.getScreenWidth();
            height = ScreenUtils.getScreenHeight()/4;
        }
        if(w!=null) {
            w.setLayout(width,height);
        }
        // The layout is applied before super.onResume, so the window is resized on every resume.
        super.onResume();
    }

    @Override
    public void onStart() {
        boolean isNeedLowProfile = ScreenUtils.isLandscape()
                && NavigationBarUtils.hasNavigationBar(getContext())
                && getDialog() != null;
        // keep the window unfocusable while showing so the navigation bar stays hidden
        if (isNeedLowProfile) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // super.onStart shows the dialog. That is why the flag is set before it, and the system UI
        // flags and focus are restored only after it.
        super.onStart();
        if (isNeedLowProfile) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing title argument shows as an empty title. Without arguments, the text stays as
        // inflated.
        if (getArguments() != null) {
            titleView.setText(getArguments().getString("title", ""));
        }
    }

}
