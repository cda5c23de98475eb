/*
 * Flutter plugin that exposes update checks and download start on a method channel. It forwards
 * download failure and progress events back to the Dart side. All channel traffic is moved onto
 * the main looper through mUiHandler, because the service callbacks arrive on Binder threads. The
 * download listener is registered when the plugin attaches to the engine.
 */
package com.baidu.xirang.flutter.update;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class XRUpdatePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final boolean ENABLE_LOG = false;

    private static final String CHANNEL_NAME = "aihome/upgrade";
    private static final String MTD_CHECK_UPGRADE = "checkUpgrade";
    private static final String MTD_UPGRADE_CLIENT = "upgradeClient";
    private static final String MTD_DID_UPGRADE_PROGRESS = "didUpgradeProgress";
    private static final String MTD_DID_UPGRADE_FAILED = "didUpgradeFailed";

    /**
     * Null after detaching. The posted callbacks check it so events that arrive later are dropped.
     */
    private MethodChannel mChannel;

    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        mChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);

        UpdateHelper.registerListener(mDownloadListener);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_CHECK_UPGRADE: {
                UpdateHelper.checkUpdate(new IUpdateCheckListener.Stub() {
                    @Override
                    public void onCheckResult(final int checkResult, final String info) {
                        // The result is answered on the main thread: the raw update JSON when a
                        // version is available, otherwise null, including for network or check
                        // failures.
                        mUiHandler.post(() -> {
                            if (checkResult != UpdateHelper.CHECK_AVAILABLE_VERSION || info == null) {
                                result.success(null);
                            } else {
                                result.success(info);
                            }
                        });
                    }
                });
            }
            break;
            case MTD_UPGRADE_CLIENT: {
                UpdateHelper.startDownload();
                // Replies true right away. It does not wait for the download, whose progress and
                // failure arrive later as separate channel calls.
                result.success(true);
            }
            break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

    private final IUpdateDownloadListener mDownloadListener = new IUpdateDownloadListener.Stub() {
        @Override
        public void onDownLoadChange(int state, int progress) throws RemoteException {
            // Only failure and progress are forwarded. The other download states produce no
            // channel call.
            if (state == UpdateHelper.DOWNLOAD_FAILED) {
                mUiHandler.post(() -> {
                    if (mChannel != null) {
                        mChannel.invokeMethod(MTD_DID_UPGRADE_FAILED, null);
                    }
                });
            } else if (state == UpdateHelper.DOWNLOAD_PROGRESS) {
                mUiHandler.post(() -> {
                    if (mChannel != null) {
                        // The progress integer is passed unchanged as the argument of the
                        // didUpgradeProgress call.
                        mChannel.invokeMethod(MTD_DID_UPGRADE_PROGRESS, progress);
                    }
                });
            }
        }
    };
}
