/*
 * Process-wide entry point for event tracking. init checks the enable flag and ABTestUtil's sample
 * switch, then builds the TrackDispatcher and EquipmentInfoCollector and registers activity
 * lifecycle callbacks, after which the track methods turn views, fragments and activities into
 * TrackEvents. Every track path ends in trackEvent, which attaches a device-state header and extra
 * properties before handing the event to the dispatcher. An enter event is pushed on the
 * dispatcher, and the matching exit pops it back to compute a page duration. Until a successful
 * init, dispatcher and collection stay null and the track methods drop their events.
 */
package satellite.yy.com;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import java.util.Map;

import satellite.yy.com.data.BaseProperties;
import satellite.yy.com.data.TrackEvent;
import satellite.yy.com.data.TrackType;
import satellite.yy.com.layout.TrackLayout;
import satellite.yy.com.lifecycle.ISatelliteContext;
import satellite.yy.com.lifecycle.SatelliteActivityLifecycle;
import satellite.yy.com.service.EquipmentDynamicInfoDelegate;
import satellite.yy.com.service.EquipmentStaticInfoDelegate;
import satellite.yy.com.service.TrackDispatcher;
import satellite.yy.com.utils.ABTestUtil;
import satellite.yy.com.utils.AutoUtil;
import satellite.yy.com.utils.EquipmentInfoCollector;
import satellite.yy.com.utils.Machine;
import satellite.yy.log.DefaultLoggerAdapter;
import satellite.yy.log.LoggerAdapter;
import satellite.yy.log.SLog;

/**
 * A single-constant enum gives one shared instance, reached as Satellite.INSTANCE.
 */
public enum Satellite {

    INSTANCE;

    /**
     * Checked by init and again on every trackEvent call, so clearing it at runtime stops all
     * reporting without tearing down the dispatcher.
     */
    public boolean isEnable = true;
    /**
     * When true, TrackEvent.fillHeader also samples CPU usage into each header; it is off by
     * default.
     */
    public boolean isCpuGet = false;
    public boolean isLogPrinter = true;

    public LoggerAdapter mLoggerAdapter;
    public TrackDispatcher dispatcher;
    public EquipmentInfoCollector collection;
    public ISatelliteContext satelliteContext;

    /**
     * Creates a DefaultLoggerAdapter on the first call if none was set, so this getter never
     * returns null; after setLoggerAdapter(null), the next call creates a fresh default.
     */
    public LoggerAdapter getLoggerAdapter() {
        if (mLoggerAdapter == null) {
            mLoggerAdapter = new DefaultLoggerAdapter();
        }
        return mLoggerAdapter;
    }

    public void setLoggerAdapter(LoggerAdapter mLoggerAdapter) {
        this.mLoggerAdapter = mLoggerAdapter;
    }

    Satellite() {
    }

    /**
     * 初始化操作
     */
    public void init(ISatelliteContext satelliteContext, long mSatelliteDataUpdateTime,
                     int mFrequency) {
        SLog.info("Satellite", "init start");
        // When disabled, nothing is created, so dispatcher and collection stay null and later
        // track calls drop their events.
        if (!isEnable()) {
            return;
        }
        this.satelliteContext = satelliteContext;
        boolean isNeedReport = ABTestUtil.fetchSampleSwitch(satelliteContext);
        SLog.info("Satellite", "init isNeedReport : " + isNeedReport);
        // With the sample switch off, init stops here: the context is kept but no dispatcher
        // exists, so this instance reports nothing.
        if (!isNeedReport) {
            SLog.info("Satellite", "no need report, do nothing");
            return;
        }
        // Machine and BaseProperties are set up before any event, because TrackEvent.toMap reads
        // the BaseProperties statics.
        Machine.init(satelliteContext.getApplicationContext());
        BaseProperties.init(satelliteContext);
        // The dispatcher must exist before the APP_INIT event below, since trackEvent passes
        // events to it without a null check.
        dispatcher = new TrackDispatcher(mSatelliteDataUpdateTime, mFrequency);
        dispatcher.setReportDelegate(satelliteContext.getReportDelegate());
        collection = new EquipmentInfoCollector(satelliteContext.getApplicationContext());
        satelliteContext.registerLifecycleCallbacks(new SatelliteActivityLifecycle());
        // The first event carries the collector's device info map as its extra properties.
        trackEvent(new TrackEvent(TrackType.APP_INIT), collection.getDeviceInfoMap());

    }

    /**
     * These go straight to trackEvent without attachParent, and no activity or fragment is set on
     * them; before init they log an error and are dropped.
     */
    public void onBackground() {
        trackEvent(new TrackEvent(TrackType.BACKGROUND), null);
    }

    public void onForeground() {
        trackEvent(new TrackEvent(TrackType.FOREGROUND), null);
    }

    public void setIsLogPrinter(boolean isLogPrinter) {
        this.isLogPrinter = isLogPrinter;
    }

    public boolean isLogPrinter() {
        return isLogPrinter;
    }

    /**
     * TrackLayout holds one static listener, so registering replaces any previous listener and
     * unregistering clears it for every caller.
     */
    public void registerTrackListener(TrackLayout.TrackListener listener) {
        TrackLayout.trackListener = listener;
    }

    public void unRegisterTrackListener() {
        TrackLayout.trackListener = null;
    }

    /**
     * 开启或者关闭数据采集
     */
    public void setEnable(boolean enable) {
        // Enabling after an init that returned early does not create the dispatcher; init has to
        // run again.
        isEnable = enable;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setIsCpuGet(boolean isCpuGet) {
        this.isCpuGet = isCpuGet;
    }

    public boolean isCpuGet() {
        return isCpuGet;
    }

    public void flush() {
    }

    public void setUploadPeriod(long mSatelliteDataUpdateTime) {
    }

    public void setFrequency(int mFrequency) {
    }

    public void trackScroll(View view, @TrackEvent.EventType int traceType, Map<String, String> extraPropties) {
        // The view path is set as the event id before dispatcher.attachParent sees the event, then
        // the event goes through trackEvent with the caller's extras.
        if (dispatcher == null) {
            return;
        }
        TrackEvent event = new TrackEvent(traceType);
        event.setEventId(AutoUtil.getViewPath(view));
        dispatcher.attachParent(event);
        trackEvent(event, extraPropties);
    }

    /**
     * Both delegate setters need collection, which only a successful init creates, so they must be
     * called after init.
     */
    public void setStaticInfoDelegate(EquipmentStaticInfoDelegate equipmentStaticInfoDelegate) {
        collection.setStaticInfoDelegate(equipmentStaticInfoDelegate);
    }

    public void setDynamicInfoDelegate(EquipmentDynamicInfoDelegate equipmentDynamicInfoDelegate) {
        collection.setDynamicInfoDelegate(equipmentDynamicInfoDelegate);
    }

    public void trackAppLaunchConsume(int second) {

    }

    public void trackView(View view, Map<String, String> extraProperties) {
        if (dispatcher == null) {
            return;
        }
        TrackEvent event = new TrackEvent(TrackType.VIEW_CLICK);
        // A click records the view's text (and checked state, if it has one) as resName and the
        // view's path as eventId.
        addTrackData(view, event);
        event.setEventId(AutoUtil.getViewPath(view));
        dispatcher.attachParent(event);
        trackEvent(event, extraProperties);
    }


    /**
     * 展示一个新的页面
     */
    public void trackViewPage(View view, Map<String, String> extraProperties) {

        // Unlike trackView and trackScroll, this method also ignores a null view.
        if (view != null && dispatcher != null) {
            TrackEvent event = new TrackEvent(TrackType.VIEW_PAGE);
            event.setEventId(AutoUtil.getViewPath(view));
            dispatcher.attachParent(event);
            trackEvent(event, extraProperties);
        }
    }

    public void trackContent(Fragment fragment, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }

        // A fragment enter goes to the dispatcher's primary side. An exit pops the matching enter,
        // if any, and takes exit timestamp minus enter timestamp, e.g. 4500 - 1500 = 3000 ms. With
        // no enter found, pageDuration stays 0.
        TrackEvent event = new TrackEvent(fragment, isEnter);
        if (isEnter) {
            dispatcher.pushPrimary(event);
        } else {
            TrackEvent enterEvent = dispatcher.popPrimary(event);
            if (enterEvent != null) {
                event.calcDuration(enterEvent);
            }
        }
        trackEvent(event, null);
    }

    public void trackPage(Activity activity, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }
        // Same enter/exit timing as trackContent, but through pushSecondary and popSecondary.
        TrackEvent event = new TrackEvent(activity, isEnter);

        if (isEnter) {
            dispatcher.pushSecondary(event);
        } else {
            TrackEvent enterEvent = dispatcher.popSecondary(event);
            if (enterEvent != null) {
                event.calcDuration(enterEvent);
            }
        }
        trackEvent(event, null);
    }

    public void trackEvent(TrackEvent event, Map<String, String> extraPropties) {
        if (!isEnable) {
            return;
        }
        // collection serves as the mark of a completed init, since dispatcher is created just
        // before it there.
        if (collection == null) {
            Log.e("Satellite", "do you forget run init method before invoke trackEvent?");
            return;
        }
        // Each event gets a fresh header at send time, so the header shows device state when
        // trackEvent runs, not when the event was built.
        event.fillHeader(collection);
        event.setExtraProperties(extraPropties);
        dispatcher.trackEvent(event);
    }

    public void trackContent(android.app.Fragment fragment, boolean isEnter) {
        if (dispatcher == null) {
            return;
        }

        // Same flow as the androidx overload, for platform fragments.
        TrackEvent event = new TrackEvent(fragment, isEnter);
        if (isEnter) {
            dispatcher.pushPrimary(event);
        } else {
            TrackEvent enterEvent = dispatcher.popPrimary(event);
            if (enterEvent != null) {
                event.calcDuration(enterEvent);
            }
        }
        trackEvent(event, null);
    }

    private void addTrackData(View view, TrackEvent event) {
        // Checks run from the most specific type down. CheckBox, RadioButton, Switch and
        // ToggleButton are all Buttons, and Button is a TextView, so reordering would lose the
        // checked state. A checked CheckBox labelled "Agree" gives "Agree_true"; views without
        // text get an empty resName.
        String resName = "";
        if (view instanceof CheckBox) {
            resName = ((Button) view).getText().toString() + "_" +
                    ((CheckBox) view).isChecked();
        } else if (view instanceof RadioButton) {
            resName = ((Button) view).getText().toString() + "_" +
                    ((RadioButton) view).isChecked();
        } else if (view instanceof Switch) {
            resName = ((Button) view).getText().toString() + "_" +
                    ((Switch) view).isChecked();
        } else if (view instanceof ToggleButton) {
            resName = ((ToggleButton) view).getText() + "_" +
                    ((ToggleButton) view).isChecked();
        } else if (view instanceof Button) {
            resName = ((Button) view).getText().toString();
        } else if (view instanceof TextView) {
            resName = ((TextView) view).getText().toString();
        }
        event.setResName(resName);
    }
}
