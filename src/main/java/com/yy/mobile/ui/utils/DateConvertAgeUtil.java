package com.yy.mobile.ui.utils;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p> 日期转换年龄工具类</p>
 *
 */
public class DateConvertAgeUtil {

    /**
     * 根据出生日期计算年龄
     *
     * @param birthDay 出生日期
     * @return 返回年龄
     */
    public static String calculateAge(final Date birthDay) {
        // Whole years between birthDay and now, as a string. A year is taken off when today's month
        // and day are before the birth month and day: born June 15 and today June 14 gives one less.
        // A future date, a null date or any error yields "0".
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            Calendar bir = Calendar.getInstance();
            bir.setTime(birthDay);
            int years = (cal.get(Calendar.YEAR) - bir.get(Calendar.YEAR));
            if (cal.get(Calendar.MONTH) < bir.get(Calendar.MONTH) || (cal.get(Calendar.MONTH) == bir.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) < bir.get(Calendar.DAY_OF_MONTH))) {
                years--;
            }
            if (years <= 0) {
                return "0";
            }
            return String.valueOf(years);

        } catch (Throwable e) {
            MLog.error("DateConvertAgeUtil", "DateConvertAgeUtil conventPersonAgeByBirthDate error" + e);
        }
        return "0";
    }


    /**
     * 通过日期信息计算年龄。
     *
     * @param strBirthDate 出生日期 格式yyyy-MM-dd或yyyy/MM/dd
     * @return 年龄
     */
    public static String calculateAgeFromDateString(final String strBirthDate) {
        // An empty string gives "0". A hyphen selects yyyy-MM-dd, and anything else is parsed as
        // yyyy/MM/dd.
        if (TextUtils.isEmpty(strBirthDate)) {
            return "0";
        }
        String strMatchData = "yyyy/MM/dd";
        if (strBirthDate.contains("-")) {
            strMatchData = "yyyy-MM-dd";
        }
        return String.valueOf(calculateAgeFromPattern(strBirthDate, strMatchData));
    }

    /**
     * 通过日期信息计算年龄。
     *
     * @param strBirthDate 出生日期 格式yyyyMMdd
     */
    public static String calculateAgeFromCompactDate(final String strBirthDate) {
        return String.valueOf(calculateAgeFromPattern(strBirthDate, "yyyyMMdd"));
    }

    /**
     * 计算年龄。
     *
     * @param strSrcDate 源日期
     * @param strPattern 日期格式
     * @return 年龄
     */
    public static int calculateAgeFromPattern(final String strSrcDate, final String strPattern) {
        // Uses the same month-and-day rule as calculateAge. A parse failure is logged and gives 0,
        // as do dates less than a year old or in the future.
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            Calendar bir = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(strPattern, Locale.getDefault());
            bir.setTime(sdf.parse(strSrcDate));
            int years = (cal.get(Calendar.YEAR) - bir.get(Calendar.YEAR));
            if (cal.get(Calendar.MONTH) < bir.get(Calendar.MONTH) || (cal.get(Calendar.MONTH) == bir.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) < bir.get(Calendar.DAY_OF_MONTH))) {
                years--;
            }
            if (years <= 0) {
                return 0;
            }
            return years;
        } catch (Throwable e) {
            MLog.error("DateConvertAgeUtil", "DateConvertAgeUtil conventPersonAgeByBirthDate error" + e);
        }
        return 0;
    }

    /**
     * 通过日期信息计算年龄。
     *
     * @param strBirthDate 出生日期 格式yyyyMMdd
     */
    public static int calculateAgeFromCompactDate(final int strBirthDate) {
        // The decimal digits of the int are parsed as yyyyMMdd, so it needs eight digits with the
        // year first.
        return calculateAgeFromPattern(String.valueOf(strBirthDate), "yyyyMMdd");
    }
}
