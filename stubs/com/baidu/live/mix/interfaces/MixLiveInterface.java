// Stand-in for the host app's mixed live list: the callbacks the host's list makes to a room.
package com.baidu.live.mix.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.live.mix.MixLiveItemModel;
import com.baidu.live.mix.interfaces.service.LeftSlidOutService;
import com.baidu.live.mix.interfaces.service.LiveBridgeService;
import com.baidu.live.mix.interfaces.service.LiveRoomMotionService;

public interface MixLiveInterface {
    void attachActivity(Activity activity);

    View createLiveView(Context context);

    void setInvokeListener(InvokeAbility ability);

    void onLiveAttach(ViewGroup container, MixLiveItemModel model);

    void onLiveBindData(MixLiveItemModel model);

    void onLiveSelected(int position, ViewGroup container, MixLiveItemModel model, boolean isFromUser);

    void onLiveDeselected(ViewGroup container);

    void onLiveDetach();

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    /** Keys the room does not take are left to the host: not consumed. */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    boolean getIsCanScrollable(MotionEvent event);

    LeftSlidOutService getLeftSlideOutService();

    LiveBridgeService getLiveBridgeService();

    LiveRoomMotionService getLiveRoomMotionService();
}
