/*
 * Builds statistic reports for the statistics SDK. reportStat reads each field that a record's
 * class declares, by reflection. It keys each value by the lowercased field name, adds app and
 * platform details, and passes the content to the SDK under the given action. The SDK sits in one
 * static field shared by all callers, so nothing is sent until setSdk supplies it, and nothing is
 * sent while statistics are disabled. Exceptions during a report are logged and swallowed rather
 * than passed to the caller.
 */
package com.yy.yycloud.bs2.stat;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yycloud.bs2.conf.ConfigAppInfo;
import com.yy.yycloud.bs2.conf.ConfigStatistic;
import com.yy.yycloud.bs2.stat.model.BS2ClientStat;
import com.yy.yycloud.bs2.stat.model.RequestStat;
import com.yy.yycloud.bs2.stat.model.TxUploadStat;
import com.yy.yycloud.bs2.utility.Logger;

import java.lang.reflect.Field;

public class StatReporter {
    public static Logger logger = Logger.forClass(StatReporter.class);

    /**
     * Stays null until setSdk is called, and reportStat returns at once while it is null.
     */
    public static HiidoSDK sdk = null;

    public static void   setSdk( HiidoSDK sdk)
    {
        StatReporter.sdk = sdk;
    }


    public static void reportClientStat(BS2ClientStat stat)
    {

    }

    public static void reportTxUploadStat(TxUploadStat stat)
    {

    }

    public static void reportRequestStat(RequestStat stat)
    {

    }

    /**
     * statAct names the report and object is the record whose fields become its content. A null
     * object throws inside the try, so it is only logged as a failed report.
     */
    public static void reportStat(Object object, String statAct)
    {
        int platform = 0;
        String sysver = null;

        if (sdk == null)
            return;
        
        try
        {
            if (ConfigStatistic.isEnabled() == false)
            {
                return;
            }
            Class clazz = object.getClass();
            StatisContent content = new StatisContent();
            // getDeclaredFields gives only the fields declared on the record's own class, not
            // inherited ones, in no order the JVM guarantees. The debug log lists them in that
            // order.
            Field fields[] = clazz.getDeclaredFields();

            String reportLog = "";

            for (Field field : fields)
            {
                field.setAccessible(true);

                String val = null;
                try
                {
                    val = field.get(object).toString();
                } catch ( NullPointerException e)
                {
                    // unset fields are reported as null
                }

                // Example: a field named fileSize holding 1024 appears as filesize = 1024 in the
                // log and is put under key filesize with value "1024".
                reportLog += String.format("%s = %s\n", field.getName().toLowerCase(), val);
                content.put(field.getName().toLowerCase(), val);

            }

            logger.debug("do report, stat act: %s, content: %s", statAct, reportLog);


            logger.debug("app info, appid :%s , appversion :%s , deviceid :%s , network :%d",
                    ConfigAppInfo.getAppId(), 
                    ConfigAppInfo.getAppKey(),
                    ConfigAppInfo.getAppChannel(),
                    ConfigAppInfo.getAppVersion());

            content.put("appid", ConfigAppInfo.getAppId());
            content.put("appversion", ConfigAppInfo.getAppKey());
            content.put("deviceid", ConfigAppInfo.getAppChannel());
            if (ConfigAppInfo.getAppVersion() != null)
            {
                content.put("network", ConfigAppInfo.getAppVersion().intValue());
            }

            // A JVM whose java.vendor.url differs from the Android value counts as platform 1,
            // with sysver built as os.name:os.version. If the property is absent, equals throws
            // and the outer catch drops the whole report.
            if ( !System.getProperties().getProperty("java.vendor.url").equals("http://www.android.com/"))
            {
                platform = 1;
                sysver =System.getProperties().getProperty("os.name")+":"+ System.getProperties().getProperty("os.version");
            } else {
                platform = 0;
                try
                {
                    // Build.VERSION.RELEASE is read reflectively, so this class still loads where
                    // no Android classes exist. A failure here only leaves sysver null, and the
                    // report is still sent.
                    Field field =Class.forName("android.os.Build$VERSION").getDeclaredField("RELEASE");
                    Object version = field.get(null);
                    sysver = "android:"+version.toString();
                } catch ( Exception e)
                {
                    logger.warn("get android version failed, exception: %s", e.toString());
                }
            }

            logger.debug("sys info, platform: %d, sysver: %s , sdkversion: %s", platform, sysver, "1.1.8");

            content.put("platform", platform);
            content.put("sysver", sysver);
            content.put("bs2sdkver", "1.1.8");

            sdk.reportStatisticContent(statAct, content);
        } catch (Exception e)
        {
            e.printStackTrace();
            logger.warn("report stat failed, stat act: %s, exception: %s", statAct, e.toString());
        }
    }
}
