/*
 * Routes update requests and their results. requestUpdate stores the request in currentRequest,
 * then dispatchToManager forwards it to the UpdateManager singleton. Results come back through
 * onUpdateResult, which resolves CheckSuccess into a concrete result. notifyUpdateResult then
 * filters that result by request type and posts it on PluginBus. currentRequest marks one pending
 * request and is cleared on every result except Updating. uid, yyId, mode and isForceUpdate are
 * refreshed on each requestUpdate and reused by later dispatches and reports.
 */
package com.garvato.core.update;

import android.content.Context;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.Env;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.update.utils.UpdateManager;
import com.garvato.core.update.utils.UpdateReportUtils;
import com.garvato.core.user.UserInfo;

import java.util.concurrent.atomic.AtomicReference;

public class UpdateCoreImpl extends AbstractBaseCore implements IUpdateCore {

    public static final String TAG = "UpdateCoreImpl";

    /**
     * A non-null value means a request is in flight. handleExistingRequest uses it to block or
     * replace new requests.
     */
    public AtomicReference<UpdateRequest> currentRequest = new AtomicReference<>();

    /**
     * Both ids stay 0 until the first requestUpdate. yyId keeps its previous value when no current
     * user info is found.
     */
    public long uid = 0;
    public long yyId = 0;

    public Context appContext;

    /**
     * Set by applyCheckMode and passed to the check and silent-install calls. autoInstall below is
     * used only by silentInstall.
     */
    public int mode;
    public boolean autoInstall;
    public boolean isForceUpdate;

    public final static int MODE_FORCE = 1;// 强制更新
    public final static int MODE_NORMAL = 3; //非强制更新

    /**
     * 取消更新后再次提示的间隔（24小时）
     */
    public static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public UpdateCoreImpl() {
        appContext = BasicConfig.getInstance().getAppContext();
    }

    /**
     * 上次取消的更新是否已超过给定时间：true 已超过给定时间（或未取消过此版本），可以再次弹框提示；false 未超过给定时间，不弹框
     */
    private boolean isUpdateCancelExpired() {
        // Returns true when no cancel is recorded or a different version was cancelled. For the
        // same version it returns true only once more than DAY_MS has passed. Math.abs makes a
        // clock set backwards still count as distance. For example, a cancel 25 hours ago gives
        // 90,000,000 > 86,400,000, which is true.
        String lastCancelVersion = UpdatePref.instance().getLastCancelVersion();
        if (!StringUtils.isEmpty(lastCancelVersion) &&
                lastCancelVersion.equals(getNewUpdateInfo().getVer())) {
            long lastCancelTime = UpdatePref.instance().getLastCancelTime();
            MLog.info(TAG, "lastCancelVersion=" + lastCancelVersion + ", lastCancelTime=" + lastCancelTime);

            long diffCancel = Math.abs(System.currentTimeMillis() - lastCancelTime);
            MLog.infoTagged(TAG, "diffCancel=%d", diffCancel);

            if (diffCancel > UpdateCoreImpl.DAY_MS) {//超过上次记录时间
                return true;
            }

            return BasicConfig.getInstance().isDebuggable()
                    && Env.instance().getUriSetting() == EnvUriSetting.Product
                    && diffCancel > UpdateCoreImpl.DAY_MS;
        }
        return true;
    }

    private void loadUserIdentity() {
        uid = LoginUtil.getUid();
        UserInfo userInfo = ICoreManagerBase.getUserCore().getCurrentUserInfo();
        if (userInfo != null) {
            yyId = userInfo.yyId;
        }
    }

    /**
     * Clears the request right after reporting, so a RemindLater never stays pending.
     */
    private void reportRemindLater() {
        UpdateReportUtils.reportRemindLater(appContext, uid, yyId, getNewUpdateInfo().getVer());
        resetUpdateRequest();
    }

    private void resetUpdateRequest() {
        MLog.info(TAG, "resetUpdateRequest");
        if (currentRequest.get() != null) {
            currentRequest.set(null);
        }
    }

    /**
     * Returning true means the caller stops, and false means the request is stored and dispatched.
     * With nothing pending it returns false. A forced ManualCheck replaces a pending
     * non-SilentDownload request without dispatching. If a SilentDownload is pending instead, it
     * cancels that download and proceeds. A SilentInstall arriving during a SilentDownload is
     * dropped silently. Every other overlap reports Updating, which leaves the pending request in
     * place.
     */
    private boolean handleExistingRequest(UpdateRequest request, boolean forceUpdate) {
        if (currentRequest.get() != null) {
            UpdateRequest temp = currentRequest.get();
            MLog.info(TAG, "Update mRequest get request: " + temp);
            if (UpdateRequest.ManualCheck == request &&
                    forceUpdate) {//强制更新
                if (UpdateRequest.SilentDownload != temp) {//不是静默升级更新,直接设置为强制升级
                    currentRequest.set(request);
                } else {//静默下载中，取消其安装包下载后继续处理本次请求
                    String cdnApkUrl = getNewUpdateInfo().getApkUrl();
                    MLog.info(TAG, "update  mRequest cdnApkUrl = " + cdnApkUrl);
                    // The cast selects the Object-typed overload, so requests are cancelled by the
                    // apk URL.
                    RequestManager.getInstance().cancelRequests((Object) cdnApkUrl);
                    return false;
                }

            } else if (UpdateRequest.SilentInstall != request ||
                    //已经在静默下载更新.不再触发其它安装事件
                    UpdateRequest.SilentDownload != temp) {
                notifyUpdateResult(UpdateResult.Updating);//正在更新
            } else {
                return true;
            }
            return true;
        }
        return false;
    }

    private void applyCheckMode(UpdateRequest request, boolean forceUpdate) {
        // This runs before handleExistingRequest, so even a request that gets blocked overwrites
        // mode and isForceUpdate.
        isForceUpdate = forceUpdate;
        if (isForceUpdate) {
            mode = MODE_FORCE;
        } else {
            mode = MODE_NORMAL;
        }
    }

    @Override
    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    @Override
    public void requestUpdate(UpdateRequest request, boolean forceUpdate) {
        // Any exception is logged and turned into Error. That result posts only if a request is
        // still pending.
        try {
            loadUserIdentity();

            applyCheckMode(request, forceUpdate);

            MLog.info(TAG, "Update req=" + request + ",uid=" + uid + ",imid=" + yyId + ",isForceUpdate=" + forceUpdate);

            if (handleExistingRequest(request, forceUpdate)) return;

            // The request is stored before dispatch so that any result reported through
            // onUpdateResult, even during dispatch, is matched against it.
            currentRequest.set(request);
            dispatchToManager(request);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "Update error", e);
            notifyUpdateResult(UpdateResult.Error);
        }
    }

    @Override
    public NewUpdateInfo getNewUpdateInfo() {
        // Code in this class dereferences the result without a null check.
        return UpdateManager.INSTANCE.getNewUpdateInfo();
    }

    @Override
    public void reportUpdateSuccess() {
        MLog.info(TAG, "Check need reportUpdateSuccess");
        // Uses the ids from the most recent requestUpdate, which are 0 if none has run.
        UpdateReportUtils.reportUpdateSuccess(appContext, uid, yyId);
    }

    private void dispatchToManager(UpdateRequest request) {
        // RemindLater is handled locally, and the other values go to UpdateManager. There is no
        // default branch.
        switch (request) {
            case ManualCheck:
                UpdateManager.INSTANCE.requestUpdateInfo(mode, uid, yyId);
                break;
            case AutoCheck:
                UpdateManager.INSTANCE.autoCheck(mode, uid, yyId);
                break;
            case Download:
                UpdateManager.INSTANCE.downloadApk(uid, yyId);
                break;
            case Install:
                UpdateManager.INSTANCE.installApk(uid, yyId);
                break;
            case RemindLater:
                reportRemindLater();
                break;
            case SilentDownload:
                UpdateManager.INSTANCE.silentDownloadApk(uid, yyId);
                break;
            case SilentInstall:
                UpdateManager.INSTANCE.silentInstall(autoInstall, mode, uid, yyId);
                break;
        }
    }

    /**
     * With no pending request, only InstallError is posted. Every result other than Updating
     * clears the request before the filters run, so suppressed results still end it. The filters
     * drop a result by request and result type. For example, AutoCheck with NeedDownload and
     * isNoPopup is dropped and clears the request.
     */
    private void notifyUpdateResult(final UpdateResult result) {
        UpdateRequest request = currentRequest.get();
        if (request != null) {
            MLog.info(TAG, "ReportResult Request = " + request + ", result = " + result);
            if (result != UpdateResult.Updating) {
                resetUpdateRequest();
            }

            // Finish only closes the request and posts nothing.
            if (result == UpdateResult.Finish) {//结束，更新加载等待loading关闭
                return;
            }
            // Background checks stay quiet about progress, errors and being up to date.
            if (request == UpdateRequest.AutoCheck && (result == UpdateResult.Downloading || result == UpdateResult.Updating || result == UpdateResult.NetworkError || result == UpdateResult.DownloadError || result == UpdateResult.Recent || result == UpdateResult.Error)) {//自动检测升级不触发这几种状态
                return;
            }

            if ((request == UpdateRequest.AutoCheck) && UpdateResult.NeedDownload.equals(result) && (getNewUpdateInfo().isNoPopup())) {
                return;
            }

            if ((request == UpdateRequest.SilentDownload) && (result == UpdateResult.NeedInstall) && (getNewUpdateInfo().isNoPopup())) {
                return;
            }

            // A version cancelled by the user within DAY_MS is not offered again by an automatic
            // check.
            if ((request == UpdateRequest.AutoCheck) && UpdateResult.NeedDownload.equals(result) && (!isUpdateCancelExpired())) {
                MLog.info(TAG, "This update was cancelled in appointed time.");
                return;
            }
            // Silent installs suppress the same progress and error results as automatic checks.
            if (request == UpdateRequest.SilentInstall &&
                    (result == UpdateResult.Downloading ||
                            result == UpdateResult.DownloadError ||
                            result == UpdateResult.NetworkError ||
                            result == UpdateResult.Updating ||
                            result == UpdateResult.Recent ||
                            result == UpdateResult.Error)) {
                return;
            }

            if (request == UpdateRequest.SilentDownload && result == UpdateResult.DownloadError) {
                return;
            }

            try {
                // The event carries isForceUpdate from the most recent requestUpdate, not
                // necessarily from this request.
                PluginBus.INSTANCE.get().post(new IUpdateClient_onUpdateResult_EventArgs(result, isForceUpdate));
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "notifyEvent error result=" + result, e);
            }
        } else if (result == UpdateResult.InstallError) {
            MLog.info(TAG, "post installError");
            try {
                PluginBus.INSTANCE.get().post(new IUpdateClient_onUpdateResult_EventArgs(result, isForceUpdate));
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG, "notifyEvent error result=" + result, e);
            }
        }
    }

    /**
     * result为CheckSuccess时，转换为NeedDownload、Downloaded或NeedInstall后再上抛事件
     */
    @Override
    public void onUpdateResult(final UpdateResult result) {
        // CheckSuccess is never posted as-is. AutoCheck with silent download enabled clears the
        // request first, so the follow-up SilentDownload is not blocked as overlapping.
        // SilentInstall with silent download becomes NeedInstall. Otherwise the result is
        // Downloaded if the apk already exists, else NeedDownload.
        UpdateResult tempResult = result;
        if (tempResult == UpdateResult.CheckSuccess) {
            UpdateRequest request = currentRequest.get();
            if ((request == UpdateRequest.AutoCheck) &&
                    (getNewUpdateInfo().isSilentDownload())) {
                resetUpdateRequest();
                // 自动检查升级时，如果配置显示直接下载，将直接下载，不做提示
                requestUpdate(UpdateRequest.SilentDownload, false);
                return;
            }
            if ((request == UpdateRequest.SilentInstall) &&
                    (getNewUpdateInfo().isSilentDownload())) {//静默执行正式更新，不提示更新弹窗
                tempResult = UpdateResult.NeedInstall;
            } else {
                if (UpdateManager.INSTANCE.isUpdateApkExists()) {
                    tempResult = UpdateResult.Downloaded;
                } else {
                    tempResult = UpdateResult.NeedDownload;
                }
            }
        }
        notifyUpdateResult(tempResult);
    }

}
