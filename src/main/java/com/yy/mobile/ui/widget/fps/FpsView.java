/*
 * Shows a small floating overlay that samples this process's CPU figure and Java heap use about
 * once a second, draws both as filled line graphs and logs each sample to a fixed text file.
 * Long-pressing the overlay opens a dialog where the user picks a session mode and a duration in
 * minutes. While a session runs, the overlay is hidden and a separate task appends CPU, memory,
 * cumulative network traffic, battery charge and temperature rows to a timestamped record file.
 * When the session ends, graphing resumes, a summary of averages and start/end differences is
 * shown in a second overlay, and the record file is queued for upload. Sampling and file writes
 * run on a private HandlerThread, and label and redraw work runs on the main looper.
 */
package com.yy.mobile.ui.widget.fps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.logupload.IUploadInfo;
import com.garvato.core.logupload.UploadRequestInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * Floating overlay window that graphs CPU and memory usage and records
 * CPU, memory, network traffic, battery and temperature samples to a file.
 */
public class FpsView extends LinearLayout {

    public static final String TAG = "FpsView";
    /**
     * Zero-length array used only as the monitor for creating the shared instance in getOrCreate.
     */
    public static final byte[] LOCK = new byte[0];

    // Mode constants for session type
    public static final String MODE_GUANKAN = "guankan";
    public static final String MODE_KAIBO = "kaibo";
    /**
     * Minutes prefilled in the duration field for each mode; the OK handler parses the field as a
     * long and multiplies it by 60000 to get milliseconds.
     */
    public static final String DEFAULT_GUANKAN_MINUTES = "20";
    public static final String DEFAULT_KAIBO_MINUTES = "30";

    // Tick interval in milliseconds for sampling task
    public static final long REFRESH_INTERVAL_MS = 1000L;

    // Time at which the current recording session ends
    public static long expireTime;

    /**
     * Process name that readTopOutput looks for in top output, and the package whose uid
     * getStreamBytes uses for traffic counters; the constructor replaces this default.
     */
    public String packageName = "com.duowan.mobile";
    /**
     * Our own pid, the second string a top line must contain to be taken as this process's row.
     */
    public int pid;
    public TextView label;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Pixel size of the graph area; both stay 0 until showWindow copies in the window size, so
     * onDraw plots nothing visible before then.
     */
    public int graphWidth = 0;
    public int graphHeight = 0;
    /**
     * Soft reference to the instance handed out by getOrCreate, so the view can still be reclaimed
     * under memory pressure, which makes the next call build a new one.
     */
    public static SoftReference<FpsView> instanceRef;
    /**
     * Static so register and unregister pair up across instances; it stops a second registration
     * and an unregister of a receiver that was never registered.
     */
    public static boolean receiverRegistered;

    // Drawing-related fields
    public Path linePath;
    public Path fillPath;
    public Paint paint;
    /**
     * Newest sample is at index 0 and the list is trimmed to sampleCount entries; memHistory
     * follows the same rule, and both lists are guarded by the cpuHistory monitor because
     * collectTask fills them on the draw thread while onDraw reads them on the UI thread.
     */
    public ArrayList<Float> cpuHistory;
    public ArrayList<Float> memHistory;
    /**
     * Largest heap reading seen since construction; onDraw scales the memory line against it, so
     * the peak sample touches the top edge.
     */
    public float peakMem;
    public float cpuUsage;
    public float memUsage;
    /**
     * Divisor for the CPU line, set to 100 by every sample so CPU is plotted as a percentage;
     * while it is still 0 before the first sample, onDraw's guard avoids dividing by it.
     */
    public float memScale;
    /**
     * Number of points kept and the spacing basis for the x axis: with 30 samples on a 200 px
     * graph, point i sits at 200 * i / 29 px.
     */
    public int sampleCount = 30;

    // Drag-related fields
    public float rawX;
    public float rawY;
    /**
     * Touch position inside the view at ACTION_DOWN, subtracted during drags so the view keeps the
     * same spot under the finger.
     */
    public float grabOffsetX;
    public float grabOffsetY;

    // Threading
    public HandlerThread drawThread;
    /**
     * Bound to drawThread's looper; collectTask and writeTask are posted here, so startDrawThread
     * must have run before either is scheduled.
     */
    public Handler drawHandler;
    /**
     * Main-looper handler used for refreshTask, labelTask, showTask and the delayed showAt call.
     */
    public SafeDispatchHandler uiHandler = new SafeDispatchHandler(Looper.getMainLooper());

    // Log file references
    public File logFile;
    /**
     * Per-session record file created by createLogFile; it holds one header line followed by one
     * backtick-separated row per writeTask run.
     */
    public File recordFile;
    public String filePrefix = "perTest";
    /**
     * Replaced by createLogFile with a timestamp plus ".txt", so showResult and uploadLog, which
     * rebuild the path from filePrefix and fileSuffix, reach the latest session's record file.
     */
    public String fileSuffix = ".txt";

    // Battery state
    public int batteryLevel = 0;
    /**
     * Battery capacity in mAh read through reflection; it stays 0.0 if the lookup fails, which
     * makes every battery column in the record 0.0.
     */
    public double batteryCapacity = 0.0;

    // Record format version and session mode
    public String version = "V1";
    /**
     * Mode string written into the record header, set from the dialog's radio group; it is static
     * so the static dialog callbacks can set it before recording starts.
     */
    public static String sessionInfo;

    // Temperature sensor path
    public String tempPath;

    /**
     * Builds the translucent gray container with a text label, sets default window params of
     * 200x100 at the origin and truncates fpsInfo.txt by deleting and recreating it, so each new
     * instance starts a fresh sample log.
     */
    public FpsView(Context context, String pkgName) {
        super(context);
        setBackgroundColor(Color.GRAY);
        this.getBackground().setAlpha(200);
        packageName = pkgName;
        pid = android.os.Process.myPid();
        label = new TextView(context);
        label.setTextSize(12.0f);
        this.addView(label);
        linePath = new Path();
        fillPath = new Path();
        cpuHistory = new ArrayList<Float>();
        memHistory = new ArrayList<Float>();
        paint = new Paint();
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = 200;
        layoutParams.height = 100;

        // The log lives in the app root directory from BasicConfig; a failed create is only
        // logged, and appendLog's errors are then caught there too.
        logFile = new File(BasicConfig.getInstance().getRootDir(), "fpsInfo.txt");
        if (logFile.exists()) {
            logFile.delete();
        }
        if (!logFile.exists()) {
            if (MLog.isDebugEnabled()) {
                MLog.debug("TestFile", "Create the file: fpsInfo.txt");
            }
            try {
                logFile.createNewFile();
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
        // The touch listener only moves the window; it returns false, so the long-click listener
        // set in getOrCreate still receives the press.
        setupTouchListener();
    }

    public void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Starts the background thread whose looper backs drawHandler; dismiss quits it and clears
     * drawThread, and showWindow calls this again when drawThread is null.
     */
    private void startDrawThread() {
        drawThread = new HandlerThread("FPS_DRAWLINE");
        drawThread.start();
        drawHandler = new Handler(drawThread.getLooper());
    }

    /**
     * Removes every periodic callback from both handlers and drops the battery receiver; any
     * exception is logged, so dismiss and detach carry on afterwards.
     */
    private void stopTasks() {
        try {
            uiHandler.removeCallbacks(refreshTask);
            uiHandler.removeCallbacks(labelTask);
            drawHandler.removeCallbacks(writeTask);
            drawHandler.removeCallbacks(collectTask);
            unregisterBatteryReceiver();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Restarts the graphing loop: sampling after 1000 ms on the draw thread and the UI refresh
     * after 1100 ms, so the first redraw follows the first sample. Removing before posting keeps
     * one pending copy of each task.
     */
    private void scheduleTasks() {
        drawHandler.removeCallbacks(collectTask);
        drawHandler.postDelayed(collectTask, REFRESH_INTERVAL_MS);
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS + 100L);
    }

    /**
     * Creates an instance of the hidden PowerProfile class and calls its getBatteryCapacity method
     * through reflection; any failure leaves batteryCapacity unchanged.
     */
    private void getBatteryCapacity() {
        try {
            Class<?> powerClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerClass.getConstructor(Context.class).newInstance(getContext());
            Method method = powerClass.getDeclaredMethod("getBatteryCapacity", new Class[0]);
            Object result = method.invoke(powerProfile);
            batteryCapacity = ((Double) result).doubleValue();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Guarded by the static flag so a second call, or a call before any registration, does
     * nothing.
     */
    private void unregisterBatteryReceiver() {
        try {
            if (receiverRegistered) {
                getContext().unregisterReceiver(batteryReceiver);
                receiverRegistered = false;
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    private void registerBatteryReceiver() {
        try {
            if (!receiverRegistered) {
                // BATTERY_CHANGED is a sticky broadcast, so batteryReceiver gets the current level
                // soon after registration rather than waiting for a change.
                getContext().registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                receiverRegistered = true;
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Returns Java heap bytes in use (total heap minus free heap) for this runtime, or -1 if the
     * Runtime calls throw.
     */
    public long getUsedMemorySize() {
        long usedMem = -1L;
        try {
            Runtime rt = Runtime.getRuntime();
            long freeMem = rt.freeMemory();
            usedMem = rt.totalMemory() - freeMem;
            rt.maxMemory();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return usedMem;
    }

    /**
     * One graphing tick: reads CPU and heap, updates the peak, pushes both values onto the front
     * of the histories, drops the oldest past sampleCount, then appends a text line to
     * fpsInfo.txt.
     */
    private void collectSample() throws IOException {
        cpuUsage = getCpuUsage();
        memUsage = getUsedMemorySize();
        memScale = 100.0f;
        peakMem = Math.max(peakMem, memUsage);
        synchronized (cpuHistory) {
            cpuHistory.add(0, cpuUsage);
            if (cpuHistory.size() > sampleCount) {
                cpuHistory.remove(cpuHistory.size() - 1);
            }
            memHistory.add(0, memUsage);
            if (memHistory.size() > sampleCount) {
                memHistory.remove(memHistory.size() - 1);
            }
        }
        // Heap bytes to megabytes; for example 52428800 bytes gives 50.0, logged as ",mem,50.0".
        float memMB = memUsage / 1024.0f / 1024.0f;
        String cpuStr = "cpu:" + String.format("%.1f", cpuUsage) + "%";
        String memStr = "mem:" + String.format("%.1f", memMB) + "m";
        appendLog("cpu," + String.format("%.1f", cpuUsage) + "%",
                ",mem," + String.format("%.1f", memMB));
    }

    /**
     * Uses the third number that getCpuUsageStatistic parses out of this process's top line.
     */
    private float getCpuUsage() {
        int[] stats = getCpuUsageStatistic();
        return stats[2];
    }

    /**
     * Runs top once and returns the first output line that contains both packageName and our pid;
     * if none matches, it returns a line of ten zeros so the parser still finds three numeric
     * tokens.
     */
    private String readTopOutput() {
        BufferedReader reader = null;
        String line = "0 0 0 0 0 0 0 0 0 0";
        String result = "0 0 0 0 0 0 0 0 0 0";
        try {
            Process proc = Runtime.getRuntime().exec("top -d 0.5 -n 1");
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            while ((line = reader.readLine()) != null) {
                if (line.contains(packageName) && line.contains(String.valueOf(pid))) {
                    result = line;
                    break;
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
            // On a read failure the last line read is returned
            result = line;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
        return result;
    }

    /**
     * Returns cumulative transmitted and received kilobytes for the package's uid as counted by
     * TrafficStats, or -1 for both if the package is not found; showResult subtracts the first row
     * from the last to get traffic for the session.
     */
    private float[] getStreamBytes() {
        float[] txRx = {-1.0f, -1.0f};
        PackageManager pm = getContext().getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            int uid = appInfo.uid;
            txRx[0] = TrafficStats.getUidTxBytes(uid) / 1024.0f;
            txRx[1] = TrafficStats.getUidRxBytes(uid) / 1024.0f;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.error(TAG, e);
        }
        return txRx;
    }

    /**
     * Returns the first line of the sensor file found by findTemperatureSensor as written by the
     * kernel, or "-1" when no path was found, the file is gone or reading fails.
     */
    private String getTemperature() {
        String result = "-1";
        File sensorFile;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            if (tempPath != null) {
                sensorFile = new File(tempPath);
                if (!sensorFile.exists()) {
                    return result;
                }
                fileReader = new FileReader(sensorFile);
                bufferedReader = new BufferedReader(fileReader);
                result = bufferedReader.readLine();
                bufferedReader.close();
                fileReader.close();
                return result;
            }
            return result;
        } catch (Throwable e) {
            MLog.error(TAG, e);
            return "-1";
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Stops the periodic tasks when the window is removed, so no callbacks keep posting for a
     * detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            stopTasks();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Draws two graphs into the same area: a CPU line scaled to 0..100 in red and a heap line
     * scaled to peakMem in blue. Each starts at the bottom-left corner, passes through every
     * sample left to right with the newest at x = 0, and drops back to the bottom under the last
     * point so the fill path closes.
     */
    @Override
    public void onDraw(Canvas canvas) {
        linePath.reset();
        linePath.moveTo(0.0f, graphHeight);
        fillPath.reset();
        fillPath.moveTo(0.0f, graphHeight);
        paint.reset();

        float x = 0.0f;
        float y = 0.0f;

        // Draw CPU history line
        synchronized (cpuHistory) {
        for (int i = 0; i < cpuHistory.size(); i++) {
            // Guard against the divisions below; a zero sampleCount or a memScale still 0 from
            // before the first sample plots the point at the origin instead.
            if (sampleCount == 0 || memScale == 0.0f) {
                x = 0.0f;
                y = 0.0f;
            } else {
                x = graphWidth * (Float.valueOf(i) / (sampleCount - 1));
                // Higher values sit nearer the top: a CPU value of 50 on a 100 px graph gives y =
                // 100 - 0.5 * 100 = 50.
                y = graphHeight - (cpuHistory.get(i) / memScale) * graphHeight;
            }
            linePath.lineTo(x, y);
            fillPath.lineTo(x, y);
        }
        }
        // x still holds the last point's position, or 0 if the list was empty, so the shape closes
        // straight down to the baseline.
        linePath.lineTo(x, graphHeight);
        fillPath.lineTo(x, graphHeight);

        // Filled area first at low alpha, then the stroke on top at higher alpha, reusing the same
        // Paint.
        paint.setARGB(50, 178, 0, 0);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, paint);

        paint.setARGB(178, 255, 0, 0);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, paint);

        // Draw memory history line
        linePath.reset();
        linePath.moveTo(0.0f, graphHeight);
        fillPath.reset();
        fillPath.moveTo(0.0f, graphHeight);
        // Locks cpuHistory rather than memHistory because collectSample updates both lists under
        // that one monitor.
        synchronized (cpuHistory) {
        for (int i = 0; i < memHistory.size(); i++) {
            // peakMem is 0 until a positive heap reading arrives, which would make the scale below
            // divide by zero.
            if (sampleCount == 0 || peakMem == 0.0f) {
                x = 0.0f;
                y = 0.0f;
            } else {
                x = graphWidth * (Float.valueOf(i) / (sampleCount - 1));
                if (i < memHistory.size()) {
                    // Dividing by peakMem puts the largest reading so far at the top: 40 MB
                    // against a 50 MB peak on a 100 px graph gives y = 20.
                    y = graphHeight - (memHistory.get(i) / peakMem) * graphHeight;
                }
            }
            linePath.lineTo(x, y);
            fillPath.lineTo(x, y);
        }
        }
        linePath.lineTo(x, graphHeight);
        fillPath.lineTo(x, graphHeight);

        paint.setARGB(50, 0, 0, 178);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, paint);

        paint.setARGB(178, 0, 0, 255);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, paint);

        super.onDraw(canvas);
    }

    /**
     * Overwrites the record file with one header line of backtick-separated fields: format
     * version, device model, "android", OS release, subscriber id, a fixed app tag, version name,
     * version code, an orientation flag, session mode and current uid. showResult reads the
     * version name and version code at indexes 6 and 7.
     */
    private void writeHeader() throws IOException {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(recordFile, false);
            // Configuration orientation value 1 is ORIENTATION_PORTRAIT; that value is written as
            // "L" and every other value as "X".
            boolean isLandscape = 1 == getContext().getResources().getConfiguration().orientation;
            StringBuffer headerBuilder = new StringBuffer();
            headerBuilder.append(version).append("`");
            headerBuilder.append(android.os.Build.MODEL).append("`");
            headerBuilder.append("android").append("`");
            headerBuilder.append(android.os.Build.VERSION.RELEASE).append("`");
            headerBuilder.append(TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext())).append("`");
            headerBuilder.append("YY").append("`");
            headerBuilder.append(VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName()).append("`");
            headerBuilder.append(VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext())).append("`");
            headerBuilder.append(isLandscape ? "L" : "X").append("`");
            headerBuilder.append(sessionInfo).append("`");
            headerBuilder.append(LoginUtil.getCurrentUid()).append("\n");
            outStream.write(headerBuilder.toString().getBytes());
        } catch (Throwable e) {
            MLog.error(TAG, e);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Appends one row as timestamp`cpu`mem`tx`rx`battery`temp. The timestamp pattern ends in a
     * backtick, so the row splits into seven fields with the battery value at index 5 and the
     * temperature at index 6, which is the order showResult expects.
     */
    private void appendRecord(String cpuPct, String memMB, String txKB, String rxKB,
                              String temp, String battery) throws IOException {
        FileOutputStream outStream = null;
        try {
            String timestamp = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH:mm:ss`").format(new Date());
            outStream = new FileOutputStream(recordFile, true);
            StringBuffer logLine = new StringBuffer();
            logLine.append(timestamp).append(cpuPct).append("`");
            logLine.append(memMB).append("`");
            logLine.append(txKB).append("`");
            logLine.append(rxKB).append("`");
            logLine.append(battery).append("`");
            logLine.append(temp).append("\n");
            outStream.write(logLine.toString().getBytes());
        } catch (Throwable e) {
            MLog.error(TAG, e);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Scans numbered entries under basePath for one whose identifier file's first line is
     * "tsens_tz_sensor0" and stores the matching reading file as tempPath. For example, if
     * /sys/class/thermal/thermal_zone3/type holds that name, tempPath becomes
     * /sys/class/thermal/thermal_zone3/temp.
     */
    private void findTemperatureSensor(String basePath, String prefix, String identifier, String suffix) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File[] files = new File(basePath).listFiles();
            // Cleared before the scan so a failed or empty scan leaves null, which lets
            // startRecording try the second directory.
            tempPath = null;
            if (FP.isNullOrEmpty(files)) {
                return;
            }
            // The directory's entry count only bounds the indexes tried; candidates are built as
            // prefix plus 0, 1, 2 and so on, not from the listed names.
            for (int i = 0; i < files.length; i++) {
                File candidate = new File(basePath + prefix + i + identifier);
                if (candidate.exists()) {
                    // Closes the previous candidate's reader before opening the next; the finally
                    // block closes the last one opened.
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    fileReader = new FileReader(candidate);
                    bufferedReader = new BufferedReader(fileReader);
                    String typeName = bufferedReader.readLine();
                    if ("tsens_tz_sensor0".equals(typeName)) {
                        tempPath = basePath + prefix + i + suffix;
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Reads the finished record file, computes a summary and shows it in a centered overlay that
     * the OK button or a tap outside the dialog removes. Averages cover every data row; battery,
     * traffic and temperature compare the first data row with the last.
     */
    private void showResult() {
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            final Context ctx = getContext();
            final WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.gravity = Gravity.CENTER;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                wlp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            wlp.format = PixelFormat.RGBA_8888;
            wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            LayoutInflater inflater = LayoutInflater.from(ctx);
            final ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.layout_ok_content_fps_dialog, null);
            final RelativeLayout rootLayout = new RelativeLayout(ctx);
            final TextView okBtn = (TextView) dialogView.findViewById(R.id.btn_ok);
            final TextView contentText = (TextView) dialogView.findViewById(R.id.message_content);
            // OK stays disabled until the summary text is set and the overlay is added on the main
            // thread.
            okBtn.setEnabled(false);
            dialogView.setClickable(true);
            RelativeLayout.LayoutParams rdp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rdp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(dialogView, rdp);
            rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    wm.removeViewImmediate(rootLayout);
                }
            });
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    wm.removeViewImmediate(rootLayout);
                }
            });
            reader = new FileReader(BasicConfig.getInstance().getRootDir() + "/" + filePrefix + fileSuffix);
            bufferedReader = new BufferedReader(reader);
            String[] parts = new String[7];
            // Header line: version name and build number
            String line = bufferedReader.readLine();
            String startTime = "";
            String[] headerParts;
            String versionName;
            String buildNumber;
            // Header fields 6 and 7 are the version name and version code written by writeHeader.
            if (line != null && (headerParts = line.split("`")) != null) {
                versionName = headerParts[6];
                buildNumber = headerParts[7];
            } else {
                buildNumber = "";
                versionName = "";
            }
            // First sample line: starting values
            line = bufferedReader.readLine();
            float sumMem = 0.0f;
            float firstBattery;
            float firstTx;
            float firstRx;
            String startTemp;
            float sumCpu;
            int lineCount;
            // The first data row gives the start time and the baseline battery, traffic and
            // temperature, and it counts toward the averages.
            if (line != null && (parts = line.split("`")) != null) {
                startTime = parts[0];
                firstBattery = Float.valueOf(parts[5]).floatValue();
                firstTx = Float.valueOf(parts[3]).floatValue();
                firstRx = Float.valueOf(parts[4]).floatValue();
                startTemp = parts[6];
                sumCpu = Float.valueOf(parts[1]).floatValue() + 0.0f;
                sumMem = Float.valueOf(parts[2]).floatValue() + 0.0f;
                lineCount = 1;
            } else {
                lineCount = 0;
                startTemp = "";
                firstBattery = 0.0f;
                firstTx = 0.0f;
                firstRx = 0.0f;
                sumCpu = 0.0f;
            }
            // Sums CPU and memory over the remaining rows; when the loop ends, parts still holds
            // the last row, which supplies every end value below.
            while ((line = bufferedReader.readLine()) != null) {
                parts = line.split("`");
                if (parts != null) {
                    sumCpu += Float.valueOf(parts[1]).floatValue();
                    sumMem += Float.valueOf(parts[2]).floatValue();
                    lineCount++;
                }
            }
            bufferedReader.close();
            reader.close();
            Object[] resultData = new Object[11];
            resultData[0] = versionName;
            resultData[1] = buildNumber;
            resultData[2] = startTime;
            resultData[3] = parts[0];
            float count = lineCount;
            resultData[4] = Float.valueOf(sumCpu / count);
            resultData[5] = Float.valueOf(sumMem / count);
            // Start minus end charge gives the mAh used: 2000.0 at the start and 1950.0 at the end
            // gives 50.0.
            resultData[6] = Float.valueOf(firstBattery - Float.valueOf(parts[5]).floatValue());
            // Traffic counters are cumulative, so end minus start gives the session's KB: 500.0
            // then 800.0 uploaded gives 300.0.
            resultData[7] = Float.valueOf(Float.valueOf(parts[3]).floatValue() - firstTx);
            resultData[8] = Float.valueOf(Float.valueOf(parts[4]).floatValue() - firstRx);
            resultData[9] = startTemp;
            resultData[10] = parts[6];
            String displayText = String.format(
                    "版本号：%s\n构建号：%s\n开始时间：%s\n结束时间：%s\n平均CPU：%.1f%%\n平均内存：%.1fM\n消耗电量：%.1fmAh\n上行流量：%.1fKB\n下行流量：%.1fKB\n起始温度：%s℃\n结束温度：%s℃\n",
                    resultData);
            final String finalText = displayText;
            // showResult runs on the I/O scheduler, so the text and the window add are posted to
            // the main looper.
            new SafeDispatchHandler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (contentText != null) {
                        contentText.setText(finalText);
                    }
                    okBtn.setEnabled(true);
                    try {
                        wm.addView(rootLayout, wlp);
                    } catch (Throwable e) {
                        MLog.warn(TAG, "showTheResult error=" + e);
                    }
                }
            });
        } catch (Throwable e) {
            MLog.warn(TAG, "showTheResult error=" + e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Queues the session's record file for upload through the log upload core when the file exists
     * and the core is available; otherwise it does nothing.
     */
    private void uploadLog() {
        String filePath = null;
        filePath = BasicConfig.getInstance().getRootDir() + "/" + filePrefix + fileSuffix;
        if (BasicFileUtils.isFileExisted(filePath)) {
            UploadRequestInfo uploadInfo = new UploadRequestInfo(filePath, "", "", "");
            uploadInfo.mIsPersisted = false;
            uploadInfo.mUploadType = IUploadInfo.UploadType.FIFE;
            if (ICoreManagerBase.getCore(ILogUploadCore.class) != null) {
                ICoreManagerBase.getCore(ILogUploadCore.class).addUploadRequest(uploadInfo);
            }
        }
    }

    private void updateLabel() {
        // Shows the latest CPU value and heap in MB, for example "cpu:12.0%" over "mem:50.0m".
        String cpuStr = "cpu:" + String.format("%.1f", cpuUsage) + "%";
        String memStr = "mem:" + String.format("%.1f", memUsage / 1024.0f / 1024.0f) + "m";
        label.setText(cpuStr + "\n" + memStr);
    }

    /**
     * Appends one line of the form "timestamp, cpu,12.0% ,mem,50.0" to fpsInfo.txt; the timestamp
     * pattern itself ends in a comma.
     */
    private void appendLog(String cpuInfo, String memInfo) throws IOException {
        FileOutputStream outStream = null;
        try {
            String timestamp = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH:mm:ss,").format(new Date());
            outStream = new FileOutputStream(logFile, true);
            outStream.write((timestamp + " " + cpuInfo + " " + memInfo + "\n").getBytes());
        } catch (Throwable e) {
            MLog.error(TAG, e);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Places the window so the grab point stays under the finger: a raw x of 130 with a grab
     * offset of 30 puts the window at x = 100.
     */
    private void updatePosition() {
        layoutParams.x = (int) (rawX - grabOffsetX);
        layoutParams.y = (int) (rawY - grabOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = event.getRawX();
                // The fixed 50 px offset moves the raw y up before the grab offset is subtracted.
                rawY = event.getRawY() - 50.0f;
                switch (event.getAction()) {
                    // Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and
                    // ACTION_MOVE; only a move repositions the window.
                    case 0:
                        grabOffsetX = event.getX();
                        grabOffsetY = event.getY();
                        break;
                    case 1:
                        break;
                    case 2:
                        updatePosition();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Strips commas, percent signs and the words User, System, IOW and IRQ from the top line,
     * collapses runs of spaces, and parses the first three space-separated tokens as ints. With
     * the all-zero fallback line the result is {0, 0, 0}.
     */
    private int[] getCpuUsageStatistic() {
        String cpuInfo = readTopOutput();
        cpuInfo = cpuInfo.replaceAll(",", "").replaceAll("User", "").replaceAll("System", "")
                .replaceAll("IOW", "").replaceAll("IRQ", "").replaceAll("%", "");
        // Each pass halves runs of spaces, so ten passes reduce any run shorter than 1025 spaces
        // to one.
        for (int i = 0; i < 10; i++) {
            cpuInfo = cpuInfo.replaceAll("  ", " ");
        }
        String[] tokens = cpuInfo.trim().split(" ");
        int[] usage = new int[3];
        for (int i = 0; i < 3; i++) {
            tokens[i] = tokens[i].trim();
            usage[i] = StringUtils.parseInt(tokens[i]);
        }
        return usage;
    }

    /**
     * Starts a recording session: hides the overlay, stops the graphing loop, reads battery
     * capacity, starts battery updates, creates the record file with its header, finds a
     * temperature sensor, then starts writeTask after 1000 ms. expireTime must already be set,
     * since writeTask compares against it after each row.
     */
    private void startRecording() {
        setVisibility(View.GONE);
        cancelScheduled();
        getBatteryCapacity();
        registerBatteryReceiver();
        createLogFile();
        // Tries the thermal-zone layout first and the hwmon layout only if no matching sensor was
        // found.
        findTemperatureSensor("/sys/class/thermal", "/thermal_zone", "/type", "/temp");
        if (tempPath == null) {
            findTemperatureSensor("/sys/class/hwmon", "/hwmon", "/name", "/temp1_input");
        }
        drawHandler.removeCallbacks(writeTask);
        drawHandler.postDelayed(writeTask, REFRESH_INTERVAL_MS);
    }

    /**
     * Names the record file filePrefix plus the current time, for example
     * perTest20240101120000.txt, replacing any file with that name, and writes the header only
     * when the file was newly created.
     */
    private void createLogFile() {
        fileSuffix = CommonUtils.getSimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".txt";

        recordFile = new File(BasicConfig.getInstance().getRootDir(), filePrefix + fileSuffix);
        if (recordFile.exists()) {
            recordFile.delete();
        }
        if (!recordFile.exists()) {
            try {
                recordFile.createNewFile();
                writeHeader();
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Stops only the graphing tasks; writeTask and the battery receiver are left running.
     */
    private void cancelScheduled() {
        uiHandler.removeCallbacks(refreshTask);
        drawHandler.removeCallbacks(collectTask);
    }

    /**
     * Dismiss the FPS window and stop all monitoring tasks.
     */
    public void dismiss() {
        // Only removes the window if the view is attached, so calling dismiss twice does not throw
        // from removeViewImmediate.
        try {
            if (getParent() != null) {
                windowManager.removeViewImmediate(this);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        stopTasks();
        if (drawThread != null) {
            drawThread.quit();
            drawThread = null;
        }
    }

    /**
     * Adds the view as a top-left-anchored overlay at the given position and size, re-adding it if
     * it is already attached, and makes the graph match the window size. It restarts the draw
     * thread if dismiss quit it, then starts the graphing loop.
     */
    private void showWindow(int x, int y, int width, int height) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = layoutParams;
        // API 26 and newer need TYPE_APPLICATION_OVERLAY for overlay windows; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        lp.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so touches outside the small window reach the app
        // underneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.x = x;
        lp.y = y;
        lp.width = width;
        lp.height = height;
        graphWidth = width;
        graphHeight = height;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        if (getParent() != null) {
            wm.removeView(this);
        }
        wm.addView(this, lp);
        if (drawThread == null) {
            startDrawThread();
        }
        scheduleTasks();
    }

    /**
     * Show the FPS window at the given position with the specified size.
     * If called from a non-main thread, defers execution by 2 seconds.
     */
    public void showAt(final int x, final int y, final int width, final int height) {
        // WindowManager views must be added from the main thread; other callers are posted to the
        // main looper after a fixed 2000 ms delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showWindow(x, y, width, height);
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWindowOf(FpsView.this, x, y, width, height);
                }
            }, 2000L);
        }
    }

    /**
     * Obtain (or create) a singleton FpsView instance.
     * Automatically attaches a long-click listener that opens a dialog to choose
     * the session type and duration and then starts recording.
     */
    public static FpsView getOrCreate(final Context context, String pkgName) {
        // A live instance is returned without locking; only creation takes LOCK, and any pkgName
        // passed when an instance exists is ignored.
        if (instanceRef != null && instanceRef.get() != null) {
            return instanceRef.get();
        }
        synchronized (LOCK) {
            FpsView view = new FpsView(context, pkgName);
            view.startDrawThread();
            // The long-press handler builds the session dialog: choosing a mode resets the minutes
            // field and sessionInfo, Cancel or a tap outside removes it, and OK sets expireTime
            // and starts recording on the shared instance.
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        View rootView = (View) v.getTag();
                        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                        wlp.gravity = Gravity.CENTER;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                        } else {
                            wlp.type = WindowManager.LayoutParams.TYPE_PHONE;
                        }
                        wlp.format = PixelFormat.RGBA_8888;
                        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                        // The dialog is built only when the view has no tag; otherwise the tagged
                        // view is added as the dialog.
                        if (v.getTag() == null) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_ok_cancel_fps_dialog, null);
                            final RelativeLayout rootLayout = new RelativeLayout(context);
                            contentView.setClickable(true);
                            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            cp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            rootLayout.addView(contentView, cp);
                            rootLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v2) {
                                    wm.removeViewImmediate(rootLayout);
                                }
                            });
                            RadioGroup modeGroup = (RadioGroup) contentView.findViewById(R.id.fps_radio_group);
                            final EditText timeInput = (EditText) contentView.findViewById(R.id.edt_time);
                            timeInput.setText(DEFAULT_GUANKAN_MINUTES);
                            timeInput.setSelection(timeInput.getText().length());
                            // Matches the prefilled minutes so sessionInfo holds a mode even if
                            // the user never touches the radio group.
                            setSessionInfo(MODE_GUANKAN);
                            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    if (checkedId == R.id.fps_radio_btn_kb) {
                                        timeInput.setText(DEFAULT_KAIBO_MINUTES);
                                        setSessionInfo(MODE_KAIBO);
                                    } else {
                                        timeInput.setText(DEFAULT_GUANKAN_MINUTES);
                                        setSessionInfo(MODE_GUANKAN);
                                    }
                                    timeInput.setSelection(timeInput.getText().length());
                                }
                            });
                            contentView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v2) {
                                    wm.removeViewImmediate(rootLayout);
                                }
                            });
                            contentView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v2) {
                                    String inputStr = timeInput.getText().toString();
                                    // An empty field gives a zero duration, so expireTime equals
                                    // the current time and writeTask writes one row before it ends
                                    // the session; a value such as "20" gives 20 * 60 * 1000 =
                                    // 1200000 ms.
                                    long durationMs = (FP.isNullOrEmpty((CharSequence) inputStr))
                                            ? 0L : Long.valueOf(inputStr).longValue();
                                    setExpireTime(System.currentTimeMillis() + durationMs * 60L * 1000L);
                                    ((InputMethodManager) context.getSystemService(
                                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(timeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    // Recording goes through the shared instance rather than the
                                    // view that was pressed.
                                    FpsView fpsInstance = instanceRef.get();
                                    if (fpsInstance != null) {
                                        fpsInstance.startRecording();
                                    }
                                    wm.removeViewImmediate(rootLayout);
                                }
                            });
                            wm.addView(rootLayout, wlp);
                        } else {
                            wm.addView(rootView, wlp);
                        }
                    } catch (Throwable e) {
                        MLog.warn(TAG, "onclick error=" + e);
                    }
                    return true;
                }
            });
            instanceRef = new SoftReference<FpsView>(view);
            return instanceRef.get();
        }
    }

    /**
     * Stores the session end time in epoch milliseconds and returns it.
     */
    public static long setExpireTime(long time) {
        expireTime = time;
        return expireTime;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    public static String setSessionInfo(String info) {
        sessionInfo = info;
        return info;
    }

    /**
     * Static entry point used by showAt's delayed runnable to reach the private showWindow.
     */
    public static void showWindowOf(FpsView v, int x, int y, int width, int height) {
        v.showWindow(x, y, width, height);
    }

    // --- Periodic tasks and the battery receiver ---

    public Runnable collectTask = new Runnable() {
        @Override
        public void run() {
            try {
                collectSample();
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawHandler.postDelayed(collectTask, REFRESH_INTERVAL_MS);
        }
    };

    /**
     * Only updates the label when it runs on the main looper, since TextView changes must be made
     * on the UI thread.
     */
    public Runnable labelTask = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                updateLabel();
            }
        }
    };

    /**
     * Re-posts itself every 1100 ms; on the main looper it replaces any pending label update with
     * a fresh one and requests a redraw from the latest samples.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                uiHandler.removeCallbacks(labelTask);
                uiHandler.post(labelTask);
                FpsView.this.postInvalidate();
            }
            uiHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS + 100L);
        }
    };

    /**
     * Posted when a session ends to show the overlay again after startRecording hid it.
     */
    public Runnable showTask = new Runnable() {
        @Override
        public void run() {
            FpsView.this.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Keeps batteryLevel at the latest level extra from BATTERY_CHANGED, or 0 if the extra is
     * absent; writeTask turns it into mAh.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    int rawLevel = intent.getIntExtra("level", 0);
                    batteryLevel = rawLevel;
                }
            }
        }
    };

    /**
     * Writes one record row per second during a session. The check against expireTime comes after
     * the row, so every run writes at least one row. After the deadline it shows the overlay,
     * resumes graphing, builds the summary and queues the upload on the I/O scheduler, and stops
     * battery updates.
     */
    public Runnable writeTask = new Runnable() {
        @Override
        public void run() {
            float cpuPct = getCpuUsage();
            float memMB = getUsedMemorySize() / 1048576.0f;
            float[] netBytes = getStreamBytes();
            String temp = getTemperature();
            // The level percent times capacity gives the remaining charge in mAh: level 80 with
            // 3000 mAh gives 2400.0, and showResult subtracts the last such value from the first.
            double battDelta = batteryLevel * batteryCapacity / 100.0;
            try {
                appendRecord(
                        String.format("%.1f", cpuPct),
                        String.format("%.1f", memMB),
                        String.format("%.1f", netBytes[0]),
                        String.format("%.1f", netBytes[1]),
                        temp,
                        String.format("%.1f", battDelta)
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() < getExpireTime()) {
                drawHandler.postDelayed(writeTask, REFRESH_INTERVAL_MS);
            } else {
                uiHandler.post(showTask);
                scheduleTasks();
                YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        showResult();
                        uploadLog();
                    }
                });
                drawHandler.removeCallbacks(writeTask);
                unregisterBatteryReceiver();
            }
        }
    };
}
