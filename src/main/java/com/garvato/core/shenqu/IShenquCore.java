/*
 * Declares the contract of a core service for the short-video module, together with constants its
 * callers share: a default source id, version strings, an include flag, and default and maximum
 * video types in both int and string form. The interface keeps no state, and nothing here fixes an
 * order among its lifecycle-style methods such as open, pause, resume, stop, reset, release and
 * close.
 */
package com.garvato.core.shenqu;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.alertmonitor.ProxyAlertManager;

@ImplementationInfo(implClassName = "ShenquCoreImpl", pluginName = "shenqu")
public interface IShenquCore {

	int SOURCE_ID_DEFAULT = 115;

	/**
	 * Each _ALT constant holds the same string as its partner, so a check against either one gives
	 * the same result.
	 */
	String VERSION_3_11_0 = "Android_3.11.0";
	String VERSION_3_11_0_ALT = "Android_3.11.0";
	String VERSION_3_12_0 = "Android_3.12.0";
	String VERSION_3_12_0_ALT = "Android_3.12.0";

	String INCLUDE_SQ_FLAG = "include_sq";

	/**
	 * 0x000f is 15, matching DEFAULT_VIDEO_TYPE_STR. ShenquDetailMarshall.getVideoType returns
	 * this value when the stored type is blank or not a number, so the int and string forms must
	 * be changed together.
	 */
	int DEFAULT_VIDEO_TYPE = 0x000f;
	String DEFAULT_VIDEO_TYPE_STR = "15";

	/**
	 * 0x7f is 127, matching MAX_VIDEO_TYPE_STR and HomeShenquConstant.Key.CODE_127.
	 */
	int MAX_SHORT_ID = 0x7f;
	String MAX_VIDEO_TYPE_STR = "127";

	void clear();
	void setTab(int tab);
	void setSize(int width, int height);
	void setCounts(int count, int key, int range);
	void setCountsWithTag(int count, int key, int range, String tag);
	void sendEvent(int type, String name, int first, int second, int third);
	void removeId(long id);
	void setLikedState(long id, int state);
	void setCount(long id, int count, int total);
	void bindOwner(long id, long ownerId);
	void reportPlay(long id, long ownerId, int type, String from, String tag, boolean flag);
	void setFollowState(long id, long ownerId, boolean flag);
	void setTitle(long id, String title);
	void setName(long id, String name, long value);
	/**
	 * Receives a decoded ShenquDetailMarshall record together with the view and adapter to bind it
	 * to.
	 */
	void bindView(Context context, ShenquDetailMarshall detailMarshall, TextView textView, BaseAdapter adapter);
	void showFragment(FragmentManager fragmentManager, int containerId, String tag);
	void removeKey(String key);
	void setCacheKey(String key, int value);
	void setCacheRange(String key, int start, int end);
	void updateKey(String key, int first, int second, int third);
	void logEvent(String name, long value, String first, String second, String third);
	void setEnabledFlag(boolean flag);
	boolean isSupported(Context context);
	void stop();
	void setPosition(int size, int extend);
	void removeVideo(long id);
	void cancelRange(long id, int start, int end);
	void setPair(long id, long extend);
	void cancelKey(String key);
	void addKey(String key, int first, int second, int third);
	void open();
	void setOffset(int offset, int offset1);
	void cancelId(long id);
	void startRange(long id, int start, int end);
	void deleteKey(String key);
	String getVersionName();
	String getCode(long id, int start, int end);
	void setSizeOrder(int count, int state);
	void deleteId(long id);
	void startKey(String key);
	ProxyAlertManager getAlertManager();
	void setRect(int channels, int code);
	void resetId(long id);
	void openRange(long id, int start, int end);
	void release();
	void startId(long id);
	void setDelayRange(long id, int start, int end);
	void pause();
	void openId(long id);
	void resumeRange(long id, int start, int end);
	void resume();
	void closeId(long id);
	void closeRange(long id, int start, int end);
	void reset();
	void setDelay(long id);
	void close();
	void resumeId(long id);
	long getCurrentTime();
	void setFlag(long id);
	void setTimeId(long id);
	boolean isEnabled();
}
