/*
 * Converts yyyy-MM-dd HH:mm:ss strings to epoch milliseconds, with a variant that truncates to the
 * hour. Every failure returns 0, so 0 doubles as the failure value.
 */
package com.yy.mobile.plugin.ycloud;

import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class YcloudDateUtils {

    /**
     * Keeps only the date and the hour: "<date> 14:35:20" becomes "<date> 14:00:00" before
     * parsing. Blank input, no space-separated time part, or a time without a colon gives 0.
     */
    public static long parseDateHourToMillis(String dateHour) {
        if (BlankUtil.isBlank(dateHour)) return 0;

        String[] strings = dateHour.split(" ");
        String dateTemp = "";
        String hourTemp = "";
        if (!BlankUtil.isEmpty(strings)) {
            dateTemp = strings[0];
            hourTemp = strings.length > 1 ? strings[1] : "";
        }
        String hour = "";
        //获取小时;
        if (!BlankUtil.isBlank(hourTemp) && hourTemp.indexOf(":") != -1) {
            hour = hourTemp.split(":")[0];
        }
        if (BlankUtil.isBlank(dateTemp) || BlankUtil.isBlank(hour)) return 0;
        String dateTime = dateTemp + " " + hour + ":00:00";
        return parseDateTimeToMillis(dateTime);
    }

    public static long parseDateTimeToMillis(String dateTime) {
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A string that does not fit the pattern throws ParseException, which is logged and
            // turned into 0.
            return sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            MLog.error("ShenquUtils", "toMilliSecondTime ParseException e =" + e);
        }
        return 0;
    }
}
