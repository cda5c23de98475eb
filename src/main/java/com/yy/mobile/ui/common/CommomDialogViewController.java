/*
 * Queues and shows web-page dialogs over a screen, driven by bus events, and opens a separate
 * popup when certain tasks finish. Open-window events become DialogViewEntity items on
 * dialogQueue. showNextDialog takes them one at a time and adds a sized CommonDialogView to
 * rootLayout. dialogShowing holds back the next item until a close-button tap or a close-window
 * event clears it. Task-finish events look up a cached popup URL per task type in messageMap. If
 * none is cached, they queue the type in pendingQueue and fetch a config, whose response fills the
 * map and posts the type to a main-thread handler.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommomDialogViewController extends EmptyEventCompat{

	public static final String TAG = "CommomDialogViewController";

	public boolean isShowing;
	
	/**
	 * Compiled into paramPattern in the constructor; it matches a query parameter containing '='
	 * and no whitespace, e.g. w=500.
	 */
	public String paramRegex;
	//?w=xxx&h=yyy
	public Pattern paramPattern;
	
	/**
	 * Config fetched when a task type has no cached URL; its JSON holds popup URLs keyed by task
	 * type and an optional padding.
	 */
	public String yearTaskUrl = "https://cdn.example/earn/file/all/window/1.0.0/task_window.txt";
	
	/**
	 * While true, showNextDialog shows nothing and leaves the queue untouched.
	 */
	public boolean blocked = false;
	
	/**
	 * Top and right margin of the close button in pixels: 2dp at start, replaced by half the
	 * config's padding.
	 */
	public int margin;
	
	/**
	 * Picks the portrait size over the default size for MODE_SIZED dialogs in showDialog.
	 */
	public boolean portraitMode = false;
	
	public RelativeLayout rootLayout;
	
	/**
	 * Pixel sizes; showNextDialog overwrites all four from each entity before showing it.
	 */
	public int defaultWidth;
	
    public int defaultHeight;
    
    public int portraitWidth;
    public int portraitHeight;
    
	/**
	 * Dialogs waiting to be shown, taken first in, first out.
	 */
	public LinkedList<DialogViewEntity> dialogQueue;
	
	/**
	 * True from showQueuedDialog until a close, so only one queued dialog is up at a time.
	 */
	public boolean dialogShowing;
	
	/**
	 * Parent the current dialogView was added to; dismissDialog detaches it from here.
	 */
	public RelativeLayout container;
	
	public CommonDialogView dialogView;
	
	public RecycleImageView closeButton;
	
	public RelativeLayout.LayoutParams closeParams;

	public EventBinder eventBinder;
	
	public Context context;
	
	/**
	 * Task type to popup URL, which may carry a ?w=&h= size suffix read by parseUrl.
	 */
	public HashMap<Integer, String> messageMap;
	
	
	/**
	 * Task types waiting for the config; each successful response takes one from the front.
	 */
	public LinkedList<Integer> pendingQueue;
	
	public static final int TYPE_SIZED = 1;
	
	public static final int TYPE_FULL = 2;
	
	public CommonWebPopupComponent webPopup;
	
	/**
	 * Bound to the main looper, so the popup is shown from the main thread whichever thread
	 * delivers the response; msg.what carries the task type.
	 */
	public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int taskType = msg.what;
			if(messageMap.containsKey(taskType)) {
				String url = messageMap.get(taskType);
				showYearTaskDialog(url);
			}
		}
	};
	
	/**
	 * Parses the config JSON and caches the URL for each task type present. It then posts the
	 * oldest pending type to the handler. If the JSON has no URL for that type, the handler finds
	 * no entry and shows nothing.
	 */
	public ResponseListener<String> successListener = new ResponseListener<String>() {
		@Override
		public void onResponse(String response) {
			if(MLog.isDebuggable3()) {
				MLog.debug(TAG, "dlg successListener==>response=" + response);
			}
			try {
				JSONObject jsonObject = new JSONObject(response);
				String systemTask = jsonObject.optString("32768");
				String professionalTask = jsonObject.optString("65536");
				String padding = jsonObject.optString("padding");
				if(!padding.equals("")) {
					// Padding is halved before the dp conversion, e.g. padding 20 gives 10dp in
					// pixels; integer division drops an odd half.
					margin = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(padding) / 2, BasicConfig.getInstance().getAppContext());
				}
				if(!systemTask.equals("")) {
					messageMap.put(32768, systemTask);
				}
				
				if(!professionalTask.equals("")) {
					messageMap.put(65536, professionalTask);
				}
				int taskType = pendingQueue.pollFirst();
				Message msg = new Message();
				msg.what = taskType;
				handler.sendMessage(msg);
			} catch (Exception e) {
				if(MLog.isDebuggable3())
				MLog.debug(TAG, "dlg parser error e:" + e.toString());
			}
		}
	};
	
	public ResponseErrorListener errorListener = new ResponseErrorListener() {
		@Override
		public void onErrorResponse(RequestError error) {
			if(MLog.isDebuggable3())
			MLog.debug(TAG, "dlg errorListener===>error=" + error.toString());
		}
	};
	
	/**
	 * Needs context to be a FragmentActivity for its fragment manager. An entry with an empty base
	 * URL shows nothing. The popup component is created once and reconfigured on each call.
	 */
	private void showYearTaskDialog(String urlWithParam) {
		UrlEntity urlEntity = parseUrl(urlWithParam);
		if(TextUtils.isEmpty(urlEntity.url)) {
			return;
		}
		if(webPopup  == null) {
			webPopup  = new CommonWebPopupComponent();
		}
		// parseUrl has already cut the query away, so the fixed query starts with '?'.
		urlEntity.url = urlEntity.url + "?pf=2";
		MLog.info(TAG, "dlg yearTaskDialog url=" + urlEntity.url);
		webPopup 
		.setUrl(urlEntity.url)
		.setWidth(urlEntity.width)
		.setHeight(urlEntity.height)
		.setDimBackground(true)
		.setTransparentBackground(true)
		.setCanceledOnTouchOutside(false)
		.setGravity(Gravity.CENTER)
		.setWebViewListener((IWebViewEventListener) null)
		.show(((FragmentActivity)context).getSupportFragmentManager(), "YearTaskDialogTag");
	}
	
	/**
	 * Splits at '?' into the base URL and a query, then reads w and h, halving each before the dp
	 * conversion. For example, "x?w=500&h=300" gives width 250dp and height 150dp in pixels.
	 * Parameters that fail paramPattern, and keys other than w and h, are ignored, so an absent
	 * size stays 0.
	 */
	private UrlEntity parseUrl(String urlWithParam) {
		UrlEntity urlEntity = new UrlEntity();
		String[] urlStrArr = urlWithParam.split("[?]");
		if(urlStrArr != null && urlStrArr.length >0) {
			urlEntity.url = urlStrArr[0];
			if(1 < urlStrArr.length) {
				String[] paramArr = urlStrArr[1].split("&");
				for(String param : paramArr) {// ?w=500&h=500
					Matcher matcher = paramPattern.matcher(param);
					if(matcher.matches()) {
						String[] value = param.split("=");
						if(value[0].equals("w")) {
							urlEntity.width = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(value[1]) / 2, BasicConfig.getInstance().getAppContext());
						}else if(value[0].equals("h")) {
							urlEntity.height = (int) ResolutionUtils.convertDpToPixel(StringUtils.safeParseInt(value[1]) / 2, BasicConfig.getInstance().getAppContext());
						}
					}
				}
			}
		}
		return urlEntity;
	}
	

	private static class UrlEntity {
		public String url;
		public int width;
		public int height;
	}
	
	/**
	 * Starts with an empty, unblocked queue. It binds to the bus here, so the instance receives
	 * events until destroy unbinds it.
	 */
	public CommomDialogViewController(Context context, RelativeLayout rootLayout) {
		super();
		isShowing = true;
		blocked = false;
		portraitMode = false;
		messageMap = new HashMap<Integer, String>();
		pendingQueue = new LinkedList<Integer>();
		margin = (int) ResolutionUtils.convertDpToPixel(2, BasicConfig.getInstance().getAppContext());
		paramRegex = "[^\\s]*=[^\\s]*";
		dialogQueue = new LinkedList<DialogViewEntity>();
		dialogShowing = false;
		this.context = context;
		onEventBind();
		this.rootLayout = rootLayout;
		
		paramPattern = Pattern.compile(paramRegex);
	}

	public void setBlocked (boolean blocked){
		this.blocked = blocked;
	}
	
	public void onPause(){
		isShowing = false;
		if(MLog.isDebuggable3())
		MLog.debug(TAG, "[onPause],come on,isShow::" + isShowing);
	}
	
	public void onResume(){
		isShowing = true;
		if(MLog.isDebuggable3())
		MLog.debug(TAG, "[onResume],come on,isShow::" + isShowing);
	}
	
	public void setPortraitHeight(int portraitHeight) {
		this.portraitHeight = portraitHeight;
	}

	public void setPortraitWidth(int portraitWidth) {
		this.portraitWidth = portraitWidth;
	}

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	public void setDefaultWidth(int defaultWidth) {
		this.defaultWidth = defaultWidth;
	}

	/**
	 * Leaves any open dialog in place; it only stops events and empties both task caches.
	 */
	public void destroy() {
		onEventUnBind();
		successListener = null;
		errorListener = null;
		pendingQueue.clear();
		messageMap.clear();
	}
	
	/**
	 * Frees the web view before detaching it. dialogShowing is left as is; callers reset it.
	 */
	public void dismissDialog() {
		if(dialogView != null) {
			dialogView.release();
			container.removeView(dialogView);
		}
		dialogView = null;
	}
	
	/**
	 * Returns early while a dialog is up, the queue is empty or blocked is set. Otherwise it takes
	 * the head entity and copies its sizes into the size fields. Only entities whose type is not
	 * TYPE_SIZED are passed on to be shown.
	 */
	public void showNextDialog() {
		if(dialogShowing || dialogQueue.size() <= 0) {
			return;
		}
		if(blocked){
			return;
		}
		DialogViewEntity entity = dialogQueue.pollFirst();
		if(entity.type != TYPE_SIZED){
			setDefaultWidth(entity.portraitWidth);
			setDefaultHeight(entity.portraitHeight);
			setPortraitWidth(entity.landscapeWidth);
			setPortraitHeight(entity.landscapeHeight);
			this.showQueuedDialog(entity.url,entity.mode, entity.closeable); 
		}
		
	}
	
	/**
	 * Does nothing while a dialog view exists, so only the first call after a dismiss takes
	 * effect. MODE_FULL takes its size from the URL's w and h. MODE_SIZED uses the portrait or
	 * default size.
	 */
	public void showDialog(RelativeLayout container,String url, int mode, boolean closeable) {
		this.container = container;
		if(dialogView == null) {
			dialogView = new CommonDialogView(context);
			if (mode == DialogViewEntity.MODE_FULL) {
				dialogView.setUrlAndSize(url).layoutDialog();
			} else if (mode == DialogViewEntity.MODE_SIZED) {
				if(portraitMode){
					dialogView.setUrl3(url).setWidth(portraitWidth).setHeight(portraitHeight).layoutDialog();
				}else{
					dialogView.setUrl3(url).setWidth(defaultWidth).setHeight(defaultHeight).layoutDialog();
				}
				
			}
			int index = container.indexOfChild(dialogView);
			if(index != -1) {
				container.removeView(dialogView);
			}
			
			if(closeable) {
				// The button and its params are made once and reused; margin is read only then, so
				// a later padding change does not move the button.
				if(closeButton == null ) {
					closeButton = new RecycleImageView(context);
					closeButton.setBackgroundResource(R.drawable.year_pk_close_btn);
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap ends this dialog and moves on to the next queued one.
							dismissDialog();
							dialogShowing = false;
							showNextDialog();
						}
					});
				}
				
				if(closeParams == null) {
					closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					closeParams.setMargins(0, margin, margin, 0);
				}
				
				// A view may have only one parent, so the button is detached from the previous
				// dialog view before it is added to the new one.
				if(closeButton.getParent() instanceof ViewGroup) {
					((ViewGroup) closeButton.getParent()).removeView(closeButton);
				}
				dialogView.addView(closeButton, closeParams);
			}
			

			
			container.addView(dialogView);
		}
		
	}

	
	public void setPortraitMode(boolean portraitMode){
		this.portraitMode = portraitMode;
	}
	
	/**
	 * Sets dialogShowing before adding the view, so further queue calls wait.
	 */
	private void showQueuedDialog(String url, int mode,boolean closeable) {
		dialogShowing = true;
		showDialog(rootLayout, url, mode,closeable);
	}

	/**
	 * Only task types 32768 and 65536 open a popup. With a cached URL it is shown at once.
	 * Otherwise the type is recorded and the config is fetched, and successListener shows the
	 * popup later.
	 */
	public void handleTaskFinish(ICavalierClient_onTaskFinish_EventArgs event) {
		event.getTaskId();
		int taskType = event.getTaskType();
		event.getShowUrl();
		event.getPaddingUrl();
		event.getUrlParam();
		if (taskType == 32768 || taskType == 65536) {
			if(messageMap.containsKey(taskType)) {
				showYearTaskDialog(messageMap.get(taskType));
			}else { 
				pendingQueue.addLast(taskType);
				RequestManager.getInstance().queryStringCached(yearTaskUrl, null, 
						successListener, errorListener, false);
			}				
		}
	}
	
	/**
	 * Ignored when the user is not logged in or the live core reports a connection. The params
	 * JSON carries actUrl and optional portrait and landscape objects. Their width and height are
	 * halved before the dp conversion, e.g. width 600 gives 300dp in pixels. Any parse error drops
	 * the request.
	 */
	public void handleOpenLowLayoutWindow(IWebViewClient_openLowLayoutActWindow_EventArgs event) {
		String params = event.getUrl();
		if(!LoginUtil.isLogined()){
			return;
		}
		if(CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
			return;
		}
		MLog.info(TAG, "dlg openLowLayoutActWindow params=" + params);			
		try {
			JSONObject jsonObject = new JSONObject(params);
			DialogViewEntity dialogModel = new DialogViewEntity();
			String actUrl = jsonObject.optString("actUrl");
			String portraitData = jsonObject.optString("portrait");
			String landscapeData = jsonObject.optString("landscape");
			if(!portraitData.equals("")) {
				JSONObject portraitObject = new JSONObject(portraitData);
				int width = portraitObject.optInt("width");
				int height = portraitObject.optInt("height");
				dialogModel.portraitWidth  = (int) ResolutionUtils.convertDpToPixel((width / 2), BasicConfig.getInstance().getAppContext());
				dialogModel.portraitHeight = (int) ResolutionUtils.convertDpToPixel((height / 2), BasicConfig.getInstance().getAppContext());
			}
			
			if(!landscapeData.equals("")) {
				JSONObject landscapeObject = new JSONObject(landscapeData);
				int width = landscapeObject.optInt("width");
				int height = landscapeObject.optInt("height");
				dialogModel.landscapeWidth  = (int) ResolutionUtils.convertDpToPixel((width / 2), BasicConfig.getInstance().getAppContext());
				dialogModel.landscapeHeight = (int) ResolutionUtils.convertDpToPixel((height / 2), BasicConfig.getInstance().getAppContext());
			}
			
			// Every entity built here is TYPE_FULL and MODE_SIZED with a close button, so
			// showNextDialog shows it at the queued sizes.
			dialogModel.type = TYPE_FULL;
			dialogModel.url = actUrl;
			dialogModel.mode = DialogViewEntity.MODE_SIZED;
			dialogModel.closeable = true;
			dialogQueue.add(dialogModel);
			showNextDialog();	
		} catch (Exception e) {
			if(MLog.isDebuggable3())
			MLog.debug(TAG, "dlg error:" + e.toString());
		}
		
	}
	
	/**
	 * Any non-zero windowType closes the current dialog and shows the next one; this includes the
	 * one CommonDialogView posts on a load error. A missing key reads as 0 and does nothing.
	 */
	public void handleCloseActWindow(IWebViewClient_closeActWindow_EventArgs event) {
		int windowType =-1;
		String params = event.getUrl();
		if(TextUtils.isEmpty(params))
			return;
		try {
			JSONObject jsonObject = new JSONObject(params);
			windowType = jsonObject.optInt("windowType");
			if(windowType != 0) {
				dismissDialog();
				dialogShowing = false;
				showNextDialog();				
			}
		} catch (JSONException e) {
			MLog.error("CommomDialogViewCtrller", "Empty Catch on closeActWindow", e);
		}
	}
	
	/**
	 * The binder is created once and reused; its bindEvent subscribes only on its first call.
	 */
	@Override
	public void onEventBind() {
		super.onEventBind();
		if (eventBinder == null) {
			eventBinder = new CommomDialogViewController$$EventBinder();
		}
		eventBinder.bindEvent(this);
	}
	
	@Override
	public void onEventUnBind() {
		super.onEventUnBind();
		if (eventBinder != null) {
			eventBinder.unBindEvent();
		}
	}

}
