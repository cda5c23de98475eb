/*
 * Shows the lucky list in a centered dialog 250dp wide. onCreate reads the LuckyListInfo and the
 * user's uid from the arguments under "info" and "uid", and onCreateDialog sizes and styles the
 * window. onCreateView inflates the layout, and bindViews fills the sender line, the winner count
 * and one LuckyListItemView per record. The dialog closes from the close label, from the turntable
 * button after it posts an open-turntable event, from a touch outside, or through fadeOutAndHide
 * when a new lottery broadcast arrives.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class LuckyListPopupComponent extends BasePopupComponent{

    public static final String TAG = "LuckyListPopupComponent";
    public TextView senderView,personNumView;
    public TextView closeView;
    public LinearLayout itemsContainer;
    public RelativeLayout gotoTurntableButton;
    public LuckyListInfo luckyListInfo = new LuckyListInfo();
    public String uid = "";
    public LuckyListItemInfo itemInfo = new LuckyListItemInfo();
    public RelativeLayout rootLayout;
    /**
     * Set only by fadeOutAndHide; onDestroy stops it.
     */
    public ObjectAnimator fadeAnimator;

    private void bindSender() {
        // Names longer than seven characters are cut to the first seven before they are shown, and
        // the cut value is stored back.
        if(luckyListInfo.sender!=null && luckyListInfo.sender.length() > 7){
            String sender7 = luckyListInfo.sender.substring(0, 7);
            luckyListInfo.sender = sender7;
        }

        if(luckyListInfo.sender!=null){
            SpannableString sp = new SpannableString("感谢" + luckyListInfo.sender + "送酷炫大礼");
            int length = luckyListInfo.sender.length();
            // The two-character prefix puts the name at index 2, and the color and bold spans
            // cover exactly the name. Example: sender "abcdefghij" becomes "abcdefg", so the spans
            // cover 2 to 9.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lucky_list_sender_name)), 2, 2 + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            senderView.setText(sp);
        }
    }

    private void bindPersonNum() {
        // The count is highlighted the same way, starting at index 2 and spanning its own length.
        String str = "共被"+luckyListInfo.personNum+"位幸运儿抢到!";
        SpannableString sp = new SpannableString(str);
        int length = luckyListInfo.personNum.length();
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lucky_list_person_num)), 2, 2 + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personNumView.setText(sp);
    }

    private void bindViews(View view){
        itemsContainer = (LinearLayout)view.findViewById(R.id.lucky_list_ll);
        senderView = (TextView)view.findViewById(R.id.tv_sender_name);
        personNumView = (TextView)view.findViewById(R.id.tv_person_num);
        closeView = (TextView)view.findViewById(R.id.tv_close);
        rootLayout = (RelativeLayout)view.findViewById(R.id.lucky_list_pop_root);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        gotoTurntableButton = (RelativeLayout)view.findViewById(R.id.goto_turntable_btn);
        gotoTurntableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new IChannelTurntableClient_requestOpenTurnTable_EventArgs());
                hide();
            }
        });

        // The turntable button is hidden while the mobile live core reports a connection.
        if(CoreFactory.getCore(IMobileLiveCore.class).isConnected()){
            gotoTurntableButton.setVisibility(View.GONE);
        }

        bindSender();
        bindPersonNum();
        // With more than three rows, ranks start at 0, so the first row shows 4+ and the next
        // three get ranks 1 to 3. With three rows or fewer, ranks start at 1. Example: the
        // controller's four-row list yields ranks 0, 1, 2 and 3.
        for(int i=0;i<luckyListInfo.luckylistItemInfo.size();i++){
            if(luckyListInfo.luckylistItemInfo.size()>3){
                itemInfo.rank=i;
            }else{
                itemInfo.rank=i+1;
            }
            itemInfo.nickName = luckyListInfo.luckylistItemInfo.get(i).get("nick_name");
            if (itemInfo.nickName!=null && itemInfo.nickName.length() > 7) {
                String itemName7 = itemInfo.nickName.substring(0, 7);
                itemInfo.nickName = itemName7;
            }
            itemInfo.grabVal=luckyListInfo.luckylistItemInfo.get(i).get("grab_val");
            // The gift id and type come from the list, so every row shows the same icon.
            itemInfo.giftId = luckyListInfo.giftId;
            itemInfo.giftType=luckyListInfo.giftType;
            // The row view reads itemInfo in its constructor, so the values set above must be in
            // place first.
            LuckyListItemView luckyListItemView = new LuckyListItemView(getContext(), itemInfo);
            // The row whose uid equals the user's uid gets a light highlight.
            if(luckyListInfo.luckylistItemInfo.get(i).get("uid").equals(uid)){
                luckyListItemView.setBackgroundColor(Color.parseColor("#fff4db"));
            }
            itemsContainer.addView(luckyListItemView);
        }
    }

    public void fadeOutAndHide() {
        // Does nothing before the view is created, because rootLayout is still null.
        if (rootLayout != null) {
            // Fades the whole popup from opaque to transparent over 3000 ms and hides it when the
            // animation ends.
            fadeAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1, 0);
            fadeAnimator.setDuration(3000);
            fadeAnimator.start();
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        luckyListInfo = (LuckyListInfo)getArguments().getSerializable("info");
        uid = getArguments().getString("uid");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running fade and drops its listener when the popup is destroyed.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside closes the dialog; the window is transparent, fullscreen and centered,
        // 250dp wide and as tall as its content.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.CENTER);
        int w = (int) ResolutionUtils.convertDpToPixel(250, getActivity());
        dialog.getWindow().setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_luckylist_popup, null);
        bindViews(view);
        return view;
    }
}
