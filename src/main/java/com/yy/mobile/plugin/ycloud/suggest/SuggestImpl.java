/*
 * Implements the feedback core: it fetches two lists of feedback categories, one for each source
 * tag, parses their JSON into SuggestClassify trees, and queues feedback submissions for log
 * upload. showSuggestion picks which request to send by source. On a response the matching list is
 * cleared and refilled; on an error it is kept. Either way the list is given at least one fallback
 * category, selectedClassify is cleared and an ISuggestClient_onFeedbackClassify_EventArgs
 * carrying the list is posted. listClassifies hands out the same live lists, and setClassify and
 * getClassify share selectedClassify, which each finished fetch resets. FeedbackNyyValue builds a
 * JSON report payload from device, network and user fields.
 */
package com.yy.mobile.plugin.ycloud.suggest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.UseCacheFirstAndGetNetworkCacheController;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ProductFlavorStringReplace;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.logupload.UploadRequestInfo;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestImpl extends AbstractBaseCore implements ISuggestCore {
	public static final String TAG = "SuggestImpl";
	public static final String APP_ID = "entmobile-android";

	/**
	 * Live lists handed out by listClassifies and posted in events; the fetch callbacks change
	 * them in place, so anyone holding a reference sees the new contents.
	 */
	public ArrayList<SuggestClassify> yyentClassifies = new ArrayList<>();
	public ArrayList<SuggestClassify> unionClassifies = new ArrayList<>();
	/**
	 * Chosen category shared by setClassify and getClassify; each fetch callback, success or
	 * error, sets it back to null.
	 */
	public SuggestClassify selectedClassify;

	public Context getContext() {
		return getAppContext();
	}

	public static Context getAppContext() {
		return BasicConfig.getInstance().getAppContext();
	}

    @Override
    public SuggestClassify getClassify() {
        return selectedClassify;
    }

    @Override
    public ArrayList<SuggestClassify> listClassifies(String source) {
		MLog.infoTagged(TAG, "getFeedbackClassifyData: %s", source);
    	// Only the exact string "SUGGEST_UNION" selects the union list; null or any other source,
    	// including "SUGGEST_YYENT", gets the yyent list.
    	if(TextUtils.equals(source, "SUGGEST_UNION")) {
    		return unionClassifies;
		} else {
    		return yyentClassifies;
		}
    }

	private void reqYyentFeedbackClassify() {
		final DefaultRequestParam param = new DefaultRequestParam();
		// The t parameter is the current time formatted down to the minute, so its value changes
		// only once per minute.
		param.put("t", CommonUtils.getSimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(System.currentTimeMillis())));
		param.setCacheController(new UseCacheFirstAndGetNetworkCacheController());
		RequestManager.getInstance().queryStringCached(UriProvider.feedbackConfig,
				param, new ResponseListener<String>() {
					@Override
					public void onResponse(String response) {
						MLog.debug(TAG, "[reqFeedbackClassify][onResponse] " + response);
						// Clearing before adding keeps only the latest parse; since a parse
						// failure yields an empty list, the fallback below then leaves exactly one
						// category with empty message, empty placeholder and no sub-questions.
						yyentClassifies.clear();
						selectedClassify = null;
						yyentClassifies.addAll(parseClassifyJson(response));
						if (yyentClassifies.size() == 0) {
							yyentClassifies.add(new SuggestClassify("其他问题", "", new ArrayList<SuggestInfo>(), ""));
						}
						RxBus.getDefault().post(new ISuggestClient_onFeedbackClassify_EventArgs(yyentClassifies, "SUGGEST_YYENT"));
					}
				}, new ResponseErrorListener() {
					@Override
					public void onErrorResponse(RequestError error) {
						MLog.error(TAG, "[reqFeedbackClassify].[Failure].[Error]" + error);
						// On failure the earlier contents are kept, and the fallback is added only
						// when the list is still empty, so listeners always receive at least one
						// category.
						if (yyentClassifies.size() == 0) {
							yyentClassifies.add(new SuggestClassify("其他问题", "", new ArrayList<SuggestInfo>(), ""));
						}
						selectedClassify = null;
						RxBus.getDefault().post(new ISuggestClient_onFeedbackClassify_EventArgs(yyentClassifies, "SUGGEST_YYENT"));
					}
				}, true);
	}

	/**
	 * Follows the same steps as reqYyentFeedbackClassify against UriProvider.feedbackSdk, filling
	 * unionClassifies and tagging the event "SUGGEST_UNION".
	 */
	private void reqUnionFeedbackClassify() {
		final DefaultRequestParam param = new DefaultRequestParam();
		param.put("t", CommonUtils.getSimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(System.currentTimeMillis())));
		param.setCacheController(new UseCacheFirstAndGetNetworkCacheController());
		MLog.debug(TAG,"reqUnionFeedbackClassify: " + UriProvider.feedbackSdk);
		RequestManager.getInstance().queryStringCached(UriProvider.feedbackSdk,
				param, new ResponseListener<String>() {
					@Override
					public void onResponse(String response) {
						MLog.debug(TAG, "[getFeedbackClassify][onResponse] "+response);
						unionClassifies.clear();
						selectedClassify = null;
						unionClassifies.addAll(parseClassifyJson(response));
						if (unionClassifies.size() == 0) {
							unionClassifies.add(new SuggestClassify("其他问题", "", new ArrayList<SuggestInfo>(), ""));
						}
						RxBus.getDefault().post(new ISuggestClient_onFeedbackClassify_EventArgs(unionClassifies, "SUGGEST_UNION"));
					}
				}, new ResponseErrorListener() {
					@Override
					public void onErrorResponse(RequestError error) {
						MLog.error(TAG, "[reqFeedbackClassify].[Failure].[Error]" + error);
						if (unionClassifies.size() == 0) {
							unionClassifies.add(new SuggestClassify("其他问题", "", new ArrayList<SuggestInfo>(), ""));
						}
						selectedClassify = null;
						RxBus.getDefault().post(new ISuggestClient_onFeedbackClassify_EventArgs(unionClassifies, "SUGGEST_UNION"));
					}
				}, true);
	}

	/**
	 * Expects a top-level JSON array of category objects. Empty or null content returns an empty
	 * list, non-object elements are skipped, and missing keys give empty strings or 0. Any
	 * exception is logged and the categories read before it are returned.
	 */
	private ArrayList<SuggestClassify> parseClassifyJson(String content) {
		ArrayList<SuggestClassify> classifies = new ArrayList<>();
		try {
			if (TextUtils.isEmpty(content)) {
				return classifies;
			}
			JSONArray jsonArray = new JSONArray(content);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonClassify = jsonArray.optJSONObject(i);
				if (jsonClassify != null) {
					String question = jsonClassify.optString("question");
					String message = jsonClassify.optString("message");
					String placeholder = jsonClassify.optString("placeholder");  // 提示信息
					int style = jsonClassify.optInt("style");
					ArrayList<SuggestInfo> subQuestions = parseSubQuestions(jsonClassify.optJSONArray("subQuestions"));
					// Parsed categories use the five-argument constructor with style, while the
					// fallback entries above use the four-argument one.
					SuggestClassify classify = new SuggestClassify(question, message, subQuestions, placeholder, style);
					classifies.add(classify);
				}
			}
		} catch (Throwable e) {
			MLog.errorWithThrowableTag("TvVendor", "[Suggest].[getFeedbackClassify] ERROR", e, new Object[0]);
		}
		return classifies;
	}

	/**
	 * Returns null, not an empty list, for a missing or empty array, so a null subQuestions means
	 * none. Each item's own subQuestions array is parsed by recursion, giving a tree of any depth.
	 */
	private ArrayList<SuggestInfo> parseSubQuestions(JSONArray subQuestionsJson) {
		if (subQuestionsJson == null) {
			return null;
		}
		if (subQuestionsJson.length() == 0) {
			return null;
		}
		ArrayList<SuggestInfo> subQuestions = new ArrayList<>();
		try {
			JSONArray jsonSubQuestions = subQuestionsJson;
			for (int i = 0; i < jsonSubQuestions.length(); i++) {
				// A non-object element makes optJSONObject return null; the exception from the
				// next read is caught below, which ends the loop with the items gathered so far.
				JSONObject jsonSubQuestion = jsonSubQuestions.optJSONObject(i);
				SuggestInfo question = new SuggestInfo();
				question.title = jsonSubQuestion.optString("question");//问题主标题
				question.description = jsonSubQuestion.optString("description");
				question.sms = jsonSubQuestion.optInt("sms");
				question.style = jsonSubQuestion.optInt("style");
				question.joinText = jsonSubQuestion.optInt("joinText");
				JSONArray jsonSubQuestionClassify = jsonSubQuestion.optJSONArray("subQuestions");
				if (jsonSubQuestionClassify != null) {
					question.subQuestions = parseSubQuestions(jsonSubQuestionClassify);
				}
				subQuestions.add(question);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subQuestions;
	}

	@Override
	public void setClassify(SuggestClassify classify) {
		selectedClassify = classify;
	}


	@Override
	public void showSuggestion(Context context, String source) {
		MLog.infoTagged(TAG, "reqFeedbackClassifyData: %s", source);
		// Uses the same source rule as listClassifies, so a later listClassifies call with this
		// source returns the list this request fills.
		if(TextUtils.equals(source, "SUGGEST_UNION")) {
			reqUnionFeedbackClassify();
		} else {
			reqYyentFeedbackClassify();
		}
	}


	@Override
	public void submitSuggestion(Context context, String aaction, String suggestText, String contactInfo, String recentMsg,
                                 String uploadServerUrl, String suggestImagesUrl) {
		// Uses the application context for the strings and the toast.
		final Context finalContext = getAppContext();
		String uploading = finalContext.getString(ProductFlavorStringReplace.INSTANCE.
				pickForFlavor(R.string.ycloud_str_uploading_feedback, R.string.ycloud_str_uploading_feedback_union));
		// The toast shows only when the flavor picks a string whose text differs from
		// ycloud_str_uploading_feedback_union, so builds that pick that string show none.
		if (!uploading.equals(finalContext.getString(R.string.ycloud_str_uploading_feedback_union))) {
			Toast.makeText(finalContext, uploading, Toast.LENGTH_SHORT).show();
		}
		String time = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day hour:min:sec");
		// Only queues the request with ILogUploadCore; the send event below is posted right after
		// queueing, not after the upload finishes.
		CoreFactory.getCore(ILogUploadCore.class).addUploadRequest(new UploadRequestInfo(aaction, suggestText,
				true, contactInfo, recentMsg, time, uploadServerUrl, suggestImagesUrl));
		MLog.info(TAG, "sendNewLogUploadFeedback");
		RxBus.getDefault().post(new ISuggestClient_onSendFeedback_EventArgs());

	}

	/**
	 * Same steps as submitSuggestion, for callers that have no Context to pass.
	 */
	@Override
	public void submitSuggestionText(String aaction, String suggestText, String contactInfo,
                                     String recentMsg, String uploadServerUrl, String suggestImagesUrl) {
		final Context finalContext = getAppContext();
		String uploading = finalContext.getString(ProductFlavorStringReplace.INSTANCE.
				pickForFlavor(R.string.ycloud_str_uploading_feedback, R.string.ycloud_str_uploading_feedback_union));
		if (!uploading.equals(finalContext.getString(R.string.ycloud_str_uploading_feedback_union))) {
			Toast.makeText(finalContext, uploading, Toast.LENGTH_SHORT).show();
		}
		String time = TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day hour:min:sec");
		CoreFactory.getCore(ILogUploadCore.class).addUploadRequest(new UploadRequestInfo(aaction, suggestText,
				true, contactInfo, recentMsg, time, uploadServerUrl, suggestImagesUrl));
		MLog.info(TAG, "sendNewLogUploadFeedback");
		RxBus.getDefault().post(new ISuggestClient_onSendFeedback_EventArgs());
		
	}

	/**
	 * JSON envelope for a feedback report with appId, sign and data, where data holds a Data
	 * object already serialized to a JSON string.
	 */
	@DontProguardClass
	public static class FeedbackNyyValue {
		public String appId = APP_ID;
		public String sign = "";

		@DontProguardClass
		public class Data {

			public String reportType = "UFB";
			public String productVer = VersionUtil.getLocalVer(getAppContext()).getVersionName();
			public String uid = String.valueOf(LoginUtil.getCurrentUid());
			public String vendor = Build.MANUFACTURER;
			public String phoneType = Build.MODEL;
			public String osVer = Build.VERSION.RELEASE;
			public String guid = TelephonyUtils.getSubscriberId(getAppContext());
			public String networkState = getNetworkState(getAppContext());
			public String marketChannel = AppMetaDataUtil.getChannelId(getAppContext());
			public String serviceProvider = NetworkUtils.getCarrierName(getAppContext());//运营商
			/**
			 * yyId stays "0" unless a current user is found, and null feedback or contactInfo keep
			 * their empty defaults.
			 */
			public String yyId = "0";
			public String feedback = "";
			public String contactInfo = "";
			
			public Data(String feedback, String contactInfo) {
				if(feedback != null) {
					this.feedback = feedback;
				}
				if(contactInfo != null) {
					this.contactInfo = contactInfo;
				}
				UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo();
				if(userInfo != null) {
					yyId = String.valueOf(userInfo.yyId);
				}
			}
		}
		
		public String data = "";

		public FeedbackNyyValue(String feedback, String appId, String contactInfo) {
			// A non-empty appId replaces the default APP_ID.
			if(!FP.empty((CharSequence) appId)) {
				this.appId = appId;
			}
			// Data is built and serialized here, so its device fields reflect construction time,
			// and sign stays an empty string.
			data = JsonParser.toJson(new Data(feedback, contactInfo));
		}

		@Override
		public String toString() {
			// Builds the envelope by hand: appId and sign are put in quotes as they are, and data
			// is appended raw because it is already JSON. With the defaults and data
			// {"reportType":"UFB",...} the result is
			// {"appId":"entmobile-android","sign":"","data":{"reportType":"UFB",...}}.
			StringBuilder sb = new StringBuilder("{");
			sb.append("\"appId\":");
			sb.append("\"").append(appId).append("\",");
			sb.append("\"sign\":");
			sb.append("\"").append(sign).append("\",");
			sb.append("\"data\":");
			sb.append(data);
			sb.append("}");
			if (MLog.isDebuggable3()) {
				MLog.debug(TAG, "FeedbackNyyValue:" + sb.toString());
			}
			return sb.toString();
		}
	}

	/**
	 * Used by Data.networkState; returns whatever getNetworkTypeString gives.
	 */
	public static String getNetworkState(Context context) {
		return getNetworkTypeString(context);
	}
	public static String getNetworkTypeString(Context context){
		// Maps NetworkUtils.getNetworkType codes 1, 2 and 3 to "wifi", "2g" and "3g"; any other
		// code, for example 4, returns "unknown".
		int state = NetworkUtils.getNetworkType(context);
		if(state==2)
			return "2g";
		if(state==3)
			return "3g";
		if(state==1)
			return "wifi";
		return "unknown";
	}

}
