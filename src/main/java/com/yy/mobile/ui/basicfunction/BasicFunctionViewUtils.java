/*
 * Static helpers that resize views or set their margins, plus an entry point that opens the
 * private chat component. The two layout helpers change the view's existing LayoutParams object in
 * place and then give that same object back to the view, which makes the view request a new
 * layout. A null view makes both helpers do nothing, and so do null params in setSize.
 */
package com.yy.mobile.ui.basicfunction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.livebasebiz.api.LiveBizApiManager;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class BasicFunctionViewUtils {

    public final static String TAG = "BasicFunctionViewUtils";

    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v != null) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

            // Only relative, linear and frame params get new margins; params of any other type are
            // left as they are, though they are still set again below.
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)layoutParams;
                p.leftMargin = l;
                p.topMargin = t;
                p.rightMargin = r;
                p.bottomMargin = b;

            } else if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)layoutParams;
                p.leftMargin = l;
                p.topMargin = t;
                p.rightMargin = r;
                p.bottomMargin = b;

            } else if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)layoutParams;
                p.leftMargin = l;
                p.topMargin = t;
                p.rightMargin = r;
                p.bottomMargin = b;
            }

            v.setLayoutParams(layoutParams);
        }
    }

    public static void setSize (View v, int width, int height) {
        if (v != null) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

            if (layoutParams != null) {
                // A negative value means leave that side unchanged, so setSize(v, 200, -1) sets
                // only the width; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so this
                // method cannot apply them.
                if (width >= 0) {
                    layoutParams.width = width;
                }

                if (height >= 0) {
                    layoutParams.height = height;
                }

                v.setLayoutParams(layoutParams);
            }


        }

    }

    /**
     * Logs the uid, then asks the business component API to open private chat for that uid,
     * passing in the private chat core's last message.
     */
    public static void showPrivateChatComponent2(FragmentManager fragmentManager, long uid){
        MLog.infoTagged(TAG,"showPrivateChatComponent uid == %d",uid);
        LiveBizApiManager.INSTANCE.getBizComponentApi().showPrivateChatComponent(fragmentManager,CoreFactory.getCore(IPrivateChatCore.class).getLastMessage(),uid);
    }
}
