/*
 * Builds the JSON body and the HTTP Basic auth header for a bug-report upload. A caller picks
 * toNormalJson, which uses the upload's module name and app version, or toOtherJson, which uses a
 * fixed component and version "0.0.0". Each fills the shared field maps, and then buildJsonBody
 * nests them under a "fields" key with device, OS and reporter details. Both methods write into
 * the same instance maps, so calling one after the other overwrites the earlier values key by key.
 */
package com.garvato.core.bugreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BugJson {
    public static final String TAG = "BugJson";
    public BugReportImpl.BugUploadInfo uploadInfo;
    public final String userName = "bugreporter";
    public final String password = "<password>";
    public final String projectId = "11911";
    public final String issueTypeId = "3";
    public Map<Object, Object> fields = new HashMap<>();
    public Map<String, String> projectMap = new HashMap<>();
    public Map<String, String> issueTypeMap = new HashMap<>();
    public Map<String, String> priorityMap = new HashMap<>();
    public Map<String, String> reporterMap = new HashMap<>();
    public Map<String, String> platformMap = new HashMap<>();
    /**
     * A one-element array, so Gson writes components as a JSON array holding a single object; the
     * element is set by the fill methods and is null before either runs.
     */
    public Map<String, String>[] componentsArray = new Map[1];
    public Map<String, String> versionMap = new HashMap<>();
    public Map<String, String> affectedVersionMap = new HashMap<>();
    public Map<String, String> typeMap = new HashMap<>();
    public Map<String, String> statusMap = new HashMap<>();
    public Map<String, String> environmentMap = new HashMap<>();

    public BugJson(BugReportImpl.BugUploadInfo uploadInfo){
        this.uploadInfo = uploadInfo;
    }

    private String getVersionWithBuild(){
        // Joins the version code and the build version with "-r"; e.g. code 123 and build 456 give
        // "123-r456".
        String versionWithBuild = VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext()) + "-r" + AppMetaDataUtil.getSvnBuildVersion(BasicConfig.getInstance().getAppContext());
        if(versionWithBuild.length() != 0)
            return versionWithBuild;
        else
            return "000";
    }

    private String buildJsonBody(){
        fields.put("project", projectMap);
        fields.put("issuetype", issueTypeMap);
        fields.put("priority", priorityMap);
        // The description prepends login and package details from buildReporterInfo, and replaces
        // double and single quotes in the summary with spaces; the summary must be non-null.
        fields.put("description", buildReporterInfo(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getPackageName())
                + "\nbug报告人信息：" + uploadInfo.reporter
                + "\n出现问题的时间点：" + uploadInfo.logSource
                + "\n问题详情：\n" + uploadInfo.summary.replace("\"", " ").replace("'", " "));
        fields.put("reporter", reporterMap);
        fields.put("customfield_11004", platformMap);
        fields.put("components", componentsArray);
        fields.put("customfield_10100", getVersionWithBuild());
        fields.put("customfield_11101", versionMap);
        fields.put("customfield_10103", affectedVersionMap);
        fields.put("customfield_10102", typeMap);
        fields.put("customfield_10101", statusMap);
        fields.put("customfield_10803", environmentMap);//所属环境
        fields.put("customfield_10104", Build.MANUFACTURER + " " + Build.MODEL);
        fields.put("customfield_10107", "Android " + Build.VERSION.RELEASE);
        // Wraps the filled fields so the top-level JSON has the single key "fields"; it is
        // serialized twice, once for the log and once for the return value.
        Map<Object, Object> jsonMap = new HashMap<>();
        jsonMap.put("fields", fields);
        MLog.infoTagged(TAG, "[getJsonMap] objMap = %s", new Gson().toJson(jsonMap));
        return new Gson().toJson(jsonMap);
    }

    private String getVersionName() {
        return VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
    }

    private void fillNormalFields(){
        projectMap.put("id", projectId);
        issueTypeMap.put("id", "1");
        priorityMap.put("id", "3");
        reporterMap.put("name", userName);
        platformMap.put("value", "entmobile-android");
        // A fresh map replaces any component from an earlier fill.
        componentsArray[0] = new HashMap<>();
        componentsArray[0].put("name", uploadInfo.moduleName);
        versionMap.put("name", getVersionName());
        affectedVersionMap.put("name", getVersionName());
        typeMap.put("value", "功能缺陷");
        statusMap.put("value", "待验证");
        environmentMap.put("value", "内测");//所属环境
        // Normal reports append subSummary to the header, while toOtherJson uses the header alone.
        fields.put("summary", uploadInfo.header + uploadInfo.subSummary);
    }

    public String toNormalJson(){
        fillNormalFields();
        return buildJsonBody();
    }

    private void fillOtherFields(){
        projectMap.put("id", projectId);
        issueTypeMap.put("id", "1");
        priorityMap.put("id", "3");
        reporterMap.put("name", userName);
        platformMap.put("value", "entmobile-android");
        componentsArray[0] = new HashMap<>();
        componentsArray[0].put("name", "其他问题");
        versionMap.put("name", "0.0.0");
        affectedVersionMap.put("name", "0.0.0");
        typeMap.put("value", "功能缺陷");
        statusMap.put("value", "待验证");
        environmentMap.put("value", "内测");//所属环境
        fields.put("summary", uploadInfo.header);
    }

    public String toOtherJson(){
        fillOtherFields();
        return buildJsonBody();
    }

    private String buildReporterInfo(Context context, String packageName){
        StringBuilder b = new StringBuilder();
        final PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MLog.errorWithThrowable(TAG, e);
        }

        // User lines appear only when logged in, and the YY id only when the user core returns
        // info for that uid.
        if(LoginUtil.isLogined()) {
            b.append("uid:"+LoginUtil.getCurrentUid()+"\n");
            final UserInfo userInfo = ICoreManagerBase.getUserCore().getUserInfo(LoginUtil.getCurrentUid());
            if(userInfo != null) b.append("YY:"+userInfo.yyId+"\n");
            b.append("昵称:"+LoginUtil.getCurrentAccountName()+"\n");
        }

        // If the package lookup failed, the version line is replaced by a note naming the package.
        if(info != null){
            b.append("Version:"+info.versionName+"\n"+"svnid:"+info.versionCode);
        } else{
            b.append("find no application:"+packageName);
        }
        return b.toString();
    }

    private String base64Encode(byte[] data) throws UnsupportedEncodingException {
        // Base64.DEFAULT wraps long output and ends it with a newline. Replacing newlines with
        // spaces and trimming drops the trailing newline so the value fits on one header line.
        return new String(Base64.encode(data, Base64.DEFAULT), "UTF-8").replace('\n',' ').trim();
    }

    public String buildAuthHeader() {
        final String userNameWithPassword = userName + ":" + password;
        try {
            // getBytes uses the platform default charset; an encoding failure yields an empty
            // string instead of a header.
            return "Basic " + base64Encode(userNameWithPassword.getBytes());
        } catch (UnsupportedEncodingException e) {
            MLog.errorWithThrowable(TAG, e);
            return "";
        }
    }
}
